package d.a.h.log;

/**
 * Logging sink with levels d, e, i, v, w, each with an optional Throwable.
 */
public interface Logger2
{
	int d(String tag, String string);
	int d(String tag, String string, Throwable throwable);
	int e(String tag, String string);
	int e(String tag, String string, Throwable throwable);
	int i(String tag, String string);
	int i(String tag, String string, Throwable throwable);
	int v(String tag, String string);
	int v(String tag, String string, Throwable throwable);
	int w(String tag, String string);
	int w(String tag, String string, Throwable throwable);
}
