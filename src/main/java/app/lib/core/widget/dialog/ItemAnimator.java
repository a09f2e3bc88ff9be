package app.lib.core.widget.dialog;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The award grid's animator: each award card fades in a little slower than a plain list row.
 */
public class ItemAnimator extends DefaultItemAnimator {
    public ItemAnimator() {
        setAddDuration(300);
    }
}
