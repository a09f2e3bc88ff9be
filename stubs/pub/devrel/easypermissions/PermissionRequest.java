// Stand-in for EasyPermissions' PermissionRequest and its Builder (pub.devrel.easypermissions).
package pub.devrel.easypermissions;

import android.app.Activity;

public final class PermissionRequest {
    final Activity activity;
    final int requestCode;
    final String[] permissions;
    final String rationale;
    final String positive;
    final String negative;
    final int theme;

    private PermissionRequest(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        permissions = builder.permissions;
        rationale = builder.rationale;
        positive = activity.getString(builder.positive);
        negative = activity.getString(builder.negative);
        theme = builder.theme;
    }

    public static final class Builder {
        private final Activity activity;
        private final int requestCode;
        private final String[] permissions;
        private String rationale;
        private int positive = android.R.string.ok;
        private int negative = android.R.string.cancel;
        private int theme;

        public Builder(Activity activity, int requestCode, String... permissions) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        /** Sets the explanation shown before asking. */
        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /** Sets the text of the button that goes on to ask. */
        public Builder setPositiveButtonText(int text) {
            positive = text;
            return this;
        }

        /** Sets the text of the button that refuses. */
        public Builder setNegativeButtonText(int text) {
            negative = text;
            return this;
        }

        /** Sets the dialog theme. */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * In this stub, build() leaves an unset rationale null and an unset theme at 0, whereas
         * the library's Builder supplies its own default rationale text and a theme of -1.
         */
        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
