// Stand-in for the Meizu push notification builder type; no push arrives in process.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
