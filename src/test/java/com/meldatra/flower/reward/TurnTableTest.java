/*
 * Tests the wheel game room that Rewards.openRoom reaches from the destiny banner after setting
 * the man's power on the backend. The room is checked for a full draw, for joining with too little
 * power (leading to a power bag and then recharge), for the red packet, and for chat filtering.
 * NAME_ASCENDING orders the tests by method name, so aMan…, aTyped… and eachRounds… run before
 * whenTheThird…. Chat and result text are read back through lines, which joins the room list's
 * TextView rows.
 */
package com.meldatra.flower.reward;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.reward.Rewards.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.turntable.TurnTableActivity;
import com.meldatra.flower.widget.TurnTableHolder;
import com.meldatra.flower.widget.dialog.ConfirmDialog;
import com.meldatra.flower.widget.dialog.ExchangePowerDialog;
import com.meldatra.flower.widget.dialog.RedPacketDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestUsers;

/** The room's rounds run on the backend's clock, so the round that is drawn comes last. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TurnTableTest {
    /**
     * One server for all tests of the class, started before the first and stopped after the last.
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

    /**
     * Collects only the rows the RecyclerView currently has attached that are TextViews, one per
     * line; rows of other view types are skipped.
     */
    private static String lines(TurnTableActivity room) {
        RecyclerView list = room.findViewById(R.id.rv_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                text.append(((TextView) list.getChildAt(i)).getText()).append('\n');
            }
        }
        return text.toString();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void whenTheThirdPlayerJoinsTheRoundIsDrawnAndTheLastOneLeftWinsTheFees() throws Exception {
        String phone = Rewards.newPhone();
        // He starts with 10 power.
        TurnTableActivity room = Rewards.openRoom(phone, 10);
        TurnTableHolder table = table(room);
        // Two players already sit at the table, so his join is the third.
        assertEquals(2, table.joinedUsers.size());

        table.joinIcon.performClick();
        await(table::isGamePlaying);
        String me = FlowerTestUsers.userId(phone);
        // Steps the main looper 100 ms at a time, up to 300 steps (30 s of looper time), until a
        // result line appears.
        for (int i = 0; i < 300 && !lines(room).contains("恭喜"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        String lines = lines(room);
        // Someone must have been knocked out before a winner is named.
        assertTrue(lines, lines.contains("出局"));
        // He won only if the result line names his own nickname.
        boolean won = lines.contains("恭喜 " + FlowerTestUsers.nickname(me));
        // Starting from 10 power, a win leaves 30 and a loss leaves 0.
        assertEquals(won ? 30 : 0, FlowerTestUsers.power(me));
    }

    @Test
    public void aManWithTooLittlePowerToJoinIsOfferedAPowerBagAndTooFewDiamondsOpenTheRecharge() throws Exception {
        // Zero power, so joining must be refused.
        TurnTableActivity room = Rewards.openRoom(Rewards.newPhone(), 0);
        table(room).joinIcon.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("体力不足"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ExchangePowerDialog);
        ExchangePowerDialog bag = (ExchangePowerDialog) ShadowDialog.getLatestDialog();
        // Cleared so the next started activity is the one the bag's buy button opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bag.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.meldatra.flower.widget.dialog.QuickRechargeDialog", recharge.getComponent().getClassName());
        // The recharge is asked to show its notice.
        assertTrue(recharge.getBooleanExtra("willShowNotice", false));
        // Still two players: he never joined.
        assertEquals(2, table(room).joinedUsers.size());
    }

    @Test
    public void eachRoundsRedPacketAddsPowerOnce() throws Exception {
        String phone = Rewards.newPhone();
        TurnTableActivity room = Rewards.openRoom(phone, 0);
        View packet = room.findViewById(R.id.cl_red_pack);
        // Waits until the packet is both shown and tappable, since it may appear before it can be
        // claimed.
        await(() -> packet.getVisibility() == View.VISIBLE && packet.isClickable());
        packet.performClick();
        ((RedPacketDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The packet stops being clickable once claimed, which keeps it to one claim per round.
        await(() -> !packet.isClickable());
        long power = FlowerTestUsers.power(FlowerTestUsers.userId(phone));
        // Starting from 0, one packet adds between 5 and 20 power inclusive.
        assertTrue(power >= 5 && power <= 20);
    }

    @Test
    public void aTypedMessageIsListedAndAForbiddenOneIsNot() throws Exception {
        String phone = Rewards.newPhone();
        TurnTableActivity room = Rewards.openRoom(phone, 0);
        EditText input = room.findViewById(R.id.et_input);
        // A message containing forbidden text.
        input.setText("赌博吗");
        room.findViewById(R.id.tv_send).performClick();
        // The input is cleared even though this message is not listed.
        assertEquals("", input.getText().toString());
        // Runs posted work so that a forbidden line, had it been added, would show up before the
        // later check.
        ShadowLooper.idleMainLooper();
        input.setText("大家好");
        room.findViewById(R.id.tv_send).performClick();
        // A listed line is the sender's nickname, a full-width colon, then the text.
        await(() -> lines(room).contains(FlowerTestUsers.nickname(FlowerTestUsers.userId(phone)) + "：大家好"));
        // Checked after the allowed line appears, so the forbidden one had time to show if it were
        // going to.
        assertFalse(lines(room).contains("赌博"));
    }
}
