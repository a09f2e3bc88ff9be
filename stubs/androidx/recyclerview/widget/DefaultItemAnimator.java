// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator: the default animator (settings only, no animation).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
