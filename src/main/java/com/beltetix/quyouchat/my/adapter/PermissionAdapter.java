/*
 * Binds permission rows, each with content text, a description and a status label. The label reads
 * as enabled when isEnabled is true and as a prompt to go to settings otherwise. Both the settings
 * control and the content text are registered as child-click targets, so the host decides what a
 * tap does.
 */
package com.beltetix.quyouchat.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;

import java.util.List;

public class PermissionAdapter extends BaseQuickAdapter<PermissionAdapter.PermissionItem, BaseViewHolder> {
    public interface PermissionItem {
        boolean isEnabled();
        String getContent();
        String getDescription();
        String getActionText();
    }

    public PermissionAdapter(List<PermissionItem> list) {
        super(LayoutRes.item_permission_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionAdapter.PermissionItem item) {
        // getActionText is never read here, because the label comes only from isEnabled.
        helper.setText(IdRes.item_permission_list_tv_go, item.isEnabled() ? "已开启" : "去设置")
                .setText(IdRes.item_permission_list_tv_des, item.getDescription())
                .setText(IdRes.item_permission_list_tv_content, item.getContent())
                .addOnClickListener(IdRes.item_permission_list_setting, IdRes.item_permission_list_tv_content);
    }
}
