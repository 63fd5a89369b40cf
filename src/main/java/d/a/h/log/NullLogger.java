/*
 * Logger2 that ignores every argument and returns 0 from all ten methods, so logging calls do no
 * work and accept a null tag, message or throwable. LoggerRegistry hands out an instance of it
 * whenever getLogger runs before any logger has been set.
 */
package d.a.h.log;

public final class NullLogger implements Logger2
{
	@Override public final int d(String tag, String message) { return 0; }
	@Override public final int d(String tag, String message, Throwable throwable) { return 0; }
	@Override public final int e(String tag, String message) { return 0; }
	@Override public final int e(String tag, String message, Throwable throwable) { return 0; }
	@Override public final int i(String tag, String message) { return 0; }
	@Override public final int i(String tag, String message, Throwable throwable) { return 0; }
	@Override public final int v(String tag, String message) { return 0; }
	@Override public final int v(String tag, String message, Throwable throwable) { return 0; }
	@Override public final int w(String tag, String message) { return 0; }
	@Override public final int w(String tag, String message, Throwable throwable) { return 0; }
}
