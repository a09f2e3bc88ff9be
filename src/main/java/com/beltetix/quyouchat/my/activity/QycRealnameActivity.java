/*
 * Runs a real-name verification screen whose sections are shown or hidden by a mode that is chosen
 * from the server's verifyInfo_v2 response. When the server already holds the phone, name and card
 * number, the inputs are locked and the saved data is shown. Otherwise the user fills the fields.
 * They can then either pass a live check, which goes through realname_check_verify and then
 * RealnameActionActivity, or upload both ID card photos for manual review. The check methods copy
 * input text into the phone, realName and cardNumber fields, which the request methods read later.
 * Results from the screens this one opens come back through onActivityResult, keyed by request
 * code.
 */
package com.beltetix.quyouchat.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.RealNameResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.v.d.MediaUtils;
import com.beltetix.quyouchat.common.media.upload.IdCardUploader;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.UploadManager;
import com.beltetix.quyouchat.livedetection.ui.activity.RealnameActionActivity;
import com.beltetix.quyouchat.login.activity.QycAreaCodeActivity;
import com.beltetix.quyouchat.ui.dialog.InputDialog;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;
import lib.util.thread.main.MainThreadHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, so every tappable view is routed through onClick by view id.
 */
public class QycRealnameActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, toAuthButton, commitButton, toIdButton;
    private RelativeLayout backButton;

    private View realnameLayout;
    private LinearLayout authLayout;
    private LinearLayout holdMenu,holdTitle;

    private ImageView frontImageView;
    private ImageView backImageView;
    private EditText
            phoneInput, nameInput, idNumberInput;

    private TextView tipsText;
    private RelativeLayout tipsMenu;

    /**
     * Current screen state, written only by switchMode; submit and the upload success callback
     * branch on it.
     */
    private RealnameMode mode;
    /**
     * The "edit" intent extra; when it is non-empty, the screen opens in editType and
     * loadVerifyInfo keeps it there.
     */
    private String editValue;

    /**
     * Chooses which photo slot the next picked image fills; onClick sets it just before opening
     * the picker, and showPhoto reads it.
     */
    private boolean isFrontSide = true;
    /**
     * Local paths of the picked card photos; both must be non-empty before any upload starts.
     */
    private String frontImagePath, backImagePath;
    /**
     * Set to true in loadVerifyInfo once phone, name and card number all came back non-empty;
     * nothing in this class sets it back to false.
     */
    private boolean prefilled;

    private View areaCodeLayout;
    private TextView areaNameText,areaCodeText;
    private View bankLayout;
    private EditText bankNameInput,bankNumInput;

    /**
     * Written by checkPhone, checkName and checkIdNumber; submitAuth and submitVerification read
     * these fields rather than the inputs, so the checks have to run first.
     */
    private String phone, realName, cardNumber;

    /**
     * Created on the first upload and reused afterwards, so its listener reads mode as it stands
     * when the callback fires.
     */
    private IdCardUploader idCardUploader;
    /**
     * Set once both photos are uploaded; submitVerification sends IDstats as "-1" when it is true
     * and "0" otherwise.
     */
    private boolean idCardUploaded;

    /**
     * Passes a null edit value, so the launched intent carries no "edit" extra.
     */
    public static void start(Context context) {
        startWithEdit(context,null);
    }

    /**
     * Asks verifyInfo_v2 before opening the screen. With result 1 and state 1 it starts this
     * activity, adding the "edit" extra only when it is non-empty. State 0 shows the server
     * message as a toast, and state -1 opens an InputDialog prefilled with edit. Null data or any
     * other state does nothing, and a result other than 1 shows the message as a toast. No
     * onFailure override is given, so network failure falls to HttpCallback's own handling.
     */
    public static void startWithEdit(final Context context,final String edit){

        HashMap<String, String> params = CommonUtils.getCommonParams();
        HttpClient.post(ApiUrls.getUrl("/account/verifyInfo_v2"), params, new HttpCallback(RealNameResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                if(httpBaseResponse.getResult()== 1){
                    RealNameResponse response = (RealNameResponse) httpBaseResponse;
                    RealNameResponse.RealName info = response.getData();
                    if(info!=null){
                        if(info.getState()== 1){
                            Intent intent = new Intent(context, QycRealnameActivity.class);
                            if(!TextUtils.isEmpty(edit)) {
                                intent.putExtra("edit", edit);
                            }
                            context.startActivity(intent);
                        }else if(info.getState()==0){
                            CommonUtils.showToast(httpBaseResponse.getMsg());
                        }else if(info.getState()==-1){
                            // Posted through MainThreadHandler so the dialog is built on the main
                            // thread, whichever thread runs this callback.
                            MainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputDialog dialog = new InputDialog(context);
                                    dialog.setText(edit);
                                    dialog.show();
                                }
                            });

                        }
                    }
                }else{
                    CommonUtils.showToast(httpBaseResponse.getMsg());
                }
            }
        });

    }

    /**
     * Sets the layout, starts the verify-info request, then binds the views. The request is
     * asynchronous, and its callback reads views that initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_realname_layout);
        editValue = getIntent().getStringExtra("edit");
        loadVerifyInfo();
        initView();
        // Picks a starting mode before the response arrives: editType when an edit value exists,
        // otherwise defaultType, which hides the whole real-name section. loadVerifyInfo's
        // callback may switch it again.
        if(!TextUtils.isEmpty(editValue)){
            switchMode(RealnameMode.editType);
        }else {
            switchMode(RealnameMode.defaultType);
        }
    }

    /**
     * Records the mode and toggles sections for it; not every branch touches every view.
     * showInfoType leaves the bank section as it was, because loadVerifyInfo sets that itself
     * right after. editType changes the tips text but not tipsMenu's visibility, and a mode with
     * no branch here only updates the field.
     */
    private void switchMode(RealnameMode mode) {
        this.mode = mode;
        if (mode == RealnameMode.defaultType) {
            realnameLayout.setVisibility(View.GONE);
        } else if (mode == RealnameMode.authType) {
            realnameLayout.setVisibility(View.VISIBLE);
            tipsMenu.setVisibility(View.VISIBLE);
            authLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
            holdTitle.setVisibility(View.GONE);
            holdMenu.setVisibility(View.GONE);
            bankLayout.setVisibility(View.GONE);
        } else if (mode == RealnameMode.showInfoType){
            realnameLayout.setVisibility(View.VISIBLE);
            tipsMenu.setVisibility(View.GONE);
            authLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
            holdTitle.setVisibility(View.GONE);
            holdMenu.setVisibility(View.GONE);
        } else if (mode==RealnameMode.pCommitType){
            realnameLayout.setVisibility(View.VISIBLE);
            tipsMenu.setVisibility(View.VISIBLE);
            authLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
            holdTitle.setVisibility(View.VISIBLE);
            holdMenu.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
        } else if (mode==RealnameMode.editType){
            realnameLayout.setVisibility(View.VISIBLE);
            // editType swaps the tips text for this fixed message while reusing the photo section
            // and the commit button.
            tipsText.setText("据国家法规，直播需上传身份证照并进行实名认证，以下信息需保持一致，请如实填写。");
            authLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
            holdTitle.setVisibility(View.VISIBLE);
            holdMenu.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs phone, realName and cardNumber filled by the checks, and the area code text in
     * "(code)" form. With result 1 it launches RealnameActionActivity with the same four values
     * under request code 102, and onActivityResult handles what comes back. Otherwise it shows the
     * server message.
     */
    private void submitAuth() {
        loading();
        HashMap<String, String> params = CommonUtils.getCommonParams();
        params.put("phone", phone);
        params.put("realname", realName);
        params.put("cardnum", cardNumber);
        // the area code is shown as "(code)", strip the parentheses
        final String areaCode = areaCodeText.getText().toString().substring(1,areaCodeText.getText().toString().length()-1);
        params.put("area_code", areaCode);
        HttpClient.post(ApiUrls.getUrl("/account/realname_check_verify"), params, new HttpCallback(RealNameResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                dismissProgressDialog();
                if (httpBaseResponse.getResult() == 1) {
                    Intent intent = new Intent(QycRealnameActivity.this, RealnameActionActivity.class);
                    intent.putExtra("extra_phone", phone);
                    intent.putExtra("extra_realname", realName);
                    intent.putExtra("extra_cardnum", cardNumber);
                    // areaCode is final, so the callback forwards exactly the value that was sent
                    // in the request.
                    intent.putExtra("extra_area_code", areaCode);
                    startActivityForResult(intent, 102);
                } else {
                    CommonUtils.showToast(httpBaseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
                dismissProgressDialog();
            }
        });
    }

    /**
     * Stores the path in the slot chosen by isFrontSide and displays it in the matching image
     * view; picking again for a side replaces its earlier path.
     */
    private void showPhoto(String path) {
        if (isFrontSide) {
            frontImagePath = path;
            ImageLoader.load(frontImageView, path);
        } else {
            backImagePath = path;
            ImageLoader.load(backImageView, path);
        }
    }

    /**
     * Sends both stored paths in one upload call. On success, pCommitType goes on to
     * submitVerification with idCardUploaded true, while any other mode, reached from editType in
     * submit, shows a toast and closes the screen. On failure it shows the code the uploader
     * reports.
     */
    private void uploadIdCardPhotos() {
        loading();
        if (idCardUploader == null) {
            idCardUploader = new IdCardUploader(new IdCardUploader.UploadListener() {
                @Override
                public void onUploadSuccess() {
                    dismissProgressDialog();
                    idCardUploaded = true;
                    if(mode==RealnameMode.pCommitType){
                        submitVerification();
                    }else {
                        CommonUtils.showToast("提交成功");
                        dismissProgressDialog();
                        finish();
                    }
                }

                @Override
                public void onUploadFailure(int code) {
                    CommonUtils.showToast("身份证提交失败:" + code);
                    dismissProgressDialog();
                }
            });
        }
        idCardUploader.upload(frontImagePath, backImagePath);
    }

    /**
     * Accepts any non-empty text of exactly 15 or 18 characters; for example, 17 characters are
     * rejected and 18 letters pass. cardNumber is stored even when the check fails.
     */
    private boolean checkIdNumber() {
        cardNumber = idNumberInput.getText().toString();
        if (TextUtils.isEmpty(cardNumber) || (cardNumber.length() != 18 && cardNumber.length() != 15)) {
            CommonUtils.showToast("请输入正确的身份证");
            return false;
        }
        return true;
    }

    /**
     * Only rejects empty text; realName is stored before the check either way.
     */
    private boolean checkName() {
        realName = nameInput.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            CommonUtils.showToast("请输入正确姓名");
            return false;
        }
        return true;
    }

    /**
     * Only rejects empty text; phone is stored before the check either way.
     */
    private boolean checkPhone() {
        phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    /**
     * Dispatches on mode. The checks run in the order phone, name, ID number, and && stops at the
     * first failure, so only one toast appears per tap. authType asks for camera and storage
     * permissions with request code 100 and calls submitAuth once they are granted. pCommitType
     * also needs both photos, and editType needs only the photos, with no field checks. Any other
     * mode does nothing.
     */
    public void submit() {
        if (mode == RealnameMode.authType) {
            if (checkPhone() && checkName() && checkIdNumber()) {
                AndPermissionCheck andPermissionCheck = new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
                    @Override
                    public void onFailed(int requestCode, List<String> grantPermissions) {
                        try {
                            // When permissions are refused, this tries to show the library's
                            // settings dialog; any exception from that is ignored.
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycRealnameActivity.this, requestCode).show();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        submitAuth();
                    }
                });
                andPermissionCheck.checkPermission(this,
                        100,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if(mode==RealnameMode.pCommitType){
            if (checkPhone() && checkName() && checkIdNumber()) {
                if (!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath)) {
                    uploadIdCardPhotos();
                } else {
                    CommonUtils.showToast("身份证照正反面都必须上传哦!");
                }
            }
        } else if(mode==RealnameMode.editType){
            if (!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath)) {
                uploadIdCardPhotos();
            } else {
                CommonUtils.showToast("身份证照正反面都必须上传哦!");
            }
        }
    }

    /**
     * Posts the checked fields plus IDstats. The URL depends on mode: pCommitType goes to
     * realname_artificial_verify, anything else to realname_zhima_verify. Within this class it is
     * called only from the upload success callback in pCommitType. Result 1 shows the server
     * message and closes the screen.
     */
    public void submitVerification() {
        loading();
        HashMap<String, String> params = CommonUtils.getCommonParams();
        params.put("phone", phone);
        params.put("realname", realName);
        // Same "(code)" stripping as in submitAuth: "(86)" becomes "86".
        params.put("area_code", areaCodeText.getText().toString().substring(1,areaCodeText.getText().toString().length()-1));
        params.put("cardnum", cardNumber);
        if(idCardUploaded){
            params.put("IDstats", "-1");
        }else{
            params.put("IDstats", "0");
        }
        HttpClient.post(mode == RealnameMode.pCommitType? ApiUrls.getUrl("/account/realname_artificial_verify"): ApiUrls.getUrl("/account/realname_zhima_verify"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                dismissProgressDialog();
                if (httpBaseResponse.getResult() == 1) {
                    CommonUtils.showToast(httpBaseResponse.getMsg());
                    dismissProgressDialog();
                    finish();
                } else {
                    CommonUtils.showToast(httpBaseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Hides the progress dialog first, then leaves the rest of failure handling to
                // HttpCallback.
                dismissProgressDialog();
                super.onFailure(throwable);
            }
        });
    }


    /**
     * Loads the saved verification data and picks the mode. It runs from onCreate, and again when
     * request code 2 returns RESULT_OK.
     */
    public void loadVerifyInfo() {
        loading();
        HashMap<String, String> params = CommonUtils.getCommonParams();
        HttpClient.post(ApiUrls.getUrl("/account/verifyInfo_v2"), params, new HttpCallback(RealNameResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                dismissProgressDialog();
                if (httpBaseResponse.getResult() == 1) {
                    RealNameResponse response = (RealNameResponse) httpBaseResponse;
                    if(response.getData()!=null){
                        String phone = response.getData().getPhone();
                        String realname = response.getData().getRealname();
                        String cardnum = response.getData().getCard_num();
                        // All three values must be non-empty before the inputs are filled and
                        // locked and the area code picker is hidden; partial data leaves the
                        // inputs editable.
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(realname) && !TextUtils.isEmpty(cardnum)) {
                            prefilled = true;
                            phoneInput.setText(phone);
                            nameInput.setText(realname);
                            idNumberInput.setText(cardnum);
                            phoneInput.setEnabled(false);
                            nameInput.setEnabled(false);
                            idNumberInput.setEnabled(false);
                            areaCodeLayout.setVisibility(View.GONE);
                        }
                    }

                    // A prefilled account goes to editType when an edit value was passed,
                    // otherwise to showInfoType with bank details. An account that is not
                    // prefilled gets authType, so the user can enter data.
                    if(prefilled){

                        if(!TextUtils.isEmpty(editValue)){
                            switchMode(RealnameMode.editType);
                        }else {
                            switchMode(RealnameMode.showInfoType);

                            // The bank section appears, read-only, only when both the bank name
                            // and number are non-empty; otherwise it is hidden.
                            if(response.getData()!=null && !TextUtils.isEmpty(response.getData().getBankName())&& !TextUtils.isEmpty(response.getData().getBankNum())){
                                bankLayout.setVisibility(View.VISIBLE);
                                bankNameInput.setText(response.getData().getBankName());
                                bankNumInput.setText(response.getData().getBankNum());
                                bankNameInput.setEnabled(false);
                                bankNumInput.setEnabled(false);
                            }else {
                                bankLayout.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        switchMode(RealnameMode.authType);
                    }
                } else if(httpBaseResponse.getResult() == -3){
                    final ConfirmDialog dialog = new ConfirmDialog(QycRealnameActivity.this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage(httpBaseResponse.getMsg());
                    dialog.setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                }else {
                    CommonUtils.showToast(httpBaseResponse.getMsg());
                }


            }

            // On network failure it falls back to defaultType, which hides the real-name section.
            @Override
            public void onFailure(Throwable throwable) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
                dismissProgressDialog();
                switchMode(RealnameMode.defaultType);
            }
        });
    }

    /**
     * Opens the media picker; onActivityResult reads PictureSelector results under request code
     * 188.
     */
    public void openPicker() {
        MediaUtils.open(QycRealnameActivity.this,null);
    }

    /**
     * Binds views by id and routes the back, auth, to-ID, commit, photo and area code clicks
     * through the same wrapped listener, which leads to onClick.
     */
    public void initView() {
        backButton = (RelativeLayout) findViewById(IdRes.top_back);
        titleText = (TextView) findViewById(IdRes.top_title);
        titleText.setText("实名认证");
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        realnameLayout = findViewById(IdRes.realname_layout);
        authLayout = (LinearLayout) findViewById(IdRes.realname_auth_layout);
        toAuthButton = (TextView) findViewById(IdRes.realname_to_auth);
        toAuthButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        toIdButton = (TextView) findViewById(IdRes.realname_to_id);
        toIdButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        commitButton = (TextView) findViewById(IdRes.realname_to_commint);
        commitButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        tipsMenu = (RelativeLayout) findViewById(IdRes.realname_tips_menu);
        tipsText = (TextView) findViewById(IdRes.realname_tips);


        areaCodeLayout = findViewById(IdRes.re_area_code);
        areaNameText = (TextView) findViewById(IdRes.re_area_code_text1);
        areaCodeText = (TextView) findViewById(IdRes.re_area_code_text2);
        areaCodeLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        phoneInput = (EditText) findViewById(IdRes.re_phone_input);

        nameInput = (EditText) findViewById(IdRes.re_name_input);

        idNumberInput = (EditText) findViewById(IdRes.re_id_input);


        frontImageView = (ImageView) findViewById(IdRes.hold_img);

        backImageView = (ImageView) findViewById(IdRes.hold_img_siz);

        holdMenu = (LinearLayout) findViewById(IdRes.hold_menu);
        holdTitle = (LinearLayout) findViewById(IdRes.hold_idtitle);

        frontImageView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        backImageView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // On focus, the hint is saved into the view's tag and cleared; on losing focus, it is
        // restored from the tag. Restoring relies on the tag having been set when focus was
        // gained.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                } else {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                } else {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });

        idNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                } else {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });

        bankLayout = findViewById(IdRes.realname_bank_layout);
        bankNameInput = (EditText) findViewById(IdRes.realname_bank_name);
        bankNumInput = (EditText) findViewById(IdRes.realname_bank_num);
    }

    /**
     * Request codes: 1 sets RESULT_OK and closes whatever the result, 2 with OK reloads the info,
     * 188 takes the picked photo, 100 takes the area, and 102 handles the live check result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            setResult(RESULT_OK,new Intent());
            finish();
        }else if(requestCode == 2 && resultCode == RESULT_OK){
            loadVerifyInfo();
        } else if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, and an empty selection changes nothing.
            if (images.size() > 0) {
                showPhoto(MediaUtils.getPath(images.get(0)));
            }
        } else if(requestCode== 100 && resultCode == RESULT_OK) {
            String areaName = data.getStringExtra("area");
            String areaCode = data.getStringExtra("area_code");
            areaNameText.setText(areaName);
            // Stores the code wrapped as "(code)", the form that submitAuth and submitVerification
            // strip back off.
            areaCodeText.setText(String.valueOf("("+areaCode+")"));
        }else if (requestCode==102){
            // A null intent from request 102 shows no dialog and changes nothing.
            if(data == null){
                return;
            }
            boolean successed = data.getBooleanExtra("extra_realname_result",false);
            // On success the inputs are locked and the screen switches to showInfoType.
            if(successed){
                phoneInput.setEnabled(false);
                nameInput.setEnabled(false);
                idNumberInput.setEnabled(false);
                switchMode(RealnameMode.showInfoType);
            }

            String msgValue = data.getStringExtra("extra_realname_result_msg");
            // Falls back to a fixed success or failure text when the result carries no message.
            if(TextUtils.isEmpty(msgValue)){
                msgValue = successed ? "提交成功" : "信息提交失败";
            }

            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(msgValue);
            dialog.setPositiveButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK with an empty intent before the default back handling, so the caller
        // always gets OK when the user backs out.
        setResult(RESULT_OK,new Intent());
        super.onBackPressed();
        finish();
    }

    /**
     * The auth and commit buttons both call submit, where mode decides the path. The to-ID button
     * only switches to pCommitType, and the two photo views set isFrontSide before opening the
     * picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.realname_to_auth) {
            submit();
        } else if (id == IdRes.realname_to_id) {
            switchMode(RealnameMode.pCommitType);
        } else if (id == IdRes.realname_to_commint) {
            submit();
        } else if (id == IdRes.hold_img) {
            isFrontSide = true;
            openPicker();
        } else if (id == IdRes.hold_img_siz) {
            isFrontSide = false;
            openPicker();
        } else if (id == IdRes.re_area_code){
            Intent intent = new Intent(QycRealnameActivity.this,QycAreaCodeActivity.class);
            // Request code 100 brings back the area name and code handled in onActivityResult.
            startActivityForResult(intent,100);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the listener on the UploadManager singleton before the activity goes away.
        UploadManager.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * Screen states read by switchMode, submit and the upload success callback.
     */
    private enum RealnameMode {
        defaultType,
        authType,
        showInfoType,
        pCommitType,
        editType,
        inReviewType
    }

}
