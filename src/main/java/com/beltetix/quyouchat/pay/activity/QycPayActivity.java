/*
 * Runs the recharge center: a ViewPager with a product-purchase page, a package-purchase page and
 * a bean-to-coin exchange page, under a banner, the wallet balances and a tab indicator. onCreate
 * reads the intent extras, registers the WeChat API, picks the default pay mode, builds the views,
 * binds the event listeners and then asks PayRequest to load products and packages. The listeners
 * fill the adapters, and those adapters report a choice back through onProductSelected or
 * onPackageSelected. The payment callbacks route each result code to handlePaySuccess, the WeChat
 * dialog or a toast. payMode, products, selectedPkg, paying and orderId are shared across these
 * steps, and onDestroy unbinds the listeners and detaches pending callbacks.
 */
package com.beltetix.quyouchat.pay.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.banner.BannerView;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.dialog.RechargeSuccessDialog;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.HeaderViewPager;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.ScrollableContainer;
import com.beltetix.quyouchat.bean.event.PaySuccessEvent;
import com.beltetix.quyouchat.bean.http.CoinResponse;
import com.beltetix.quyouchat.bean.http.UserWalletResponse;
import com.beltetix.quyouchat.bean.http.pay.PayPkgBannerResponse;
import com.beltetix.quyouchat.bean.http.pay.PayPkgResponse;
import com.beltetix.quyouchat.bean.pay.PayMode;
import com.beltetix.quyouchat.bean.pay.PayProduct;
import com.beltetix.quyouchat.common.ui.adapter.BottomPagerAdapter;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.guide.PayGuide;
import com.beltetix.quyouchat.image.stat.Analytics;
import com.beltetix.quyouchat.image.storage.LocalStorage;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.my.activity.QycAllDetailActivity;
import com.beltetix.quyouchat.state.pay.PayState;
import com.beltetix.quyouchat.pay.adapter.PayModeAdapter;
import com.beltetix.quyouchat.pay.adapter.PayPkgAdapter;
import com.beltetix.quyouchat.pay.adapter.PayProductAdapter;
import com.beltetix.quyouchat.pay.view.PayBannerFactory;
import com.beltetix.quyouchat.pay.view.PayPkgSuccessDialog;
import com.beltetix.quyouchat.event.Callback;
import com.beltetix.quyouchat.event.EventListener;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.service.PayCallback;
import com.beltetix.quyouchat.event.pay.PayProductEvent;
import com.beltetix.quyouchat.event.pay.PayRequest;
import com.beltetix.quyouchat.recharge.PayItemSelectListener;
import com.beltetix.quyouchat.recharge.ResumeFlags;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.social.wechat.WxConfig;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 充值中心
 */
