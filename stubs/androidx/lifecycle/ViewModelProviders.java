// Stand-in for androidx.lifecycle.ViewModelProviders (deprecated factory of ViewModelProvider).
package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

public class ViewModelProviders {
    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(activity);
    }
}
