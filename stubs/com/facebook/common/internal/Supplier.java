// Stand-in for Fresco (common.internal.Supplier): hands out a value on each get().
package com.facebook.common.internal;

public interface Supplier<T> {
    T get();
}
