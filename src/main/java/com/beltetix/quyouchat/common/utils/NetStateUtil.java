/*
 * Watches connectivity broadcasts and passes each change on as a network type code. register
 * reuses one static receiver, gives it the caller's listener and registers it for
 * CONNECTIVITY_ACTION. onReceive asks NetworkTypeUtil for the current type and forwards it to the
 * listener if one is set. unregister clears the listener before unregistering.
 */
package com.beltetix.quyouchat.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetStateUtil {
  private static NetStateBroadcastReceiver receiver;

  /**
   * 注册广播
   */
  public static void register(Context context, NetStateListener listener) {
    if (receiver == null) {
      receiver = new NetStateBroadcastReceiver();
    }
    // The receiver holds one listener, so a later register call replaces the listener passed by an
    // earlier one.
    receiver.setListener(listener);
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    context.registerReceiver(receiver, filter);
  }

  /**
   * 注销广播
   */
  public static void unregister(Context context) {
    if (receiver != null) {
      receiver.setListener(null);
    }
    context.unregisterReceiver(receiver);
  }



  /**
   * 网络状态监听
   */
  public interface NetStateListener {
    void onNetStateChanged(int netState);
  }
  public static class NetStateBroadcastReceiver extends BroadcastReceiver {
    private NetStateListener listener;

    public void setListener(NetStateListener listener) {
      this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        int netState = NetworkTypeUtil.getNetworkType(context);
        if (listener != null) {
          listener.onNetStateChanged(netState);
        }
      }
    }
  }
}
