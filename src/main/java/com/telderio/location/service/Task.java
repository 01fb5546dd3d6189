/*
 * Describes an asynchronous job that post starts with a T input and a Handler, reporting an R
 * through onSuccess or a Status through onError.
 */
package com.telderio.location.service;

import android.os.Handler;

import com.telderio.location.api.Status;

public abstract class Task<T, R> {

    public interface Listener<T> {
        void onSuccess(T s);

        void onError(Status status);

    }

    public abstract void post(Handler handler, T param, Listener<R> listener);

    public abstract void cancel();
}
