/*
 * Builds the header and a three-item list, wallet then shortcuts then menu, in onViewCreated.
 * Subclasses supply the shortcut and menu entries. Every entry is a MyIcon, and every tap goes
 * through open, which uses the icon's click listener, its intent or a Navigator jump, in that
 * order. Each onResume refreshes the header from the session and fetches the wallet. The wallet
 * answer updates the one shared wallet item in place and redraws only that row.
 */
package profile.ui.tab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.bean.MyIcons;
import com.beltetix.quyouchat.bean.http.CoinResponse;
import com.beltetix.quyouchat.bean.http.HomePageVideoResponse;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.bean.recyclerview.BetterViewHolder;
import com.beltetix.quyouchat.bean.recyclerview.ListTypeFactory;
import com.beltetix.quyouchat.bean.recyclerview.RecyclerViewMainAdapter;
import com.beltetix.quyouchat.bean.recyclerview.Visitable;
import com.beltetix.quyouchat.bean.recyclerview.my.MyIcon;
import com.beltetix.quyouchat.bean.recyclerview.my.MyItemIcon1;
import com.beltetix.quyouchat.bean.recyclerview.my.MyItemIcon2;
import com.beltetix.quyouchat.bean.recyclerview.my.MyItemText;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.fragment.HomeFragment;
import com.beltetix.quyouchat.my.activity.QycHomePageVideoActivity;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.bumptech.glide.Glide;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The my tab: the signed-in user (tapped: the user's own page), then a list of the wallet
 * (tapped: the recharge centre), the shortcut row and the menu rows (the app's own entries, then
 * those the init config sends for the user's sex), each entry opening its screen or jump.
 */
abstract class MyTabFragment extends HomeFragment {
    /**
     * One instance for the fragment's life, so loadWallet can change its numbers and find its row
     * with indexOf.
     */
    private final MyItemText wallet = new MyItemText();
    /**
     * A field that outlives the view, which is why onViewCreated clears it before refilling.
     */
    private final List<Visitable> items = new ArrayList<>();
    /**
     * Set in onViewCreated; loadWallet's callback uses it, guarded by a view check.
     */
    private RecyclerViewMainAdapter adapter;

    /**
     * Called during onViewCreated, when requireContext is available for icon().
     */
    protected abstract List<MyIcon> shortcuts();

    /**
     * The returned list must be mutable, because config entries are appended to it.
     */
    protected abstract List<MyIcon> rows();

    /** An entry opening a screen (class name under com.beltetix.quyouchat). */
    protected MyIcon icon(String title, String screen) {
        // requireContext throws if the fragment is not attached, so icons are built only while it
        // is.
        MyIcon icon = new MyIcon();
        icon.setTitle(title);
        // The screen name is appended to the package prefix, e.g. "my.activity.QycMedalActivity"
        // becomes the full class name.
        icon.setIntent(new Intent().setClassName(requireContext(), "com.beltetix.quyouchat." + screen));
        return icon;
    }

    /** The user's own medals. */
    protected MyIcon medalIcon() {
        MyIcon icon = icon("我的勋章", "my.activity.QycMedalActivity");
        // The user's own uid, as a string, selects whose medals the screen shows.
        icon.getIntent().putExtra("touid", String.valueOf(AppSession.getInstance().getUid()));
        return icon;
    }

    /** The profile video entry: its screen opens with the video's state the server tells. */
    protected MyIcon videoIcon() {
        MyIcon icon = new MyIcon();
        icon.setTitle("我的视频");
        // No intent is set, so open always takes this listener; the screen opens only after the
        // server's answer.
        icon.setOnClickListener(v -> HttpClient.request(ApiUrls.getUrl("/live/approve/get"), CommonUtils.getBaseParams(),
                new HttpCallback<HomePageVideoResponse>(HomePageVideoResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // A result other than 1 does nothing. isAdded drops answers that come
                        // after the fragment is detached.
                        if (response.getResult() == 1 && isAdded()) {
                            startActivity(new Intent(requireContext(), QycHomePageVideoActivity.class)
                                    .putExtra("data", ((HomePageVideoResponse) response).getData()));
                        }
                    }
                }));
        return icon;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opens the signed-in user's page with the session's uid and face.
        view.findViewById(R.id.my_tab_user).setOnClickListener(v -> Navigator.openUserPage(getActivity(),
                String.valueOf(AppSession.getInstance().getUid()), AppSession.getInstance().getAppface(), "我的页"));
        MyIcon settings = icon(getString(R.string.my_settings), "settings.activity.QycSettingsActivity");
        // Settings is built once here and goes through open, like the list entries.
        view.findViewById(R.id.my_tab_settings).setOnClickListener(v -> open(v, settings));
        MyItemIcon1 top = new MyItemIcon1();
        top.setIcons(shortcuts());
        MyItemIcon2 menu = new MyItemIcon2();
        List<MyIcon> rows = rows();
        // Without an init config, or without its icon set, only the subclass rows are shown.
        InitCfgResponse.InitCfg cfg = AppConfig.getInstance().getInitCfg();
        MyIcons more = cfg == null ? null : cfg.getMyicon();
        // Sex 2 takes the girl entries; any other value, including unset, takes the boy entries.
        List<MyIcon> mine = more == null ? null : AppSession.getInstance().getSex() == 2 ? more.getGirl() : more.getBoy();
        if (mine != null) {
            rows.addAll(mine);
        }
        menu.setIcons(rows);
        // onViewCreated can run again for the same fragment, so old items are dropped; otherwise
        // the list would grow by three on each new view.
        items.clear();
        items.add(wallet);
        items.add(top);
        items.add(menu);
        RecyclerView list = view.findViewById(R.id.my_tab_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh adapter for each view, over the shared items list.
        adapter = new RecyclerViewMainAdapter(new MyTypeFactory(), items);
        list.setAdapter(adapter);
    }

    /**
     * The click listener wins over the intent. Entries with neither are handed to Navigator with
     * their uri type and param, and the activity is passed weakly.
     */
    private void open(View view, MyIcon icon) {
        if (icon.getOnClickListener() != null) {
            icon.getOnClickListener().onClick(view);
        } else if (icon.getIntent() != null) {
            startActivity(icon.getIntent());
        } else {
            Navigator.jump(new WeakReference<>(getActivity()), icon.getUri_type(), icon.getUri_param());
        }
    }

    /**
     * Runs on every resume, so a changed nickname, face or balance shows on return to the tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
        loadWallet();
    }

    /**
     * Uses getView without a check; onResume comes after onViewCreated, so the view exists.
     */
    private void showUser() {
        View view = getView();
        AppSession session = AppSession.getInstance();
        ((TextView) view.findViewById(R.id.my_tab_nickname)).setText(session.getNickname());
        ((TextView) view.findViewById(R.id.my_tab_uid)).setText("ID:" + session.getUid());
        Glide.with(requireContext()).load(session.getAppface()).into((ImageView) view.findViewById(R.id.my_tab_appface));
    }

    /**
     * Nothing changes unless the result is 1 and data came back. getView guards answers that
     * arrive after the view is gone.
     */
    private void loadWallet() {
        HttpClient.request(ApiUrls.getUrl("/user/wallet"), CommonUtils.getBaseParams(),
                new HttpCallback<CoinResponse>(CoinResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        CoinResponse.Coin coin = ((CoinResponse) response).getData();
                        if (response.getResult() == 1 && coin != null && getView() != null) {
                            wallet.setCoin(coin.getCoin());
                            wallet.setBean(coin.getBean());
                            wallet.setGold(coin.getGold());
                            // The wallet is added first in onViewCreated, so this is normally row
                            // 0; only that row is rebound.
                            adapter.notifyItemChanged(items.indexOf(wallet));
                        }
                    }
                });
    }

    /** Each row's layout by its kind. */
    private class MyTypeFactory extends ListTypeFactory {
        /**
         * Layout ids double as view types, so onCreateViewHolder can pick the holder from the id
         * alone.
         */
        @Override
        public int type(Visitable visitable) {
            if (visitable instanceof MyItemText) {
                return R.layout.my_item_wallet;
            }
            // Anything that is not a wallet or shortcut item is treated as menu rows.
            return visitable instanceof MyItemIcon1 ? R.layout.my_item_icon1 : R.layout.my_item_icon2;
        }

        @Override
        public BetterViewHolder onCreateViewHolder(View itemView, int viewType) {
            // Shortcut and menu rows share IconsHolder, which tells them apart by the item.
            return viewType == R.layout.my_item_wallet ? new WalletHolder(itemView) : new IconsHolder(itemView);
        }
    }

    private class WalletHolder extends BetterViewHolder<MyItemText> {
        WalletHolder(View itemView) {
            super(itemView, null);
            // A new pay icon is built for each holder and opened through open; it has only an
            // intent, so it starts that screen.
            itemView.setOnClickListener(v -> open(v, icon("", "pay.activity.QycPayActivity")));
        }

        /**
         * Only coin and bean are shown, although loadWallet also stores gold.
         */
        @Override
        public void bindItem(MyItemText item, int position) {
            ((TextView) itemView.findViewById(R.id.my_tab_coin)).setText(String.valueOf(item.getCoin()));
            ((TextView) itemView.findViewById(R.id.my_tab_bean)).setText(String.valueOf(item.getBean()));
        }
    }

    /** The shortcut row (a cell an entry) or the menu rows (a row an entry, with its tips). */
    private class IconsHolder extends BetterViewHolder<Visitable> {
        IconsHolder(View itemView) {
            super(itemView, null);
        }

        @Override
        public void bindItem(Visitable item, int position) {
            boolean shortcuts = item instanceof MyItemIcon1;
            ViewGroup box = (ViewGroup) itemView;
            // Entries are rebuilt on each bind; clearing first keeps a rebind from adding a second
            // set.
            box.removeAllViews();
            // The cast to MyItemIcon2 holds because the factory gives this holder only the two
            // icon item kinds.
            for (MyIcon icon : shortcuts ? ((MyItemIcon1) item).getIcons() : ((MyItemIcon2) item).getIcons()) {
                View entry;
                if (shortcuts) {
                    entry = LayoutInflater.from(box.getContext()).inflate(R.layout.my_item_icon_cell, box, false);
                    ((TextView) entry).setText(icon.getTitle());
                } else {
                    MyItemLayout row = new MyItemLayout(box.getContext(), null);
                    row.setTextTitle(icon.getTitle());
                    // The tips text from each icon is shown on the right of its row.
                    row.setRightTips(View.VISIBLE, icon.getTips());
                    entry = row;
                }
                // Every entry, shortcut or menu row, goes through open, so
                // listener-or-intent-or-jump applies the same way everywhere.
                entry.setOnClickListener(v -> open(v, icon));
                box.addView(entry);
            }
        }
    }
}
