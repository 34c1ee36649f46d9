/*
 * Sink interface for LogRecord instances; LogCore.addWriter takes implementations of it.
 */
package logging;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface LogWriter {

    void write(@NonNull LogRecord record);

}
