package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.ui.message.family.FamilyChatActivity;
import com.meldatra.flower.util.AccountManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import backend.FlowerTestFamilies;
import lib.app.core.http.FlowerMessageApi;

@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest {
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
    public void closeScreens() {
        Chats.closeAll();
    }

    /** The phone's user heads a new family (reviewed at once); answers its id. */
    static int headOfNewFamily(String phone, String name) throws InterruptedException {
        Chats.signIn(phone);
        FlowerMessageApi.createFamily(name, null).blockingFirst();
        return FlowerTestFamilies.approve(AccountManager.getUserId());
    }

    /** The family's chat, opened from the message tab's family card. */
    static FamilyChatActivity openFamilyChat(String phone) throws InterruptedException {
        MessageFragment list = Chats.openMessageTab(phone);
        await(() -> list.familyChecking.getVisibility() == View.GONE && list.familyName.getText().length() > 0);
        list.familyItem.performClick();
        return follow(FamilyChatActivity.class);
    }

    @Test
    public void aMemberSignsInAndWritesToTheFamilyAndTheOtherMembersGetIt() throws Exception {
        String member = Chats.newUser("13900009702");
        int familyId = headOfNewFamily("13900009701", "追风家族");
        FlowerTestFamilies.join(familyId, member);
        FamilyChatActivity chat = openFamilyChat("13900009701");
        TextView title = chat.findViewById(R.id.tv_title);
        await(() -> "追风家族(2)".contentEquals(title.getText()));
        View rows = chat.findViewById(R.id.rv_list);
        await(() -> Chats.withText(rows, "欢迎新成员加入追风家族") != null);

        View signIn = chat.findViewById(R.id.ll_signin);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        signIn.performClick();
        await(() -> signIn.getVisibility() == View.GONE);

        EditText input = chat.findViewById(R.id.bottom_input_text);
        input.setText("大家晚上好");
        chat.findViewById(R.id.bottom_input_send).performClick();
        await(() -> Chats.withText(rows, "大家晚上好") != null);
        assertEquals("", input.getText().toString());
        List<IMMessage> got = Chats.historyOf(member, "team" + familyId, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team);
        assertTrue(got.stream().anyMatch(m -> "大家晚上好".equals(Chats.text(m))));
    }
}
