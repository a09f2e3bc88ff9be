/*
 * Bottom-docked payment sheet where the user picks a pay mode from a vertical list and a product
 * from a three-column grid, and the pay button starts a payment through the PayRequest event.
 * Product lists arrive asynchronously through two PayProductEvent subscriptions, one per mode, and
 * only the list for the current payMode is put into the grid. The click handlers, the event
 * listeners and the payment callback share selectedIndex, payMode, paying and payCallback.
 * onCreate builds the adapters before subscribing, and onDestroy unsubscribes and completes any
 * payment handle still held.
 */
package com.beltetix.quyouchat.pay.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.pay.PayMode;
import com.beltetix.quyouchat.bean.pay.PayProduct;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.event.Callback;
import com.beltetix.quyouchat.event.EventListener;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.service.PayCallback;
import com.beltetix.quyouchat.event.pay.PayProductEvent;
import com.beltetix.quyouchat.event.pay.PayRequest;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.storage.LocalStorage;
import com.beltetix.quyouchat.pay.adapter.PayTypeAdapter;
import com.beltetix.quyouchat.state.pay.PayState;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class QycPayDialogActivity extends BaseActivity implements View.OnClickListener {
    private List<PayProduct> products = new ArrayList<>();
    private PayProductAdapter productAdapter;

    private PayTypeAdapter payTypeAdapter;

    /**
     * Grid position of the chosen product, starting at 0. convert reads it to draw the highlight
     * and pay reads it to pick the product.
     */
    private int selectedIndex;
    private PayMode payMode;
    /**
     * Blocks a second pay() while an earlier request is still waiting for onResult.
     */
    private boolean paying;
    /**
     * Handle returned by PayRequest.pay, kept so onDestroy can complete it with null.
     */
    private Callback<String> payCallback;
    /**
     * Holds whatever data the last payment result carried, whatever its code; onPaySuccess stores
     * it.
     */
    private String tradeNo;

    private EventListener<List<PayProduct>> aliPayListener = new EventListener<List<PayProduct>>() {
        @Override
        public void onEvent(List<PayProduct> list) {
            // The selection is reset whenever a list arrives that it does not fit, even a list for
            // the other mode. For example, selectedIndex 5 with a three-item list becomes 0.
            if (selectedIndex < 0 || selectedIndex >= list.size())
                selectedIndex = 0;
            // Lists for the inactive mode are not applied, so the grid only takes products
            // delivered for the current mode.
            if (payMode == PayMode.AliPay) {
                productAdapter.setNewData(list);
            }
        }
    };

    private EventListener<List<PayProduct>> wechatPayListener = new EventListener<List<PayProduct>>() {
        @Override
        public void onEvent(List<PayProduct> list) {
            if (selectedIndex < 0 || selectedIndex >= list.size())
                selectedIndex = 0;
            if (payMode == PayMode.WechatPay) {
                productAdapter.setNewData(list);
            }
        }
    };


    /**
     * Passing true subscribes both listeners and passing false unsubscribes them; onCreate passes
     * true and onDestroy passes false.
     */
    private void registerPayListeners(boolean flag) {
        EventManager.get(PayProductEvent.class).subscribeAliPayProducts(aliPayListener, flag);
        EventManager.get(PayProductEvent.class).subscribeWechatPayProducts(wechatPayListener, flag);
    }


    private void pay() {
        // Returns without a mode, with a selection outside the grid's current items, or while a
        // payment is already running.
        if (payMode == null || selectedIndex < 0 || selectedIndex >= productAdapter.getItemCount() || paying) {
            return;
        }
        PayProduct product = productAdapter.getItem(selectedIndex);
        if (product == null) {
            return;
        }

        // Both paying and the progress dialog are cleared at the end of onResult for every result
        // code, so each request leaves the button usable again.
        paying = true;
        loading();

        payCallback = EventManager.get(PayRequest.class)
                .pay(payMode, product.getProduct_id(), payMode.getChannel(), new PayCallback<String>() {
                    @Override
                    public void onResult(int code, String error, String data, Throwable throwable) {
                        tradeNo = data;
                        if (code == 200) {
                            onPaySuccess();
                        } else if (code == 1000000) {
                            // WeChat is not installed
                            showWxDialog();
                        } else if (code == 1000) {
                            CommonUtils.showToast(getString(StringRes.fail_to_net));
                        } else if (!TextUtils.isEmpty(error)) {
                            CommonUtils.showToast(error);
                        }
                        dismissProgressDialog();
                        paying = false;
                    }
                });
    }

    private void init() {
        initPayTypes();
        RecyclerView recyclerView = (RecyclerView) findViewById(IdRes.activity_pay_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        productAdapter = new PayProductAdapter(products);
        // Gives every grid cell an 18dp top offset, converted to pixels by the SmartRefresh
        // DensityUtil.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(18.0F);
            }
        });
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedIndex = position;
                // Refreshing the whole grid runs convert again for every item, which moves the
                // highlight from the old cell to the new one.
                productAdapter.notifyDataSetChanged();
            }
        });
        findViewById(IdRes.activity_pay_btn_pay).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    private void initPayTypes() {
        // The starting mode is the session default. It may be null, which selectPayMode later
        // replaces with AliPay.
        payMode = AppSession.getInstance().getDefaultPayMode();
        RecyclerView recyclerView = (RecyclerView) findViewById(IdRes.activity_pay_type_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        payTypeAdapter = new PayTypeAdapter(AppSession.getInstance().getPayModes(), payMode);
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPayMode((PayMode) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(payTypeAdapter);
    }

    private void openWxDownload(ConfirmDialog confirmDialog, View view) {
        confirmDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://weixin.qq.com");
        intent.setData(content_url);
        startActivity(intent);
    }

    private void selectPayMode(PayMode payMode) {
        // A null mode falls back to AliPay. Any pending PayRequest is cancelled on every mode
        // change, including the first call from onCreate.
        if (payMode == null) payMode = PayMode.AliPay;
        this.payMode = payMode;
        if (payTypeAdapter != null) {
            payTypeAdapter.setSelectedMode(payMode);
        }
        EventManager.get(PayRequest.class).cancel();
    }

    private void onPaySuccess() {
        // The trade number is stored under the user's id, turned into a string, as the key.
        LocalStorage.put(AppSession.getInstance().getUid()+"",tradeNo);
        PayState.inProgress = false;
        EventManager.get(PayRequest.class).cancel();
        CommonUtils.showToast("支付成功");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the bottom push animation to every way of closing, including back press and a
        // successful payment.
        overridePendingTransition(AnimRes.push_bottom_in, AnimRes.push_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish so it gets the same exit animation.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.activity_pay_btn_pay) {
            pay();
        }
    }

    @Override
    public boolean isAddView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The content is set on the window itself, then sized to full width and content height
            // with bottom gravity; touching outside the window closes it.
            window.setContentView(LayoutRes.activity_pay_layout);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            setFinishOnTouchOutside(true);

            // init must come before registerPayListeners, because both listeners call
            // productAdapter.setNewData when an event arrives.
            init();
            registerPayListeners(true);
            // Passes the default mode through selectPayMode so the null fallback, the adapter
            // highlight and the cancel are applied once at start.
            selectPayMode(payMode);
        }
    }

    public void showWxDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setContent("未安装微信,是否马上下载");

        // The positive button dismisses the dialog and opens a download page through an
        // ACTION_VIEW intent; the negative button only dismisses it.
        confirmDialog.setPositiveButton(getResources().getString(StringRes.btn_ok), v -> openWxDownload(confirmDialog, v));
        confirmDialog.setNegativeButton(getResources().getString(StringRes.btn_cancel), v -> confirmDialog.dismiss());
        confirmDialog.show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        registerPayListeners(false);
        if (payCallback != null) {
            // The handle from the last pay() is completed with null after unsubscribing, whether
            // or not its result already arrived.
            payCallback.complete(null);
        }
        super.onDestroy();
    }

    /**
     * Grid adapter, declared as an inner class so convert can read the activity's selectedIndex.
     */
    private class PayProductAdapter extends BaseQuickAdapter<PayProduct, BaseViewHolder> {

        PayProductAdapter(List<PayProduct> data) {
            super(LayoutRes.item_pay_show, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayProduct item) {

            if (selectedIndex == helper.getAdapterPosition()) {
                helper.getView(IdRes.item_pay_show_layout).setBackgroundResource(DrawableRes.shape_corners_10_f5f5f5_stroke);
            } else {
                helper.getView(IdRes.item_pay_show_layout).setBackgroundResource(DrawableRes.shape_corners_10_f5f5f5);
            }
            // In BaseViewHolder, setGone with false hides the view and setGone with true shows it,
            // so the tips label appears only when the product has tip text.
            if (TextUtils.isEmpty(item.getRecharge_tips())) {
                helper.setGone(IdRes.recharge_item_first_charge_tips, false);
            } else {
                helper.setGone(IdRes.recharge_item_first_charge_tips, true);
                helper.setText(IdRes.recharge_item_first_charge_tips, item.getRecharge_tips());
            }

            helper.setText(IdRes.item_pay_show_tv_rmb, item.getPrice_name());
            helper.setText(IdRes.item_pay_show_tv_value, item.getReference_name());
        }
    }
}
