/*
 * Rebuilds the context's theme from a list of style resource ids whenever the theme changes.
 */
package d.a.a.g.u1.theme;

import android.content.Context;
import android.content.res.Resources;

/**
 * Applies theme styles to a context.
 */
public class ThemeApplier implements ThemeListener {
	public final Context context;

	public ThemeApplier(final Context context) {
		this.context = context;
	}

	@Override
	public void applyStyles(final int[] styles) {
		// Starts from a fresh theme so styles from an earlier call do not linger; later ids
		// override earlier ones.
		final Resources.Theme newTheme = context.getResources().newTheme();
		for (final int style : styles) {
			newTheme.applyStyle(style, true);
		}
		context.getTheme().setTo(newTheme);
	}
}
