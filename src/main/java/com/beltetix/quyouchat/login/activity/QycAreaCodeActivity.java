/*
 * Country and area code picker. loadAreaCodes builds a sorted list from a string array resource,
 * tags each entry with an index letter and a header flag, and prepends four common entries; the
 * main list and a side index view are both fed from it. Tapping a letter scrolls to the first
 * entry with that index, and typing filters names into a second list that is visible only when
 * there are matches. Picking an item in either list returns its name and code to the caller and
 * finishes.
 */
package com.beltetix.quyouchat.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.areacode.AreaCode;
import com.beltetix.quyouchat.base.ui.view.areacode.AreaCodeAdapter;
import com.beltetix.quyouchat.base.ui.view.areacode.AreaDividerDecoration;
import com.beltetix.quyouchat.base.ui.view.areacode.AreaHeaderDecoration;
import com.beltetix.quyouchat.base.ui.view.areacode.AreaIndexView;
import com.beltetix.quyouchat.base.ui.view.areacode.LinearLayoutManagerWithSmoothScroller;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.ArrayRes;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.common.utils.Logger;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 区号列表界面
 */
public class QycAreaCodeActivity extends BaseActivity {
    /**
     * The full list, with the four common entries at positions 0 to 3 followed by the sorted
     * entries.
     */
    private List<AreaCode> areas;
    private RecyclerView areaList;
    private RecyclerView searchList;
    private LinearLayoutManager layoutManager;
    private EditText searchInput;
    /**
     * Filled by loadAreaCodes, so that method must run before the list is given to the index view.
     */
    private List<String> indexLetters;

    private AreaCodeAdapter searchAdapter;
    /**
     * The search adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<AreaCode> searchResults = new ArrayList<>();

    /**
     * 加载列表
     */
    private List<AreaCode> loadAreaCodes() {
        List<AreaCode> temp = new ArrayList<>();
        // Each entry must contain a space, with the name before it and the code after it, or
        // parts[1] is out of bounds; names must also be non-empty for the charAt(0) calls below.
        String[] codes = getResources().getStringArray(ArrayRes.area_code);
        for (int i = 0; i < codes.length; i++) {
            String[] parts = codes[i].split(" ");
            if (i == 0) {
                temp.add(new AreaCode(parts[0], parts[1]));
            } else {
                temp.add(new AreaCode(parts[0], parts[1]));
            }
        }
        // The branch is picked from o1's first character only. o2 is keyed with Pinyin.toPinyin only in the
        // first branch.
        Collections.sort(temp, new Comparator<AreaCode>() {
            @Override
            public int compare(AreaCode o1, AreaCode o2) {
                if (Pinyin.isChinese(o1.getName().charAt(0))) {
                    return Pinyin.toPinyin(o1.getName().charAt(0))
                            .compareTo(Pinyin.toPinyin(o2.getName().charAt(0)));
                } else {
                    // The Chinese branch above compares first characters only, so two names whose
                    // first characters have the same pinyin return 0 and, because Collections.sort
                    // is stable, keep their resource order.
                    return o1.getName().compareTo(o2.getName());
                }
            }
        });
        indexLetters = new ArrayList<>();
        String indexStr = null;
        int i = 0;
        // A header flag is set whenever the index differs from the previous entry's index. For
        // example, indexes A, A, B give headers on entries 0 and 2 and indexLetters [A, B].
        while (i < temp.size()) {
            AreaCode c = temp.get(i);
            String index;
            if (Pinyin.isChinese(c.getName().charAt(0))) {
                index = String.valueOf(Pinyin.toPinyin(c.getName().charAt(0)).charAt(0));
            } else {
                index = c.getName().substring(0, 1);
            }
            c.setIndex(index);
            if (!TextUtils.equals(index, indexStr)) {
                indexLetters.add(index);
                c.setIndexHeader(true);
            }
            indexStr = index;
            i++;
        }
        // These are inserted after the index pass, so indexLetters gets no entry for them, and
        // every sorted entry moves down four positions.
        temp.add(0, new AreaCode("中国", "+86", "常用", true));
        temp.add(1, new AreaCode("中国香港", "+852", "常用"));
        temp.add(2, new AreaCode("中国澳门", "+853", "常用"));
        temp.add(3, new AreaCode("中国台湾", "+886", "常用"));
        return temp;
    }

