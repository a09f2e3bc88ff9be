/*
 * Robolectric tests drive the sweet-circle screens against a local backend that each test starts
 * fresh and hands to the app through the "backend.url" system property. Robolectric does not start
 * activities on its own, so each test builds every screen itself from the intent the previous
 * screen started. Results are then handed back through the opener's shadow. The static helpers
 * picture, tap, pick and comment are also called from TopicTest and VideoShowTest, so changing
 * them affects those tests. The feed assertions count on the backend holding exactly one post, in
 * the topic "#今日穿搭", before any test adds to it.
 */
package com.beltetix.quyouchat.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCircleActivity;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCircleOptionsActivity;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCirclePublicActivity;
import com.beltetix.quyouchat.topic.activity.QycTopicListActivity;
import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The sweet circle: publishing a post with pictures, who may see it and its topic, and the feed. */
@RunWith(RobolectricTestRunner.class)
public class SweetCircleTest {
    /**
     * A new server per test, stopped in stopBackend, so one test's posts and comments are not seen
     * by the next.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server take any free port, which is why the URL is read back from it
        // instead of being fixed.
        backend = BackendServer.start(0);
        // Must be set before any activity is built, so that every request the screens make goes to
        // this test's server.
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so permission checks in the camera, picker and storage
        // paths pass without a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Paired with ShadowCamera.clearCameraInfo in stopBackend, so the camera set up here does
        // not carry into later tests.
        FaceCheckTest.withFrontCamera();
    }

    @After
    public void stopBackend() {
        backend.stop();
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Writes a real 8×8 PNG into the cache directory and returns its file URI, so code that
     * decodes a picked picture gets an image; calling it twice with one name overwrites the file.
     */
    static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A tap well apart from any earlier one (taps closer than 800 ms count as one). */
    static void tap(android.view.View view) {
        // the taps of an earlier test are on another clock: a tap now starts this test's
        com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick();
        // Calling isFastDoubleClick first records the current time as the last tap, and advancing
        // the clock one second puts 1000 ms between that and the click below; 1000 is more than
        // the 800 ms window, so the click is not swallowed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        view.performClick();
    }

