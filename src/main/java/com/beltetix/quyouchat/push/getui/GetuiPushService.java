/*
 * Uses the Getui SDK PushService unchanged, adding no members or overrides.
 */
package com.beltetix.quyouchat.push.getui;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
