package app.event;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Provides the name of an event.
 */
@AnyThread
public interface EventNamed
{
	/**
	 * @return Defines a {@link String} that will represent the name of the event.
	 */
	@NonNull
	String getEventName();
}
