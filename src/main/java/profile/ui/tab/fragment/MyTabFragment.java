package profile.ui.tab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.CoinResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.fragment.HomeFragment;
import com.bumptech.glide.Glide;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.Map;

/**
 * The my tab: the signed-in user (tapped: the user's own page), the coin balance (tapped: the
 * recharge centre) and the menu, each row opening its screen.
 */
abstract class MyTabFragment extends HomeFragment {
    /** Menu row ids and the screens they open (class names under com.beltetix.quyouchat). */
    protected abstract Map<Integer, String> menu();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.my_tab_user).setOnClickListener(v -> Navigator.openUserPage(getActivity(),
                String.valueOf(AppSession.getInstance().getUid()), AppSession.getInstance().getAppface(), "我的页"));
        view.findViewById(R.id.my_tab_wallet).setOnClickListener(v -> open("pay.activity.QycPayActivity"));
        for (Map.Entry<Integer, String> row : menu().entrySet()) {
            view.findViewById(row.getKey()).setOnClickListener(v -> open(row.getValue()));
        }
    }

    private void open(String screen) {
        startActivity(new Intent().setClassName(requireContext(), "com.beltetix.quyouchat." + screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
        loadWallet();
    }

    private void showUser() {
        View view = getView();
        AppSession session = AppSession.getInstance();
        ((TextView) view.findViewById(R.id.my_tab_nickname)).setText(session.getNickname());
        ((TextView) view.findViewById(R.id.my_tab_uid)).setText("ID:" + session.getUid());
        Glide.with(requireContext()).load(session.getAppface()).into((ImageView) view.findViewById(R.id.my_tab_appface));
    }

    private void loadWallet() {
        HttpClient.request(ApiUrls.getUrl("/user/wallet"), CommonUtils.getBaseParams(),
                new HttpCallback<CoinResponse>(CoinResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        CoinResponse.Coin coin = ((CoinResponse) response).getData();
                        if (response.getResult() == 1 && coin != null && getView() != null) {
                            ((TextView) getView().findViewById(R.id.my_tab_coin)).setText(String.valueOf(coin.getCoin()));
                        }
                    }
                });
    }
}
