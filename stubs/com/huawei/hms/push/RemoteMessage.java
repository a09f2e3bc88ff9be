// Stand-in for the Huawei push message type; no push arrives in process.
package com.huawei.hms.push;

public class RemoteMessage {
}
