/*
 * Robolectric tests cover the video-show flow end to end against a fresh local backend per test.
 * They record, trim and publish a video, then play other users' videos and follow, call, share or
 * delete from the player. Most tests publish as one user with the static publish helper and then
 * sign a second user in, so the player shows the first user's video. A front camera is set up
 * before and cleared after each test for the recorder. publish is also used by TopicTest, and
 * SweetCircleTest's tap and comment are reused here.
 */
package com.beltetix.quyouchat.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.VideoShowListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.SavedProfileTest;
import com.beltetix.quyouchat.my.activity.QycEditUserAlbumActivity;
import com.beltetix.quyouchat.sweetcircle.activity.QycVideoTrimActivity;
import com.beltetix.quyouchat.videoshow.activity.QycVideoShowActivity;
import com.beltetix.quyouchat.videoshow.activity.QycVideoShowPublicActivity;
import com.beltetix.quyouchat.videoshow.activity.QycVideoShowRecordActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Recording a video show in sections, trimming it and publishing it. */
@RunWith(RobolectricTestRunner.class)
public class VideoShowTest {
    /**
     * A new server per test, so the video lists the player loads hold only what the current test
     * published.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        // The recorder needs a camera; it is cleared in stopBackend so it does not leak into other
        // tests.
        FaceCheckTest.withFrontCamera();
    }

    @After
    public void stopBackend() {
        backend.stop();
        org.robolectric.shadows.ShadowCamera.clearCameraInfo();
    }

    /** Records for the given seconds, stops and asks to finish; returns the record screen. */
    private QycVideoShowRecordActivity record(int seconds) {
        QycVideoShowRecordActivity recorder = Robolectric.buildActivity(QycVideoShowRecordActivity.class).setup().get();
        recorder.findViewById(R.id.activity_video_show_record_btn).performClick();
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        recorder.findViewById(R.id.activity_video_show_record_btn).performClick();
        ShadowLooper.idleMainLooper();
        recorder.findViewById(R.id.activity_video_show_record_ok).performClick();
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    @Test
    public void aRecordedVideoIsTrimmedAndPublished() {
        PushTest.signIn("13400000001");
        // Six seconds clears the five-second minimum that aRecordingUnderFiveSecondsIsRefused
        // checks with three.
        QycVideoShowRecordActivity recorder = record(6);
        // Finishing a long enough recording starts the trimmer for a result, and the recorder only
        // moves on once that result comes back.
        Intent trim = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(QycVideoTrimActivity.class.getName(), trim.getComponent().getClassName());

        QycVideoTrimActivity trimmer = Robolectric.buildActivity(QycVideoTrimActivity.class, trim).setup().get();
        trimmer.findViewById(R.id.video_trim_ok).performClick();
        // Handing the trimmer's answer to the recorder is what makes it start the publisher,
        // checked next.
        shadowOf(recorder).receiveResult(trim, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
        Intent publish = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(QycVideoShowPublicActivity.class.getName(), publish.getComponent().getClassName());

        QycVideoShowPublicActivity publisher = Robolectric.buildActivity(QycVideoShowPublicActivity.class, publish).setup().get();
        ((EditText) publisher.findViewById(R.id.video_show_public_content)).setText("我的第一个视频秀");
        // tap, so the publish click is not taken as a double tap.
        SweetCircleTest.tap(publisher.findViewById(R.id.video_show_public_ok));
        assertTrue(Accounts.await(publisher::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(publisher).getResultCode());

        // A one-slot array, so the anonymous callback can store the response the test then reads.
        VideoShowListResponse[] mine = {null};
        HashMap<String, String> params = CommonUtils.getCommonParams();
        // Queries the server directly for the signed-in user's videos, independent of any screen,
        // to prove the publish was stored.
        params.put("tuid", String.valueOf(AppSession.getInstance().getUid()));
        HttpClient.post(ApiUrls.getUrl("/feed/vshow/getuserlists"), params, new HttpCallback(VideoShowListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                mine[0] = (VideoShowListResponse) response;
            }
        });
        assertTrue(Accounts.await(() -> mine[0] != null));
        // Exactly one video belongs to this user, with the words typed as its intro.
        assertEquals(1, mine[0].getData().getList().size());
        assertEquals("我的第一个视频秀", mine[0].getData().getList().get(0).getIntro());
    }

    /** The signed-in user publishes a video show from a file. */
    static void publish(String words) throws Exception {
        // Publishes with no topic; the topic extra is then null.
        publish(words, null);
    }

    static void publish(String words, String topicId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File video = new java.io.File(app.getCacheDir(), "show.mp4");
        // The file name is fixed, so each call overwrites the last file; it only has to exist so
        // the publisher has a path to send.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        Intent publish = new Intent(app, QycVideoShowPublicActivity.class).putExtra("filePath", video.getPath())
                .putExtra("topic_id", topicId);
        QycVideoShowPublicActivity publisher = Robolectric.buildActivity(QycVideoShowPublicActivity.class, publish).setup().get();
        ((EditText) publisher.findViewById(R.id.video_show_public_content)).setText(words);
        SweetCircleTest.tap(publisher.findViewById(R.id.video_show_public_ok));
        // The publisher finishes once it has sent the video, so callers may switch users right
        // after this returns.
        assertTrue(Accounts.await(publisher::isFinishing));
    }

    /**
     * Waits until the player's pager has items and an attached page, then returns the first child
     * the pager holds.
     */
    private static android.view.View page(QycVideoShowActivity player) {
        androidx.viewpager.widget.ViewPager pager = player.findViewById(R.id.new_speed_chat_view_pager);
        assertTrue(Accounts.await(() -> pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0));
        return pager.getChildAt(0);
    }

    @Test
    public void othersVideoShowsPlayAndTheirMakerCanBeFollowed() throws Exception {
        PushTest.signIn("13400000003");
        // The maker's uid is read before the next sign-in replaces the session.
        int maker = AppSession.getInstance().getUid();
        publish("来看看我");
        PushTest.signIn("13400000004");

        QycVideoShowActivity player = Robolectric.buildActivity(QycVideoShowActivity.class).setup().get();
        android.view.View page = page(player);
        // With no rename, the nickname shown is "用户" followed by the uid, after an "@".
        assertEquals("@用户" + maker, ((android.widget.TextView) page.findViewById(R.id.new_speed_chat_item_nickname)).getText().toString());
        assertEquals("来看看我", ((android.widget.TextView) page.findViewById(R.id.new_speed_chat_item_intro)).getText().toString());
        android.view.View follow = page.findViewById(R.id.new_speed_chat_item_follow_btn);
        // The follow button appears only after the follow state has loaded, and hides once the
        // follow succeeds.
        assertTrue(Accounts.await(() -> follow.getVisibility() == android.view.View.VISIBLE));
        follow.performClick();
        assertTrue(Accounts.await(() -> follow.getVisibility() == android.view.View.INVISIBLE));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRenamedUsersVideoShowAndCommentOnTheSquareCarryTheSavedNameAndAvatar() throws Exception {
        PushTest.signIn("13400000012");
        QycEditUserAlbumActivity profile = Robolectric.buildActivity(QycEditUserAlbumActivity.class).setup().get();
        // The avatar and the new name are saved before the video and the comment, so both carry
        // them.
        SavedProfileTest.saveAvatar(profile);
        SavedProfileTest.rename(profile, "阿花");
        publish("换了新头像");
        // The comment goes on the feed's one post, which the square later shows as row 0.
        SweetCircleTest.comment("好看");

        PushTest.signIn("13400000013");
        android.view.View page = page(Robolectric.buildActivity(QycVideoShowActivity.class).setup().get());
        assertEquals("@阿花", ((android.widget.TextView) page.findViewById(R.id.new_speed_chat_item_nickname)).getText().toString());
        // the avatar the backend keeps for her, not a blank face
        android.widget.ImageView face = page.findViewById(R.id.new_speed_chat_item_photo);
        // A BitmapDrawable means the saved avatar was loaded, rather than a placeholder.
        assertTrue(Accounts.await(() -> face.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_square).performClick();
        androidx.recyclerview.widget.RecyclerView feed = main.findViewById(R.id.fragment_square_feed).findViewById(R.id.feed_list);
        assertTrue(Accounts.await(() -> feed.getChildCount() > 0 && ((android.widget.TextView) feed.getChildAt(0)
                .findViewById(R.id.sweet_circle_item_comments)).getText().toString().endsWith("阿花：好看")));
    }

    @Test
    public void theMakerOfAVideoShowIsCalled() throws Exception {
        PushTest.signIn("13400000008");
        publish("打给我");
        PushTest.signIn("13400000009");
        // The call button leads to a camera and microphone call, so both permissions are granted
        // first.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        android.view.View page = page(Robolectric.buildActivity(QycVideoShowActivity.class).setup().get());
        android.view.View call = page.findViewById(R.id.new_speed_chat_item_btn2);
        assertTrue(Accounts.await(() -> call.getVisibility() == android.view.View.VISIBLE));
        shadowOf(app).clearNextStartedActivities();
        call.performClick();
        // the video call's content notice, read and closed
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof com.beltetix.quyouchat.im.dialog.SheHuangDialog);
        notice.dismiss();
        // The call screen is started only after the notice is dismissed.
        assertTrue(Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent calling = shadowOf(app).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.agora.avchat.activity.QycAgoraAVChatActivity",
                calling.getComponent().getClassName());
    }

    @Test
    public void aVideoShowsTopicOpensTheTopic() throws Exception {
        PushTest.signIn("13400000006");
        // Topic "2" is "#美食日记", which the player shows on the video.
        publish("尝尝这个", "2");
        PushTest.signIn("13400000007");
        android.view.View page = page(Robolectric.buildActivity(QycVideoShowActivity.class).setup().get());
        android.widget.TextView topic = page.findViewById(R.id.new_speed_chat_item_topic);
        assertEquals("#美食日记", topic.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        topic.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.topic.activity.QycTopicDetailActivity", opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("topic_id"));
    }

    @Test
    public void aPlainUsersVideoShowIsShared() throws Exception {
        PushTest.signIn("13400000010");
        publish("分享我");
        PushTest.signIn("13400000011");
        QycVideoShowActivity player = Robolectric.buildActivity(QycVideoShowActivity.class).setup().get();
        page(player);
        player.findViewById(R.id.new_speed_chat_view_menu).performClick();
        // The menu opens an options dialog whose share button opens a popup window of share
        // targets.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_show_options_share_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_share_wechat).performClick();
        // weChatAnswers drives the rest of the share, after which the success toast is expected.
        com.beltetix.quyouchat.live.RoomShareTest.weChatAnswers();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMakerDeletesTheirOwnVideoShow() throws Exception {
        PushTest.signIn("13400000005");
        publish("删掉我");
        // toUid set to the signed-in user's own uid makes the player show that user's own videos.
        Intent mine = new Intent(app, QycVideoShowActivity.class)
                .putExtra("toUid", String.valueOf(AppSession.getInstance().getUid()));
        QycVideoShowActivity player = Robolectric.buildActivity(QycVideoShowActivity.class, mine).setup().get();
        page(player);
        player.findViewById(R.id.new_speed_chat_view_menu).performClick();
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // On the maker's own video this button opens a confirm dialog, and confirming deletes the
        // video.
        options.findViewById(R.id.dialog_video_show_options_report_btn).performClick();
        // the confirm dialog's positive button
        com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog confirm =
                (com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_right).performClick();
        // After the delete the player finishes with RESULT_OK.
        assertTrue(Accounts.await(player::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void aRecordingUnderFiveSecondsIsRefused() {
        PushTest.signIn("13400000002");
        // Three seconds is under the five-second minimum, so the recorder shows the toast and
        // starts no trimmer.
        QycVideoShowRecordActivity recorder = record(3);
        assertEquals("时长太短！请拍满5秒后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(recorder).getNextStartedActivityForResult());
    }

    @Test
    public void publishingNeedsAWord() {
        // The file at this path is never written; the empty-word check is reached before anything
        // reads it.
        Intent publish = new Intent(app, QycVideoShowPublicActivity.class).putExtra("filePath", app.getCacheDir() + "/v.mp4");
        QycVideoShowPublicActivity publisher = Robolectric.buildActivity(QycVideoShowPublicActivity.class, publish).setup().get();
        SweetCircleTest.tap(publisher.findViewById(R.id.video_show_public_ok));
        assertEquals("文字或图片不能为空", ShadowToast.getTextOfLatestToast());
    }
}
