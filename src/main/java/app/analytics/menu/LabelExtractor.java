/*
 * Maps a menu analytics item to its label string; one shared instance is exposed as INSTANCE for
 * lookups.
 */
package app.analytics.menu;

import app.data.Mapper;

import java.io.Serializable;

public final class LabelExtractor implements Mapper<AnalyticsMenuItem, String>, Serializable {

    public static final LabelExtractor INSTANCE = new LabelExtractor();

    @Override
    public final String apply(final AnalyticsMenuItem prop) {
        return prop.label;
    }

}
