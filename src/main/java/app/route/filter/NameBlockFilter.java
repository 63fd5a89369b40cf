package app.route.filter;

import app.core.result.NamedDestination;
import app.core.result.PlaceResult;
import app.screen.NavUtils;

/**
 * Drops named destinations that have no text in their name.
 */
public final class NameBlockFilter implements ItemFilter {

    public NameBlockFilter() {
    }

    @Override
    public boolean accepts(final PlaceResult item) {
        if (item instanceof NamedDestination) {
            // Acceptance depends only on NavUtils.hasText of the name, so blank names are
            // rejected.
            return NavUtils.hasText(((NamedDestination) item).getName());
        }
        return true;
    }
}
