// Stand-in for a Getui notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
