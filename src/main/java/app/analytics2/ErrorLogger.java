/*
 * Shared error consumer that Analytics passes to onError; it casts the reported value to
 * Throwable.
 */
package app.analytics2;

import app.data.ValueConsumer;

public final class ErrorLogger implements ValueConsumer {
	public static final ErrorLogger INSTANCE = new ErrorLogger();

	@Override
	public final void accept(Object it) {
		Throwable e = (Throwable) it;
	}
}
