/*
 * Turns a theme attribute into the resource id it points to in the context's current theme. It
 * also accepts a URI whose scheme-specific part completes a fully qualified resource name. create
 * refuses a null Context.
 */
package d.a.a.q3.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import app.util.Preconditions;

import d.a.a.q3.theme.api.ThemeAttributeResolver;

import java.net.URI;

public final class ThemeAttributeResolverImpl implements ThemeAttributeResolver {

    public final Context context;

    public ThemeAttributeResolverImpl(final Context context) {
        this.context = context;
    }

    public static ThemeAttributeResolver create(final Context context) {
        Preconditions.requireNonNullWithMessage(context, "Cannot create ThemeAttributeResolver with null Context.");
        return new ThemeAttributeResolverImpl(context);
    }

    @Override
    public int resolveAttribute(final int attribute) {
        final Resources.Theme theme = context.getTheme();
        final TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value. If the attribute is
        // not found, or its value is not a resource reference, resourceId stays 0.
        theme.resolveAttribute(attribute, value, true);
        return value.resourceId;
    }

    public int resolveUri(final URI uri) {
        // With null type and package, getIdentifier needs a full "package:type/name" string. The
        // URI's scheme-specific part must therefore begin with ":", as in ":attr/name". An unknown
        // name yields 0.
        final String resourceName = context.getPackageName() + uri.getSchemeSpecificPart();
        return resolveAttribute(context.getResources().getIdentifier(resourceName, null, null));
    }
}
