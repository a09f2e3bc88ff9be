/*
 * Connects the account confirm dialog's two buttons to the router. Confirming restores the task's
 * user by id, and cancelling opens the router's cancel-account confirmation on the activity that
 * hosts the dialog.
 */
package app.navigation;

import popup.AccountConfirmDialog;

import android.app.Activity;

public class AccountActionListener implements AccountConfirmDialog.Listener {
     public final AccountActionTask task;
     public final Activity activity;

     public AccountActionListener(AccountActionTask task, Activity activity) {
          this.task = task;
          this.activity = activity;
     }

     @Override
     public void onConfirm() {
          task.router.restoreAccount(task.user.getUser_id());
     }

     @Override
     public void onCancel() {
          task.router.showCancelAccountDialog(activity, task.user);
     }
}
