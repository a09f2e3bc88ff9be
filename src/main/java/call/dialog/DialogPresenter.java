/*
 * Listens for "dialog" data from the shared dispatcher and tells its view to show a call when the
 * first item of a delivered list is a call. Registration happens in the constructor and is undone
 * by the class key in destroy, so destroy must run to stop callbacks from reaching a dead view.
 */
package call.dialog;

import com.app.model.protocol.bean.AgoraDialog;

import java.util.List;

import dispatch.DataDispatcher;
import dispatch.DataListener;
import presenter.BasePresenter;
import view.BaseView;

public class DialogPresenter extends BasePresenter implements DataListener {
    public CallDialogView callView;

    public DialogPresenter(CallDialogView view) {
        callView = view;
        DataDispatcher.getInstance().register(DialogPresenter.class, "dialog", false, this);
    }

    // Shows the call view when the first received dialog is a call.
    @Override
    public void onDataChanged(String type, List value) {
        if (value == null) {
            return;
        }
        if ("dialog".equals(type)) {
            // Only element 0 is examined; later entries in the same list never trigger showCall.
            if (value.size() > 0 && ((AgoraDialog) value.get(0)).isCall()) {
                callView.showCall();
            }
        }
    }

    @Override
    public void onResult(int resultCode) {
    }

    @Override
    public void destroy() {
        super.destroy();
        DataDispatcher.getInstance().unregister(DialogPresenter.class);
    }

    @Override
    public BaseView getView() {
        return callView;
    }
}
