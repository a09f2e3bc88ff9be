// Stand-in for EasyPermissions' PermissionRequest (obfuscated k.a.a.d_2) and its Builder (d_2.b).
package k.a.a;

import android.app.Activity;

public final class d_2 {
    final Activity activity;
    final int requestCode;
    final String[] permissions;
    final String rationale;
    final String positive;
    final String negative;
    final int theme;

    private d_2(b builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        permissions = builder.permissions;
        rationale = builder.rationale;
        positive = activity.getString(builder.positive);
        negative = activity.getString(builder.negative);
        theme = builder.theme;
    }

    public static final class b {
        private final Activity activity;
        private final int requestCode;
        private final String[] permissions;
        private String rationale;
        private int positive = android.R.string.ok;
        private int negative = android.R.string.cancel;
        private int theme;

        public b(Activity activity, int requestCode, String... permissions) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        /** Sets the explanation shown before asking. */
        public b c(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /** Sets the text of the button that goes on to ask. */
        public b b(int text) {
            positive = text;
            return this;
        }

        /** Sets the text of the button that refuses. */
        public b a(int text) {
            negative = text;
            return this;
        }

        /** Sets the dialog theme. */
        public b d(int theme) {
            this.theme = theme;
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
