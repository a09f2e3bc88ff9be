/*
 * Shows an account confirm dialog for the given user on the current top activity and attaches an
 * AccountActionListener to it. The dialog is stored in the router's confirmDialog so
 * restoreAccount can dismiss it later. Without a current activity, run does nothing.
 */
package app.navigation;

import popup.AccountConfirmDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

public class AccountActionTask implements Runnable {
     public final AppRouter router;
     public final User user;

     public AccountActionTask(AppRouter router, User user) {
          this.router = router;
          this.user = user;
     }

     @Override
     public void run() {
          AppCompatActivity topActivity = RuntimeData.getInstance().getCurrentActivity();
          if (topActivity == null) return;
          router.confirmDialog = new AccountConfirmDialog(topActivity, user);
          router.confirmDialog.setListener(new AccountActionListener(this, topActivity));
          router.confirmDialog.show();
     }
}
