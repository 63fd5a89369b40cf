/*
 * Turns a SearchArea's StringDescriptor, taken from the options, into a string using the given
 * Context.
 */
package app.context;

import android.content.Context;

public final class LabelResolver {

    public static String getLabel(SearchOptions options, SearchOptions.SearchArea area, Context context) {
        return options.getAreaLabelView(area).resolve(context);
    }

}
