/*
 * Logging contract of five methods, each in two forms: tag and message, or tag, message and
 * throwable; each returns an int.
 */
package d.a.h.log;

public interface Logger2
{
	int d(String tag, String message);
	int d(String tag, String message, Throwable throwable);
	int e(String tag, String message);
	int e(String tag, String message, Throwable throwable);
	int i(String tag, String message);
	int i(String tag, String message, Throwable throwable);
	int v(String tag, String message);
	int v(String tag, String message, Throwable throwable);
	int w(String tag, String message);
	int w(String tag, String message, Throwable throwable);
}
