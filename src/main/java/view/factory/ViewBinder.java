/*
 * Contract for binding a host object of type T against a given View.
 */
package view.factory;

import android.view.View;

public interface ViewBinder<T> {
    void bind(T host, View source);
}
