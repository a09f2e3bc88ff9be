/*
 * Builds a comment row in code, with an avatar, the nickname to its right and the formatted
 * comment text below the name. bind fills the row from a CommentVo and can be called again on the
 * same view. Each call adds or removes the official tag and replaces the avatar and row click
 * listeners. Row taps go to the OnCommentClickListener with the position passed to bind. For
 * non-official users, avatar taps open that user's home.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.CommentListModel;

import lib.common.core.util.CommentTextFormatter;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import lib.app.core.widget.SafeClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommentItemView extends RelativeLayout {
    public UserIconView iconView;
    public TextView nameView;
    public TextView contentView;
    public CommentItemView(Context context) {
        this(context, null);
    }

    public interface OnCommentClickListener {
        void onCommentClick(int position, CommentListModel.CommentVo item);
    }
    private void initViews() {
        iconView = new UserIconView(getContext());
        // The ids exist so the RIGHT_OF and BELOW rules below can position the name, content and
        // tag against the icon and name.
        iconView.setId(R.id.comment_item_icon);
        LayoutParams iconP = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 34 dp size, converted to pixels, overrides the WRAP_CONTENT values given to the
        // constructor.
        iconP.width = AutoSizeUtils.dp2px(getContext(), 34);
        iconP.height = AutoSizeUtils.dp2px(getContext(), 34);
        addView(iconView, iconP);

        nameView = new TextView(getContext());
        nameView.setId(R.id.comment_item_name);
        nameView.setTextSize(12);
        nameView.setTextColor(ResourceUtils.getColor(R.color.c858585));
        LayoutParams nameP = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameP.leftMargin = AutoSizeUtils.dp2px(getContext(), 10);
        nameP.addRule(RIGHT_OF, R.id.comment_item_icon);
        addView(nameView, nameP);

        // The content view gets no id, because no other child is positioned against it.
        contentView = new TextView(getContext());
        contentView.setTextSize(14);
        contentView.setTextColor(ResourceUtils.getColor(R.color.c232323));
        LayoutParams contentP = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentP.leftMargin = AutoSizeUtils.dp2px(getContext(), 10);
        contentP.topMargin = AutoSizeUtils.dp2px(getContext(), 2);
        contentP.addRule(RIGHT_OF, R.id.comment_item_icon);
        contentP.addRule(BELOW, R.id.comment_item_name);
        addView(contentView, contentP);
    }

    public OnCommentClickListener clickListener;

    public void setOnCommentClickListener(OnCommentClickListener l) {
        this.clickListener = l;
    }

    public CommentItemView(Context context,
                           @Nullable AttributeSet attrs) {
        // -1 is passed on as defStyleAttr to the RelativeLayout constructor.
        this(context, attrs, -1);
    }

    public CommentItemView(Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Every call replaces the row click listener with one that captures this call's comment and
     * position, so a reused view reports the data it currently shows.
     */
    public void bind(final CommentListModel.CommentVo comment, final int position) {
        // Official users show the launcher icon and a tag to the right of the name. Their avatar
        // has any earlier click listener cleared in this branch, so a tap on it reaches the row.
        if (CommonUtils.isOfficialUser(comment.getUserId())) {
            iconView.setUserIcon(R.mipmap.ic_launcher);
            iconView.setOnClickListener(null);
            iconView.setClickable(false);
            // Any tag from an earlier bind is removed before a new one is added. Binding an
            // official comment twice therefore leaves one tag, not two views with the same id.
            View oldTag = findViewById(R.id.comment_item_offical_tag);
            if (oldTag != null) {
                removeView(oldTag);
            }
            ImageView officaltag = new ImageView(getContext());
            officaltag.setId(R.id.comment_item_offical_tag);
            officaltag.setImageResource(R.mipmap.offcial_icon);
            LayoutParams p = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The tag sits right of the name with a 5 dp gap and a 2 dp top margin.
            p.addRule(RIGHT_OF, R.id.comment_item_name);
            p.leftMargin = AutoSizeUtils.dp2px(getContext(), 5);
            p.topMargin = AutoSizeUtils.dp2px(getContext(), 2);
            addView(officaltag, p);
        } else {
            // A tag left over from an earlier official bind must go, or a normal user's row would
            // still show it.
            View tag = findViewById(R.id.comment_item_offical_tag);
            if (tag != null) {
                removeView(tag);
            }
            iconView.setUserIcon(comment.getAvatar());
            // setOnClickListener also makes the avatar clickable again, which undoes
            // setClickable(false) from an earlier official bind.
            iconView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    RouterUtils.openUserHome(getContext(), comment.getUserId());
                }
            });
        }
        nameView.setText(comment.getNickname());
        contentView.setText(CommentTextFormatter.format(comment.getComment(), comment.getReplayUserNickname(),
            comment.getCreateTimestamp()));

        this.setOnClickListener(v -> {
            // The listener is read at click time, so setOnCommentClickListener can be called
            // before or after bind.
            if (clickListener!=null) {
                clickListener.onCommentClick(position, comment);
            }
        });
    }
}
