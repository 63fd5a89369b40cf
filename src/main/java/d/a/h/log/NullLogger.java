package d.a.h.log;

/**
 * Default logger that discards every message and always returns 0.
 */
public final class NullLogger implements Logger2
{
	@Override public final int d(String tag, String string) { return 0; }
	@Override public final int d(String tag, String string, Throwable throwable) { return 0; }
	@Override public final int e(String tag, String string) { return 0; }
	@Override public final int e(String tag, String string, Throwable throwable) { return 0; }
	@Override public final int i(String tag, String string) { return 0; }
	@Override public final int i(String tag, String string, Throwable throwable) { return 0; }
	@Override public final int v(String tag, String string) { return 0; }
	@Override public final int v(String tag, String string, Throwable throwable) { return 0; }
	@Override public final int w(String tag, String string) { return 0; }
	@Override public final int w(String tag, String string, Throwable throwable) { return 0; }
}
