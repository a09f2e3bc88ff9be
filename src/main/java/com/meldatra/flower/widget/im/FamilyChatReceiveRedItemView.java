/*
 * Shows a centred chat notice for a received red envelope. The message constructor inflates the
 * layout into this view and binds tvContent. It then parses the message content as ImMessageModel
 * JSON and displays that model's inner content text.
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
import com.meldatra.flower.http.model.ImMessageModel;

public class FamilyChatReceiveRedItemView extends BaseChatItemView {

  @BindView(R.id.tv_content)
  public TextView tvContent;
  public BaseActivity activity;

  public FamilyChatReceiveRedItemView(Context context) {
    super(context);
  }

  public FamilyChatReceiveRedItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FamilyChatReceiveRedItemView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  public FamilyChatReceiveRedItemView(BaseActivity context, IMMessage message) {
    super(context);
    setGravity(Gravity.CENTER_HORIZONTAL);
    activity = context;
    // Inflating with this as the root attaches the layout to this view and returns this view, so
    // the bind call below fills this object's own fields.
    View view = LayoutInflater.from(getContext())
        .inflate(com.meldatra.flower.R.layout.chat_family_item_receive_red_view, this);
    ButterKnife.bind(view);
    Gson gson = new Gson();
    // Message content must be ImMessageModel-shaped JSON, because a parse failure is not caught
    // here and leaves the constructor.
    ImMessageModel imMessageModel = gson.fromJson(message.getContent(), ImMessageModel.class);
    String content = imMessageModel.getContent();
    tvContent.setText(content);

  }


}
