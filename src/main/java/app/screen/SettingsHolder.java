/*
 * Wraps one ThemeDetails as a MapSources.MapSource, returning the same object from every getSource
 * call.
 */
package app.screen;

import app.context.ThemeDetails;
import app.settings.MapSources;

public class SettingsHolder implements MapSources.MapSource {
	public final ThemeDetails settings;

	public SettingsHolder(ThemeDetails settings) {
		this.settings = settings;
	}

	@Override
	public ThemeDetails getSource() {
		return this.settings;
	}
}
