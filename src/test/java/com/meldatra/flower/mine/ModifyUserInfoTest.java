/*
 * Edits a profile on the screen reached from the mine tab, checking each change on screen and in
 * the detail the backend returns from getMyDetail. Dialogs are reached through
 * ShadowDialog.getLatestDialog and pickers through Mine.pick and Mine.confirmPicker. Picture steps
 * are answered with a temporary picture through Mine.answerPicture. Camera and storage permissions
 * are granted before each test, ahead of those picture steps. The third test also watches the
 * destiny tab in the same MainActivity: its header card is expected to go away once birthday, job
 * and a photo are set, and its daily tasks dialog is expected to count the profile task done.
 */
package com.meldatra.flower.mine;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ListView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.destiny_new.NewDestinyListFragment;
import com.meldatra.flower.ui.mine.ModifyUserInfoActivity;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.util.AccountManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import core.common.base.widget.dialog.FemaleTasksDialog;
import lib.app.core.http.FlowerMineApi;
import lib.common.core.widget.dialog.MultiSelectDialog;
import lib.common.core.widget.dialog.NicknameDialog;
import lib.common.core.widget.dialog.TagInputDialog;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Before
    public void grantPermissions() {
        // Granted on the application's shadow before every test, since the photo and avatar rows
        // go through camera and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static TargetUserDetailInfo saved() {
        // Blocks on the first response, so each await that calls this polls the profile the
        // backend has stored.
        return FlowerMineApi.getMyDetail().blockingFirst().getData();
    }

    private static ModifyUserInfoActivity editProfile(NewMineFragment mine) throws InterruptedException {
        // Opens the editor from the mine tab and waits for userDetailInfo, which the screen fills
        // once the profile has loaded; rows are clicked only after that.
        mine.getView().findViewById(R.id.tv_modify_data).performClick();
        ModifyUserInfoActivity edit = follow(ModifyUserInfoActivity.class);
        await(() -> edit.userDetailInfo != null);
        return edit;
    }

    private static void click(android.view.View view) {
        // Idles the main looper before each click so dialogs and results from the previous step
        // are settled before the next view is hit.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    @Test
    public void aWomanEditsHerNicknamePhotosAvatarHeightTagsAndHobbies() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900074001", 2);
        ModifyUserInfoActivity edit = editProfile(mine);

        click(edit.llNicknameHolder);
        // The nickname row is expected to leave a NicknameDialog as the latest dialog; its
        // positive button saves what is typed.
        NicknameDialog nickname = (NicknameDialog) ShadowDialog.getLatestDialog();
        nickname.input.setText("小花");
        nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "小花".contentEquals(edit.tvNickname.getText()));
        // The new nickname must reach both the editor and the mine tab underneath it.
        await(() -> "小花".contentEquals(mine.tvUserName.getText()));

        // Clicking the first photo item starts a picker, which answerPicture answers with a list
        // of one MediaInfo under the selectedlist extra.
        click(edit.rvPhotoList.findViewHolderForAdapterPosition(0).itemView);
        Mine.answerPicture(edit, "selectedlist");
        await(() -> edit.photosAdapter.getPhotoCount() == 1);
        // The upload runs asynchronously, so the backend's photo list is polled until non-empty
        // and then required to hold exactly one.
        await(() -> !saved().getUserBaseInfoVo().getPhotos().isEmpty());
        assertEquals(1, saved().getUserBaseInfoVo().getPhotos().size());

        click(edit.llAvatarHolder);
        Mine.answerPicture(edit, "selectedlist");
        // The chosen avatar is held as pendingAvatar first and is expected to become the stored
        // account's avatar once saved.
        await(() -> edit.pendingAvatar != null);
        await(() -> edit.pendingAvatar.equals(AccountManager.getUserAccount().getAvatar()));

        click(edit.llHeightHolder);
        Mine.pick(edit, "175cm");
        // The picked height is stored as 175, and the row shows the same label that was picked.
        await(() -> saved().getUserDataVo().getHeight() == 175);
        assertEquals("175cm", edit.tvHeight.getText().toString());

        click(edit.llTagHolder);
        TagInputDialog tags = (TagInputDialog) ShadowDialog.getLatestDialog();
        // The input mixes a full-width comma with a run of spaces as separators; the stored tag
        // text is expected to hold the three tags joined by plain commas.
        tags.input.setText("爱笑，阳光  旅行");
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "爱笑,阳光,旅行".equals(saved().getUserDataVo().getPersonalTag()));

        click(edit.hivSportItem);
        MultiSelectDialog sports = (MultiSelectDialog) ShadowDialog.getLatestDialog();
        // Items 0 and 2 are checked; the stored sports list names both in that order, while the
        // row's tagView1 is expected to show the second one.
        sports.list.setItemChecked(0, true);
        sports.list.setItemChecked(2, true);
        sports.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "跑步,健身".equals(saved().getUserDataVo().getInterestNewVo().getSports()));
        assertEquals("健身", edit.hivSportItem.tagView1.getText().toString());

        // There is no confirm step here: setting the intro text alone is expected to save it,
        // which the await polls for.
        edit.etInnerTalk.setText("喜欢旅行和电影");
        await(() -> "喜欢旅行和电影".equals(saved().getUserBaseInfoVo().getIntro()));
    }

    @Test
    public void aBirthdayUnder18IsRefusedOnTheScreenAndAnAdultOneSetsTheStarSign() throws Exception {
        ModifyUserInfoActivity edit = editProfile(Mine.mineTab("13900074002", 1));
        click(edit.llBirthdayHolder);
        DatePicker picker = Mine.find(edit.findViewById(android.R.id.content), DatePicker.class);
        // updateDate counts months from zero, so 2015, 0, 1 is 1 January 2015, a birthday under 18
        // that the screen refuses with a toast.
        picker.updateDate(2015, 0, 1);
        Mine.confirmPicker(edit);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cant_register_younger_18), ShadowToast.getTextOfLatestToast());

        click(edit.llBirthdayHolder);
        // Month 5 is June, so this is 10 June 1995, expected to be stored as 1995-06-10 together
        // with the star sign shown on the row.
        Mine.find(edit.findViewById(android.R.id.content), DatePicker.class).updateDate(1995, 5, 10);
        Mine.confirmPicker(edit);
        await(() -> "1995-06-10".equals(saved().getUserDataVo().getBirthday()));
        assertEquals("双子座", saved().getUserDataVo().getStar());
        assertEquals("双子座", edit.tvZodiac.getText().toString());
        // For this account, signed in with gender 1, the chat cover row is expected not to be
        // visible.
        assertTrue(edit.llChatCoverHolder.getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aWomanWhoCompletesHerProfileHasItsTaskDoneAndNoLongerSeesTheCompleteInfoCard() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900074003", 2);
        // The destiny tab lives in the same MainActivity; its list fragment's adapter holds the
        // header card, which loads asynchronously and is awaited before editing starts.
        NewDestinyFragment destiny = (NewDestinyFragment) ((MainActivity) mine.getActivity()).destinyFragment;
        await(() -> destiny.pagerAdapter != null);
        // Takes the list fragment on the pager's current page.
        NewDestinyListFragment list = (NewDestinyListFragment) destiny.pagerAdapter.getItem(destiny.vpHolder.getCurrentItem());
        await(() -> list.adapter != null && list.adapter.headerInfo != null);

        ModifyUserInfoActivity edit = editProfile(mine);
        click(edit.llBirthdayHolder);
        Mine.find(edit.findViewById(android.R.id.content), DatePicker.class).updateDate(1995, 5, 10);
        Mine.confirmPicker(edit);
        click(edit.llJobHolder);
        AlertDialog job = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the first job in the dialog's list view before confirming with the positive
        // button.
        Mine.find(job.getWindow().getDecorView(), ListView.class).setItemChecked(0, true);
        job.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit.rvPhotoList.findViewHolderForAdapterPosition(0).itemView);
        Mine.answerPicture(edit, "selectedlist");
        // headerInfo turning null after the photo is added is what shows the complete-info card
        // has gone.
        await(() -> list.adapter.headerInfo == null);

        destiny.ivFemaleDailyTaskEntrance.performClick();
        // The tasks dialog's message is expected to count the profile task as done, one of one.
        await(() -> ShadowDialog.getLatestDialog() instanceof FemaleTasksDialog
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("完善个人资料（1/1）"));
    }
}
