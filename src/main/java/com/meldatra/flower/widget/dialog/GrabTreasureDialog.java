/*
 * Shows a non-cancelable dialog that fetches a treasure-grab entrance record, displays the luck
 * card count or diamond prices for 1, 10 and 100 draws, and submits draw orders. onCreate binds
 * the views and calls loadEntrance(false); that first successful load fills the shared fields
 * through bindEntrance and then attaches the grab button listeners once. Each draw goes through
 * drawTreasure, which shows a result dialog on success and reloads the entrance with internal set
 * to true, so the fields are refreshed without adding listeners again. luckCardNum is shared
 * state: a tap lowers it before the server answers, and later results restore or overwrite it.
 */
package com.meldatra.flower.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.AwardVo;
import com.meldatra.flower.http.model.GrabTreasureEntranceData;
import com.meldatra.flower.http.model.HttpBaseModel;

import lib.app.core.dialog.BaseDialog2;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;
import core.app.base.widget.dialog.TreasureRuleDialog;

import java.util.List;

public class GrabTreasureDialog extends BaseDialog2 {

    @BindView(com.funnychat.mask.R.id.tv_intro)
    public TextView tvIntro;
    @BindView(R.id.tv_grab_price_1)
    public TextView tvGrabPrice1;
    @BindView(R.id.tv_grab_price_10)
    public TextView tvGrabPrice10;
    @BindView(R.id.tv_grab_price_100)
    public TextView tvGrabPrice100;
    @BindView(R.id.btn_grab_1)
    public LinearLayout btnGrab1;
    @BindView(R.id.btn_grab_10)
    public LinearLayout btnGrab10;
    @BindView(R.id.btn_grab_100)
    public LinearLayout btnGrab100;
    /**
     * Host activity passed to the loading, rule, result and recharge dialogs; only create()
     * assigns it, so the plain constructors leave it null.
     */
    public BaseActivity activity;

    // 手气卡数量
    public int luckCardNum;

    // 单次抓取消耗钻石
    public int oneDrawCostDiamond;
    // 10次抓取消耗钻石
    public int tenDrawCostDiamond;
    // 100次抓取消耗钻石
    public int hundredDrawCostDiamond;


    public GrabTreasureDialog(Context context) {
        super(context);
    }

    public GrabTreasureDialog(Context context, int theme) {
        super(context, theme);
    }

    public GrabTreasureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Factory to use instead of the constructors so that activity is set before the dialog is
     * shown.
     */
    public static GrabTreasureDialog create(BaseActivity context) {
        GrabTreasureDialog dialog = new GrabTreasureDialog(context);
        dialog.activity = context;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not close the dialog; in this code only the close icon
        // or a failed first load dismisses it.
        setCancelable(false);
        setContentView(R.layout.dialog_grab_treasure);
        ButterKnife.bind(this);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // false marks the first load: success attaches the button listeners, and failure closes
        // the dialog because it has nothing to show.
        loadEntrance(false);
    }

    /**
     * internal is true for reloads after a draw; they only rebind data and leave the dialog open
     * on failure.
     */
    private void loadEntrance(boolean internal) {
        addDisposable(ApiTransformer.transformer(HttpClient.getInstance().getGrabTreasureEntrance(3))
                .subscribeWith(new ApiObserver<HttpBaseModel<GrabTreasureEntranceData>>() {
                    @Override
                    public void onFailure(ApiException exception) {
                        ToastUtils.getInstance().show(exception.getErrorMessage());
                        // A failed reload keeps the dialog open with the values from the last
                        // successful load.
                        if (!internal) {
                            GrabTreasureDialog.this.dismiss();
                        }
                    }

                    @Override
                    public void onResult(HttpBaseModel<GrabTreasureEntranceData> modelHttpBaseModel) {
                        bindEntrance(modelHttpBaseModel.getData());
                        // Listeners read the fields at click time, so a reload only needs to
                        // refresh the fields and attaching them again is unnecessary.
                        if (!internal) {
                            setupGrabButtons();
                        }
                    }
                }));
    }

