/*
 * Dialog that explains why a permission is needed and offers to open the system permission
 * settings. The init block sets the layout, fills the title and content views and wires both
 * buttons. Cancel only dismisses the dialog, while confirm dismisses it and then calls
 * PermissionSettings.openPermissionSettings. The companion helpers build and show the dialog with
 * fixed texts for the microphone, location and camera permissions.
 */
package com.netease.nim.uikit.support.permission

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.util.permission.setting.PermissionSettings
import com.beltetix.quyouchat.my.view.MediumTextView

class PermissionDialog(context: Context, title: String, content: String) : Dialog(context, R.style.msDialogTheme) {

    init {
        // The layout must be set before the findViewById lookups below. Without it they return
        // null and the casts throw.
        window?.setContentView(R.layout.dialog_permission_layout)
        (findViewById<View>(R.id.dialog_permission_tips_title) as MediumTextView).text = title
        (findViewById<View>(R.id.dialog_permission_tips_content) as TextView).text = content
        (findViewById<View>(R.id.dialog_permission_tips_cancel) as MediumTextView).setOnClickListener { dismiss() }
        (findViewById<View>(R.id.dialog_permission_tips_confirm) as MediumTextView).setOnClickListener {
            dismiss()
            // this.context is the dialog's own context property, not the constructor parameter of
            // the same name.
            PermissionSettings.openPermissionSettings(this.context)
        }
    }

    companion object {
        fun showAudioDialog(context: Context) {
            PermissionDialog(context, "“麦克风”权限申请", "需申请麦克风权限，以正常使用语音、视频、直播等功能\n\n请在设置-应用-权限中开启麦克风权限。").show()
        }

        fun showLocationDialog(context: Context) {
            PermissionDialog(context, "“位置”权限申请", "需申请定位权限，以正常使用附近功能\n\n请在设置-应用-权限中开启定位权限。").show()
        }

        fun showVideoDialog(context: Context) {
            PermissionDialog(context, "“相机”权限申请", "需申请相机权限，以正常使用拍照、视频、直播等功能\n\n请在设置-应用-权限中开启相机权限。").show()
        }
    }
}
