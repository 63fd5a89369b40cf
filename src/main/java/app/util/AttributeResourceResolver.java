package app.util;

import android.content.Context;

import app.data.DeferredValue;

/**
 * Provides the attribute resource id from [attrName]. The purpose of this class
 * is to retrieve the attribute resource using the attribute name instead of using "hardcoded"
 * values. The value is -1 when no resource is found.
 *
 * @param context the [Context] we're currently in
 * @param attrName the attribute's name (don't mix with its id!), ie `@attr/actionBarStyle`
 */
public final class AttributeResourceResolver implements DeferredValue {
    public final Context context;
    public final String attrName;

    public AttributeResourceResolver(Context context, String attrName) {
        this.context = context;
        this.attrName = attrName;
    }

    @Override
    public final Object get() {
        int result = -1;
        // Any name without the "@attr/" prefix resolves to -1 straight away.
        if (attrName.startsWith("@attr/")) {
            int internalId = ResourceUtils.getInternalResourceId(attrName);
            if (internalId == -1) {
                // Drops the leading "@" so the lookup uses the package-qualified
                // "package:attr/name" form.
                String id = context.getPackageName() + ":" + attrName.substring(1);
                int identifier = ResourceUtils.getResourcesFor(context, attrName)
                        .getIdentifier(id, null, null);
                // getIdentifier returns 0 when nothing is found; that case is mapped to -1 to keep
                // a single "not found" value.
                if (identifier != 0) {
                    result = identifier;
                }
            } else {
                result = internalId;
            }
        }
        return result;
    }
}
