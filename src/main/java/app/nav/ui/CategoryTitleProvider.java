package app.nav.ui;

import android.content.Context;

import java.util.Locale;

import app.core.Place2;

/**
 * Gives the display title of a place category: its navui_poi_category_label_ string when the
 * resources hold one, else the category name in words.
 */
public final class CategoryTitleProvider {

    public String getTitle(final Context context, final Place2.PlaceCategory category) {
        if (category == null) {
            return null;
        }
        final String name = category.name().toLowerCase(Locale.ROOT);
        final int id = context.getResources().getIdentifier("navui_poi_category_label_" + name, "string",
                context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        final String words = name.replace('_', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
