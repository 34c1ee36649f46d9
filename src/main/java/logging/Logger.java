/*
 * Per-tag logging front end with one method for each of five levels, verbose through error, each
 * taking any object or null.
 */
package logging;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public interface Logger {

    void debug(@Nullable Object obj);

    void info(@Nullable Object obj);

    void error(@Nullable Object obj);

    void warn(@Nullable Object obj);

    void verbose(@Nullable Object obj);

}
