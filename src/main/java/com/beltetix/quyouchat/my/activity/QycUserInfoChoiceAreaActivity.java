/*
 * Lets the user pick a residence as a root area and, where one has children, a sub-area, then
 * submits the choice. loadRootAreas fills the list with level-0 areas; tapping one with a next
 * level sets level to 2, and loadSubAreas replaces the list with its children. firstKey and
 * firstValue remember the root pick, so a second-level pick is stored as a comma-joined pair in
 * selectedKey and selectedValue, and hasSelection gates the confirm button. The path saved in
 * UserInfoTracker pre-selects the matching root and sub-area, and a successful submitLocation
 * caches the key path and returns the names as choiceValue.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.UserChoiceResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.adapter.ChoiceAdapter;
import com.beltetix.quyouchat.userinfo.cache.UserInfoTracker;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 地区（两级）选择
 */
public class QycUserInfoChoiceAreaActivity extends BaseActivity implements View.OnClickListener {

    private TextView confirmButton;
    private RecyclerView recyclerView;
    /**
     * List the adapter currently shows; it is cleared and refilled whenever the view switches
     * between root and sub-areas.
     */
    private List<ChoiceAdapter.ChoiceItem> items;
    private ChoiceAdapter adapter;

    /**
     * Root areas kept so cancel at level 2 can show them again; the same objects are reused, so
     * their selection flags survive the round trip.
     */
    private List<UserChoiceResponse.ChoiceItem> rootItems;
    /**
     * 1 while root areas are shown and 2 while sub-areas are shown; onItemClick and the cancel
     * button branch on it.
     */
    private int level = 1;
    private boolean hasSelection = false;

    /**
     * Key path submitted on confirm: the root key alone, or root and sub key joined by a comma,
     * e.g. root A then sub B gives "A,B".
     */
    private String selectedKey;
    private String selectedValue;

    /**
     * Saved key path from UserInfoTracker; index 0 is matched against root keys and index 1
     * against sub-area keys.
     */
    private List<String> selectedPath;

    private String firstKey;
    private String firstValue;
    private void loadRootAreas() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // The root level is requested with level 0 and an empty parent.
        params.put("level", "0");
        params.put("parent", "");

