// Stand-in for a Meizu push status result type; no push arrives in process.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
}
