package callback;

import java.util.List;

/**
 * Receives the options a picker loaded. An empty or missing result arrives as onError(null).
 */
public interface OptionsCallback<T> {
    void onOptionsLoaded(List<T> options);

    void onError(Throwable error);
}
