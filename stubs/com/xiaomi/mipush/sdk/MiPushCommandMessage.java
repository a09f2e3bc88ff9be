// Stand-in for the Xiaomi push command result type; no push arrives in process.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
