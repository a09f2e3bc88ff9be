// Stand-in helper for the NetEase NIM SDK: observers of one event kind, each tied to the account logged in
// when it registered (one registered before any login: the app's run); events are handed to them on the main thread.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ObserverList<T> {
    private final List<Observer<T>> observers = new ArrayList<>();
    private final List<String> accounts = new ArrayList<>();
    private final List<Integer> runs = new ArrayList<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        int i = observers.indexOf(observer);
        if (i >= 0) {
            observers.remove(i);
            accounts.remove(i);
            runs.remove(i);
        }
        if (register && observer != null) {
            observers.add(observer);
            accounts.add(NIMClient.account());
            runs.add(NIMClient.run());
        }
    }

    /** Hands the event to the observers of the given account (observers registered before any login follow the current one during their run). */
    public synchronized void notify(String account, final T event) {
        String current = NIMClient.account();
        for (int i = 0; i < observers.size(); i++) {
            String owner = accounts.get(i) != null ? accounts.get(i) : current;
            if (Objects.equals(owner, account) && (accounts.get(i) != null || runs.get(i) == NIMClient.run())) {
                final Observer<T> observer = observers.get(i);
                NIMClient.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onEvent(event);
                    }
                });
            }
        }
    }
}
