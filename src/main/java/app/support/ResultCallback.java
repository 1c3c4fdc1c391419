package app.support;

/**
 * Receives the text result of a background request (DockLoadTask type 2): the response body, or
 * null when the request failed.
 */
public interface ResultCallback {
    void onResult(String result);
}
