/*
 * Shows a wrapping list of options for one user attribute, lets the user pick up to a limit, and
 * submits the picked keys to the server. onCreate reads choiceType, maxChoice and class_id from
 * the launching Intent, takes the previously saved keys from UserInfoTracker and starts one
 * loader. Each loader appends the server's options to the shared items list, and refreshSelection
 * first pre-marks the saved keys. Taps toggle selection through ChoiceAdapter, and the confirm
 * button sends the comma-joined keys to the endpoint chosen by choiceType. A successful submit
 * caches the new keys in UserInfoTracker, and finishWithResult hands the comma-joined display
 * values back as choiceValue.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.bean.http.SkillLabelResponse;
import com.beltetix.quyouchat.bean.http.TagChoiceResponse;
import com.beltetix.quyouchat.bean.http.UserChoiceResponse;
import com.beltetix.quyouchat.bean.http.my.IndustryResponse;
import com.beltetix.quyouchat.bean.http.my.UpdateNameResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.adapter.ChoiceAdapter;
import com.beltetix.quyouchat.userinfo.cache.UserInfoTracker;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 用户属性的选择
 */
public class QycUserInfoChoiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView countText;
    private RecyclerView recyclerView;

    //最多可选项个数
    private int maxChoice = 3;

    /**
     * Picks the title, the loader in onCreate and the submit request in onClick; the default 10011
     * takes the language branch, and a value that matches no branch loads nothing and makes
     * confirm do nothing.
     */
    private int choiceType = 10011;

    private ChoiceAdapter adapter;

    /**
     * Backing list shared with the adapter; the loaders only append to it, so each change must be
     * followed by a notify call on the adapter.
     */
    private List<ChoiceAdapter.ChoiceItem> items;
    /**
     * Tag class id from the Intent extra class_id; it is sent by loadTags and parsed as an integer
     * in onClick for the tag types, and it is null when the extra is absent.
     */
    private String classId;

    //用户已选的key
    private List<String> selectedKeys;

    /**
     * 保存用户选中值
     *
     */
    private void saveUserTags(String value) {
        // value is the comma-joined key string from getSelectedKeys, sent as tag_ids.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tag_ids", value);

        HttpClient.request((ApiUrls.buildUrl("/u/userTag/setUserTag")),
                params, new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onFailure(Throwable error) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        // Only a result code of 1 counts as success; the key string is split back
                        // into a list so the cached skills match what was saved, e.g. "3,7"
                        // becomes [3, 7].
                        if (result.getResult() == 1) {
                            //用户标签临时缓存
                            UserInfoTracker.getInstance().setSkills(Arrays.asList(value.split(",")));
                            finishWithResult();
                        } else {
                            CommonUtils.showToast(result.getMsg());
                        }
                    }
                });

    }
    /**
     * 从服务器获取支持语种
     *
     */
    private void loadLanguages() {
        HashMap<String, String> params = CommonUtils.getBaseParams();

        HttpClient.request((ApiUrls.buildUrl("/u/country/getLanguage")),
                params, new HttpCallback(UserChoiceResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            UserChoiceResponse utr = (UserChoiceResponse) result;
                            List<UserChoiceResponse.ChoiceItem> langsReadFromServer = utr.getData();
                            // Marks saved keys before the items enter the shared list, so the
                            // first notifyDataSetChanged already draws them as selected.
                            refreshSelection(langsReadFromServer);
                            //刷新adapter
                            items.addAll(langsReadFromServer);
                            //刷新适配器
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    /**
     * 从服务器获取技能标签
     *
     */
    private void loadSkills() {
        HashMap<String, String> params = CommonUtils.getBaseParams();

        HttpClient.request((ApiUrls.buildUrl("/u/userTag/tagCfg")),
                params, new HttpCallback(SkillLabelResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            SkillLabelResponse utr = (SkillLabelResponse) result;
                            List<Skill>  tags;
                            if (utr.getData() != null) {
                                // The option set depends on the session gender: a value of 2 takes
                                // the getGirl_tag list and any other value the getBoy_tag list;
                                // null data leaves the list empty and the counter unchanged.
                                if (AppSession.getInstance().getGender() == 2) {
                                    tags = utr.getData().getGirl_tag();
                                } else {
                                    tags = utr.getData().getBoy_tag();
                                }
                                //刷新状态
                                refreshSelection(tags);
                                //刷新adapter
                                items.addAll(tags);
                                //刷新适配器
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });

    }

    /**
     * 从服务器读取选项配置
     *
     */
    private void loadTags() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // The class id from the Intent decides which tag class the server returns.
        params.put("class_id", classId);

        HttpClient.request((ApiUrls.buildUrl("/account/get_all_tag")),
                params, new HttpCallback(TagChoiceResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            TagChoiceResponse rsp = (TagChoiceResponse) result;
                            List<TagChoiceResponse.TagItem> tagsReadFromServer = rsp.getData();
                            refreshSelection(tagsReadFromServer);
                            //刷新adapter
                            items.addAll(tagsReadFromServer);
                            //刷新适配器
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * 选中项回填，确定哪些已经被选择，以便在adapter里将其标注为选中状态
     *
     */
    private void refreshSelection(List<? extends ChoiceAdapter.ChoiceItem> items) {
        // Works on the list passed in rather than the shared list and only ever sets flags to
        // true; the label counts matches against the saved keys. Example: saved keys [a, b],
        // incoming keys a and c, maxChoice 3 give 已选: 1/3, and with no saved keys the label shows
        // 0.
        List<String> selectedKeys = this.selectedKeys;
        int selectCount = 0;
        if (selectedKeys != null && selectedKeys.size() != 0) {
            for (ChoiceAdapter.ChoiceItem item : items) {
                if (selectedKeys.contains(item.getKey())) {
                    selectCount++;
                    item.setSelect(true);
                }
            }
        }
        countText.setText("已选: " + selectCount + "/" + maxChoice);
    }

    /**
     * The adapter item is cast to ChoiceItem, and a null item ends the call with no change.
     */
    private void onItemClick(BaseQuickAdapter a, View v, int position) {
        ChoiceAdapter.ChoiceItem item = (ChoiceAdapter.ChoiceItem) a.getItem(position);
        if (item == null) {
            return;
        }
        // With a limit of one the list acts like radio buttons: the tapped item toggles and every
        // other item is cleared, so tapping the selected item again leaves nothing selected and
        // the label reads 0/1.
        if (maxChoice == 1) {
            List<ChoiceAdapter.ChoiceItem> data = adapter.getData();
            for (ChoiceAdapter.ChoiceItem someItem : data) {
                if (item == someItem) {
                    item.setSelect(!item.isSelect());
                } else {
                    someItem.setSelect(false);
                }
            }

            countText.setText("已选 : " + (item.isSelect() ? 1 : 0) + "/" + maxChoice);

            adapter.notifyDataSetChanged();
        } else {

            // Toggles first, then asks the adapter whether the selection still fits maxChoice; if
            // not the toggle is undone and a toast names the limit. Example: maxChoice 3 with
            // three items selected, tapping a fourth sets it, isWithinLimit fails, and it is
            // cleared again.
            item.setSelect(!item.isSelect());
            boolean valid = adapter.isWithinLimit(maxChoice);
            if (valid) {
                adapter.notifyItemChanged(position);
            } else {
                item.setSelect(!item.isSelect());
                CommonUtils.showToast(getString(StringRes.max_choose_index, maxChoice));
            }
            // The label is recomputed from the adapter after either outcome, so it follows the
            // flags actually in the list.
            int select = adapter.getSelectedCount(maxChoice);
            countText.setText("已选 : " + select + "/" + maxChoice);
        }
    }

    /**
     * 用户更改所在行业trade_id，用户临时缓存
     *
     */
    public void updateTrade(final int trade_id) {
        // trade_id is the single selected key parsed in onClick; on success it is cached as a
        // one-element list.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("trade_id", trade_id + "");

        HttpClient.request((ApiUrls.buildUrl("/account/update_trade")),
                params, new HttpCallback(UpdateNameResponse.class) {
                    @Override
                    public void onFailure(Throwable error) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            UpdateNameResponse rsp = (UpdateNameResponse) result;
                            // A success code with null data neither caches nor finishes, so the
                            // screen stays open.
                            if (rsp.getData() != null) {
                                //用户属性临时缓存
                                UserInfoTracker.getInstance().setOccupations(Collections.singletonList(trade_id + ""));
                                finishWithResult();
                            }
                        } else {
                            CommonUtils.showToast(result.getMsg());
                        }
                    }
                });

    }

    /**
     * 更改用户所说语言
     *
     */
    public void updateSpeakLang(final String speak_lang) {
        // speak_lang is the comma-joined key string built by getSelectedKeys.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("speak_lang", speak_lang);

        HttpClient.request((ApiUrls.buildUrl("/account/update_lang")),
                params, new HttpCallback(UserChoiceResponse.class) {

                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            dismissProgressDialog();
                            //用户所说语言选择结果临时缓存
                            UserInfoTracker.getInstance().setLanguages(Arrays.asList(getSelectedKeys().split(",")));
                            finishWithResult();
                        }
                    }
                });

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.titlebar_yes_btn) {
            // An empty string means nothing is selected, so submission is refused with a toast.
            String choiceIds = getSelectedKeys();
            if (TextUtils.isEmpty(choiceIds)) {
                CommonUtils.showToastRes(StringRes.choose_least_one);
                return;
            }
            if(choiceType==10011){
                updateSpeakLang(choiceIds);//更新语种
            }else if(choiceType ==10013){
                saveUserTags(choiceIds);//更新技能
            }else if (choiceType == 10014 ||
                    choiceType ==  10016 ||
                    choiceType == 10015) {
                // For these types classId must hold a decimal integer, since Integer.valueOf
                // parses it; the key string is passed on unchanged.
                updateTag(Integer.valueOf(classId),choiceIds);//更新运动,美食,音乐
            }else if(choiceType ==  10017){
                // The whole key string is parsed as one integer, so this branch expects exactly
                // one selected key, as a comma-joined list is not a number; a maxChoice of 1 gives
                // that.
                updateTrade(Integer.valueOf(choiceIds));//更新行业
            }
        } else if (id == IdRes.titlebar_cancle_btn) {
            // Cancel closes without setting a result.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_info_choice);

        // Intent extras pick the mode: choiceType defaults to 10011 and maxChoice to 3 when
        // absent.
        choiceType = getIntent().getIntExtra("choiceType", 10011);
        maxChoice = getIntent().getIntExtra("maxChoice", 3);
        classId = getIntent().getStringExtra("class_id");

        countText = (TextView) findViewById(IdRes.activity_user_info_choice_num);
        recyclerView = (RecyclerView) findViewById(IdRes.activity_user_info_choice_recycler);

        View cancleBtn = findViewById(IdRes.titlebar_cancle_btn);
        // Both title-bar buttons go through the DotOnclickListener wrapper to this activity's
        // onClick.
        cancleBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        View yesBtn = findViewById(IdRes.titlebar_yes_btn);
        yesBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        TextView titleText = (TextView) findViewById(IdRes.titlebar_title_tv);
        items = new ArrayList<>();
        // The adapter is built over the same list the loaders append to, so the list must exist
        // before any loader runs.
        adapter = new ChoiceAdapter(items);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        //给列表设置内容间距(相当于item的margin)
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 15 dp, converted to pixels, above it, which spaces the wrapped
                // rows apart; the other offsets keep their defaults.
                outRect.top = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15.0f);
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onItemClick(a, v, position));
        // Each branch reads its saved keys before starting the request, so refreshSelection sees
        // them when the response arrives; sport, food and music share loadTags and differ only in
        // the cached list and the class_id extra.
        if (choiceType == 10011) {//语言
            titleText.setText(CommonUtils.getResString(StringRes.choose_language));
            selectedKeys = UserInfoTracker.getInstance().getLanguages();
            loadLanguages();
        } else if (choiceType == 10013) {//技能
            titleText.setText(CommonUtils.getResString(StringRes.choose_skill));
            selectedKeys = UserInfoTracker.getInstance().getSkills();
            loadSkills();
        } else if (choiceType == 10014) {//运动
            titleText.setText(CommonUtils.getResString(StringRes.choose_sport));
            selectedKeys = UserInfoTracker.getInstance().getSports();
            loadTags();
        } else if (choiceType == 10015) {//美食
            titleText.setText(CommonUtils.getResString(StringRes.choose_food));
            selectedKeys = UserInfoTracker.getInstance().getFoods();
            loadTags();
        } else if (choiceType == 10016) {//音乐
            titleText.setText(CommonUtils.getResString(StringRes.choose_music));
            selectedKeys = UserInfoTracker.getInstance().getMusic();
            loadTags();
        } else if (choiceType == 10017) {//行业
            titleText.setText(CommonUtils.getResString(StringRes.choose_occupation));
            selectedKeys = UserInfoTracker.getInstance().getOccupations();
            loadIndustries();
        }
    }

    public String getSelectedKeys() {
        // Joins the keys of the adapter's selected items with commas and no trailing comma, e.g.
        // keys 2 and 5 give "2,5"; with no selection it returns an empty string.
        List<ChoiceAdapter.ChoiceItem> items = adapter.getSelectedItems();
        StringBuilder skillsBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            ChoiceAdapter.ChoiceItem item = items.get(i);
            skillsBuilder.append(item.getKey());
            if (i != items.size() - 1) {
                skillsBuilder.append(",");
            }
        }

        return skillsBuilder.toString();
    }

    /**
     * 已选的key转换为已选的value
     *
     */
    public String getSelectedValues() {
        // Same join as getSelectedKeys but over display values, which become the result handed
        // back to the caller.
        List<ChoiceAdapter.ChoiceItem> items = adapter.getSelectedItems();
        StringBuilder skillsBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            ChoiceAdapter.ChoiceItem item = items.get(i);
            skillsBuilder.append(item.getValue());
            if (i != items.size() - 1) {
                skillsBuilder.append(",");
            }
        }

        return skillsBuilder.toString();
    }
    //从服务器获取行业类型
    public void loadIndustries() {
        HashMap<String, String> params = CommonUtils.getBaseParams();

        // Unlike the other loaders, this one shows a network-error toast on failure.
        HttpClient.request((ApiUrls.buildUrl("/account/get_all_trade")),
                params, new HttpCallback(IndustryResponse.class) {
                    @Override
                    public void onFailure(Throwable error) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            IndustryResponse rsp = (IndustryResponse) result;
                            // The local items shadows the field, hence the qualified
                            // QycUserInfoChoiceActivity.this.items below.
                            List<IndustryResponse.Industry> items = rsp.getData();
                            refreshSelection(items);
                            //刷新adapter
                            QycUserInfoChoiceActivity.this.items.addAll(items);
                            //刷新适配器
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    public void finishWithResult() {
        // Each submit path calls this after a success; it packs the comma-joined display values
        // under choiceValue with RESULT_OK before closing.
        CommonUtils.showToast("提交成功");
        Intent intent = new Intent();
        intent.putExtra("choiceValue", getSelectedValues());//选中项的值
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * 更新用户的标签
     *
     */
    public void updateTag(final int class_id, final String tag_items) {
        // class_id picks the tag class and tag_items is the comma-joined key string.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("class_id", class_id + "");//类型
        params.put("tag", tag_items);        //标签id，多个用逗号","分隔

        HttpClient.request((ApiUrls.buildUrl("/account/update_tag")),
                params, new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onFailure(Throwable error) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse result) {
                        if (result.getResult() == 1) {
                            //用户标签选择结果临时缓存
                            if(class_id == 1) {
                                // Class ids 1, 2 and 3 each have their own cache slot; any other
                                // id is saved on the server without caching, and the screen still
                                // closes with a result.
                                UserInfoTracker.getInstance().setFirstClassTags(Arrays.asList(tag_items.split(",")));
                            }else if(class_id == 2) {
                                UserInfoTracker.getInstance().setSecondClassTags(Arrays.asList(tag_items.split(",")));
                            }else if(class_id == 3) {
                                UserInfoTracker.getInstance().setThirdClassTags(Arrays.asList(tag_items.split(",")));
                            }
                            finishWithResult();
                        } else {
                            CommonUtils.showToast(result.getMsg());
                            // A rejected update shows the server message and closes without a
                            // result, whereas the other submit methods leave the screen open on
                            // rejection.
                            finish();
                        }
                    }
                });

    }
}
