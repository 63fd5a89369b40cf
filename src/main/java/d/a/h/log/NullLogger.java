package d.a.h.log;

/**
 * Default logger that discards every message and always returns 0.
 */
public final class NullLogger implements Logger2
{
	@Override public final int d(String s1, String s2) { return 0; }
	@Override public final int d(String s1, String s2, Throwable t) { return 0; }
	@Override public final int e(String s1, String s2) { return 0; }
	@Override public final int e(String s1, String s2, Throwable t) { return 0; }
	@Override public final int i(String s1, String s2) { return 0; }
	@Override public final int i(String s1, String s2, Throwable t) { return 0; }
	@Override public final int v(String s1, String s2) { return 0; }
	@Override public final int v(String s1, String s2, Throwable t) { return 0; }
	@Override public final int w(String s1, String s2) { return 0; }
	@Override public final int w(String s1, String s2, Throwable t) { return 0; }
}