    /**
     * Server values overwrite the fields, including any local luckCardNum change made by a tap.
     */
    private void bindEntrance(GrabTreasureEntranceData data) {
        luckCardNum = data.getNum();
        oneDrawCostDiamond = data.getOneDrawCostDiamond();
        tenDrawCostDiamond = data.getTenDrawCostDiamond();
        hundredDrawCostDiamond = data.getHundredDrawCostDiamond();

        // With a count of 2, the first button shows that count in the fec03b colour; with 0, it
        // shows oneDrawCostDiamond in the c4cd0f1 colour.
        if (luckCardNum > 0) {
            tvGrabPrice1.setTextColor(ResourceUtils.getColor(R.color.fec03b));
            tvGrabPrice1.setText(String.format(ResourceUtils.getString(R.string.luck_card_num_), luckCardNum));
        } else {
            tvGrabPrice1.setTextColor(ResourceUtils.getColor(R.color.c4cd0f1));
            tvGrabPrice1.setText(String.format(ResourceUtils.getString(R.string.num_diamond), oneDrawCostDiamond));
        }
        // Reads the same values just stored in tenDrawCostDiamond and hundredDrawCostDiamond.
        tvGrabPrice10.setText(String.format(ResourceUtils.getString(R.string.num_diamond), data.getTenDrawCostDiamond()));
        tvGrabPrice100.setText(String.format(ResourceUtils.getString(R.string.num_diamond), data.getHundredDrawCostDiamond()));

        // Each bind replaces the previous listener; the rule dialog gets oneDrawCostDiamond as it
        // stands when tapped.
        tvIntro.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                TreasureRuleDialog.create(activity, oneDrawCostDiamond).show();
            }
        });
    }

    private void setupGrabButtons() {
        btnGrab1.setOnClickListener(new SafeClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                // Order type 1 is sent while a card remains, otherwise 2. The count drops right
                // after the request starts, so with 1 card two quick taps send type 1 then type 2.
                drawTreasure(1, luckCardNum > 0 ? 1 : 2);
                if (luckCardNum > 0) {
                    luckCardNum--;
                }
            }
        });

        btnGrab10.setOnClickListener(new SafeClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                // The 10 and 100 draws always send order type 2 and never touch luckCardNum.
                drawTreasure(10, 2);
            }
        });

        btnGrab100.setOnClickListener(new SafeClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                drawTreasure(100, 2);
            }
        });
    }

    /**
     * Sends one order for drawNum draws; the loading dialog is local to this call and both
     * callbacks dismiss it.
     */
    private void drawTreasure(int drawNum, int orderType) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        addDisposable(ApiTransformer.transformer(HttpClient.getInstance().createGrabTreasureOrder(drawNum, orderType))
                .subscribeWith(new ApiObserver<HttpBaseModel<List<AwardVo>>>() {
                    @Override
                    public void onFailure(ApiException exception) {
                        ToastUtils.getInstance().show(exception.getErrorMessage());
                        loadingDialog.dismiss();
                        // A failed card draw gives back the card taken on tap, unless 340001 reloads it.
                        if (orderType == 1 && exception.getCode() != 340001) {
                            luckCardNum++;
                        }
                        // 340001 reloads the entrance so luckCardNum comes from the server; 300008
                        // opens the recharge screen; other codes only show the toast.
                        if (exception.getCode() == 340001) {
                            loadEntrance(true);
                        } else if (exception.getCode() == 300008) {
                            PayManager.getInstance().showRecharge(activity, true);
                        }
                    }

                    @Override
                    public void onResult(HttpBaseModel<List<AwardVo>> res) {
                        loadingDialog.dismiss();
                        // luckCardNum here already includes the decrement from the tap, before the
                        // reload below replaces it.
                        GrabTreasureResultDialog.newInstance(activity, res.getData(), oneDrawCostDiamond, tenDrawCostDiamond, hundredDrawCostDiamond, luckCardNum).show();
                        AccountManager.refreshAccountInfo();
                        // internal is true so the reload does not attach a second set of
                        // listeners.
                        loadEntrance(true);
                    }
                }));
    }

}