    /** Taps the editor's add tile and answers the media picker with the picked files. */
    static void pick(QycSweetCirclePublicActivity editor, Intent picked) {
        RecyclerView media = editor.findViewById(R.id.sweet_circle_public_imgs);
        // The add tile is the last child, so the wait lasts until the list has drawn at least that
        // one.
        assertTrue(Accounts.await(() -> media.getChildCount() > 0));
        media.getChildAt(media.getChildCount() - 1).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // Skips any other activity the editor started for a result until it reaches the
        // GET_CONTENT request.
        while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            picker = shadowOf(editor).getNextStartedActivityForResult();
        }
        // The editor must have used CHOOSE_REQUEST, because that request code is the one its
        // result handling treats as picked media.
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, picked);
    }

    /** Runs a screen the editor opened for a result, lets it answer, and hands the answer back. */
    private Activity answer(Activity editor, Class<? extends Activity> screen, java.util.function.Consumer<Activity> use) {
        // The intent the editor started for this screen carries its extras, and it is reused below
        // as the key of the result.
        Intent opened = RealNameTest.startedForResult(editor, screen);
        Activity shown = Robolectric.buildActivity(screen, opened).setup().get();
        use.accept(shown);
        // Delivers whatever result code and intent the shown screen set, as the framework would
        // when that screen returns.
        shadowOf(editor).receiveResult(opened, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        return shown;
    }

    @Test
    public void aPostWithPicturesAndATopicStopsAtTheRealNameCheck() throws Exception {
        PushTest.signIn("13200000001");
        QycSweetCircleActivity circle = Robolectric.buildActivity(QycSweetCircleActivity.class).setup().get();
        // The publish button starts the editor for a result, so the editor's intent is taken from
        // the circle's shadow.
        circle.findViewById(R.id.sweet_circle_public_btn).performClick();
        Intent open = RealNameTest.startedForResult(circle, QycSweetCirclePublicActivity.class);
        QycSweetCirclePublicActivity editor = Robolectric.buildActivity(QycSweetCirclePublicActivity.class, open).setup().get();

        // two pictures from the picker
        Intent picked = new Intent();
        // Two items in ClipData, the form a multiple-choice picker returns.
        picked.setClipData(android.content.ClipData.newRawUri("", picture("a.png")));
        picked.getClipData().addItem(new android.content.ClipData.Item(picture("b.png")));
        pick(editor, picked);
        ((EditText) editor.findViewById(R.id.sweet_circle_public_content)).setText("周末去爬山");

        editor.findViewById(R.id.sweet_circle_public_topic).performClick();
        answer(editor, QycTopicListActivity.class, chooser -> {
            // Waits for the three topics; the third one (index 2) is the one TopicTest shows
            // handing back "一起去旅行", which the editor shows with a leading "#".
            RecyclerView topics = TopicTest.listOf(chooser, R.id.recycler_view, 3);
            topics.getChildAt(2).performClick();
        });
        assertEquals("#一起去旅行", ((TextView) editor.findViewById(R.id.sweet_circle_public_topic_content)).getText().toString());

        editor.findViewById(R.id.sweet_circle_public_look).performClick();
        answer(editor, QycSweetCircleOptionsActivity.class, options -> {
            ListView list = options.findViewById(R.id.sweet_circle_options_listview);
            // Picks the first visibility option, then confirms; the editor then shows that
            // option's text.
            list.performItemClick(list.getChildAt(0), 0, 0);
            options.findViewById(R.id.sweet_circle_options_ok).performClick();
        });
        assertEquals("所有人可见", ((TextView) editor.findViewById(R.id.sweet_circle_public_look_content)).getText().toString());

        // no real name yet (its live check stops at the licence): the post asks for it and goes to the form
        org.robolectric.shadows.ShadowDialog.reset();
        // tap instead of performClick, so the editor's 800 ms double-tap guard cannot drop the
        // click.
        tap(editor.findViewById(R.id.sweet_circle_public_ok));
        assertTrue(Accounts.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("通过实名认证后，才可发布动态，快去认证吧~",
                ((TextView) ask.findViewById(R.id.dialog_confirm_message)).getText().toString());
        // Cleared so that the next started activity checked below is the one the confirm button
        // opens.
        shadowOf(app).clearNextStartedActivities();
        ask.findViewById(R.id.dialog_confirm_right).performClick();
        // Confirming closes the editor at once, before the real-name screen is seen as started.
        assertTrue(editor.isFinishing());
        assertTrue(Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(com.beltetix.quyouchat.my.activity.QycRealnameActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // nothing was published
        RecyclerView feed = Robolectric.buildActivity(QycSweetCircleActivity.class).setup().get().findViewById(R.id.feed_list);
        // A freshly built feed still has one row, and it is the backend's own post in "#今日穿搭", so
        // the post never reached the server.
        assertTrue(Accounts.await(() -> feed.getChildCount() == 1));
        assertEquals("#今日穿搭", ((TextView) feed.getChildAt(0).findViewById(R.id.sweet_circle_item_topic)).getText().toString());
    }

    /** The signed-in user comments on the feed's one post (the backend's, by an earlier user); returns the feed. */
    static RecyclerView comment(String words) {
        QycSweetCircleActivity circle = Robolectric.buildActivity(QycSweetCircleActivity.class).setup().get();
        RecyclerView feed = circle.findViewById(R.id.feed_list);
        // The one post is the backend's own, so the comment always lands on row 0.
        assertTrue(Accounts.await(() -> feed.getChildCount() == 1));
        feed.getChildAt(0).findViewById(R.id.sweet_circle_item_comment_btn).performClick();
        // The comment button starts the comment screen for a result on the circle activity.
        Intent open = RealNameTest.startedForResult(circle, com.beltetix.quyouchat.sweetcircle.activity.QycSweetCircleCommentActivity.class);

        Activity box = Robolectric.buildActivity(com.beltetix.quyouchat.sweetcircle.activity.QycSweetCircleCommentActivity.class, open)
                .setup().get();
        ((EditText) box.findViewById(R.id.editTextMessage)).setText(words);
        // tap, so the send is not taken as a double tap of an earlier test's click.
        tap(box.findViewById(R.id.buttonSendMessage));
        // The comment screen finishes only after sending, so waiting on isFinishing waits for the
        // send.
        assertTrue(Accounts.await(box::isFinishing));
        // The circle gets the comment screen's answer as the framework would return it, and its
        // row then shows the new comment.
        shadowOf(circle).receiveResult(open, Activity.RESULT_OK, shadowOf(box).getResultIntent());
        return feed;
    }

    @Test
    public void aCommentOnAPostShowsUnderIt() throws Exception {
        PushTest.signIn("13200000006");
        // The comment text lands at the end of the row's comments text, hence endsWith and not
        // equals.
        RecyclerView feed = comment("羡慕");
        TextView comments = feed.getChildAt(0).findViewById(R.id.sweet_circle_item_comments);
        assertTrue(Accounts.await(() -> comments.getText().toString().endsWith("羡慕")));

        // the server keeps it with the post
        RecyclerView again = Robolectric.buildActivity(QycSweetCircleActivity.class).setup().get().findViewById(R.id.feed_list);
        assertTrue(Accounts.await(() -> again.getChildCount() == 1 && ((TextView) again.getChildAt(0)
                .findViewById(R.id.sweet_circle_item_comments)).getText().toString().endsWith("羡慕")));
    }

    @Test
    public void aPostNeedsTextAndAPicture() {
        // No user is signed in; the empty-post toast is still expected, with text alone and no
        // picture.
        QycSweetCirclePublicActivity editor = Robolectric.buildActivity(QycSweetCirclePublicActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.sweet_circle_public_content)).setText("只有文字");
        SweetCircleTest.tap(editor.findViewById(R.id.sweet_circle_public_ok));
        assertEquals("文字或图片不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostPublishedFromTheSquareTabShowsOnTopOfItsFeed() throws Exception {
        PushTest.signIn("13200000006");
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        // Switches to the square tab, whose fragment hosts its own feed and publish button.
        main.findViewById(R.id.home_bottom_square).performClick();
        android.view.View square = main.findViewById(R.id.fragment_square_feed);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = square.findViewById(R.id.feed_refresh);
        // Waits until the first load has finished refreshing, so the count taken next is the
        // loaded one.
        assertTrue(Accounts.await(() -> refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None));
        RecyclerView feed = square.findViewById(R.id.feed_list);
        int before = feed.getAdapter().getItemCount();

        // publishing stops at the real-name check (its licence refuses), so the editor's answer is handed in as it sends it
        main.findViewById(R.id.fragment_square_publish).performClick();
        Intent open = RealNameTest.startedForResult(main, QycSweetCirclePublicActivity.class);
        com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic post = new com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic();
        post.setDynamic_id("9001");
        post.setContent("广场上的新鲜事");
        // The square reads the new post from the "new_dynamic" extra of the editor's answer.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("new_dynamic", post));
        // The item count grows by exactly one over the count before, and row 0 shows the new
        // content, so the post is put on top.
        assertTrue(Accounts.await(() -> feed.getAdapter().getItemCount() == before + 1 && feed.getChildCount() > 0
                && "广场上的新鲜事".equals(((com.beltetix.quyouchat.sweetcircle.view.ExpandTextView) feed.getChildAt(0)
                .findViewById(R.id.sweet_circle_item_content)).getContentText().getText().toString())));
    }
}
