// Stand-in for c.x.a.a0, flower's obfuscated SimpleItemAnimator: a(boolean) = setSupportsChangeAnimations.
package c.x.a;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a0 extends RecyclerView.ItemAnimator {
    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supports) {
        supportsChangeAnimations = supports;
    }

    public boolean getSupportsChangeAnimations() {
        return supportsChangeAnimations;
    }

    public void a(boolean supports) {
        setSupportsChangeAnimations(supports);
    }
}
