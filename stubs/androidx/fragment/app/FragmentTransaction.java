// Stand-in for androidx.fragment.app.FragmentTransaction.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    private static final int ADD = 1, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;
    private final FragmentManager manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();
    private boolean committed;

    protected FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment f, int id, String tag) {
        ops.add(new Object[]{cmd, f, id, tag});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, fragment, containerViewId, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, fragment, containerViewId, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment, 0, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment, 0, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment, 0, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment, 0, null);
    }

    public int commit() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.enqueue(this);
        // Always 0; the real commit gives -1 when the transaction is not on the back stack.
        return 0;
    }

    public int commitAllowingStateLoss() {
        // Same as commit, because commit never checks for saved state here; the real commit throws
        // IllegalStateException after state is saved.
        return commit();
    }

    public void commitNowAllowingStateLoss() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        run();
    }

    void run() {
        for (Object[] o : ops) {
            Fragment f = (Fragment) o[1];
            int id = (Integer) o[2];
            switch ((Integer) o[0]) {
                case ADD:
                    manager.add(f, id, (String) o[3]);
                    break;
                case REMOVE:
                    manager.remove(f);
                    break;
                case HIDE:
                    f.setHidden(true);
                    break;
                case SHOW:
                    f.setHidden(false);
                    break;
                case DETACH:
                    manager.setDetached(f, true);
                    break;
                default:
                    manager.setDetached(f, false);
                    break;
            }
        }
    }
}
