/*
 * Robolectric tests for the feed tab against a backend started once for the class. The helpers
 * open the recommended page through the bottom bar, scroll rows into view, publish a picture post
 * by answering the picker's result, and read posts by index. Tests often seed data first through
 * FlowerDestinyApi, then drive the screens, and check both the views and the backend's answers.
 * Throughout, index 2 of getPosts() is taken as the newest post, and postAt never throws on a
 * short list, so awaits can poll it while the feed loads. The @After step closes screens and ends
 * calls, as in DestinyTest, whose MAN and next are reused here.
 */
package com.meldatra.flower.destiny;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static com.meldatra.flower.destiny.DestinyTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.data.DynamicMessageStore;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.request.PublishCommentReq;
import com.meldatra.flower.http.request.PublishDynamicReq;
import com.meldatra.flower.ui.dynamic.CircleAnnounceActivity;
import com.meldatra.flower.ui.dynamic.CircleMainPageActivity;
import com.meldatra.flower.ui.dynamic.CommentListAdapter;
import com.meldatra.flower.ui.dynamic.DynamicDetailActivity;
import com.meldatra.flower.ui.dynamic.DynamicListActivity;
import com.meldatra.flower.ui.dynamic.DynamicFragment;
import com.meldatra.flower.ui.dynamic.PublishActivity;
import com.meldatra.flower.ui.dynamic.PublishCommentActivity;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.ui.mine.UserMainPageActivity;
import com.meldatra.flower.ui.tools.ReportActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.widget.DynamicItemTopView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestUsers;
import lib.app.core.http.FlowerDestinyApi;
import lib.app.core.ui.dynamic.DynamicListFragment;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Started before the first test and stopped after the last.
     */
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
    public void endCalls() throws InterruptedException {
        // Runs after every test, so no screen is left open for the next one.
        Flower.closeScreens();
        FlowerTestUsers.endCalls();
    }

    /** The man's feed tab open on its recommended page, with its posts shown. */
    static DynamicListFragment recommended(MainActivity main) throws InterruptedException {
        // Bottom bar item 1 is the feed tab; idling the main looper lets its fragment attach
        // before it is read.
        main.bbBar.selectItem(1);
        ShadowLooper.idleMainLooper();
        DynamicFragment feed = main.dynamicFragment;
        // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<index>", so this
        // finds page 1, the recommended page, without holding the adapter.
        DynamicListFragment page = (DynamicListFragment) feed.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + feed.vpHolder.getId() + ":1");
        // More than two items, so that index 2, where the tests read the newest post, exists.
        await(() -> page.adapter.getItemCount() > 2);
        return page;
    }

    /** The row at the position, scrolled into view. */
    static View row(DynamicListFragment page, int position) throws InterruptedException {
        // RecyclerView binds only laid-out positions, so it scrolls first and then waits for the
        // holder.
        page.list.scrollToPosition(position);
        await(() -> page.list.findViewHolderForAdapterPosition(position) != null);
        return page.list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFeedTabTheSystemMadeAgainOpensThePicker() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        MainActivity main = follow(MainActivity.class);
        // Storage permissions are granted before the publish tap; the test then expects an
        // activity started for a result.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Made without arguments, as the system does after the process died.
        DynamicFragment feed = new DynamicFragment();   // as the system makes it after the process died
        main.getSupportFragmentManager().beginTransaction().add(com.meldatra.flower.R.id.fl_holder, feed).commitNowAllowingStateLoss();
        feed.tvPublishDynamic.performClick();
        assertTrue(shadowOf(main).getNextStartedActivityForResult() != null);
    }

    @Test
    public void aFollowsPageTheSystemMadeAgainStillShowsTheFollows() throws Exception {
        Flower.signIn("13911110009");   // follows nobody
        MainActivity main = follow(MainActivity.class);
        DynamicListFragment page = new DynamicListFragment();   // as the system makes it after the process died
        // Copies the arguments the app's own factory builds for index 1, so the recreated page
        // loads the same list.
        page.setArguments(DynamicListFragment.Companion.newInstance(main, 1).getArguments());
        main.getSupportFragmentManager().beginTransaction().add(com.meldatra.flower.R.id.fl_holder, page).commitNowAllowingStateLoss();
        // State 0 is left once loading ends; for a user who follows nobody it settles at 2.
        await(() -> page.state.getCurrentState() != 0);
        assertEquals(2, page.state.getCurrentState());
    }

    @Test
    public void theFeedLoadsItsNextPageAtItsEnd() throws Exception {
        Flower.signIn("13911110006");
        // Ten posts, with texts ending in digits 0 to 9, are published before the feed opens, so
        // they are on its first page.
        for (int i = 0; i < 10; i++) {
            FlowerDestinyApi.publish(new PublishDynamicReq("第" + i + "条", 0, null, null, null, null)).blockingFirst();
        }
        DynamicListFragment page = recommended(follow(MainActivity.class));
        // Ten posts give 12 entries, and the one published last is at index 2.
        await(() -> page.getPosts().size() == 12);
        assertEquals("第9条", ((DynamicListModel.ContentVo) postAt(page, 2)).getContent());

        // Loading more appends the next page behind the first 12 entries.
        page.getRefresh().autoLoadMore();
        await(() -> page.getPosts().size() > 12);
        // The regex matches only the ten test posts, so the entry at 12 must come from the next
        // page.
        assertFalse(((DynamicListModel.ContentVo) postAt(page, 12)).getContent().matches("第\\d条"));
    }

    @Test
    public void aPostOpensWithItsCommentsAndTakesANewOne() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        DynamicListFragment page = recommended(follow(MainActivity.class));
        // The comment button of the newest post opens its detail screen.
        row(page, 2).findViewById(com.meldatra.flower.R.id.tv_comment).performClick();

        DynamicDetailActivity detail = follow(DynamicDetailActivity.class);
        // Waits for the comment count text, so that commentCount is read only after the detail has
        // loaded.
        await(() -> detail.commentNumText != null && detail.commentNumText.getText().length() > 0);
        int before = detail.commentCount;
        detail.llComment.performClick();
        PublishCommentActivity write = follow(PublishCommentActivity.class);
        write.etInput.setText("真好看");
        write.itbBtnSend.performClick();
        await(write::isFinishing);
        // The new comment must raise the shown count by one, sit first in the list, and also be
        // counted by the backend.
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
        // The publish tap starts the picker for a result; answering it with code 0 and an empty
        // intent still leads to PublishActivity.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, 0, new Intent());

        PublishActivity publish = follow(PublishActivity.class);
        publish.etInput.setText("第一次发动态");
        publish.itbPublishBtn.performClick();
        await(publish::isFinishing);
        // The feed shows the post only after it reloads, so this polls; the literal comes first,
        // so content not yet there just fails to match.
        await(() -> "第一次发动态".equals(((DynamicListModel.ContentVo) postAt(page, 2)).getContent()));
    }

    @Test
    public void aPicturePostPublishedFromTheFeedShowsItsPicture() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        MainActivity main = follow(MainActivity.class);
        DynamicListFragment page = recommended(main);
        // A 64-pixel-wide picture, so the width checks below can tell it from the 72-pixel one.
        publishPicture(main, page, "湖边", 64);
        DynamicListModel.ContentVo post = (DynamicListModel.ContentVo) postAt(page, 2);
        assertEquals(1, post.getImageVos().size());
        // The size string is the 64 by 48 bitmap that publishPicture writes.
        assertEquals("64,48", post.getImageVos().get(0).getSize());
        // Image loading is asynchronous, so this polls until row 2 shows a bitmap 64 pixels wide.
        await(() -> pictureWidth(page) == 64);
        // a newer picture post takes that row: it shows the newer picture
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);   // the publish button takes one tap in half a second
        // Publishing a second, 72-pixel picture checks that row 2 is rebound to the newer image.
        publishPicture(main, page, "日出", 72);
        await(() -> pictureWidth(page) == 72);
    }

    /** Publishes a post of one picture, the given pixels wide, from the feed; it shows at the top. */
    private static void publishPicture(MainActivity main, DynamicListFragment page, String text, int width) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Naming the file by its width keeps the two pictures in separate files.
        File photo = new File(app.getCacheDir(), width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Every picture is 48 pixels high, written as JPEG at quality 90.
            Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaInfo picked = new MediaInfo();
        picked.setPath(photo.getPath());
        main.dynamicFragment.tvPublishDynamic.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // Answers the picker with code -1001 and a one-item "selectedlist" extra; this is how the
        // picture reaches PublishActivity.
        shadowOf(main).receiveResult(picker.intent, -1001,
                new Intent().putParcelableArrayListExtra("selectedlist", new ArrayList<>(Collections.singletonList(picked))));
        PublishActivity publish = follow(PublishActivity.class);
        publish.etInput.setText(text);
        publish.itbPublishBtn.performClick();
        await(publish::isFinishing);
        // Returns only once the feed shows this text at index 2.
        await(() -> text.equals(((DynamicListModel.ContentVo) postAt(page, 2)).getContent()));
    }

    /**
     * Returns -1 when row 2 is not bound, has no banner image, or its drawable is not yet a
     * bitmap, so an await can poll it until the width matches.
     */
    private static int pictureWidth(DynamicListFragment page) {
        page.list.scrollToPosition(2);
        RecyclerView.ViewHolder row = page.list.findViewHolderForAdapterPosition(2);
        ImageView picture = row == null ? null : row.itemView.findViewById(com.meldatra.flower.R.id.riv_banner);
        return picture != null && picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() : -1;
    }

    /** Where the first post of another user is (the tests' own posts come first). */
    private static int othersPost(DynamicListFragment page) {
        // Starts at the newest post and skips the signed-in user's own posts; the test needs some
        // other user's post on the page.
        int at = 2;
        while (AccountManager.isSelf(((DynamicListModel.ContentVo) postAt(page, at)).getUserId())) {
            at++;
        }
        return at;
    }

    private static Object postAt(DynamicListFragment page, int position) {
        List<DynamicListModel.ContentVo> posts = page.getPosts();
        // A short list yields an empty ContentVo instead of an IndexOutOfBoundsException, so
        // polling callers see no match rather than a crash.
        return posts.size() > position ? posts.get(position) : new DynamicListModel.ContentVo();
    }

    @Test
    public void chattingAboutAPostLeavesOneMessageForTheChat() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        DynamicListFragment page = recommended(follow(MainActivity.class));
        // Clears queued starts before the chat buttons are tapped.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int at = othersPost(page);
        DynamicListModel.ContentVo post = (DynamicListModel.ContentVo) postAt(page, at);
        // The chat button is tapped twice on purpose.
        row(page, at).findViewById(com.meldatra.flower.R.id.tv_chat).performClick();
        row(page, at).findViewById(com.meldatra.flower.R.id.tv_chat).performClick();

        ImChatActivity chat = follow(ImChatActivity.class);
        assertEquals(post.getUserId(), chat.userId);
        // After two taps the chat must hold exactly one message quoting the post's text.
        await(() -> chat.messages.stream().filter(m -> m.getContent().contains(post.getContent())).count() == 1);
        // The store of pending post messages for the author is empty once the chat holds the
        // message.
        assertTrue(DynamicMessageStore.getInstance().getMessages(post.getUserId()).isEmpty());
    }

    /** Taps the item of the popup menu shown last. */
    static void pick(String item) {
        // Reads the content view of the newest popup window and clicks every TextView child whose
        // text equals item exactly; a menu with no match clicks nothing.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View view = menu.getChildAt(i);
            if (view instanceof TextView && item.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        // Lets work posted by the click run before the caller checks its effect.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAuthorsProfileListsHerPosts() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        DynamicListFragment page = recommended(follow(MainActivity.class));
        int at = othersPost(page);
        DynamicListModel.ContentVo post = (DynamicListModel.ContentVo) postAt(page, at);
        // The author header of the row opens her profile, whose userDetail is set once loaded.
        row(page, at).findViewById(com.meldatra.flower.R.id.dit_top).performClick();
        UserMainPageActivity profile = follow(UserMainPageActivity.class);
        await(() -> profile.userDetail != null);
        profile.llDynamicHolder.performClick();

        DynamicListActivity posts = follow(DynamicListActivity.class);
        RecyclerView list = posts.findViewById(com.meldatra.flower.R.id.rv_list);
        // The backend's own count of her posts, for the shown list to match.
        int hers = FlowerDestinyApi.getUserDynamics(post.getUserId(), null).blockingFirst().getData().getContentVoList().size();
        await(() -> list.getAdapter().getItemCount() == hers && list.findViewHolderForAdapterPosition(0) != null);
        DynamicItemTopView top = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.meldatra.flower.R.id.dit_top);
        assertEquals(post.getNickname(), top.tvName.getText().toString());
    }

    @Test
    public void aCircleLabelOpensTheCirclesPostsAndItsAnnouncement() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        DynamicListFragment page = recommended(follow(MainActivity.class));
        int at = 2;
        // Skips posts with no label list; the test needs a labelled post on the page.
        while (((DynamicListModel.ContentVo) postAt(page, at)).getLabelList() == null) {
            at++;
        }
        row(page, at).findViewById(com.meldatra.flower.R.id.tv_circle_label).performClick();

        CircleMainPageActivity circle = follow(CircleMainPageActivity.class);
        RecyclerView list = circle.findViewById(com.meldatra.flower.R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("旅行", ((TextView) circle.findViewById(com.meldatra.flower.R.id.tv_circle_name)).getText().toString());
        // The circle's title bar opens its announcement.
        circle.findViewById(com.meldatra.flower.R.id.ll_title_holder).performClick();
        CircleAnnounceActivity announce = follow(CircleAnnounceActivity.class);
        assertEquals("分享你去过的地方，请勿发布广告",
                ((TextView) announce.findViewById(com.meldatra.flower.R.id.tv_annouce)).getText().toString());
    }

    @Test
    public void theAuthorDeletesHerPostAndOthersMayReportTheirs() throws Exception {
        Flower.signIn("13911110005");
        // The post is published before the feed opens, so it is the newest, at index 2.
        FlowerDestinyApi.publish(new PublishDynamicReq("马上删掉", 0, null, null, null, null)).blockingFirst();
        DynamicListFragment page = recommended(follow(MainActivity.class));
        DynamicListModel.ContentVo mine = (DynamicListModel.ContentVo) postAt(page, 2);
        assertEquals("马上删掉", mine.getContent());
        row(page, 2).findViewById(com.meldatra.flower.R.id.tv_comment).performClick();
        DynamicDetailActivity detail = follow(DynamicDetailActivity.class);
        detail.ivMore.performClick();
        // The delete item finishes the detail screen; afterwards the feed's top post changes and
        // the backend no longer serves the deleted one.
        pick("删除");
        await(detail::isFinishing);
        await(() -> !mine.getContentId().equals(((DynamicListModel.ContentVo) postAt(page, 2)).getContentId()));
        assertFalse(FlowerDestinyApi.getDynamicDetail(mine.getContentId()).blockingFirst().isSuccess());

        // The next top post belongs to another user, whose menu offers report instead.
        DynamicListModel.ContentVo theirs = (DynamicListModel.ContentVo) postAt(page, 2);
        row(page, 2).findViewById(com.meldatra.flower.R.id.tv_comment).performClick();
        DynamicDetailActivity other = follow(DynamicDetailActivity.class);
        other.ivMore.performClick();
        pick("举报");
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(theirs.getUserId(), report.getStringExtra("user_id"));
        // The report screen gets the author's id and type 2.
        assertEquals(2, report.getIntExtra("type", -1));
    }

    @Test
    public void aReplyToACommentShowsUnderIt() throws Exception {
        Flower.signIn(DestinyTest.MAN);
        DynamicListFragment page = recommended(follow(MainActivity.class));
        DynamicListModel.ContentVo post = (DynamicListModel.ContentVo) postAt(page, 3);
        // The comment is seeded through the API on the post at index 3 before its detail opens.
        FlowerDestinyApi.publishComment(new PublishCommentReq("风景真好", null, null, null, post.getContentId(), null)).blockingFirst();
        row(page, 3).findViewById(com.meldatra.flower.R.id.tv_comment).performClick();
        DynamicDetailActivity detail = follow(DynamicDetailActivity.class);
        await(() -> !detail.commentList.isEmpty() && comment(detail) != null);
        // Tapping the comment's avatar opens the writer as a reply to that comment.
        comment(detail).civItem.performClick();

        PublishCommentActivity write = follow(PublishCommentActivity.class);
        write.etInput.setText("谢谢");
        write.itbBtnSend.performClick();
        await(write::isFinishing);
        // The reply shows as the first comment's single sub-comment, and the backend returns it
        // there too.
        await(() -> detail.commentList.get(0).getSubCommentList() != null && detail.commentList.get(0).getSubCommentList().size() == 1);
        CommentListModel.CommentVo reply = FlowerDestinyApi.getComments(post.getContentId(), null).blockingFirst()
                .getData().getCommentVoList().get(0).getSubCommentList().get(0);
        assertEquals("谢谢", reply.getComment());
    }

    @Test
    public void theAuthorsTapBesideACommentOpensNoDeleteMenu() throws Exception {
        // Another user publishes a post and comments on it, so the signed-in user is its author.
        Flower.signIn("13911110008");
        FlowerDestinyApi.publish(new PublishDynamicReq("有人来吗", 0, null, null, null, null)).blockingFirst();
        DynamicListFragment page = recommended(follow(MainActivity.class));
        DynamicListModel.ContentVo mine = (DynamicListModel.ContentVo) postAt(page, 2);
        FlowerDestinyApi.publishComment(new PublishCommentReq("我来了", null, null, null, mine.getContentId(), null)).blockingFirst();
        row(page, 2).findViewById(com.meldatra.flower.R.id.tv_comment).performClick();
        DynamicDetailActivity detail = follow(DynamicDetailActivity.class);
        await(() -> !detail.commentList.isEmpty() && comment(detail) != null);
        View row = comment(detail).lpllHolder;
        // A down and an up event 100 ms apart at the same point, making a short tap beside the
        // comment.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 2, 2, 0));
        // Two seconds of idle time lets any delayed touch callbacks run before checking that no
        // popup window opened.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The first comment's row under the detail's header. */
    private static CommentListAdapter.CommentListHolder comment(DynamicDetailActivity detail) {
        // Searches only attached children, and returns the first holder that is a comment row,
        // skipping rows of other types such as the header, or null if none is bound yet.
        for (int i = 0; i < detail.rvCommentList.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = detail.rvCommentList.getChildViewHolder(detail.rvCommentList.getChildAt(i));
            if (holder instanceof CommentListAdapter.CommentListHolder) {
                return (CommentListAdapter.CommentListHolder) holder;
            }
        }
        return null;
    }
}