public class QycPayActivity extends BaseActivity implements
		View.OnClickListener, PayItemSelectListener, ScrollableContainer.ViewProvider {

	/**
	 * The array length sets the navigator's tab count. Index 1 is the tab that gets a badge and
	 * logs an analytics event. The pages built in initViewPager must follow the same order.
	 */
	private String[] tabTitles   = new String[] { "  充值  ", "    礼包    ", "  兑换  " };
	private RecyclerView productRecycler;
	private RecyclerView payModeRecycler;
	private RecyclerView secondPayModeRecycler;
	private RecyclerView packageRecycler;
	private ViewPager viewPager;
	/**
	 * The adapter holds this same list object, so the listeners refill it in place and only
	 * notify. The grid's span lookup treats index products.size(), one past the last product, as a
	 * full-width row.
	 */
	private ArrayList<PayProduct> products       = new ArrayList<PayProduct>();
	private PayProductAdapter productAdapter;
	/**
	 * Current payment mode. The product listeners drop any list that does not match it. It is set
	 * in onCreate and falls back to AliPay in initViewPager when the session gives none.
	 */
	private PayMode          payMode;
	private TextView         energyNumText, loveNumText, goldNumText;
	private View             convertBrn;
	private EditText         convertInput;
	private HeaderViewPager  headerPager;
	private PayPkgAdapter    packageAdapter;
	private ScrollView       convertScroll;
	private View             paymentView;
	private View             helpView;
	private BannerView banner;
	/**
	 * Guard against a second product purchase while one is outstanding. buyProduct sets it; the
	 * payment callbacks and onResume clear it.
	 */
	private boolean          paying;
	/**
	 * Taken from the "roomid" extra, defaulting to 0, and sent as a string with package payments.
	 */
	private int              roomId;
	private IWXAPI           wxApi;
	/**
	 * Non-null means the latest purchase was a package. handlePaySuccess reads it to choose which
	 * success dialog to show.
	 */
	private PayPkgResponse.PayPkg selectedPkg;
	/**
	 * Runs the delayed reloads after a payment; onDestroy removes everything still queued.
	 */
	private final Handler     handler = new Handler();
	/**
	 * The product and package payment callbacks are kept so onDestroy can detach their listeners
	 * and late results reach no destroyed views.
	 */
	private Callback<String> productRequest;
	private Callback<String> pkgRequest;

	/** 获取首冲banner数据 */
	private void loadFirstRechargeBanner() {
		// Base request parameters plus the app channel, sent as a string.
		HashMap<String, String> params = CommonUtils.getBaseParams();
		params.put("channel", AppConfig.getInstance().getChannel() + "");
		HttpClient.request(ApiUrls.getUrl("/u/pb/firstRechargeBanner"), params, new HttpCallback(
				PayPkgBannerResponse.class) {

			@Override
			public void onSuccess(HttpBaseResponse response) {
				// The progress dialog is dismissed on both success and failure.
				dismissProgressDialog();
				if(response.getResult() == 1){
					PayPkgBannerResponse response1 = (PayPkgBannerResponse) response;
					// The banner is shown and started only for a non-empty list; a null or empty
					// list leaves it as the layout set it.
					if(response1.getData()!= null && response1.getData().size()!=0){
						banner.setVisibility(View.VISIBLE);
						banner.setDataList(response1.getData());
						banner.startPlay();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissProgressDialog();
				CommonUtils.showToast(getString(R.string.fail_to_net));
			}

		});
	}

	/**
	 * Accepts AliPay product lists only while AliPay is the selected mode, so a late reply for
	 * another mode cannot overwrite the grid.
	 */
	private EventListener<List<PayProduct>>    aliPayProductsListener = new EventListener<List<PayProduct>>() {
		@Override
		public void onEvent(List<PayProduct> payProducts) {
			if (payMode != PayMode.AliPay) {
				return;
			}
			// Clearing and refilling keeps the list instance the adapter already holds.
			products.clear();
			products.addAll(payProducts);
			// The adapter is created on the first list and only notified after that.
			if (productAdapter == null) {
				productAdapter = new PayProductAdapter(QycPayActivity.this, products,
						QycPayActivity.this);
				productRecycler.setAdapter(productAdapter);
			} else {
				productAdapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Mirror of the AliPay listener, accepting lists only while WeChat Pay is selected.
	 */
	private EventListener<List<PayProduct>> wechatProductsListener = new EventListener<List<PayProduct>>() {
		@Override
		public void onEvent(List<PayProduct> payProducts) {
			if (payMode != PayMode.WechatPay) {
				return;
			}
			products.clear();
			products.addAll(payProducts);
			if (productAdapter == null) {
				productAdapter = new PayProductAdapter(QycPayActivity.this, products,
						QycPayActivity.this);
				productRecycler.setAdapter(productAdapter);
			} else {
				productAdapter.notifyDataSetChanged();
			}
		}
	};
	private EventListener<List<PayPkgResponse.PayPkg>> packageListListener  = new EventListener<List<PayPkgResponse.PayPkg>>() {

		@Override
		public void onEvent(List<PayPkgResponse.PayPkg> payPkgs) {
			// Each package list replaces the adapter with a new one, and this activity receives
			// package selections.
			packageAdapter = new PayPkgAdapter(QycPayActivity.this, payPkgs, QycPayActivity.this);
			packageRecycler.setAdapter(packageAdapter);
		}
	};


    /**
     * 充值界面打开入口,直接打开到充值界面
     *
     * @param context
     */
	public static void start(Context context) {
		// Opens on tab 0 with no source.
		QycPayActivity.startWithTab(context, 0);
	}

    /**
     * 指定充值中心切换到指定模块
     * @param context
     * @param tab 模块
     */
	public static void startWithTab(Context context, int tab) {
		startWithTabAndSource(context, tab, null);
	}

	/**
	 * Puts the tab index under "tab" and adds "sourceFrom" only when it is non-empty. onCreate
	 * reads "tab" to set the starting page.
	 */
	public static void startWithTabAndSource(Context context, int tab, String sourceFrom) {
		Intent intent = new Intent(context, QycPayActivity.class);
		intent.putExtra("tab", tab);
		if (!TextUtils.isEmpty(sourceFrom)) {
			intent.putExtra("sourceFrom", sourceFrom);
		}
		context.startActivity(intent);
	}

	public static void startWithSource(Context context, String sourceFrom) {
		startWithTabAndSource(context, 0, sourceFrom);
	}

    /**
     * 初始化ViewPage和MagicIndicator
     */
	private void initMagicIndicator(final ViewPager pager, final MagicIndicator magicIndicator, final int mDefaultPos) {
		// The navigator takes its titles from tabTitles. It shows a badge on tab 1, and each title
		// click moves the pager.
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				return tabTitles == null ? 0 : tabTitles.length;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws the line at the fixed 20dp width, not at the title width.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineHeight(ScreenUtil.dip2px(3));
				indicator.setLineWidth(ScreenUtil.dip2px(20));
				indicator.setRoundRadius(ScreenUtil.dip2px(1.5f));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(getResources().getColor(R.color.indicator_line_color));
				return indicator;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int position) {
				BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
				ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
				// Unselected titles shrink to 14dp/16dp of full size; at density 3 that is 42/48 =
				// 0.875.
				simplePagerTitleView.setMinScale((float) ScreenUtil.dip2px(14) / (float) ScreenUtil.dip2px(16));
				simplePagerTitleView.setText(tabTitles[position]);
				simplePagerTitleView.setTextSize(16);
				simplePagerTitleView.setNormalColor(getResources().getColor(R.color.indicator_normal_color));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.indicator_select_color));
				// The click is wrapped by DotOnclickListener and jumps the pager straight to this
				// title's page.
				simplePagerTitleView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pager.setCurrentItem(position);
					}
				}));
				badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

				// Only the package tab gets a badge view, anchored at the right of the content and
				// 2dp above its top.
				if (position == 1) {
					TextView badgeView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
					badgeView.setBackgroundResource(R.drawable.shape_rect_corners_9_ff3473);
					badgePagerTitleView.setBadgeView(badgeView);
					badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
					badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -ScreenUtil
							.dip2px(2)));
				}
				// Keeps the badge visible after its tab is selected.
				badgePagerTitleView.setAutoCancelBadge(false);

				return badgePagerTitleView;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		// The indicator is not bound to the pager on its own, so each scroll callback is forwarded
		// to keep it in step with swipes.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				magicIndicator.onPageScrollStateChanged(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				magicIndicator.onPageScrolled(arg0, arg1, arg2);
			}

			@Override
			public void onPageSelected(int arg0) {
				// The event is logged only when the package tab is selected.
				if (arg0 == 1) {
					Analytics.onEvent("钱包-礼包");
				}
				// Hides the keyboard on any page change so the exchange field's keyboard does not
				// stay over another page.
				CommonUtils.toggleSoftInput(false,QycPayActivity.this,convertInput);
				magicIndicator.onPageSelected(arg0);

				// PayGuide.onFirstPageSelected runs once per activity instance, on the first page
				// selection.
				if(firstVisit){
					PayGuide.onFirstPageSelected();
					firstVisit=false;
				}
			}
		});
		// Marks the default position in the indicator. onCreate later sets the pager's item from
		// the extra, which fires onPageSelected if it differs.
		magicIndicator.onPageSelected(mDefaultPos);
	}

    /**
     * Cleared after the first page selection so the guide hook runs only once.
     */
    private boolean firstVisit = true;


	/**
	 * Closes the prompt and opens the download page in whatever app handles ACTION_VIEW; the
	 * clicked view is not used.
	 */
	private void openWeixinDownload(ConfirmDialog dialog, View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("http://weixin.qq.com");
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * The mode is stored before the load so that the matching product listener accepts the list
	 * that arrives.
	 */
	private void selectPayMode(PayMode newMode) {
		payMode = newMode;
		EventManager.get(PayRequest.class).loadProducts();
	}

	/**
	 * The order matters. payMode is read before initViews because initViewPager marks it in the
	 * mode adapter. initViews must come before setCurrentItem because it assigns viewPager.
	 * Listeners are bound before the loads so their results reach this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		roomId = getIntent().getIntExtra("roomid", 0);
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), WxConfig.getAppId());
		wxApi.registerApp(WxConfig.getAppId());
		payMode = AppSession.getInstance().getDefaultPayMode(); // 默认显示的付款方式
		initViews();
		int currentItem = getIntent().getIntExtra("tab", 0);
		viewPager.setCurrentItem(currentItem);
		bindProductListeners(true);
		selectPayMode(payMode);
		EventManager.get(PayRequest.class).loadPackages();
	}

	@Override
	protected void onDestroy() {
		// Unbinds the listeners, detaches the callbacks and drops the queued reloads, so nothing
		// touches this activity's views after it is gone.
		bindProductListeners(false);
		if (productRequest != null) {
			productRequest.setListener(null);
		}
		if (pkgRequest != null) {
			pkgRequest.setListener(null);
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * true registers and false unregisters the same three listener instances. onCreate and
	 * onDestroy must stay paired.
	 */
	private void bindProductListeners(boolean bind) {
		EventManager.get(PayProductEvent.class).bindAliPayProducts(aliPayProductsListener, bind);
		EventManager.get(PayProductEvent.class).bindWechatProducts(wechatProductsListener, bind);
		EventManager.get(PayProductEvent.class).bindPackages(packageListListener, bind);
	}



	@Override
	protected void onResume() {
		// Clears the purchase guard whenever the screen comes back, then dismisses any progress
		// dialog and reloads the balances.
		paying = false;
		super.onResume();
		dismissProgressDialog();
		refreshWallet();
	}

	/**
	 * The synchronized method and the paying flag reject a second tap while a product purchase is
	 * outstanding. It sends the mode, the product id and the mode's channel.
	 */
	private synchronized void buyProduct(final PayProduct product) {
		if (paying) {
			return;
		}
		paying = true;
		loading();
		productRequest = EventManager.get(PayRequest.class).payProduct(payMode, product.getProduct_id(),
				payMode.getChannel(),
				new PayCallback<String>() {
					@Override
					public void onResult(int error, String msg, String result,
							Throwable e) {
						// Code 200 goes to success handling, 1000000 to the WeChat download
						// prompt, and 1000 to the network-failure toast. Any other code shows the
						// server message when there is one.
						if (error == 200) {
							// The result string is stored before handlePaySuccess, which saves it
							// as the order id.
							orderId = result;
							handlePaySuccess();
						} else if (error == 1000000) {
							showWxDialog();
						} else if(error == 1000) {
                            CommonUtils.showToast(QycPayActivity.this.getString(R.string.fail_to_net));
						} else {
							if (!TextUtils.isEmpty(msg)) {
								CommonUtils.showToast(msg);
							}
						}
						// Runs for every code, so the spinner closes and purchases are allowed
						// again.
						dismissProgressDialog();
						paying = false;
					}
				});
	};
	/**
	 * Order id from the last successful payment, saved under the current uid.
	 */
	private String orderId;

    /**
     * Notifies EventBus subscribers, saves the order under the uid and clears PayState.inProgress
     * and ResumeFlags.pendingRecharge. It then shows the success toast and reloads the balances.
     */
    private void handlePaySuccess() {
        EventBus.getDefault().post(new PaySuccessEvent());
        LocalStorage.savePayOrder(AppSession.getInstance().getUid() + "", orderId);
        PayState.inProgress = false;
        CommonUtils.showToast("支付成功");
        ResumeFlags.pendingRecharge = false;
        refreshWallet();

        // After a package purchase the package list is reloaded both when the dialog closes and
        // 500 ms later. After a plain recharge the recharge dialog is shown.
        if(selectedPkg!=null) {
            Dialog pkgResultDialog = new PayPkgSuccessDialog(QycPayActivity.this,selectedPkg,null);
            pkgResultDialog.setOnDismissListener(dialog -> {EventManager.get(PayRequest.class).loadPackages();});
            pkgResultDialog.show();
            handler.postDelayed(() -> EventManager.get(PayRequest.class).loadPackages(), 500);
        } else {
            RechargeSuccessDialog.Companion.show(this);
        }
        // Products are reloaded 500 ms after every successful payment, in either branch.
        handler.postDelayed(() -> EventManager.get(PayRequest.class).loadProducts(), 500);
    }

	/**
	 * Returns silently without a mode. It does not check the paying flag, but its callback still
	 * resets it. roomId becomes "0" when no extra was given.
	 */
	private void payPackage(int type,int pkgId) {
		if (payMode == null) {
			return;
		}
		loading();
		pkgRequest = EventManager.get(PayRequest.class).payPackage(payMode,type,pkgId,roomId+"",
				new PayCallback<String>() {
					@Override
					public void onResult(int error, String msg, String result,
							Throwable e) {
						if (error == 200) {
							orderId = result;
							handlePaySuccess();
						} else if (error == 1000000) {
							showWxDialog();
						} else if(error == 1000) {
							CommonUtils.showToast(QycPayActivity.this.getString(R.string.fail_to_net));
						} else {
							if (!TextUtils.isEmpty(msg)) {
								CommonUtils.showToast(msg);
							}
						}
						dismissProgressDialog();
						paying = false;
					}
				});
	};

	/**
	 * Builds the pages in the order product, package, exchange. This order must match tabTitles
	 * and getCurrentScrollableView.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.pay_content_viewpager);
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);

		List<PayMode> payModes = AppSession.getInstance().getPayModes();
		// If the session gives null or an empty list, the page falls back to AliPay and WeChat
		// Pay.
		if (payModes == null || payModes.size() == 0) {
			payModes = new ArrayList<PayMode>();
			payModes.add(PayMode.AliPay);
			payModes.add(PayMode.WechatPay);
		}
		if (payMode == null) {
			payMode = PayMode.AliPay;
		}
		// One adapter instance backs both pay-mode rows, so both show the same modes and the same
		// selection.
		BaseQuickAdapter<PayMode, BaseViewHolder> payModeAdapter = new PayModeAdapter(payModes,payMode);
		payModeAdapter.setOnItemClickListener(payModeClickListener);

		ViewGroup payView = (ViewGroup) inflater.inflate(R.layout.pay_layout, null, false);
		payModeRecycler = (RecyclerView) payView.findViewById(R.id.pay_mode_recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		payModeRecycler.setLayoutManager(layoutManager);
		payModeRecycler.setAdapter(payModeAdapter);
		payModeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Every mode item gets a 20dp left gap, the first one included.
				outRect.left = DensityUtil.dp2px(20);
			}
		});

		productRecycler = (RecyclerView) payView.findViewById(R.id.pay_recyclerview);
		// Three columns. With 6 products, indices 0 to 5 take one column each across two rows, and
		// index 6 spans all 3.
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override public int getSpanSize(int position) {
				if (position == products.size()) {
					return gridLayoutManager.getSpanCount();
				} else {
					return 1;
				}
			}
		});
		productRecycler.setLayoutManager(gridLayoutManager);
		productRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Each product cell gets 6dp on both sides and 10dp above.
				outRect.left = ScreenUtil.dip2px(6);
				outRect.right = ScreenUtil.dip2px(6);
				outRect.top = ScreenUtil.dip2px(10);
			}
		});
		views.add(payView);

		//礼包
		ViewGroup packageView = (ViewGroup) inflater.inflate(R.layout.pay_layout, null, false);
		secondPayModeRecycler = (RecyclerView) packageView.findViewById(R.id.pay_mode_recyclerview);
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		secondPayModeRecycler.setLayoutManager(layoutManager2);
		secondPayModeRecycler.setAdapter(payModeAdapter);
		secondPayModeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.left = DensityUtil.dp2px(20);
			}
		});
		packageRecycler = (RecyclerView) packageView.findViewById(R.id.pay_recyclerview);
		// Two columns of packages.
		final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
		packageRecycler.setLayoutManager(gridLayoutManager2);
		packageRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				int itemPosition = parent.getChildLayoutPosition(view);
				// Row = index / 2, so indices 0 and 1 form row 0 and get the 23dp top gap. Index 3
				// falls in row 1 and gets only the 8dp bottom gap.
				int rowNum = itemPosition / 2;
				if (rowNum == 0) {
					outRect.top = ScreenUtil.dip2px(23);
				}
				outRect.bottom = ScreenUtil.dip2px(8);
			}
		});
		views.add(packageView);

		// 兑换中心
		convertScroll = (ScrollView) inflater.inflate(R.layout.pay_convert_layout, null, false);
		convertInput = (EditText) convertScroll.findViewById(R.id.pay_convert_edittext);
		convertBrn = convertScroll.findViewById(R.id.pay_convert_btn);
		convertBrn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

		TextView title = (TextView) convertScroll.findViewById(R.id.pay_convert_title);
		// The exchange rate in the title comes from the session settings.
		title.setText("每天最多兑换50万趣豆（1趣豆=" + AppSession.getInstance().getSettings().getString("setting_tixian_rate", "") + "金币）");
		views.add(convertScroll);

		MagicIndicator topIndicator = (MagicIndicator) findViewById(R.id.pay_title_layout);
		// Sets up the indicator with default position 0 before the pager gets its adapter.
		initMagicIndicator(viewPager, topIndicator, 0);
		BottomPagerAdapter fragmentPagerAdapter = new BottomPagerAdapter(views);
		viewPager.setAdapter(fragmentPagerAdapter);
	}

	/**
	 * Marks the tapped mode in the shared adapter, then reloads products for it through
	 * selectPayMode.
	 */
	private BaseQuickAdapter.OnItemClickListener payModeClickListener = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			final PayMode item = (PayMode) adapter.getItem(position);
			PayModeAdapter payModeAdapter = (PayModeAdapter) adapter;
			payModeAdapter.setSelectedMode(item);
			selectPayMode(item);
		}
	};

	/**
	 * Wires the header buttons and the balance views, and makes this activity the provider of the
	 * current scrollable view. It sizes the banner to screen width by 100dp and requests its data
	 * before building the pager.
	 */
	private void initViews() {
		View leftView = findViewById(R.id.top_back);
		RelativeLayout rightView = (RelativeLayout) findViewById(R.id.top_right_text);

		leftView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		rightView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

		energyNumText = (TextView) findViewById(R.id.pay_my_energy_num);
		goldNumText = (TextView) findViewById(R.id.pay_my_gold_num);
		loveNumText = (TextView) findViewById(R.id.pay_my_love_num);
		headerPager = (HeaderViewPager) findViewById(R.id.pay_parent);
		headerPager.setCurrentScrollableContainer(this);

		paymentView = findViewById(R.id.pay_bottom_payment);
		helpView = findViewById(R.id.pay_bottom_help);
		paymentView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		helpView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

		banner = (BannerView)findViewById(R.id.activity_pay_banner);
		int width = ScreenUtil.screenWidth;
		int height = DensityUtil.dp2px(100);
		banner.setBannerFactory(new PayBannerFactory(),width,height);
		loadFirstRechargeBanner();
		initViewPager();
	}

	/**
	 * Checks only that the field is non-empty; exchangeCoin receives the raw text unparsed.
	 */
	public boolean checkConvertInput() {
		String totleString = convertInput.getText().toString();
		if (TextUtils.isEmpty(totleString)) {
			CommonUtils.showToast("请输入要兑换的趣豆数量");
			return false;
		}
		return true;
	}

	/**
	 * Has no failure handler. On result 1 it writes coin, bean and gold into their three counters
	 * and makes them visible.
	 */
	public void refreshWallet() {
		HashMap<String, String> params = CommonUtils.getBaseParams();
		HttpClient.request(ApiUrls.getUrl("/user/wallet"), params, new HttpCallback(CoinResponse.class) {

			@Override
			public void onSuccess(HttpBaseResponse response) {
				if (response.getResult() == 1) {
					CoinResponse coinProvider = (CoinResponse) response;
					int coin = coinProvider.getData().getCoin();
					energyNumText.setText(String.valueOf(coin));
					loveNumText.setText(String.valueOf(coinProvider.getData().getBean()));
					goldNumText.setText(String.valueOf(coinProvider.getData().getGold()));
					goldNumText.setVisibility(View.VISIBLE);
					energyNumText.setVisibility(View.VISIBLE);
					loveNumText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * selectedPkg is set before paying so that success shows the package dialog. A null package
	 * sends id 0.
	 */
	@Override public void onPackageSelected(int type, PayPkgResponse.PayPkg pkg) {
		selectedPkg = pkg;
		payPackage(type,pkg == null?0:pkg.getId());
	}

	/**
	 * Clearing selectedPkg makes a successful purchase show the recharge dialog and not the
	 * package one.
	 */
	@Override public void onProductSelected(PayProduct product) {
		selectedPkg = null;
		buyProduct(product);
	}

	/**
	 * On result 1 with data it updates only the coin and bean counters and clears the input. Any
	 * other result shows the server message.
	 */
	protected void exchangeCoin(String count) {
		HashMap<String, String> params = CommonUtils.getBaseParams();
		params.put("bean", count);

		HttpClient.request(ApiUrls.getUrl("/wallet/exchange"), params, new HttpCallback(
				UserWalletResponse.class) {

			@Override
			public void onSuccess(HttpBaseResponse response) {
				if (response.getResult() == 1) {
					UserWalletResponse providerResp = (UserWalletResponse) response;
					if (providerResp.getData() != null) {
						CommonUtils.showToast("兑换成功");
						energyNumText.setText(String.valueOf(providerResp.getData().get_mycoin() + ""));
						loveNumText.setText(String.valueOf(providerResp.getData().get_mybean() + ""));
						convertInput.setText("");
					}
				} else {
					CommonUtils.showToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(Throwable error) {
				CommonUtils.showToast(getString(R.string.fail_to_net));
			}


		});
	}

	/**
	 * Tells HeaderViewPager which view scrolls on the current page. Any index other than 0 or 1
	 * maps to the exchange page.
	 */
	@Override
	public View getCurrentScrollableView() {
		if (viewPager.getCurrentItem() == 0) {
			return productRecycler;
		} else if (viewPager.getCurrentItem() == 1) {
			return packageRecycler;
		} else {
			return convertScroll;
		}
	}

	/**
	 * Back returns RESULT_OK with an empty intent before finishing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_back) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else if (id == R.id.top_right_text) {
			startActivity(new Intent(this, QycAllDetailActivity.class));
		} else if (id == R.id.pay_convert_btn) {
			if (checkConvertInput()) {
				String convert = convertInput.getText().toString();
				exchangeCoin(convert);
			}
		} else if (id == R.id.pay_bottom_payment) {
			Intent intent = new Intent(this, QycH5WebViewActivity.class);
			// The agreement page URL is passed to the web view under the "hall_master_data" extra.
			intent.putExtra("hall_master_data", (ApiUrls.getUrl(ApiUrls.getRechargeAgreementPath())));
			intent.putExtra("title", "充值协议");
			startActivity(intent);
		} else if (id == R.id.pay_bottom_help) {
			Navigator.openHelp(this);
		}
	}

	/**
	 * The prompt can be dismissed by touching outside it. Its positive button opens the download
	 * page, and the negative one only closes it.
	 */
	public void showWxDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("未安装微信,是否马上下载");
		dialog.setPositiveButton(getResources().getString(R.string.btn_ok), v -> openWeixinDownload(dialog, v));
		dialog.setNegativeButton(getResources().getString(R.string.btn_cancel), v -> dialog.dismiss());
		dialog.show();
	}
}
