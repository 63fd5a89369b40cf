/*
 * Maps a menu analytics item to its category string; one shared instance is exposed as INSTANCE
 * for descriptor lookups.
 */
package app.analytics.menu;

import app.data.Mapper;

import java.io.Serializable;

public final class CategoryExtractor implements Mapper<AnalyticsMenuItem, String>, Serializable {

    public static final CategoryExtractor INSTANCE = new CategoryExtractor();

    @Override
    public final String apply(final AnalyticsMenuItem prop) {
        return prop.category;
    }

}
