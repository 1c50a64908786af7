package xyz.talvevo.wildebeest.retrofit;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * MyCallAdapter calls onResponse first for every result, then at most one of the other methods.
 */
public interface MyCallback<T> {

    /**
     * 请求接口应该属于拦截器，内层处理完成后传递给外层
     * @param body 主体
     */
    void onResponse(T body);

    /**
     * HttpCode of request is between 200 to 299
     * @param body
     */
    void success(T body);

    /**
     * MyCallAdapter does not dispatch to onError.
     */
    void onError(T body);

    /**
     * HttpCode of request is 401
     * @param body
     */
    void unauthenticated(T body);

    /**
     * HttpCode of request is between 400 to 499
     *
     * @param httpCode
     */
    void clientError(int httpCode);

    /**
     * HttpCode of request is between 500 to 599
     * @param body
     */
    void serverError(T body);

    /**
     * Network exception
     *
     * @param e
     */
    void networkError(IOException e);

    /**
     * Receives failures that are not IOExceptions.
     */
    void unexpectedError(Throwable t);

    /**
     * ConnectException
     * 连接异常
     *
     * @param e
     */
    void connectException(ConnectException e);

    /**
     * Called only when the throwable's class is exactly SocketTimeoutException.
     */
    void socketTimeoutException(SocketTimeoutException e);

    void interruptedIOException(InterruptedIOException e);

    void unknownHostException(UnknownHostException e);



}
