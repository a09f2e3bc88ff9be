/*
 * Builds and posts the server checks and reports around chat messages and audio/video calls. Each
 * request starts from CommonUtils.getBaseParams() and adds call-specific fields. Every request
 * reports back through the one shared rechargeResultListener: the success response, or null on
 * failure. A caller must therefore set the listener before starting a request, and one helper
 * serves one caller at a time. An outgoing call runs aVChatCheck, then avChatBeautyCheck, then
 * avChatSheHuangCheck, then askForRealtime, and either middle step can divert the chain by opening
 * a screen or dialog. Most methods also turn the launcher's type string into a "chat_from" field.
 */
package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.bean.http.RechargeSuccessResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.text.MessageTextParser;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.im.dialog.SheHuangDialog;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.msg.activity.AVChatBeautySettingsActivity;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.av.chat.call.AvChatLauncher;
import com.beltetix.quyouchat.rtc.agora.call.CallType;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class RechargeHelper {
    
    /**
     * Single callback shared by every request method. Each HTTP callback reads this field only
     * when the response arrives, so replacing it while a request is in flight sends that request's
     * result to the new listener.
     */
    public RechargeResultListener rechargeResultListener;

    public RechargeHelper() {

    }

    public void setRechargeResultListener(RechargeResultListener rechargeResultListener) {
        this.rechargeResultListener = rechargeResultListener;
    }

    public RechargeResultListener getRechargeResultListener() {
        return rechargeResultListener;
    }
    
    /**
     * Maps a CustomMessageType value to the "cat" string the server receives. Any value outside
     * the listed groups falls back to "words", the same as text. Example: the audio value gives
     * "voice", and a custom_bar_image value gives "baf".
     */
    public String getCategory(int state) {
        if (state == CustomMessageType.text.getValue() || state == CustomMessageType.custom_bqmm.getValue() || state == CustomMessageType.custom_bqmm_big_face.getValue()) {
            return "words";
        } else if (state == CustomMessageType.audio.getValue()) {
            return "voice";
        } else if (state == CustomMessageType.custom_bar_text.getValue() || state == CustomMessageType.custom_bar_image.getValue() || state == CustomMessageType.custom_bar_audio.getValue()){
            return "baf";
        } else if (state == CustomMessageType.image.getValue()){
            return "pic";
        }
        return "words";
    }

    /**
     * Checks a message or call to toUid with the server. message and aVChatType are both optional:
     * a null message sends neither "msg" nor "cat". dialog may be null; when given, it is shown
     * before the request and dismissed in both callbacks before the listener runs. type is the
     * launcher's type string and is used only to pick "chat_from".
     */
    public void imCheck(final LoadingDialog dialog, String toUid, final CallType2 aVChatType, IMMessage message, String type) {
        if (null != dialog) {
            dialog.showLoading();
        }

        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", toUid);

        if (message != null) {
            String msg = null;

            // Only plain text and the three listed custom types carry text. Text is passed through
            // MessageTextParser, and the other three use their push content. Any other type leaves
            // msg null, so no "msg" is sent, but "cat" still is.
            if (CustomMessageType.from(message) == CustomMessageType.text) {
                msg = MessageTextParser.parse(message.getContent());
            } else if (CustomMessageType.from(message) == CustomMessageType.custom_bqmm_big_face
                    || CustomMessageType.from(message) == CustomMessageType.custom_sweet_circle_gift
                    || CustomMessageType.from(message) == CustomMessageType.custom_sweet_circle_comment) {
                msg = message.getPushContent();
                Logger.getInstance().log(msg);
            }
            if (!TextUtils.isEmpty(msg)) {
                params.put("msg", msg);
            }
            // A type missing from getCategory's lists, such as custom_sweet_circle_gift, goes out
            // as "words".
            params.put("cat", getCategory(CustomMessageType.from(message).getValue()));

        }

        // The type code is "1" when there is no call type, "3" for audio and "4" for video.
        // Another CallType2 also falls back to "1".
        String at = "1";
        if (aVChatType != null) {
            if (aVChatType == CallType2.AUDIO) {
                at = "3";
            } else if (aVChatType == CallType2.VIDEO) {
                at = "4";
            }
        }
        params.put("type", at);

        // chat_from is set only for Fast, Mission and Feed; any other call type sends no chat_from
        // at all.
        if (AvChatLauncher.getCallType(type) == CallType.Fast) {
            params.put("chat_from", "fast");
        } else if (AvChatLauncher.getCallType(type) == CallType.Mission) {
            params.put("chat_from", "yueliao");
        } else if (AvChatLauncher.getCallType(type) == CallType.Feed) {
            params.put("chat_from", "feed");
        }

        String url = ApiUrls.getUrl("/v1-1/im/check");

        // Both outcomes reach the listener. On failure the throwable is dropped and the listener
        // gets null, so null is its only sign that the check failed.
        HttpClient.post(url, params, new HttpCallback<ImCheckResponse>(ImCheckResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (null != dialog) {
                    DialogFactory.dismiss(dialog);
                }
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (null != dialog) {
                    DialogFactory.dismiss(dialog);
                }
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(null);
                }
            }
        });
    }

    /**
     * Entry point for starting an outgoing call. Mission calls need Navigator.checkAccess(5) and
     * go straight to askForRealtime. All other calls need Navigator.checkAccess(1) and pass
     * through the beauty and SheHuang steps first. A failed access check returns with no request,
     * so the listener is not called. dialog must be non-null on this path, because askForRealtime
     * shows and dismisses it directly.
     */
    public void aVChatCheck(Context context, final LoadingDialog dialog, String toUid, CallType2 aVChatType, String type) {

        if (AvChatLauncher.getCallType(type) == CallType.Mission) {

            if (!Navigator.checkAccess(5)) {
                return;
            }
            askForRealtime(dialog, toUid, aVChatType, type);
        } else {
            if (!Navigator.checkAccess(1)) {
                return;
            }

            avChatBeautyCheck(context, dialog, toUid, aVChatType, type);
        }
    }


    /**
     * Applies only to a video call when AppSession reports sex 2 and the "beauty_im_first"
     * preference is still true, which is also its default. In that case the flag is cleared, the
     * loading dialog is dismissed and AVChatBeautySettingsActivity opens with touid and fromType,
     * and nothing further happens. That path makes no request and never calls the listener. Every
     * other case continues to avChatSheHuangCheck.
     */
    private void avChatBeautyCheck(Context context, LoadingDialog dialog, String toUid, CallType2 aVChatType, String type) {

        if (aVChatType == CallType2.VIDEO) {
            if (AppSession.getInstance().getSex() == 2) {
                // A missing key yields TRUE. The stored value must be a Boolean for this cast and
                // the unboxing on the next line to work.
                Boolean beautyFlag = (Boolean) AppSession.getInstance().getPreferences().get("beauty_im_first", Boolean.TRUE);
                if (beautyFlag) {
                    dialog.dismiss();
                    // Cleared before the activity starts, so the settings screen appears only
                    // while the stored flag is still true.
                    AppSession.getInstance().getPreferences().put("beauty_im_first", Boolean.FALSE);
                    Intent intent = new Intent(context, AVChatBeautySettingsActivity.class);
                    intent.putExtra("touid", toUid);
                    intent.putExtra("fromType", type);
                    context.startActivity(intent);
                    return;
                }
            }
        }

        avChatSheHuangCheck(context, dialog, toUid, aVChatType, type);

    }

    /**
     * For video calls while "video_she_huang" is true (default true), shows SheHuangDialog and
     * reaches askForRealtime only from its dismiss listener. The request therefore waits until the
     * dialog closes. Nothing here writes the preference, so while the stored value stays true the
     * dialog comes up on every video call. Audio calls and calls with the flag false post the
     * request at once.
     */
    private void avChatSheHuangCheck(Context context, final LoadingDialog dialog, final String toUid, final CallType2 aVChatType, final String type) {

        if (aVChatType == CallType2.VIDEO) {
            Boolean sheHuangFlag = (Boolean) AppSession.getInstance().getPreferences().get("video_she_huang", Boolean.TRUE);
            if (sheHuangFlag) {
                SheHuangDialog sheHuangDialog = new SheHuangDialog(context);
                // The parameters are final so this anonymous listener can capture them. Any
                // dismissal of the dialog places the call request.
                sheHuangDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        askForRealtime(dialog, toUid, aVChatType, type);
                    }
                });
                sheHuangDialog.show();
                return;
            }
        }

        askForRealtime(dialog, toUid, aVChatType, type);
    }


    /**
     * Posts the outgoing call request, using the same call-type mapping as imCheck. Unlike
     * imCheck, chat_from covers FadeMeet (sent as "fadeMeet") but not Feed. dialog is shown and
     * dismissed without a null check, so callers must pass one. Both callbacks dismiss it before
     * the listener runs.
     */
    private void askForRealtime(final LoadingDialog dialog, final String toUid, final CallType2 aVChatType, final String type) {
        dialog.showLoading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", toUid);

        String at = "1";
        if (aVChatType != null) {
            if (aVChatType == CallType2.AUDIO) {
                at = "3";
            } else if (aVChatType == CallType2.VIDEO) {
                at = "4";
            }
        }
        params.put("type", at);

        if (AvChatLauncher.getCallType(type) == CallType.Fast) {
            params.put("chat_from", "fast");
        } else if (AvChatLauncher.getCallType(type) == CallType.Mission) {
            params.put("chat_from", "yueliao");
        } else if (AvChatLauncher.getCallType(type) == CallType.FadeMeet) {
            params.put("chat_from", "fadeMeet");
        }

        String url = ApiUrls.getUrl("/social/im/askforrealtime");

        HttpClient.post(url, params, new HttpCallback<ImCheckResponse>(ImCheckResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                DialogFactory.dismiss(dialog);
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                DialogFactory.dismiss(dialog);
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(null);
                }
            }
        });
    }


    /**
     * Checks an incoming call by room id alone: the server gets the base params plus rt_id, with
     * no user, type or chat_from. dialog is optional, exactly as in imCheck.
     */
    public void agoraAVChatReceiveCheck(final LoadingDialog dialog, String roomId) {
        if (null != dialog) {
            dialog.showLoading();
        }

        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("rt_id", roomId);

        String url = ApiUrls.getUrl("/social/im/check_realtime");

        HttpClient.post(url, params, new HttpCallback<ImCheckResponse>(ImCheckResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (null != dialog) {
                    DialogFactory.dismiss(dialog);
                }
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (null != dialog) {
                    DialogFactory.dismiss(dialog);
                }
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(null);
                }
            }
        });
    }


    /**
     * Reports call cost after hang-up; duration goes out as "hangup". The type int is sent as is,
     * not mapped through CallType2. This endpoint uses "tuid" rather than "touid".
     */
    public void getSessionCost(String toUid, int type, int duration,String fromType,String rtId) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", toUid);
        params.put("type", type + "");
        params.put("hangup", duration + "");

        // Only Fast and Mission set chat_from here. rtId is put without an emptiness check, unlike
        // dynamic_id in sendMessageKF.
        if (AvChatLauncher.getCallType(fromType) == CallType.Fast) {
            params.put("chat_from", "fast");
        } else if (AvChatLauncher.getCallType(fromType) == CallType.Mission) {
            params.put("chat_from", "yueliao");
        }

        params.put("rt_id", rtId);

        String url = ApiUrls.getUrl("/social/im/getsessioncost");

        // No dialog is involved, so the result is seen only through the listener.
        HttpClient.post(url, params, new HttpCallback<ImCheckResponse>(ImCheckResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(null);
                }
            }
        });
    }


    /**
     * Posts to the accept_realtime endpoint with the same type mapping and chat_from rules as
     * getSessionCost. It also sends rt_id and shows no loading dialog.
     */
    public void receiveAVChat(String toUid, CallType2 aVChatType, String type, String rtId) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", toUid);

        String at = "1";
        if (aVChatType != null) {
            if (aVChatType == CallType2.AUDIO) {
                at = "3";
            } else if (aVChatType == CallType2.VIDEO) {
                at = "4";
            }
        }
        params.put("type", at);
        params.put("rt_id", rtId);

        if (AvChatLauncher.getCallType(type) == CallType.Fast) {
            params.put("chat_from", "fast");
        } else if (AvChatLauncher.getCallType(type) == CallType.Mission) {
            params.put("chat_from", "yueliao");
        }

        String url = ApiUrls.getUrl("/social/im/accept_realtime");

        HttpClient.post(url, params, new HttpCallback<ImCheckResponse>(ImCheckResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(null);
                }
            }
        });
    }



    /**
     * Posts a message's details to the chat_spend endpoint. The callback is typed for
     * RechargeSuccessResponse rather than ImCheckResponse, but the listener still receives an
     * HttpBaseResponse. Here type is sent as "cat" and roomid goes out as "uuid". Unlike imCheck,
     * message is required, because CustomMessageType.from and getContent are called on it
     * directly.
     */
    public void sendMessageKF(String touid, String type, String roomid, IMMessage message, String comeFrom, String dynamic_id) {
        Map<String, String> params = CommonUtils.getBaseParams();
        params.put("cat", type);
        params.put("touid", touid);
        params.put("uuid", roomid);
        String msg = null;
        if (CustomMessageType.from(message) == CustomMessageType.text) {
            msg = MessageTextParser.parse(message.getContent());
        } else if (CustomMessageType.from(message) == CustomMessageType.custom_bqmm_big_face
                || CustomMessageType.from(message) == CustomMessageType.custom_sweet_circle_gift
                || CustomMessageType.from(message) == CustomMessageType.custom_sweet_circle_comment) {
            msg = message.getPushContent();
        }
        if (!TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }

        if (AvChatLauncher.getCallType(comeFrom) == CallType.Fast) {
            params.put("chat_from", "fast");
        } else if (AvChatLauncher.getCallType(comeFrom) == CallType.Mission) {
            params.put("chat_from", "yueliao");
        }

        // dynamic_id is optional: null or empty leaves it out. The five-argument overload relies
        // on this by passing null.
        if (!TextUtils.isEmpty(dynamic_id)) {
            params.put("dynamic_id", dynamic_id);
        }

        String url = ApiUrls.getUrl("/v1-1/im/chat_spend");

        HttpClient.post(url, params, new HttpCallback<RechargeSuccessResponse>(RechargeSuccessResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(null);
                }
            }
        });
    }

    /**
     * Same request without a dynamic_id.
     */
    public void sendMessageKF(String touid, String type, String roomid, IMMessage message, String comeFrom) {
        sendMessageKF(touid, type, roomid, message, comeFrom, null);
    }

    /**
     * Posts to deny_realtime. The type default here is "3", so a null or unlisted call type is
     * sent with the audio code, while the other methods default to "1". code goes out as
     * "connecting_state", and like getSessionCost this endpoint takes "tuid" for the user.
     */
    public void refuseFastIM(String touid, CallType2 aVChatType, String type, int code,String rtId) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", touid);

        String at = "3";
        if (aVChatType != null) {
            if (aVChatType == CallType2.AUDIO) {
                at = "3";
            } else if (aVChatType == CallType2.VIDEO) {
                at = "4";
            }
        }
        params.put("type", at);

        if (AvChatLauncher.getCallType(type) == CallType.Fast) {
            params.put("chat_from", "fast");
        } else if (AvChatLauncher.getCallType(type) == CallType.Mission) {
            params.put("chat_from", "yueliao");
        }

        params.put("connecting_state", code + "");

        params.put("rt_id", rtId);

        String url = ApiUrls.getUrl("/social/im/deny_realtime");

        HttpClient.post(url, params, new HttpCallback<ImCheckResponse>(ImCheckResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (null != rechargeResultListener) {
                    rechargeResultListener.result(null);
                }
            }
        });
    }


    /**
     * Receives the outcome of every request in this class. response is null whenever the request
     * failed; otherwise it is the object handed to onSuccess.
     */
    public interface RechargeResultListener {
        void result(HttpBaseResponse response);
    }
}
