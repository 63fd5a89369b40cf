/*
 * Maps a menu analytics item to its action string; one shared instance is exposed as INSTANCE for
 * descriptor lookups.
 */
package app.analytics.menu;

import app.data.Mapper;

import java.io.Serializable;

public final class ActionExtractor implements Mapper<AnalyticsMenuItem, String>, Serializable {

    public static final ActionExtractor INSTANCE = new ActionExtractor();

    @Override
    public final String apply(final AnalyticsMenuItem prop) {
        return prop.action;
    }

}