        HttpClient.request((ApiUrls.buildUrl("/u/country/getArea")),
                params, new HttpCallback(UserChoiceResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            UserChoiceResponse utr = (UserChoiceResponse) result;
                            rootItems = utr.getData();
                            if (selectedPath != null && selectedPath.size() != 0) {
                                for (ChoiceAdapter.ChoiceItem item : rootItems) {
                                    if (item.getKey().equals(selectedPath.get(0))) {
                                        item.setSelect(true);
                                    }
                                }
                            }
                            //刷新adapter
                            items.clear();
                            items.addAll(rootItems);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    private void onItemClick(BaseQuickAdapter a, View v, int position) {
        UserChoiceResponse.ChoiceItem item = (UserChoiceResponse.ChoiceItem) a.getItem(position);

        if (level == 1) {
            // The tapped root is remembered before toggling, and confirm is shown even when the
            // tap deselects it.
            firstKey = item.getKey();
            firstValue = item.getValue();
            confirmButton.setVisibility(View.VISIBLE);
            //刷新状态，更新自己和被选择的
            List<ChoiceAdapter.ChoiceItem> data = adapter.getData();
            for (ChoiceAdapter.ChoiceItem someItem : data) {
                if (item == someItem) {
                    item.setSelect(!item.isSelect());
                    if (item.isSelect()) {
                        hasSelection = true;
                        selectedKey = item.getKey();
                        selectedValue = item.getValue();
                    } else {
                        hasSelection = false;
                        selectedKey = null;
                        selectedValue = null;
                    }
                } else {
                    someItem.setSelect(false);
                }
            }

            adapter.notifyDataSetChanged();

            // A root with children moves to level 2 and loads them whether the tap selected or
            // deselected it; a root without children stays at level 1 and can be confirmed
            // directly.
            if (!item.hasNextLevel()) {
                level = 1;
            } else {
                level = 2;
                loadSubAreas(item.getKey());
            }
        } else {//第二级的选择
            if (item == null) {
                return;
            }

            //刷新状态，更新自己和被选择的
            List<ChoiceAdapter.ChoiceItem> data = adapter.getData();
            for (ChoiceAdapter.ChoiceItem someItem : data) {
                if (item == someItem) {
                    item.setSelect(!item.isSelect());
                    if (item.isSelect()) {
                        hasSelection = true;
                        // Selecting a sub-area extends the path, e.g. firstKey A and sub key B
                        // give A,B. Deselecting falls back to the root key but clears
                        // hasSelection, so confirm is refused until another tap.
                        selectedKey = firstKey+","+item.getKey();
                        selectedValue = firstValue+","+item.getValue();
                    } else {
                        hasSelection = false;
                        selectedKey = firstKey;
                        selectedValue = firstValue;
                    }
                } else {
                    someItem.setSelect(false);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.titlebar_yes_btn) {

            // hasSelection is set only by a tap that leaves an item selected.
            if (!hasSelection) {
                CommonUtils.showToastRes(StringRes.choose_least_one);
                return;
            }

            submitLocation(selectedKey);

        } else if (id == IdRes.titlebar_cancle_btn) {

            // Cancel at level 2 returns to the root list instead of closing and hides confirm;
            // hasSelection and selectedKey keep their last values.
            if (level == 1) {
                finish();
            } else {
                level = 1;
                confirmButton.setVisibility(View.GONE);
                items.clear();
                items.addAll(rootItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_info_choice);


        // Read before the first request so the root callback can pre-select from it.
        selectedPath = UserInfoTracker.getInstance().getArea();

        recyclerView = (RecyclerView) findViewById(IdRes.activity_user_info_choice_recycler);

        View cancleBtn = findViewById(IdRes.titlebar_cancle_btn);
        cancleBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        confirmButton = (TextView) findViewById(IdRes.titlebar_yes_btn);
        confirmButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // Confirm stays hidden until a root area is tapped.
        confirmButton.setVisibility(View.GONE);

        TextView titleText = (TextView) findViewById(IdRes.titlebar_title_tv);
        rootItems = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new ChoiceAdapter(items);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onItemClick(a, v, position));

        titleText.setText(CommonUtils.getResString(StringRes.choose_resident));

        loadRootAreas();
    }

    /**
     * 更新用户所在国家 或 地区ID
     *
     */
    public void submitLocation(final String live_location) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // live_location is selectedKey, either a single key or a root,sub pair.
        params.put("live_location", live_location);

        HttpClient.request((ApiUrls.buildUrl("/account/update_location")),
                params, new HttpCallback(UserChoiceResponse.class) {

                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            dismissProgressDialog();
                            Intent intent = new Intent();
                            intent.putExtra("choiceValue", selectedValue);//选中用户所在地区的名称

                            //用户所在地区level选择结果临时缓存
                            UserInfoTracker.getInstance().setArea(Arrays.asList(selectedKey.split(",")));

                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });

    }
    private void loadSubAreas(String parent) {
        // Shows the progress dialog, which onSuccess dismisses before it checks the result code.
        loading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("level", "1");
        params.put("parent", parent);//父区域的值

        HttpClient.request((ApiUrls.buildUrl("/u/country/getArea")),
                params, new HttpCallback(UserChoiceResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        dismissProgressDialog();
                        if (result.getResult() == 1) {
                            List<UserChoiceResponse.ChoiceItem> items = ((UserChoiceResponse) result).getData();
                            // With no children or a failed result, level returns to 1 while the
                            // root list is still on screen, so level again matches what is shown.
                            if (items == null) {
                                level = 1;
                                return;
                            }

                            if (selectedPath != null && selectedPath.size() != 0) {
                                for (ChoiceAdapter.ChoiceItem item : items) {
                                    // Index 1 is read only when the saved path has at least two
                                    // entries.
                                    if (selectedPath.size() > 1 && item.getKey().equals(selectedPath.get(1))) {
                                        item.setSelect(true);
                                    }
                                }
                            }

                            QycUserInfoChoiceAreaActivity.this.items.clear();
                            QycUserInfoChoiceAreaActivity.this.items.addAll(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            level = 1;
                        }
                    }
                });

    }
}
