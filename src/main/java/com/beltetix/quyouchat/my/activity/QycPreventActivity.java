/*
 * Shows and edits who may send the user stranger messages: a master switch plus filters for sex,
 * video verification, charm or energy level, and distance. onCreate builds the views, loads the
 * stored values from the session prefs and picks which filters to show by the session gender.
 * Tapping a filter opens a shared picker filled from one of the option arrays, with pickerType
 * recording which filter is being edited. Confirming writes the chosen index to the matching field
 * and label and sends it to /pushsetting/set. Only a server result of 1 writes the value to prefs,
 * and only the master switch is rolled back when the request fails.
 */
package com.beltetix.quyouchat.my.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.PickerScrollView;
import com.beltetix.quyouchat.bean.Pickers;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>陌生人消息接收设置
 * 
 */
public class QycPreventActivity extends BaseActivity implements View.OnClickListener {
	/**顶部文本控件**/
    private TextView titleView;
    /**顶部返回按键**/
    private RelativeLayout backButton;
    /**陌生人消息开关项**/
    private MyItemLayout preventItem;
    /**陌生人消息提示文字**/
    private TextView tipsView;
    
    /**陌生人消息开关开启时显示的设置项**/
    private View settingsLayout;
    /**陌生人消息的性别设置项**/
    private View sexItem;
    /**陌生人消息的视频认证设置项**/
    private View videoItem;
    /**陌生人消息的魅力等级设置项**/
    private View charmItem;
    /**陌生人消息的能量等级设置项**/
    private View energyItem;
    /**陌生人消息的距离设置项**/
    private View distanceItem;

    /**陌生人消息开关是否开启**/
    private boolean preventEnabled;
    /**陌生人消息设置中性别的值**/
    private int sexSetting;
    /**陌生人消息设置中视频认证的值**/
    private int approveSetting;
    /**陌生人消息设置中魅力等级的值**/
    private int charmLevel;
    /**陌生人消息设置中能量等级的值**/
    private int energyLevel;
    /**陌生人消息设置中距离的值**/
    private int distanceSetting;

    /**陌生人消息设置中性别显示的文字**/
    private TextView sexContent;
    /**陌生人消息设置中视频认证显示的文字**/
    private TextView videoContent;
    /**陌生人消息设置中魅力等级显示的文字**/
    private TextView charmContent;
    /**陌生人消息设置中能量等级显示的文字**/
    private TextView energyContent;
    /**陌生人消息设置中距离显示的文字**/
    private TextView distanceContent;

    /**设置选择容器**/
    private ViewGroup pickerLayout;
    /**选择控件**/
    private PickerScrollView pickerContent;
    /**选择控件中确认按键**/
    private TextView pickerOk;
    /**选择控件中取消按键**/
    private TextView pickerCancel;
    /**本次选择的项目类型**/
    private int pickerType;
    
    /**性别选择中的数据**/
    private String[] sexOptions = {"不限", "男", "女"};
    /**认证选择中的数据**/
    private String[] verifyOptions = {"不限", "已认证"};
    /**等级选择中的数据**/
    private String[] levelOptions = {"不限", "1级及以上", "5级及以上", "10级及以上"};
    /**距离选择中的数据**/
    private String[] distanceOptions = {"不限", "10公里以内", "60公里以内"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_prevent_layout);
        initView();
        // initView must run before these two, since both use the view fields it fills.
        initListeners();

