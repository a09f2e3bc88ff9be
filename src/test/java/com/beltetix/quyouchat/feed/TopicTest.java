/*
 * Robolectric tests drive the topic screens against a fresh local backend per test: the topic
 * square, a topic's detail with its tabs and bottom buttons, and the topic chooser. The server
 * holds three topics in a fixed order, with ids "1", "2" and "3". Those are "#今日穿搭", "#美食日记" and
 * "一起去旅行", and several assertions rely on that order. Each test signs a distinct user in, then
 * builds the next screen from the intent the previous one started. listOf is static and also used
 * by SweetCircleTest to wait for the chooser's list.
 */
package com.beltetix.quyouchat.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCirclePublicActivity;
import com.beltetix.quyouchat.topic.activity.QycTopicActivity;
import com.beltetix.quyouchat.topic.activity.QycTopicDetailActivity;
import com.beltetix.quyouchat.topic.activity.QycTopicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The topic square, a topic's detail with its tabs, and choosing a topic for a post. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    /**
     * A new server per test, so posts and videos published in one test do not raise the counts
     * another test checks.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Set before any screen is built, so their requests reach this test's server.
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits until the list has an adapter with exactly the given number of items and at least one
     * child laid out, so later getChildAt calls find views. With any other count the wait gives up
     * and the assertion fails.
     */
    static RecyclerView listOf(Activity screen, int id, int items) {
        RecyclerView list = screen.findViewById(id);
        assertTrue(Accounts.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items
                && list.getChildCount() > 0));
        return list;
    }

    @Test
    public void theTopicSquareOpensATopicOnItsFirstTab() {
        PushTest.signIn("13600000001");
        QycTopicActivity square = Robolectric.buildActivity(QycTopicActivity.class).setup().get();
        RecyclerView list = listOf(square, R.id.recycler_view, 3);
        assertEquals("#今日穿搭", ((TextView) list.getChildAt(0).findViewById(R.id.topic_item_title)).getText().toString());
        // the backend holds one post in it
        assertEquals("1人参与", ((TextView) list.getChildAt(0).findViewById(R.id.topic_item_num)).getText().toString());

        list.getChildAt(1).performClick();
        // The click starts the detail screen through the application, so the intent is read from
        // the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QycTopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is the second topic, whose id is "2".
        assertEquals("2", opened.getStringExtra("topic_id"));

        QycTopicDetailActivity detail = Robolectric.buildActivity(QycTopicDetailActivity.class, opened).setup().get();
        ViewPager pages = detail.findViewById(R.id.topic_detail_viewpager);
        // The pager gets its adapter only after the topic has loaded, so the page count is read
        // after this wait.
        assertTrue(Accounts.await(() -> pages.getAdapter() != null));
        assertEquals(3, pages.getAdapter().getCount());
        // the server's tab 2 is the second page, "最新"
        assertEquals(1, pages.getCurrentItem());
        assertEquals("#美食日记", ((TextView) detail.findViewById(R.id.topic_detail_title)).getText().toString());
    }

    @Test
    public void aTopicsSecondVideoOpensThePlayerOnThatVideo() throws Exception {
        PushTest.signIn("13600000004");
        // Both videos go into topic "2", the topic in row 1 below.
        VideoShowTest.publish("先拍的", "2");
        VideoShowTest.publish("后拍的", "2");
        QycTopicActivity square = Robolectric.buildActivity(QycTopicActivity.class).setup().get();
        RecyclerView list = listOf(square, R.id.recycler_view, 3);
        // the topic shows its videos newest first: the second picture is the first video, the second in the player's list
        shadowOf(app).clearNextStartedActivities();
        list.getChildAt(1).findViewById(R.id.topic_item_img2).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.videoshow.activity.QycVideoShowActivity", player.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check rather than match.
        assertEquals(1, player.getIntExtra("userDataPosition", -1));
    }

    @Test
    public void aTopicShowsItsPostsAndJoiningItOpensTheEditorWithTheTopic() {
        PushTest.signIn("13600000003");
        Intent open = new Intent(app, QycTopicDetailActivity.class).putExtra("topic_id", "1").putExtra("title", "今日穿搭");
        QycTopicDetailActivity detail = Robolectric.buildActivity(QycTopicDetailActivity.class, open).setup().get();

        // the post the backend holds in the topic: the hot and latest tabs show it, the video tab doesn't
        ViewPager pages = detail.findViewById(R.id.topic_detail_viewpager);
        // Only pages the pager has already attached as children are counted; exactly two of them
        // must list the one post.
        assertTrue(Accounts.await(() -> {
            int showing = 0;
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView list = pages.getChildAt(i).findViewById(R.id.feed_list);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1) {
                    showing++;
                }
            }
            return showing == 2;
        }));

        ViewPager buttons = detail.findViewById(R.id.topic_bottom_btn_viewpager);
        // The bottom buttons are a pager too, and its first page holds the join button.
        assertTrue(Accounts.await(() -> buttons.getChildCount() > 0));
        buttons.getChildAt(0).findViewById(R.id.topic_detail_public).performClick();
        // Joining starts the editor for a result, and the editor reads the topic from that intent.
        Intent publish = RealNameTest.startedForResult(detail, QycSweetCirclePublicActivity.class);
        QycSweetCirclePublicActivity editor = Robolectric.buildActivity(QycSweetCirclePublicActivity.class, publish).setup().get();
        assertEquals("#今日穿搭", ((TextView) editor.findViewById(R.id.sweet_circle_public_topic_content)).getText().toString());
    }

    @Test
    public void choosingATopicHandsItBack() {
        PushTest.signIn("13600000002");
        QycTopicListActivity chooser = Robolectric.buildActivity(QycTopicListActivity.class).setup().get();
        RecyclerView list = listOf(chooser, R.id.recycler_view, 3);
        // Index 2 is the third topic, "一起去旅行" with id "3".
        list.getChildAt(2).performClick();
        // The chooser closes on the click and hands back both the id and the name, which the
        // editor shows.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("3", shadowOf(chooser).getResultIntent().getStringExtra("topic_id"));
        assertEquals("一起去旅行", shadowOf(chooser).getResultIntent().getStringExtra("topic_name"));
    }
}
