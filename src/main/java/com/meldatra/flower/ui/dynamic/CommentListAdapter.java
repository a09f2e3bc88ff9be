/*
 * Lists top-level comments in a RecyclerView, where each row shows the comment and, below it, its
 * replies as CommentItemView children of a LinearLayout that are reused between binds. Clicks on
 * the comment or on any reply go to the OnReplyListener together with the top-level comment's id.
 * When mUserId is the signed-in user, a long press opens a one-item menu whose selection shows a
 * loading dialog and sends a delete request. removeComment lets outside code drop a top-level
 * comment from the list.
 */
package com.meldatra.flower.ui.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.model.PopMenuMoreItem;
import com.meldatra.flower.rxbus.event.DeleteCommentEvent;
import com.meldatra.flower.widget.CommentItemView;
import com.meldatra.flower.widget.LongPressLinearLayout;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import lib.app.core.dialog.LoadingDialog;
import lib.app.core.http.HttpClient;
import e.y.a.g.ApiTransformer;
import app.core.common.ui.comment.DeleteCommentObserver;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.view.PopMenu;
import com.meldatra.flower.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentListAdapter.CommentListHolder> {

    /**
     * The caller's list is kept as the same object, so removals made here also change the caller's
     * list.
     */
    public List<CommentListModel.CommentVo> mCommentList;
    /**
     * Checked through AccountManager.isCurrentUser on every bind to decide whether rows get the
     * long-press delete menu.
     */
    public String mUserId;
    public OnReplyListener replyListener;
    public Context mContext;

    public CommentListAdapter(Context context, List<CommentListModel.CommentVo> dataList, String userId) {
        super(context);
        mContext = context;
        mCommentList = dataList;
        mUserId = userId;
    }

    // 供外部移除指定的一级评论
    public static void removeComment(CommentListAdapter adapter, String commentId) {
        adapter.removeCommentOf(commentId);
    }

    @NonNull
    @Override
    public CommentListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, parent, false);
        return new CommentListHolder(view);
    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        replyListener = onReplyListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentListHolder holder, int position) {

        // 评论
        final CommentListModel.CommentVo commentVo = mCommentList.get(position);
        // 评论布局
        holder.civItem.bind(commentVo, 0);

        // 评论的回复
        final List<CommentListModel.CommentVo> subCommentList = commentVo.getSubCommentList();
        if (subCommentList == null || subCommentList.isEmpty()) {
            // A recycled row may still hold reply views from an earlier comment, so they are
            // cleared when this one has no replies.
            holder.llReplayList.removeAllViews();
        } else {
            // Brings the child count to the reply count before binding. With 5 children and 3
            // replies, indices 4 and 3 are removed from the end. With 1 child and 3 replies, 2 new
            // views with a 14dp top margin are added.
            int subChildCount = holder.llReplayList.getChildCount();
            if (subChildCount > subCommentList.size()) {
                for (int i = subChildCount - 1; i > subCommentList.size() - 1; i--) {
                    holder.llReplayList.removeViewAt(i);
                }
            } else if (subChildCount < subCommentList.size()) {
                for (int i = 0; i < subCommentList.size() - subChildCount; i++) {
                    CommentItemView itemView = new CommentItemView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = AutoSizeUtils.dp2px(mContext, 14.0F);
                    holder.llReplayList.addView(itemView, layoutParams);
                }
            }

            // Every child is rebound and gets a new click listener, because a reused view may
            // still show another comment and call back with another parent id. The type is 1 for a
            // reply with no replay user id and 2 otherwise.
            for (int i = 0; i < holder.llReplayList.getChildCount(); i++) {
                final CommentItemView childView = (CommentItemView) holder.llReplayList.getChildAt(i);
                final CommentListModel.CommentVo subComment = subCommentList.get(i);
                // 子评论布局
                childView.bind(subComment, subComment.getReplayUserId() == null ? 1 : 2);
                childView.setOnCommentClickListener((clickType, clickedComment) -> {
                    if (replyListener != null) {
                        replyListener.onReply(commentVo.getCommentId(), clickedComment, clickType);
                    }
                });
            }

        }
        holder.civItem.setOnCommentClickListener((clickType, clickedComment) -> {
            if (replyListener != null) {
                replyListener.onReply(commentVo.getCommentId(), clickedComment, clickType);
            }
        });
        // mUserId is fixed for the adapter, so either every row gets the long-press listener or
        // none does.
        if (AccountManager.isCurrentUser(mUserId)) {
            holder.lpllHolder.setOnLongPressListener((v, point) -> showDeleteMenu(commentVo.getCommentId(), v, point));
        }
    }

    @SuppressLint("CheckResult")
    private void showDeleteMenu(String currentCommentId, View itemView, Point point) {
        // One menu item with id 0, labeled as deleting the comment.
        PopMenu popMenu = new PopMenu(mContext, 20.0F);
        ArrayList<PopMenuMoreItem> items = new ArrayList<>();
        items.add(new PopMenuMoreItem(0, "删除评论"));

        popMenu.setItems(items);
        // On selection, a loading dialog is shown and the delete request for this comment id is
        // subscribed to. The observer gets this adapter, the dialog, the id and the menu.
        popMenu.setOnItemSelectedListener((view, item, position) -> {
            final LoadingDialog loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();
            ApiTransformer.apply(HttpClient.getApi().deleteComment(currentCommentId))
                    .subscribe(new DeleteCommentObserver(this, loadingDialog, currentCommentId, popMenu));
        });
        popMenu.show(mContext, itemView, point);
    }

    /**
     * 删除评论
     *
     * @param currentCommentId 当前评论id
     */
    private void removeCommentOf(String currentCommentId) {
        // indexOf matches through CommentVo.equals against a probe that holds only the id. An id
        // with no match gives -1, and the method returns with no event posted.
        CommentListModel.CommentVo mockCommentVo = new CommentListModel.CommentVo();
        mockCommentVo.setCommentId(currentCommentId);
        int parentIndex = mCommentList.indexOf(mockCommentVo);
        if (parentIndex < 0) return;
        CommentListModel.CommentVo parentCommentVo = mCommentList.get(parentIndex);

        // 统计要删除的评论数：一级评论及其全部回复
        int count = 0;
        List<CommentListModel.CommentVo> replayList = parentCommentVo.getSubCommentList();
        if (replayList != null && !replayList.isEmpty()) {
            // 1一级评论删除后，所有的子评论都会被删除
            count = 1 + replayList.size();
        } else {
            count = 1;
        }

        RxBus.getDefault().post(new DeleteCommentEvent(count));
        notifyDataSetChanged();
        mCommentList.remove(parentCommentVo);
    }

    /**
     * ButterKnife.bind in the constructor fills the three annotated fields from the inflated row
     * by their R ids.
     */
    public static class CommentListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lpll_holder)
        public LongPressLinearLayout lpllHolder;
        @BindView(R.id.civ_item)
        public CommentItemView civItem;
        @BindView(R.id.ll_replay_list)
        public LinearLayout llReplayList;

        public CommentListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * parentCommentId is always the top-level comment's id, even when a reply was clicked, and
     * replyComment is the comment that was clicked. The third argument receives the click type
     * from CommentItemView, not a list position.
     */
    public interface OnReplyListener {
        void onReply(String parentCommentId, CommentListModel.CommentVo replyComment, int pos);
    }
}
