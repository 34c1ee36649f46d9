package callback;

/**
 * Told once whether the billing service connected.
 */
public interface LoadStateListener {
    void onLoaded();

    void onLoadFailed();
}
