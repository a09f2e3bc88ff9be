// Stand-in for androidx.fragment.app.BackStackRecord, the FragmentTransaction that FragmentManager.beginTransaction gives.
package androidx.fragment.app;

final class BackStackRecord extends FragmentTransaction {
    BackStackRecord(FragmentManager manager) {
        super(manager);
    }
}
