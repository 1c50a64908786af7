/*
 * Base MyCallback for callers: subclasses must implement onResponse and success, while every error
 * hook has a default that does nothing. The optional Context is only checked for null, and with or
 * without it each default hook returns without further effect.
 */
package xyz.talvevo.wildebeest.retrofit;

import android.content.Context;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ResultCallBack<T> implements MyCallback<T> {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private Context context;

    public ResultCallBack(Context context) {
        this.context = context;
    }

    public ResultCallBack(){
    }

    /**
     * MyCallAdapter's dispatch does not call onError; only the hooks it selects are reached.
     */
    @Override
    public void onError(T response) {
    }

    @Override
    public abstract void onResponse(T response);

    @Override
    public abstract void success(T response);

    /**
     * 权限异常处理
     */
    @Override
    public void unauthenticated(T response) {
        // Returning early when context is null leaves this default a no-op either way, so
        // overrides need not call super.
        if (context == null) {
            return;
        }
    }

    @Override
    public void clientError(int httpCode) {
        if (context == null) {
            return;
        }
    }

    @Override
    public void serverError(T response) {
        if (context == null) {
            return;
        }
    }

    @Override
    public void networkError(IOException e) {
        if (context == null) {
            return;
        }
    }

    @Override
    public void unexpectedError(Throwable t) {
        if (context == null) {
            return;
        }
    }

    @Override
    public void connectException(ConnectException e) {
        if (context == null) {
            return;
        }
    }

    @Override
    public void socketTimeoutException(SocketTimeoutException e) {
        if (context == null) {
            return;
        }
    }

    @Override
    public void interruptedIOException(InterruptedIOException e) {
        if (context == null) {
            return;
        }
    }

    @Override
    public void unknownHostException(UnknownHostException e) {
        if (context == null) {
            return;
        }
    }
}
