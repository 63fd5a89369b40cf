/*
 * Holds the theme session sources as a read-only view; the constructor wraps the given list rather
 * than copying it, so later changes to that list still show through.
 */
package app.themesettings;

import app.sdl.routing.SessionFactory;

import java.util.Collections;
import java.util.List;

public class ThemeSourceList {

    public final List<SessionFactory> sources;

    public ThemeSourceList(final List<SessionFactory> sources)
    {
        super();
        this.sources = Collections.unmodifiableList(sources);
    }
}
