/*
 * Manages five toggles whose states are stored in preferences and loaded in onCreate. A click
 * flips the matching field at once and posts it to the push-setting endpoint with a type code from
 * 810 to 814. The icon and stored preference change only when the server returns result 1. Result
 * 23 reverts the field and opens a confirm dialog with a button to the upgrade screen; any other
 * result or a network failure reverts the field and shows a toast.
 */
package com.beltetix.quyouchat.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycNobleSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each flag mirrors one preference key; it is flipped before the request and is persisted only
     * after result 1.
     */
    private boolean sendGiftFlag;
    private boolean invisibleFlag;
    private boolean stealthFlag;
    private boolean liveInvisibleFlag;
    private boolean showListFlag;
    private ImageView sendGiftImage;
    private ImageView invisibleImage;
    private ImageView stealthImage;
    private ImageView liveHideImage;
    private ImageView showListImage;
    /**
     * Created on the first result 23 and reused afterwards; its content and buttons are set again
     * on each show.
     */
    private ConfirmDialog dialog;

    /**
     * true draws the "on" drawable and false the "off" one.
     */
    private void setToggleIcon(ImageView imageView, boolean flag) {
        if(flag){
            imageView.setImageDrawable(getResources().getDrawable(DrawableRes.on));
        }else{
            imageView.setImageDrawable(getResources().getDrawable(DrawableRes.off));
        }
    }

    /**
     * Puts the field for the given type back to the value it had before the click.
     */
    private void restoreFlag(int type, boolean flag) {
        // flag is the value that was sent, so the field becomes its negation. Example: stealth
        // goes from false to true on click, 811/true is sent, and a failure sets it back to false.
        // Unknown type codes change nothing.
        if(type==812){
            invisibleFlag = !flag;
        }else if(type==811){
            stealthFlag = !flag;
        }else if(type==813){
            liveInvisibleFlag = !flag;
        }else if(type==810){
            sendGiftFlag = !flag;
        }else if(type==814){
            showListFlag = !flag;
        }
    }

    public void updateSetting(final int type, final boolean flag) {
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("type", "" + type);
        // The status is the inverse of the flag: enabling invisibility sends type=812, status=0.
        if(flag){
            params.put("status", "0");
        }else{
            params.put("status", "1");
        }

        String url = ApiUrls.getUrl("/pushsetting/set");
        HttpClient.request(url, params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {

            // Used by the dialog buttons; both close the shared dialog field, and openUpgrade then
            // opens the upgrade screen.
            private void dismissDialog(final View v) {
                dialog.dismiss();
            }

            private void openUpgrade(final View v) {
                dialog.dismiss();
                Navigator.openNobleUpgrade(QycNobleSettingActivity.this);
            }

            @Override
            public void onFailure(Throwable e) {
                // The icon only changes on success, so reverting the field alone brings it back in
                // line with the screen.
                restoreFlag(type, flag);
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {

                if(response.getResult()==1){
                    // The icon and preference take the current field value rather than the
                    // captured flag.
                    if(type==812){
                        setToggleIcon(invisibleImage,invisibleFlag);
                        AppSession.getInstance().getPrefs().put("showInvisible_Flag",invisibleFlag);
                    }else if(type==811){
                        setToggleIcon(stealthImage,stealthFlag);
                        AppSession.getInstance().getPrefs().put("showSterious_Flag",stealthFlag);
                    }else if (type==813){
                        setToggleIcon(liveHideImage,liveInvisibleFlag);
                        AppSession.getInstance().getPrefs().put("setting_noble_live_invisible",liveInvisibleFlag);
                    }else if(type==810){
                        setToggleIcon(sendGiftImage,sendGiftFlag);
                        AppSession.getInstance().getPrefs().put("sendGift_Flag",sendGiftFlag);
                    }else if (type==814){
                        setToggleIcon(showListImage,showListFlag);
                        AppSession.getInstance().getPrefs().put("showList_Flag",showListFlag);
                    }
                }else if(response.getResult()==23){
                    restoreFlag(type, flag);
                    if (dialog == null) {
                        dialog = new ConfirmDialog(QycNobleSettingActivity.this);
                        // Touching outside the dialog closes it without opening the upgrade
                        // screen.
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    dialog.setContent(response.getMsg());

                    dialog.setLeftButton("知道了",(View v) -> dismissDialog(v));

                    dialog.setRightButton("去升级",(View v) -> openUpgrade(v));

                    dialog.show();

                }else{
                    // Any other result reverts the field and shows the server message.
                    restoreFlag(type, flag);
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });

    }

    public void initView(){

        TextView title = (TextView) findViewById(IdRes.top_title);
        title.setText("贵族设置");
        findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        sendGiftImage = (ImageView)findViewById(IdRes.setting_sendgift);
        invisibleImage = (ImageView)findViewById(IdRes.setting_Invisible);
        stealthImage = (ImageView)findViewById(IdRes.setting_sterious);
        liveHideImage = (ImageView)findViewById(IdRes.setting_live_hide);
        showListImage=(ImageView)findViewById(IdRes.setting_live_List);
        sendGiftImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        invisibleImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        stealthImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        liveHideImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        showListImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // The first icons come from flags that onCreate reads before calling initView.
        setToggleIcon(sendGiftImage, sendGiftFlag);
        setToggleIcon(invisibleImage,invisibleFlag);
        setToggleIcon(stealthImage,stealthFlag);
        setToggleIcon(liveHideImage,liveInvisibleFlag);
        setToggleIcon(showListImage,showListFlag);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.top_back) {
            finish();
        }else if(vId == IdRes.setting_Invisible){
            // Each row maps to one type code: 812 invisible, 811 stealth, 813 live hide, 810 send
            // gift, 814 show list.
            invisibleFlag = !invisibleFlag;
            updateSetting(812,invisibleFlag);
        }else if(vId == IdRes.setting_sterious){
            stealthFlag = !stealthFlag;
            updateSetting(811,stealthFlag);
        }else if(vId == IdRes.setting_live_hide){
            liveInvisibleFlag = !liveInvisibleFlag;
            updateSetting(813,liveInvisibleFlag);
        }else if(vId == IdRes.setting_sendgift){
            sendGiftFlag = !sendGiftFlag;
            updateSetting(810,sendGiftFlag);
        }else if(vId == IdRes.setting_live_List){
            showListFlag = !showListFlag;
            updateSetting(814,showListFlag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_noble);
        // Each key defaults to false; the cast expects a Boolean value in storage.
        sendGiftFlag= (Boolean)AppSession.getInstance().getPrefs().get("sendGift_Flag", false);
        invisibleFlag = (Boolean)AppSession.getInstance().getPrefs().get("showInvisible_Flag",false);
        stealthFlag = (Boolean)AppSession.getInstance().getPrefs().get("showSterious_Flag",false);
        liveInvisibleFlag = (Boolean)AppSession.getInstance().getPrefs().get("setting_noble_live_invisible",false);
        showListFlag = (Boolean)AppSession.getInstance().getPrefs().get("showList_Flag",false);
        initView();
    }


}
