/*
 * A callback receiving the current and total progress, both of type T.
 */
package app.ui.progress;

public interface ProgressChangeListener<T> {
    void onProgressChange(T current, T total);
}
