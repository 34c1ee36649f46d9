/*
 * Declares an accessor pair for reading and replacing a nullable push controller.
 */
package app.push;

import androidx.annotation.Nullable;

import androidx.annotation.Keep;

@Keep
public interface ControllerHolder {
    @Nullable
    PushController getController();

    void setController(@Nullable PushController push);
}
