// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (its obfuscated flower name is c.x.a.a0).
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends c.x.a.a0 {
}
