/*
 * Tests real-name and real-person certification reached from the Mine tab. One backend runs for
 * the class, camera and storage permissions are granted before each test, and Flower.closeScreens
 * runs after each. Mine.mineTab opens the tab for a phone with a second argument of 1 or 2.
 * Mine.answerPicture answers the picker or camera started by the previous click under the given
 * extra key. Results are checked through toasts, view states and server data.
 */
package com.meldatra.flower.mine;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.mine.CertificationActivity;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.ui.mine.certification.CertificationLiveActivity;
import com.meldatra.flower.ui.mine.certification.CertificationStatusActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import lib.app.core.http.FlowerMineApi;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @Before
    public void grantPermissions() {
        // Granted before each test, ahead of any click that opens the camera or the picture
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void aUserCertifiesTheirRealNameAndTheMineTabShowsIt() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900073001", 1);
        assertEquals(View.VISIBLE, mine.tvCertification.getVisibility());
        mine.tvCertification.performClick();
        CertificationActivity certification = follow(CertificationActivity.class);
        certification.inputName.setText("张三");
        certification.inputIdNumber.setText("110105199003071238");
        certification.tvLogin.performClick();
        // The first number is answered with the "身份证号码不正确" toast.
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        certification.inputIdNumber.setText("110105201503071235");
        certification.tvLogin.performClick();
        // The second number gets the "未满18岁不能认证" toast, and the screen must stay open.
        await(() -> "未满18岁不能认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(certification.isFinishing());

        certification.inputIdNumber.setText("110105199003071239");
        certification.tvLogin.performClick();
        // The third number is accepted and the screen finishes.
        await(certification::isFinishing);
        await(() -> mine.tvCertificationEd.getVisibility() == View.VISIBLE);
        // The Mine tab then shows tvCertificationEd in place of tvCertification.
        assertEquals(View.GONE, mine.tvCertification.getVisibility());
    }

    @Test
    public void aWomanCommitsAvatarCoverAndLivePhotoWhichPassAfterTheReview() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900073002", 2);
        mine.tvRealManCertification.performClick();
        CertificationLiveActivity live = follow(CertificationLiveActivity.class);
        live.findViewById(R.id.tv_next_step).performClick();
        // Next step with neither avatar nor cover chosen is refused with a toast.
        assertEquals("请先选择头像和聊天封面", ShadowToast.getTextOfLatestToast());
        // Idles the main looper so pending main-thread work runs before the next click.
        ShadowLooper.idleMainLooper();
        live.findViewById(R.id.ll_avatar_holder).performClick();
        // The picked file is answered under "selectedlist"; its upload is awaited through
        // avatarUrl being set.
        Mine.answerPicture(live, "selectedlist");
        await(() -> live.avatarUrl != null);
        live.findViewById(R.id.ll_chat_cover_holder).performClick();
        Mine.answerPicture(live, "selectedlist");
        await(() -> live.coverUrl != null);
        live.findViewById(R.id.tv_next_step).performClick();
        // With avatar and cover set, next step asks for a camera photo, answered under
        // "camera_path", after which the screen finishes.
        Mine.answerPicture(live, "camera_path");
        await(live::isFinishing);

        CertificationStatusActivity status = follow(CertificationStatusActivity.class);
        TextView commit = status.findViewById(R.id.tv_commit_btn);
        await(() -> "审核中".contentEquals(commit.getText()));
        // While the review runs, the status screen reads "审核中" and its commit button is disabled.
        assertFalse(status.findViewById(R.id.ll_commit_btn).isEnabled());

        // Two seconds of wall-clock time pass before a fresh status screen is built, which must
        // then read "已认证".
        Thread.sleep(2000);
        CertificationStatusActivity again = Robolectric.buildActivity(CertificationStatusActivity.class).setup().get();
        await(() -> "已认证".contentEquals(((TextView) again.findViewById(R.id.tv_commit_btn)).getText()));
        // The user setting is refreshed before the certification check, and the account before the
        // avatar is compared with the uploaded avatarUrl.
        AccountManager.refreshUserSetting();
        await(AuthChecker::isRealPersonCertified);
        AccountManager.refreshUserAccount();
        await(() -> live.avatarUrl.equals(AccountManager.getUserAccount().getAvatar()));
    }

    @Test
    public void aFirstLivePhotoCommittedFromTheStatusScreenClosesItForTheReview() throws Exception {
        Mine.mineTab("13900073003", 1);
        CertificationStatusActivity status = Robolectric.buildActivity(CertificationStatusActivity.class).setup().get();
        TextView commit = status.findViewById(R.id.tv_commit_btn);
        // A user who has not committed yet sees "立即认证" on the status screen.
        await(() -> "立即认证".contentEquals(commit.getText()));
        status.findViewById(R.id.ll_commit_btn).performClick();
        Mine.answerPicture(status, "camera_path");
        await(status::isFinishing);
        // The server must report status 0 for the live certification just committed.
        assertEquals(0, FlowerMineApi.getLiveCertification().blockingFirst().getData().getStatus());
    }
}
