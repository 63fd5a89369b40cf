/*
 * Stores the latest style ids from onResult and pushes them to every listener, including each new
 * listener as it is added.
 */
package d.a.a.g.u1.theme;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides an applicable theme and keeps track of listeners.
 */
public class ThemeControllerImpl implements ThemeController {
	/**
	 * Copy-on-write lets listeners add or remove listeners during applyStyles without breaking
	 * iteration.
	 */
	public final List<ThemeListener> listeners = new CopyOnWriteArrayList<ThemeListener>();
	/**
	 * Empty until the first onResult, so a listener added earlier receives an empty array.
	 */
	public int[] styleIds = new int[0];

	@Override
	public void onResult(final int[] themeStyleIds) {
		styleIds = themeStyleIds;
		for (final ThemeListener listener : listeners) {
			listener.applyStyles(themeStyleIds);
		}
	}

	@Override
	public void removeListener(final ThemeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void addListener(final ThemeListener listener) {
		listeners.add(listener);
		listener.applyStyles(styleIds);
	}


	@Override
	public void destroy() {
		listeners.clear();
	}
}
