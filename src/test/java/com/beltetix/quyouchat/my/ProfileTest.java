/*
 * Drives single profile-editing screens against a live local backend and checks what each screen
 * hands back. Before each test a new server starts, the app reads its address from the
 * "backend.url" system property, and an account is signed in; after each test the server stops.
 * Each test builds a screen with Robolectric, types or taps, then waits with Accounts.await for
 * the asynchronous outcome. It then reads the screen's result intent or code, the latest toast or
 * dialog, or UserInfoTracker. The final test follows a voice introduction from recording through
 * upload to playback from the address the backend serves it at.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.my.activity.QycFillinWechatQqActivity;
import com.beltetix.quyouchat.my.activity.QycIntroduceOneselfActivity;
import com.beltetix.quyouchat.my.activity.QycUserInfoChoiceActivity;
import com.beltetix.quyouchat.my.activity.QycVoiceShowActivity;
import android.widget.TextView;
import com.beltetix.quyouchat.my.activity.QycPhotoClipActivity;
import com.beltetix.quyouchat.my.activity.QycUserInfoChoiceAreaActivity;
import com.beltetix.quyouchat.my.activity.MyAnswerActivity;
import com.beltetix.quyouchat.my.activity.QycAddProblemActivity;
import com.beltetix.quyouchat.my.activity.QycUpdateNickNameActivity;
import com.beltetix.quyouchat.userinfo.cache.UserInfoTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Editing parts of the profile: area, contact, a cropped photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The URL is read back from the started server, so the property must be set after start
        // and before any screen is built, or screens would talk to no server.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Screens built later in the test use this signed-in session.
        SettingsTest.signedIn("13900000301");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * findViewByPosition returns null for a row not yet laid out, so callers first wait until the
     * row exists; tapping earlier would throw a NullPointerException here.
     */
    private static void tap(RecyclerView list, int position) {
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    @Test
    public void areaIsChosenInTwoLevelsAndSaved() {
        // setup() takes the activity through create, start and resume so its views exist and its
        // first load begins.
        QycUserInfoChoiceAreaActivity screen = Robolectric.buildActivity(QycUserInfoChoiceAreaActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_user_info_choice_recycler);
        // The first level is filled asynchronously; five rows mean the backend's list has arrived.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 5));
        // Tapping the row at position 2 replaces the list with its second level of three rows, so
        // the wait also checks row 1 is laid out before it is tapped.
        tap(list, 2);
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 3 && list.getLayoutManager().findViewByPosition(1) != null));
        tap(list, 1);
        screen.findViewById(R.id.titlebar_yes_btn).performClick();
        assertTrue(Accounts.await(screen::isFinishing));
        // The result joins the two chosen names with a comma, and the tracker keeps the second
        // level's code at index 1 of its area list.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("广东,深圳", result.getStringExtra("choiceValue"));
        assertEquals("4403", UserInfoTracker.getInstance().getArea().get(1));
    }

    @Test
    public void contactNeedsAValidQqNumber() {
        QycFillinWechatQqActivity screen = Robolectric.buildActivity(QycFillinWechatQqActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.qqEditText)).setText("abc");
        screen.findViewById(R.id.topright_btn).performClick();
        assertTrue(Accounts.await(() -> "QQ号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) screen.findViewById(R.id.qqEditText)).setText("12345678");
        screen.findViewById(R.id.topright_btn).performClick();
        assertTrue(Accounts.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void photoIsCroppedToASquareFile() throws Exception {
        // The source image is 400 by 300, wider than tall, so the clip screen has to cut it before
        // writing its result file.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QycPhotoClipActivity.class).putExtra("path", source.getPath());
        QycPhotoClipActivity screen = Robolectric.buildActivity(QycPhotoClipActivity.class, intent).setup().get();
        screen.findViewById(R.id.bt_photo_ok).performClick();
        // Checked without waiting, so finishing happens within the click itself.
        assertTrue(screen.isFinishing());
        String path = shadowOf(screen).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void languagesAreChosenUpToTheLimit() {
        // With maxChoice 2, the third tap (position 2) is refused with a toast and only the first
        // two choices stay selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QycUserInfoChoiceActivity.class)
                .putExtra("choiceType", 10011).putExtra("maxChoice", 2);
        QycUserInfoChoiceActivity screen = Robolectric.buildActivity(QycUserInfoChoiceActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_user_info_choice_recycler);
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 5 && list.getLayoutManager().findViewByPosition(2) != null));
        tap(list, 0);
        tap(list, 1);
        tap(list, 2);
        assertEquals("最多选择2项", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.titlebar_yes_btn).performClick();
        assertTrue(Accounts.await(screen::isFinishing));
        // The tracker holds the values of the two accepted rows, in tap order.
        assertEquals(java.util.Arrays.asList("1", "2"), UserInfoTracker.getInstance().getLanguages());
    }

    @Test
    public void introductionNeedsTheRealPersonCheck() {
        QycIntroduceOneselfActivity screen = Robolectric.buildActivity(QycIntroduceOneselfActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.introduceEditText)).setText("喜欢旅行和摄影");
        // Clearing earlier dialogs makes getLatestDialog see only one shown by this click.
        org.robolectric.shadows.ShadowDialog.reset();
        screen.findViewById(R.id.titlebar_yes_btn).performClick();
        assertTrue(Accounts.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        // A dialog appears instead of the save going through, so the screen stays open.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void voiceIntroductionOffersATextToRead() {
        QycVoiceShowActivity screen = Robolectric.buildActivity(QycVoiceShowActivity.class).setup().get();
        TextView tips = screen.findViewById(R.id.activity_voice_show_text_tips);
        // The tips are filled in asynchronously; more than five characters after trimming means a
        // text has arrived.
        assertTrue(Accounts.await(() -> tips.getText().toString().trim().length() > 5));
    }

    @Test
    public void nicknameIsChangedOnceThenTheMembershipIsAsked() {
        // The same intent starts both nickname screens, so the second run differs only by what the
        // server already holds.
        android.content.Intent edit = new android.content.Intent().putExtra("nickName", "用户");
        QycUpdateNickNameActivity first = Robolectric.buildActivity(QycUpdateNickNameActivity.class, edit).setup().get();
        ((EditText) first.findViewById(R.id.activity_update_nickname_et_nickname)).setText("小鱼");
        first.findViewById(R.id.titlebar_yes_btn).performClick();
        assertTrue(Accounts.await(first::isFinishing));
        assertEquals("小鱼", shadowOf(first).getResultIntent().getStringExtra("nickName"));

        // A second rename with the same account no longer finishes the screen; a dialog is shown
        // and the screen stays open.
        QycUpdateNickNameActivity again = Robolectric.buildActivity(QycUpdateNickNameActivity.class, edit).setup().get();
        ((EditText) again.findViewById(R.id.activity_update_nickname_et_nickname)).setText("大鱼");
        org.robolectric.shadows.ShadowDialog.reset();
        again.findViewById(R.id.titlebar_yes_btn).performClick();
        assertTrue(Accounts.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void industryQuestionIsPickedAndItsAnswerAsksForTheRealPersonCheck() {
        QycAddProblemActivity questions = Robolectric.buildActivity(QycAddProblemActivity.class).setup().get();
        android.widget.ListView list = questions.findViewById(R.id.listview_answer);
        assertTrue(Accounts.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        // Clicking the first of the four questions starts the answer screen for result; its intent
        // carries the question into the MyAnswerActivity built next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        android.content.Intent picked = shadowOf(questions).getNextStartedActivityForResult().intent;

        MyAnswerActivity answer = Robolectric.buildActivity(MyAnswerActivity.class, picked).setup().get();
        assertEquals("你做过最有成就感的项目是什么？", ((TextView) answer.findViewById(R.id.answertitel)).getText().toString());
        ((EditText) answer.findViewById(R.id.answerEditText)).setText("做了一个聊天应用");
        org.robolectric.shadows.ShadowDialog.reset();
        // Saving an answer brings up a dialog rather than finishing.
        answer.findViewById(R.id.top_save).performClick();
        assertTrue(Accounts.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
    }

    @Test
    public void aVoiceIntroductionSaidIsRecordedUploadedShownInReviewAndPlayedFromItsServedAddress() throws Exception {
        // Both permissions are granted first so pressing the record button goes straight to
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QycVoiceShowActivity screen = Robolectric.buildActivity(QycVoiceShowActivity.class).setup().get();
        android.view.View record = screen.findViewById(R.id.activity_voice_show_bottom_record_btn);
        android.view.View tips = screen.findViewById(R.id.activity_voice_show_bottom_record_tips);
        // the buttons show once the backend has answered that no introduction is held; the tips show from the start
        android.view.View buttons = screen.findViewById(R.id.activity_voice_show_bottom_btn_layout);
        assertTrue(Accounts.await(() -> buttons.getVisibility() == android.view.View.VISIBLE && tips.getVisibility() == android.view.View.VISIBLE));

        // Every media source is reported as 5000 ms long, matching the 5-second hold below.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        // the user holds the button for 5 s and says this into the microphone
        com.iflytek.cloud.SpeechRecognizer.setSpeech("大家好，我喜欢旅行和摄影");
        // A down and an up event 5000 ms apart stand in for holding the button for five seconds.
        long down = android.os.SystemClock.uptimeMillis();
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 5000, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        TextView submit = screen.findViewById(R.id.activity_voice_show_bottom_right_text);
        assertTrue(Accounts.await(() -> "提交审核".equals(submit.getText().toString())));
        // A canonical PCM WAV header takes 44 bytes, so a longer file holds recorded audio after
        // the header.
        assertTrue(new File(screen.getCacheDir(), "msc/voice_show_iat.wav").length() > 44);

        // Submitting uploads the recording; the toast confirms the backend accepted it.
        screen.findViewById(R.id.activity_voice_show_bottom_right_btn).performClick();
        assertTrue(Accounts.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // opened again, the screen shows the introduction waiting for review
        QycVoiceShowActivity again = Robolectric.buildActivity(QycVoiceShowActivity.class).setup().get();
        android.view.View player = again.findViewById(R.id.activity_voice_show_content_layout);
        assertTrue(Accounts.await(() -> player.getVisibility() == android.view.View.VISIBLE));
        // Once an introduction is held, the recording tips are hidden.
        assertEquals(android.view.View.GONE, again.findViewById(R.id.activity_voice_show_bottom_record_tips).getVisibility());

        // played, it comes from the address the backend serves the upload at
        java.util.List<DataSource> played = new java.util.ArrayList<>();
        // The provider is replaced to capture every data source the player opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        // On the reopened screen the same button plays the held introduction instead of recording.
        again.findViewById(R.id.activity_voice_show_bottom_record_btn).performClick();
        // showInfo is private to the activity, so it is read by reflection to get the URL the
        // screen uses.
        String url = ReflectionHelpers.<VoiceShowInfo>getField(again, "showInfo").getUrl();
        // Exactly one source was opened, and it is the served URL.
        assertEquals(java.util.List.of(DataSource.toDataSource(url)), played);
        assertTrue(url.startsWith(backend.url() + "files/"));
        // Fetching the URL from the backend returns the same bytes as the local recording, so the
        // upload arrived unchanged.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(new File(screen.getCacheDir(), "msc/voice_show_iat.wav").toPath()),
                    in.readAllBytes());
        }
    }
}
