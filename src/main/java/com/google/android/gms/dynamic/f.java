package com.google.android.gms.dynamic;

/**
 * Receives the delegate once it has been created; a.a(f) is handed one by a's callers.
 */
public interface f<T extends LifecycleDelegate> {
    void a(T delegate);
}
