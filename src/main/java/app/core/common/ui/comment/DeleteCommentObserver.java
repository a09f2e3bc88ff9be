package app.core.common.ui.comment;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.ui.dynamic.CommentListAdapter;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.view.PopMenu;

import lib.app.core.dialog.LoadingDialog;
import lib.app.core.http.ApiObserver;

/**
 * The answer to deleting a comment: the comment and its replies leave the list.
 */
public class DeleteCommentObserver extends ApiObserver<HttpBaseModel<Object>> {
    private final CommentListAdapter adapter;
    private final LoadingDialog loadingDialog;
    private final String commentId;

    /** The menu the delete was picked from has closed by now. */
    public DeleteCommentObserver(CommentListAdapter adapter, LoadingDialog loadingDialog, String commentId, PopMenu menu) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
        this.commentId = commentId;
    }

    @Override
    public void onSuccess(HttpBaseModel<Object> result) {
        loadingDialog.dismiss();
        CommentListAdapter.removeComment(adapter, commentId);
    }

    @Override
    public void onError(ApiException e) {
        loadingDialog.dismiss();
        ToastUtils.getInstance().show(e.getErrorMessage());
    }
}
