/*
 * Wraps a Retrofit Call so its asynchronous result reaches a MyCallback split by outcome. enqueue
 * logs the request and response details, then calls onResponse first and afterwards at most one
 * category hook, chosen by HTTP status or by the failure's exception type. cancel and clone
 * delegate to the wrapped call.
 */
package xyz.talvevo.wildebeest.retrofit;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CallAdapter
 * Retrofit CallAdapter.
 * 被适配的调用须为 {@link retrofit2.Call}
 */
public class MyCallAdapter<T> implements MyCall<T> {

    //请求
    private final Call<T> call;
    //unused
    private final Executor callbackExecutor;

    /**
     * MyCallAdapter构造函数
     * @param call 请求
     * @param callbackExecutor unused
     */
    MyCallAdapter(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }


    @Override
    public void cancel() {
        call.cancel();
    }

    /**
     * 请求会话入队
     * @param callback 请求回调
     */
    @Override
    public void enqueue(final MyCallback<T> callback) {
        call.enqueue(new Callback<T>() {

            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                Log.i("tag", "************************************************************");
                Log.i("tag", ">- Uri: " + response.raw().networkResponse().request().url());
                Log.i("tag", ">- Request body: " + response.raw().networkResponse().request().body());
                // Header values and the body may hold tokens or cookies, so only header names and
                // the status are logged.
                Log.i("tag", ">- Http headers " + response.headers().names());
                Log.i("tag", ">- Http status: " + response.code());
                Log.i("tag", "************************************************************");

                // 回调拦截器
                callback.onResponse(response.body());

                // 错误分发
                int code = response.code();
                // onResponse has already run with the body for every status; this chain then picks
                // one hook, e.g. 204 goes to success, 401 to unauthenticated (tested before the
                // 4xx range), 404 to clientError(404) and 503 to serverError, while 1xx, 3xx and
                // codes of 600 or more get no further call.
                if (code >= 200 && code < 300) {
                    callback.success(response.body());
                } else if (code == 401) {
                    callback.unauthenticated(response.body());
                } else if (code >= 400 && code < 500) {
                    callback.clientError(code);
                } else if (code >= 500 && code < 600) {
                    // Retrofit sets body() to null for non-2xx responses, so unauthenticated and
                    // serverError receive null here; the error payload is only in errorBody().
                    callback.serverError(response.body());
                }

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                // The callback's onResponse runs on failures too, with null, before the
                // type-specific hook.
                callback.onResponse(null);
                // Exact class comparison keeps a SocketTimeoutException, which extends
                // InterruptedIOException, out of the interruptedIOException branch; subclasses of
                // any of the four listed types miss their hooks and, being IOExceptions, reach
                // networkError.
                if (t.getClass().equals(java.net.ConnectException.class)) {
                    callback.connectException((ConnectException) t);
                } else if (t.getClass().equals(java.net.SocketTimeoutException.class)) {
                    callback.socketTimeoutException((SocketTimeoutException) t);
                } else if (t.getClass().equals(java.io.InterruptedIOException.class)) {
                    callback.interruptedIOException((InterruptedIOException) t);
                } else if (t.getClass().equals(java.net.UnknownHostException.class)) {
                    callback.unknownHostException((UnknownHostException) t);
                } else if (t instanceof FileNotFoundException) {
                    // FileNotFoundException 不分发
                } else if (t instanceof IOException) {
                    callback.networkError((IOException) t);
                } else {
                    callback.unexpectedError(t);
                }
            }
        });
    }

    @Override
    public MyCall<T> clone() {
        // A Retrofit call runs only once, so a retry needs this clone, which keeps the same
        // executor and a fresh copy of the request.
        return new MyCallAdapter<>(call.clone(), callbackExecutor);
    }
}
