// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator.
package androidx.recyclerview.widget;

/**
 * Holds only the change-animations flag; AndroidX's class also declares the add, remove, move and
 * change animation callbacks.
 */
public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supports) {
        supportsChangeAnimations = supports;
    }

    public boolean getSupportsChangeAnimations() {
        return supportsChangeAnimations;
    }
}
