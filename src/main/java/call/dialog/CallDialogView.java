/*
 * View contract with one method, which a presenter calls to show a call.
 */
package call.dialog;

import view.BaseView;

public interface CallDialogView extends BaseView {

    void showCall();
}
