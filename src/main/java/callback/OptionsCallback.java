package callback;

import java.util.List;

/**
 * Receives the options a picker loaded. An empty or missing result arrives as onError(null).
 */
public interface OptionsCallback {
    void onOptionsLoaded(List options);

    void onError(Throwable error);
}
