package app.map.defaultmap;

import app.context.ThemeDetails;
import app.data.Predicate;
import app.data.Predicates;
import app.settings.MapSources;

/**
 * Accepts map sources whose style is TRAIL. The combinators wrap this predicate through
 * Predicates.
 */
public final class TrailFilter implements Predicate {
	public static final TrailFilter INSTANCE = new TrailFilter();

	@Override
	public final boolean test(Object value) {
		MapSources.MapSource source = (MapSources.MapSource) value;
		String mapStylesPath = MapColorSchemeController.MAP_STYLES_PATH;
		return ThemeDetails.MapStyle.TRAIL == source.getSource().mapStyle;
	}

	@Override
	public Predicate and(Predicate other) {
		return Predicates.and(this, other);
	}

	@Override
	public Predicate not() {
		return Predicates.not(this);
	}

	@Override
	public Predicate or(Predicate other) {
		return Predicates.or(this, other);
	}

	@Override
	public Predicate xor(Predicate other) {
		return Predicates.xor(this, other);
	}
}