        loadSettings();
        // Gender 2 shows the energy filter and hides video and charm; every other value does the
        // reverse, so charm and energy are never visible together.
        if (AppSession.getInstance().getGender() == 2) {
            tipsView.setText("关闭后，将只有密友和你关注的人，能向你发消息，同时系统将不再向男生推荐你");
            videoItem.setVisibility(View.GONE);
            charmItem.setVisibility(View.GONE);
            energyItem.setVisibility(View.VISIBLE);
        } else {
            tipsView.setText("关闭后，将只有密友和你关注的人，能向你发消息，同时系统将不再向女生推荐你");
            videoItem.setVisibility(View.VISIBLE);
            charmItem.setVisibility(View.VISIBLE);
            energyItem.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
    	//陌生人消息开关
        preventItem.setRightImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreventToggle(v);
            }
        });
    }

    /**
     * 加载用户设置信息
     */
    private void loadSettings() {
    	
        // The casts require the prefs to return a Boolean and Integers for these keys.
        preventEnabled = (Boolean) AppSession.getInstance().getPrefs().get("setting_prevent",false);
        sexSetting = (Integer) AppSession.getInstance().getPrefs().get("setting_imdnd_sex",0);
        approveSetting = (Integer) AppSession.getInstance().getPrefs().get("setting_imdnd_approve", 0);
        charmLevel = (Integer) AppSession.getInstance().getPrefs().get("setting_imdnd_level",0);
        // Charm and energy read the same key, and onPickerConfirm saves both with type 604, so the
        // two filters share one stored level; onCreate shows only one of them.
        energyLevel = (Integer) AppSession.getInstance().getPrefs().get("setting_imdnd_level",0);
        distanceSetting = (Integer) AppSession.getInstance().getPrefs().get("setting_imdnd_location",0);

        // Each stored value is an index into its option array, and one outside the array leaves
        // the label as the layout set it. Example: a stored distance of 2 shows the third distance
        // option.
        if (sexSetting >= 0 && sexSetting < sexOptions.length)
            sexContent.setText(sexOptions[sexSetting]);
        if (approveSetting >= 0 && approveSetting < verifyOptions.length)
            videoContent.setText(verifyOptions[approveSetting]);
        if (charmLevel >= 0 && charmLevel < levelOptions.length)
            charmContent.setText(levelOptions[charmLevel]);
        if (energyLevel >= 0 && energyLevel < levelOptions.length)
            energyContent.setText(levelOptions[energyLevel]);
        if (distanceSetting >= 0 && distanceSetting < distanceOptions.length)
            distanceContent.setText(distanceOptions[distanceSetting]);

        // The switch image and the filter block both follow preventEnabled, so they match the
        // loaded flag.
        setSwitchImage(preventItem, preventEnabled);
        refreshSettingsVisibility();
    }

    /**
     * 加载设置或开关发生改变时，刷新设置项的显示状态
     */
    private void refreshSettingsVisibility() {
        // The filter rows are shown only while the switch is on.
        if (preventEnabled) {
            settingsLayout.setVisibility(View.VISIBLE);
        } else {
            settingsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击陌生人消息开关时发生<br>
     * 切换开关状态并提交
     */
    private void onPreventToggle(View v) {
        // The flag and the UI change before the server answers; saveSetting calls revertPrevent if
        // the request fails or is refused.
        preventEnabled = !preventEnabled;
        // The server takes 0 for enabled and 1 for disabled, the reverse of the boolean. Example:
        // turning the switch on sends type 7 with status 0.
        saveSetting(7, preventEnabled ? 0 : 1);
        setSwitchImage(preventItem, preventEnabled);
        refreshSettingsVisibility();
    }


    /**
     * 选择项选中后<br>
     * 保存数据并关闭弹框
     */
    private void onPickerConfirm() {
    	// The picker closes first, so it hides even when pickerType matches no branch.
    	pickerLayout.setVisibility(View.GONE);
        String content = pickerContent.getCurrentPickers().getShowContent();
        // The show id is the option's array index as text, built in showPicker, so parsing it
        // gives the position in the option array; picking the third sex option gives 2.
        int pickerId = Integer.valueOf(pickerContent.getCurrentPickers().getShowId());
        // Codes sent are 600 for sex, 603 for verification, 604 for both charm and energy, and 608
        // for distance. The field and label take the new value at once and are not rolled back if
        // the request fails.
        if (pickerType == 1) {
            sexSetting = pickerId;
            sexContent.setText(content);
            saveSetting(600, pickerId);
        } else if (pickerType == 2) {
            approveSetting = pickerId;
            videoContent.setText(content);
            saveSetting(603, pickerId);
        } else if (pickerType == 3) {
            charmLevel = pickerId;
            charmContent.setText(content);
            saveSetting(604, pickerId);
        } else if (pickerType == 4) {
            energyLevel = pickerId;
            energyContent.setText(content);
            saveSetting(604, pickerId);
        } else if (pickerType == 5) {
            distanceSetting = pickerId;
            distanceContent.setText(content);
            saveSetting(608, pickerId);
        }
        // Zero marks that no filter is being edited.
        pickerType = 0;
    }

    /**
     * 设置控件开关状态
     */
    private void setSwitchImage(MyItemLayout view, boolean open) {
        if (open) {
        	view.setRightImg(getResources().getDrawable(DrawableRes.on));
        } else {
           view.setRightImg(getResources().getDrawable(DrawableRes.off));
        }
    }

    /**
     * 显示选择控件<br>
     * 根据点击的Item显示数据
     */
    private void showPicker(int type) {
        // Stored so onPickerConfirm knows which field the picked option belongs to.
        pickerType = type;

        List<Pickers> list = new ArrayList<Pickers>();
        // Stays null for a type outside 1 to 5, and then the picker is not shown.
        String[] data = null;
        int selectedId = 0;
        if (type == 1) {
            data = sexOptions;
            selectedId = sexSetting;
        } else if (type == 2) {
            data = verifyOptions;
            selectedId = approveSetting;
        } else if (type == 3) {
            data = levelOptions;
            selectedId = charmLevel;
        } else if (type == 4) {
            data = levelOptions;
            selectedId = energyLevel;
        } else if (type == 5) {
            data = distanceOptions;
            selectedId = distanceSetting;
        }

        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                // Each entry's id is its array index as a string, which onPickerConfirm parses
                // back into the setting value.
                list.add(new Pickers(data[i], i + ""));
            }
            pickerContent.setData(list);
            // Preselects the current value, which is an index into the same array.
            pickerContent.setSelected(selectedId);

            pickerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {
        titleView = (TextView) findViewById(IdRes.top_title);
        backButton = (RelativeLayout) findViewById(IdRes.top_back);
        titleView.setText("陌生人消息接收设置");
        // Back and every filter row use this activity as listener, and onClick routes them by view
        // id.
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        preventItem = (MyItemLayout) findViewById(IdRes.settings_prevent);
        tipsView = (TextView) findViewById(IdRes.settings_prevent_tips);
        settingsLayout = findViewById(IdRes.settings_prevent_settings);
        sexItem = findViewById(IdRes.settings_prevent_sex);
        sexContent = (TextView) findViewById(IdRes.settings_prevent_sex_content);
        sexItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        videoItem = findViewById(IdRes.settings_prevent_video);
        videoContent = (TextView) findViewById(IdRes.settings_prevent_video_content);
        videoItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        charmItem = findViewById(IdRes.settings_prevent_charm);
        charmContent = (TextView) findViewById(IdRes.settings_prevent_charm_content);
        charmItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        energyItem = findViewById(IdRes.settings_prevent_energy);
        energyContent = (TextView) findViewById(IdRes.settings_prevent_energy_content);
        energyItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        distanceItem = findViewById(IdRes.settings_prevent_distance);
        distanceContent = (TextView) findViewById(IdRes.settings_prevent_distance_content);
        distanceItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        pickerLayout = (ViewGroup) findViewById(IdRes.picker_layout);
        // Giving the overlay a listener makes it take taps that would otherwise reach the rows
        // beneath it; onClick does nothing for it.
        pickerLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        pickerContent = (PickerScrollView) findViewById(IdRes.picker_content);
        pickerOk = (TextView) findViewById(IdRes.picker_ok);
        pickerCancel = (TextView) findViewById(IdRes.picker_cancel);
        pickerOk.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        pickerCancel.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    }

    @Override
    public void onClick(View v) {
        // Rows open the picker with the type code shared by showPicker and onPickerConfirm: 1 sex,
        // 2 verification, 3 charm, 4 energy, 5 distance.
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.settings_prevent_sex) {
            showPicker(1);
        } else if (id == IdRes.settings_prevent_video) {
            showPicker(2);
        } else if (id == IdRes.settings_prevent_charm) {
            showPicker(3);
        } else if (id == IdRes.settings_prevent_energy) {
            showPicker(4);
        } else if (id == IdRes.settings_prevent_distance) {
            showPicker(5);
        } else if (id == IdRes.picker_ok) {
            onPickerConfirm();
        } else if (id == IdRes.picker_layout) {
        } else if (id == IdRes.picker_cancel) {
        	// Cancel only hides the picker; the fields keep their old values and nothing is sent.
        	pickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 修改用户设置
     * 
     * @param type
     *            设置项
     * @param status
     *            设置值
     */
    public void saveSetting(final int type, final int status) {
        // Adds the setting code as "type" and its value as "status" to the common params built by
        // CommonUtils.
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("type", type + "");
        params.put("status", status + "");
        HttpClient.request(ApiUrls.getUrl("/pushsetting/set"), params, new HttpCallback(
                HttpBaseResponse.class) {

            @Override
            public void onFailure(Throwable arg0) {
                // For the master switch, status is the value that was sent, so revertPrevent can
                // work out the previous state from it.
                if (type == 7)
                    revertPrevent(status);
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only an accepted change is stored in prefs, under the key loadSettings reads for
                // that code.
                if (response.getResult() == 1) { // 说明数据正确
                    // Type 7 stores the sent status as a boolean, because prefs keep true for
                    // enabled while the server gets 0.
                    if (type == 7)
                        AppSession.getInstance().getPrefs().put("setting_prevent",status == 0);
                    else if (type == 600)
                        AppSession.getInstance().getPrefs().put("setting_imdnd_sex",status);
                    else if (type == 603)
                    	AppSession.getInstance().getPrefs().put("setting_imdnd_approve",status);
                    else if (type == 604)
                    	AppSession.getInstance().getPrefs().put("setting_imdnd_level",status);
                    else if (type == 608)
                    	AppSession.getInstance().getPrefs().put("setting_imdnd_location",status);
                } else {
                    // A refused change rolls back only the master switch and shows the server's
                    // message.
                    if (type == 7)
                        revertPrevent(status);
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 开关提交失败时，恢复到提交前的状态
     */
    private void revertPrevent(int sentStatus) {
        // A status of 0 means the switch had just been turned on, so it goes back to off; any
        // other status puts it back on.
        preventEnabled = sentStatus != 0;
        setSwitchImage(preventItem, preventEnabled);
        refreshSettingsVisibility();
    }
}
