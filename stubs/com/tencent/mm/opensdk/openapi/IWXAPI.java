// Stand-in for the WeChat open SDK's API. Every request is answered at once, through the app's <package>.wxapi
// entry activity, as by the WeChat user signed in on this device (system property wechat.user, else one made for the
// run): a share is sent, a sign-in approved with a code standing for that user, a payment backed out of (not made).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class IWXAPI {
    private static final String COMMAND = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String DEVICE_USER = "wx-" + java.util.UUID.randomUUID();
    private final Context context;

    IWXAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean sendReq(BaseReq req) {
        String entry = req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + entry)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(COMMAND, req.getType())
                .putExtra(ERR_CODE, req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK));
        return true;
    }

    /** Hands an answer carried by the intent to the handler; false when the intent carries none. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(COMMAND)) {
            return false;
        }
        int type = intent.getIntExtra(COMMAND, 0);
        BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp() : new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        if (resp instanceof SendAuth.Resp) {
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            ((SendAuth.Resp) resp).code = System.getProperty("wechat.user", "").isEmpty() ? DEVICE_USER : System.getProperty("wechat.user");
        }
        handler.onResp(resp);
        return true;
    }
}
