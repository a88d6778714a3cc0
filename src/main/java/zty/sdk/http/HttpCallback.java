package zty.sdk.http;

/**
 * Receives a request's reply on the main thread: the reply's content as T, or the server's error.
 */
public interface HttpCallback<T> {

    /**
     * object is never null; a null result goes to onFailure instead.
     */
    void onSuccess(T object);

    void onFailure(int errorCode, String errorMessage);
}
