/*
 * Scrolls chat messages as bullet comments across two rows, each as wide as the screen. Every add
 * method builds its item view at once and picks a row from a running counter. It then posts the
 * view to a handler with a one second delay. The handler adds the view to its row and slides it
 * from the right screen edge until it is fully past the left edge, then removes it when the
 * animation ends. clearMessages empties both rows of what is currently on screen.
 */
package com.beltetix.quyouchat.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.noble.NobleResources;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.tendcloud.dot.DotOnclickListener;

/**
 * @desc  房间弹幕布局
 */
public class RoomBarrageLayout extends LinearLayout {
    /**
     * Both rows are set to the screen width in initView. Because of that, starting translationX at
     * screenWidth places a new item just past the row's right edge.
     */
    RelativeLayout firstContainer;
    RelativeLayout secondContainer;
    int screenWidth;

    /**
     * Only ever incremented. Its parity picks the row, so messages alternate rows in the order
     * they are added, whatever their kind.
     */
    int messageCount=0;

    public RoomBarrageLayout(Context context) {
        super(context);
        initView(context,null);
    }

    private void initView(Context context, AttributeSet attrs){
        View view= LayoutInflater.from(context).inflate(LayoutRes.room_barrage_layout,this);
        // Read once here, so the rows keep this width and start offset even if the shared value
        // changes later.
        screenWidth=ScreenSize.screenWidth;
        firstContainer=view.findViewById(IdRes.room_barrage_container1);
        firstContainer.getLayoutParams().width=ScreenSize.screenWidth;
        secondContainer=view.findViewById(IdRes.room_barrage_container2);
        secondContainer.getLayoutParams().width=ScreenSize.screenWidth;
    }

    /**
     * Created during field initialization with the no-argument Handler constructor, so it delivers
     * on the looper of the thread that builds the view.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int action = msg.what;
            final View view = (View) msg.obj;
            // An even count sends what 0 and goes to the second row, an odd count to the first.
            // The very first message, count 0, lands in the second row.
            if (action == 0) {//根据奇偶放置在上下两个容器内
                secondContainer.addView(view);
            } else {
                firstContainer.addView(view);
            }
            // Measuring with unspecified specs gives the item its natural width before layout,
            // which sets how far it slides. With a 1080 screen and a 300 item it runs from 1080 to
            // -300, 1380 pixels in 8 seconds, so wider items move faster.
            view.measure(0, 0);
            int msgWidth=view.getMeasuredWidth();
            ValueAnimator messageAnimator = ObjectAnimator.ofFloat(view, "translationX", screenWidth, -msgWidth);
            messageAnimator.setInterpolator(new LinearInterpolator());
            messageAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The item is removed from whatever parent it has at that point. If a clear
                    // already removed it, the parent is null and nothing happens; any exception is
                    // logged rather than thrown from the callback.
                    try {
                        // 弹幕位于容器内，从其所在容器中移除
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeView(view);
                        }
                    } catch (Exception e) {
                        Logger.getInstance().error(e);
                    }
                    super.onAnimationEnd(animation);
                }
            });
            messageAnimator.setDuration(8000);
            messageAnimator.start();
        }
    };

    private View createMessageItem(String headUrl, String nickname, String message, OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the item has no layout params until the handler adds it to
        // a row.
        View view = inflater.inflate(LayoutRes.room_barrage_item_layout, null);
        TextView talkBarrage = (TextView) view.findViewById(IdRes.room_barrage_item_msg);
        SimpleDraweeView headDraweeView = (SimpleDraweeView) view.findViewById(IdRes.room_barrage_item_appface);
        ImageLoader.loadAvatar(headDraweeView, headUrl);
        talkBarrage.setText(nickname + " : " + message);
        talkBarrage.setTextColor(Color.parseColor("#FFFFFF"));
        talkBarrage.setBackgroundResource(DrawableRes.shape_rect_corners_50_99000000);
        // The listener is passed through DotOnclickListener's wrapper. Secret items get no click
        // listener.
        view.setOnClickListener(DotOnclickListener.getDotOnclickListener(listener));
        return view;
    }

    private View createSecretItem(String message, String headUrl){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(LayoutRes.room_barrage_item_layout, null);
        TextView talkBarrage = (TextView) view.findViewById(IdRes.room_barrage_item_msg);
        ImageView headDraweeView = (ImageView) view.findViewById(IdRes.room_barrage_item_appface);
        ImageLoader.loadAvatar(headDraweeView, headUrl);
        // A fixed name replaces the nickname, with its own text color and background.
        talkBarrage.setText("神秘人 : " + message);
        talkBarrage.setTextColor(Color.parseColor("#FFDB9D"));
        talkBarrage.setBackgroundResource(DrawableRes.shape_corners_50_303030);
        return view;
    }

    private View createNobleItem(int level,String nickName, String message, OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(LayoutRes.room_barrage_noble_item_layout, null);
        TextView talkBarrage = (TextView) view.findViewById(IdRes.room_barrage_noble_text);
        ImageView nobleIcon = (ImageView) view.findViewById(IdRes.room_barrage_noble_image);
        // The icon and background both come from NobleResources by level. This item layout has no
        // avatar.
        nobleIcon.setImageResource(NobleResources.getIconRes(level));
        talkBarrage.setText(nickName + ":  " + message);
        talkBarrage.setBackgroundResource(NobleResources.getBackgroundRes(level));
        view.setOnClickListener(DotOnclickListener.getDotOnclickListener(listener));
        return view;
    }

    public void addMessage(String headUrl, String nickname, String message, OnClickListener roomAppInfo){
        // Parity is read before the increment, so consecutive calls of any of the three add
        // methods alternate rows.
        int tag=messageCount%2;
        Message msg=messageHandler.obtainMessage();
        msg.what=tag;
        msg.obj= createMessageItem(headUrl,nickname,message ,roomAppInfo);
        // Every item waits one second. It is built now but joins a row only when the message is
        // handled.
        messageHandler.sendMessageDelayed(msg,1000);
        messageCount++;
    }

    public void addSecretMessage(String message, String headUrl){
        int tag=messageCount%2;
        Message msg=messageHandler.obtainMessage();
        msg.what=tag;
        msg.obj= createSecretItem(message,headUrl);
        messageHandler.sendMessageDelayed(msg,1000);
        messageCount++;
    }

    public void addNobleMessage(int level,String noblename, String message, OnClickListener listener){
        int tag=messageCount%2;
        Message msg=messageHandler.obtainMessage();
        msg.what=tag;
        msg.obj= createNobleItem(level,noblename,message,listener);
        messageHandler.sendMessageDelayed(msg,1000);
        messageCount++;
    }

    /**
     * Only views already in the rows are removed. Items still queued in the handler are added
     * after this returns.
     */
    public void clearMessages(){
        if(firstContainer.getChildCount()>0){
            firstContainer.removeAllViews();
        }
        if(secondContainer.getChildCount()>0){
            secondContainer.removeAllViews();
        }
    }

    public RoomBarrageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

}
