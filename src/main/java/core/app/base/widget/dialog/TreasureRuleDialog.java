/*
 * Builds the treasure-grab rules dialog through a static factory; the private constructor sends
 * callers through create, which sets the title, the message with the one-draw diamond cost, and a
 * confirm button that only dismisses.
 */
package core.app.base.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.R;

/**
 * The rules of grabbing treasure, with the price of one draw.
 */
public class TreasureRuleDialog extends AlertDialog {
    private TreasureRuleDialog(Context context) {
        super(context);
    }

    public static TreasureRuleDialog create(Context context, int oneDrawCostDiamond) {
        TreasureRuleDialog dialog = new TreasureRuleDialog(context);
        dialog.setTitle(R.string.treasure_rule_title);
        // The cost is passed as the single format argument of the treasure_rule string.
        dialog.setMessage(context.getString(R.string.treasure_rule, oneDrawCostDiamond));
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (d, which) -> d.dismiss());
        return dialog;
    }
}
