/*
 * Shows five app permissions, each with whether it is currently granted and a link to its usage
 * rules. onCreate builds the rows and hands them to a PermissionAdapter, and onResume rebuilds
 * them in place so the granted flags follow changes the user made in system settings. Tapping a
 * row's setting control opens this app's system details page. Tapping its rule text opens a web
 * view activity with that row's rule URL.
 */
package com.beltetix.quyouchat.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.my.adapter.PermissionAdapter;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class QycPrivilegeDesActivity extends BaseActivity {

    /**
     * Created in onCreate and read in onResume, which the Android lifecycle runs after onCreate,
     * so it is set before onResume uses it.
     */
    private PermissionAdapter permissionAdapter;

    /**
     * Builds the five rows in fixed display order: phone, location, camera, storage, microphone.
     * Each granted flag is read here, and this runs from onCreate and again from onResume, so the
     * rows pick up changes made in system settings when the user comes back.
     */
    private static List<PrivilegeItem> buildPermissionItems(Context context) {
        List<PrivilegeItem> items = new ArrayList<>();

        PrivilegeItem phoneItem = new PrivilegeItem();
        phoneItem.title = "允许趣友聊APP查看电话信息";
        phoneItem.ruleName = "《电话权限使用规则》";
        // Granted is the negation of the lacks check, so true means the permission is held now;
        // the location and storage rows instead pass a permission group to lacksPermissions.
        phoneItem.granted = !AndPermissionCheck.lacksPermission(context, Manifest.permission.CALL_PHONE);
        phoneItem.type = 1;
        phoneItem.url = "http://news.example/?p=3498";

        PrivilegeItem locationItem = new PrivilegeItem();
        locationItem.title = "允许趣友聊APP访问位置信息";
        locationItem.ruleName = "《位置信息使用规则》";
        locationItem.granted = !AndPermissionCheck.lacksPermissions(context, AndPermissionCheck.permissionsLocation);
        locationItem.type = 2;
        locationItem.url = "http://news.example/?p=3510";

        PrivilegeItem cameraItem = new PrivilegeItem();
        cameraItem.title = "允许趣友聊APP使用相机功能";
        cameraItem.ruleName = "《相机权限使用规则》";
        cameraItem.granted = !AndPermissionCheck.lacksPermission(context, Manifest.permission.CAMERA);
        cameraItem.type = 3;
        cameraItem.url = "http://news.example/?p=3512";

        PrivilegeItem storageItem = new PrivilegeItem();
        storageItem.title = "允许趣友聊APP使用文件存储和访问功能";
        storageItem.ruleName = "《文件访问和存储使用规则》";
        storageItem.granted = !AndPermissionCheck.lacksPermissions(context, AndPermissionCheck.permissionsReadWrite);
        storageItem.type = 4;
        storageItem.url = "http://news.example/?p=3514";

        PrivilegeItem micItem = new PrivilegeItem();
        micItem.title = "允许趣友聊APP使用麦克风功能";
        micItem.ruleName = "《麦克风权限使用规则》";
        micItem.granted = !AndPermissionCheck.lacksPermission(context, Manifest.permission.RECORD_AUDIO);
        micItem.type = 5;
        micItem.url = "http://news.example/?p=3516";

        // The order of these adds, not the type numbers, decides the row order in the list.
        items.add(phoneItem);
        items.add(locationItem);
        items.add(cameraItem);
        items.add(storageItem);
        items.add(micItem);
        return items;
    }

    private void openAppSettings() {
        // The package: URI targets this app's own details screen in system settings, where
        // permissions can be toggled; coming back runs onResume, which re-reads every granted
        // flag.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds PermissionItem values, so this cast fits the PrivilegeItem rows built
        // here; item is only used by the rule-text branch.
        PermissionAdapter.PermissionItem item = (PermissionAdapter.PermissionItem) adapter.getItem(position);
        int id = view.getId();
        // Branches on which child view was tapped; a child id other than these two does nothing.
        if(id == IdRes.item_permission_list_setting) {
            openAppSettings();
        } else if (id == IdRes.item_permission_list_tv_content){
            Intent intent = new Intent(this, QycH5WebViewActivity.class);
            intent.putExtra("title", "权限管理");
            // For a PrivilegeItem, getActionText returns the row's rule URL, which is sent under
            // the hall_master_data key with a fixed page title.
            intent.putExtra("hall_master_data", item.getActionText());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_privilege_des);

        View topBackButton = findViewById(IdRes.top_back_img);
        topBackButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onBackClick(v)));
        TextView topTitle = (TextView) findViewById(IdRes.top_title);
        topTitle.setText("权限管理");


        RecyclerView recyclerView = findViewById(IdRes.privilege_des_list);
        // Copying into a new ArrayList turns List<PrivilegeItem> into List<PermissionItem>, which
        // a direct assignment would not allow under Java generics.
        List<PermissionAdapter.PermissionItem> realData = new ArrayList<>(buildPermissionItems(this));
        permissionAdapter = new PermissionAdapter(realData);
        recyclerView.setAdapter(permissionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        permissionAdapter.setOnItemChildClickListener((v, view, position) -> onItemChildClick(v, view, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears and refills the adapter's own data list, then notifies it, so every row redraws
        // with fresh flags; because onResume follows onCreate, the rows are built twice on first
        // launch.
        permissionAdapter.getData().clear();
        permissionAdapter.getData().addAll(buildPermissionItems(this));
        permissionAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the builder's fields onto the adapter interface: granted becomes isEnabled, ruleName
     * the content, title the description and url the action text.
     */
    public static class PrivilegeItem implements PermissionAdapter.PermissionItem {

        private String title;
        private String ruleName;
        private boolean granted;
        private int type;
        private String url;

        @Override
        public boolean isEnabled() {
            return granted;
        }

        @Override
        public String getContent() {
            return ruleName;
        }

        @Override
        public String getDescription() {
            return title;
        }

        @Override
        public String getActionText() {
            return url;
        }
    }
}
