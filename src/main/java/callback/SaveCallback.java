package callback;

/**
 * Result of writing picker options to the customization provider.
 */
public interface SaveCallback {
    void onSuccess();

    /** The provider did not take the write. Most pickers keep their state and do nothing. */
    default void onError() {
    }
}
