/*
 * Callback with one method that receives a value of type T.
 */
package com.eltevan.jsyx.api;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
