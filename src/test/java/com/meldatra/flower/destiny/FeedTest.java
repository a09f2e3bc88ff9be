package com.meldatra.flower.destiny;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static com.meldatra.flower.destiny.DestinyTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.data.DynamicMessage;
import com.meldatra.flower.data.DynamicMessageStore;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.dynamic.DynamicDetailActivity;
import com.meldatra.flower.ui.dynamic.DynamicFragment;
import com.meldatra.flower.ui.dynamic.PublishActivity;
import com.meldatra.flower.ui.dynamic.PublishCommentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.BackendServer;
import backend.FlowerTestUsers;
import lib.app.core.http.FlowerDestinyApi;
import lib.app.core.ui.dynamic.DynamicListFragment;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Calls and offers left ringing keep the backend's seeded users busy. */
    @After
    public void endCalls() {
        FlowerTestUsers.endCalls();
    }

    /** The man's feed tab open on its recommended page, with its posts shown. */
    static DynamicListFragment recommended(MainActivity main) throws InterruptedException {
        main.bbBar.selectItem(1);
        ShadowLooper.idleMainLooper();
        DynamicFragment feed = main.dynamicFragment;
        DynamicListFragment page = (DynamicListFragment) feed.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + feed.vpHolder.getId() + ":1");
        await(() -> page.adapter.getItemCount() > 2);
        return page;
    }

    /** The row at the position, scrolled into view. */
    static View row(DynamicListFragment page, int position) throws InterruptedException {
        page.list.scrollToPosition(position);
        await(() -> page.list.findViewHolderForAdapterPosition(position) != null);
        return page.list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPostOpensWithItsCommentsAndTakesANewOne() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        DynamicListFragment page = recommended(follow(MainActivity.class));
        row(page, 2).findViewById(com.meldatra.flower.R.id.tv_comment).performClick();

        DynamicDetailActivity detail = follow(DynamicDetailActivity.class);
        await(() -> detail.commentNumText != null && detail.commentNumText.getText().length() > 0);
        int before = detail.commentCount;
        detail.llComment.performClick();
        PublishCommentActivity write = follow(PublishCommentActivity.class);
        write.etInput.setText("真好看");
        write.itbBtnSend.performClick();
        await(write::isFinishing);
        await(() -> detail.commentCount == before + 1);
        assertEquals("真好看", detail.commentList.get(0).getComment());
        assertEquals(before + 1, FlowerDestinyApi.getComments(detail.contentId, null).blockingFirst().getData().getCommentNum());
    }

    @Test
    public void aTextPostPublishedFromTheFeedShowsAtItsTop() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        MainActivity main = follow(MainActivity.class);
        DynamicListFragment page = recommended(main);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.dynamicFragment.tvPublishDynamic.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, 0, new Intent());

        PublishActivity publish = follow(PublishActivity.class);
        publish.etInput.setText("第一次发动态");
        publish.itbPublishBtn.performClick();
        await(publish::isFinishing);
        await(() -> "第一次发动态".equals(((DynamicListModel.ContentVo) postAt(page, 2)).getContent()));
    }

    private static Object postAt(DynamicListFragment page, int position) {
        List<DynamicListModel.ContentVo> posts = page.getPosts();
        return posts.size() > position ? posts.get(position) : new DynamicListModel.ContentVo();
    }

    @Test
    public void chattingAboutAPostLeavesOneMessageForTheChat() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        DynamicListFragment page = recommended(follow(MainActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DynamicListModel.ContentVo post = (DynamicListModel.ContentVo) postAt(page, 2);
        row(page, 2).findViewById(com.meldatra.flower.R.id.tv_chat).performClick();
        row(page, 2).findViewById(com.meldatra.flower.R.id.tv_chat).performClick();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(post.getUserId(), chat.getStringExtra("user_id"));
        List<DynamicMessage> waiting = DynamicMessageStore.getInstance().getMessages(post.getUserId());
        assertEquals(1, waiting.size());
        assertTrue(waiting.get(0).getContent().contains(post.getContent()));
        assertTrue(DynamicMessageStore.getInstance().getMessages(post.getUserId()).isEmpty());
    }
}
