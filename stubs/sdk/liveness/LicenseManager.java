// Stand-in for the liveness SDK's licence check: there is no licence file for it, so it always refuses.
package sdk.liveness;

import android.content.Context;

public final class LicenseManager {
    private LicenseManager() {
    }

    /** Always false: the check is never passed here. */
    public static boolean checkLicense(Context context) {
        return false;
    }
}
