package callback;

/**
 * Told when the billing service starts connecting, then once whether it connected.
 */
public interface LoadStateListener {
    /**
     * Optional; it does nothing unless overridden.
     */
    default void onLoadStart() {
    }

    void onLoaded();

    void onLoadFailed();
}
