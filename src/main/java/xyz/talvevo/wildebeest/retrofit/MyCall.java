/*
 * A cancellable, cloneable asynchronous call that reports its outcome through a MyCallback.
 */
package xyz.talvevo.wildebeest.retrofit;

public interface MyCall<T> {

    void cancel();

    void enqueue(final MyCallback<T> callback);

    MyCall<T> clone();
}
