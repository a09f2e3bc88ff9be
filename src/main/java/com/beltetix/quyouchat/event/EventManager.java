/*
 * A registry that keeps one instance per class, created on the first request through its
 * no-argument constructor. get is synchronized, so concurrent first calls still make just one
 * instance; of and getService simply call get.
 */
package com.beltetix.quyouchat.event;

import java.util.HashMap;
import java.util.Map;

/** Holds one instance of each app service (pay requests, pay products, gifts), made on first use. */
public final class EventManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private EventManager() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                // A class without a no-argument constructor, or one that cannot be called this
                // way, fails with IllegalStateException carrying the reflective cause.
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service " + type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        // The cast fails only if another type was ever stored under this key.
        return type.cast(service);
    }

    public static <T> T of(Class<T> type) {
        return get(type);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
