package com.meldatra.flower.ui.message.expression;

/**
 * Picking an emoji of the expression panel.
 */
public final class EmojiPicker {
    private EmojiPicker() {
    }

    /** Told the emoji's code, "[name]", to put into the text. */
    public interface ExpressionSelectListener {
        void onExpressionSelected(String emoji);
    }
}
