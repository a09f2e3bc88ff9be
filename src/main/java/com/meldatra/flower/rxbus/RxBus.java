/*
 * Routes posted objects to subscribers by class through one serialized PublishSubject. post pushes
 * into the subject; subscribe, and its aliases toObservable and listen, filter it with ofType, so
 * a subscriber gets instances of its class or subclasses that are posted after it subscribed.
 */
package com.meldatra.flower.rxbus;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: a posted object reaches, on the posting thread, every subscriber of its
 * class.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets several threads call post; a PublishSubject keeps no past events for late
     * subscribers.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    /** A subscriber written as onEvent. */
    public interface Callback<T> extends Consumer<T> {
        void onEvent(T event);

        @Override
        default void accept(T event) {
            // Lets a Callback be passed wherever subscribe expects a Consumer.
            onEvent(event);
        }
    }

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Disposable subscribe(Class<T> type, Consumer<? super T> consumer) {
        // If a consumer throws, the error is logged and that one subscription ends; the returned
        // Disposable is how the caller stops listening.
        return bus.ofType(type).subscribe(consumer, e -> Log.e("RxBus", "subscriber of " + type.getName() + " failed", e));
    }

    public <T> Disposable toObservable(Class<T> type, Consumer<? super T> consumer) {
        return subscribe(type, consumer);
    }

    public <T> Disposable listen(Class<T> type, Consumer<? super T> consumer) {
        return subscribe(type, consumer);
    }
}