    /**
     * 搜索
     */
    private void filterSearch(String str) {
        searchResults.clear();
        // The search adapter is created lazily on the first keystroke and reused afterwards.
        if (searchAdapter == null) {
            searchAdapter = new AreaCodeAdapter(searchResults, itemListener);
            searchList.setAdapter(searchAdapter);
        }
        // Empty input leaves the results empty, which hides the search list below.
        if (!TextUtils.isEmpty(str)) {
            for (AreaCode c : areas) {
                // Entries indexed with the common label are skipped, so only entries from the
                // sorted part can match.
                if (c.getIndex().equals("常用")) continue;
                // Matching is a plain substring test on the name; for example, a single character
                // matches every name that contains it.
                if (c.getName().contains(str)) {
                    searchResults.add(c);
                }
            }
        }

        if (searchResults.size() > 0) {
            if (searchList.getVisibility() != View.VISIBLE) {
                searchList.setVisibility(View.VISIBLE);
            }
        } else {
            searchList.setVisibility(View.GONE);
        }
        searchAdapter.notifyDataSetChanged();
    }

    private void scrollToLetter(String index) {
        Logger.getInstance().d("index:" + index);
        // This is a linear scan for the first entry with that index; because of the four common
        // entries, a letter match is always at position 4 or later.
        int position = -1;
        for (int j = 0; j < areas.size(); j++) {
            if (areas.get(j).getIndex().equals(index)) {
                position = j;
                break;
            }
        }
        Logger.getInstance().d("position:" + position);
        // An index with no matching entry leaves the list where it is.
        if (-1 == position) return;
        // An offset of 0 puts the matched header entry at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Both the main adapter and the search adapter use this listener, so a search hit returns the
     * same extras as a tap in the main list.
     */
    private AreaCodeAdapter.OnItemClickListener itemListener = new AreaCodeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(AreaCode data) {
            Intent intent = new Intent();
            intent.putExtra("area", data.getName());
            intent.putExtra("area_code", data.getCode());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_area_code_layout);
        ((TextView) findViewById(IdRes.top_title)).setText("选择国家或地区");

        findViewById(IdRes.top_back)
                .setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        areaList = (RecyclerView) findViewById(IdRes.activity_areacode_recycler_view);
        AreaIndexView indexView = (AreaIndexView) findViewById(IdRes.activity_areacode_index_view);
        layoutManager = new LinearLayoutManagerWithSmoothScroller(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaList.setLayoutManager(layoutManager);
        AreaHeaderDecoration decoration = new AreaHeaderDecoration(ScreenUtil.dip2px(30),
                ContextCompat.getColor(this, ColorRes.color_f5f5f5),
                ScreenUtil.dip2px(15), ContextCompat.getColor(this, ColorRes.black_light_333333));
        areaList.addItemDecoration(decoration);
        areaList.addItemDecoration(new AreaDividerDecoration(new ColorDrawable(ContextCompat.getColor(this,
                ColorRes.color_f5f5f5)), 0, 0));
        // This must run before setIndexList, because it is what fills indexLetters.
        areas = loadAreaCodes();
        indexView.setIndexList(indexLetters);
        AreaCodeAdapter adapter = new AreaCodeAdapter(areas, itemListener);
        areaList.setAdapter(adapter);
        indexView.setOnSelectedListener(new AreaIndexView.OnSelectedListener() {
            @Override
            public void onSelected(String index) {
                scrollToLetter(index);
            }
        });

        searchList = (RecyclerView) findViewById(IdRes.activity_areacode_search_recycler_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManagerWithSmoothScroller(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        searchList.setLayoutManager(layoutManager1);
        searchList.addItemDecoration(new AreaDividerDecoration(new ColorDrawable(ContextCompat.getColor(this,
                ColorRes.color_f5f5f5)), 0, 0));

        searchInput = (EditText) findViewById(IdRes.activity_areacode_input);
        searchInput.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showSoftInput(true, QycAreaCodeActivity.this, searchInput);
            }
        }));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs after every edit, including deleting back to empty, which clears
                // the results and hides the search list.
                filterSearch(s.toString());
            }
        });
    }
}
