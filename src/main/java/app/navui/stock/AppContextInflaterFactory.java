/*
 * Guards layout inflation on the application context: names containing either marker substring
 * throw, and every other name gets null so the inflater creates the view in its usual way.
 */
package app.navui.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import app.util.DebugFlags;
import app.support.Log2;

public class AppContextInflaterFactory implements LayoutInflater.Factory {
	@Override
	public View onCreateView(final String name, final Context context, final AttributeSet set) {
		final String concat = Log2.concat("Trying to inflate ", name, " on the application context. Use the display context instead.");
		// Plain substring test on the full tag name.
		if (name.contains("viewkit") || name.contains("controlport")) {
			throw new InflateException(concat);
		}
		if (DebugFlags.DEBUG_UI) {
			Log.getStackTraceString(new InflateException(concat));
		}
		return null;
	}
}
