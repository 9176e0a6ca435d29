/*
 * Result contract for a request: onSuccess gets the response, onError an error code and message.
 */
package com.eldero.android.complat.http.callback;

public abstract class Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(int code, String msg);
}
