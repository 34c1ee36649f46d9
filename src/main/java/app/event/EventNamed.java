package app.event;

import androidx.annotation.NonNull;

/**
 * Provides the name of an event.
 */
@g.d_2
public interface EventNamed
{
	/**
	 * @return Defines a {@link String} that will represent the name of the event.
	 */
	@NonNull
	String getEventName();
}
