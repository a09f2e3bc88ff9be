/*
 * Renders a family-info update chat message as a title and a content text, centered horizontally.
 * Only the constructor taking an activity and an IM message inflates the layout, binds the views
 * and fills them; the other constructors leave tvTitle and tvContent null. The message body is
 * decoded in two passes. Its JSON content becomes an ImMessageModel, and that model's own content
 * string is JSON again, parsed into an ImFamilyInfoUpdateModel.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.funnychat.mask.R;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImFamilyInfoUpdateModel;
import com.meldatra.flower.http.model.ImMessageModel;

public class FamilyInfoUpdateItemView extends BaseChatItemView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    public BaseActivity activity;

    public FamilyInfoUpdateItemView(Context context) {
        super(context);
    }

    public FamilyInfoUpdateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyInfoUpdateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FamilyInfoUpdateItemView(final BaseActivity activity, IMMessage message) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;

        View view = LayoutInflater.from(getContext()).inflate(com.meldatra.flower.R.layout.chat_family_data_item_update_info_view, this);

        // Inflating with this as root returns this view, so the bind fills this view's own
        // @BindView fields. It must run before the setText calls below.
        ButterKnife.bind(view);

        String content = new Gson().fromJson(message.getContent(), ImMessageModel.class).getContent();
        ImFamilyInfoUpdateModel model = new Gson().fromJson(content, ImFamilyInfoUpdateModel.class);

        tvTitle.setText(model.getTitle());
        tvContent.setText(model.getContent());


    }
}
