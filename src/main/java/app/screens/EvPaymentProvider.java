/*
 * Value holder for an EV payment provider: an id, display name, icon drawable resource, map icon
 * URI and a RouteSource, all in final fields. Equality, hashing and toString all cover the same
 * five fields, so instances built from equal values match in sets and as map keys.
 */
package app.screens;

import android.net.Uri;

import app.context.RouteTypes.RouteSource;

import kotlin.jvm.internal.Intrinsics;

public final class EvPaymentProvider {
    public final String id;
    public final String name;
    public final int iconDrawableResource;
    public final Uri mapIconUri;
    public final RouteSource pinDetailsSet;

    public EvPaymentProvider(String id, String name, int iconDrawableResource, Uri mapIconUri, RouteSource pinDetailsSet) {
        this.id = id;
        this.name = name;
        this.iconDrawableResource = iconDrawableResource;
        this.mapIconUri = mapIconUri;
        this.pinDetailsSet = pinDetailsSet;
    }

    @Override
    public boolean equals(Object obj) {
        // A same-reference comparison returns true at once; otherwise the argument must be an
        // EvPaymentProvider whose fields all match, with Intrinsics.areEqual treating two nulls as
        // equal.
        if (this != obj) {
            if (obj instanceof EvPaymentProvider) {
                EvPaymentProvider evPaymentProvider = (EvPaymentProvider) obj;
                if (Intrinsics.areEqual(this.id, evPaymentProvider.id) && Intrinsics.areEqual(this.name, evPaymentProvider.name) && this.iconDrawableResource == evPaymentProvider.iconDrawableResource && Intrinsics.areEqual(this.mapIconUri, evPaymentProvider.mapIconUri) && Intrinsics.areEqual(this.pinDetailsSet, evPaymentProvider.pinDetailsSet)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int i = 0;
        // A 31-multiplier chain where null fields count as 0; with all object fields null and
        // iconDrawableResource 5, hashCode is 0, hashCode2 is (0 * 31 + 5) * 31 = 155, hashCode3
        // is 155 * 31 = 4805 and the result is 4805.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        int hashCode2 = (((hashCode + (name != null ? name.hashCode() : 0)) * 31) + this.iconDrawableResource) * 31;
        Uri uri = this.mapIconUri;
        int hashCode3 = (hashCode2 + (uri != null ? uri.hashCode() : 0)) * 31;
        RouteSource routeSource = this.pinDetailsSet;
        if (routeSource != null) {
            i = routeSource.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Yields text such as EVPaymentProvider(id=a, name=b, iconDrawableResource=5,
        // mapIconUri=null, pinDetailsSet=null).
        StringBuilder builder = new StringBuilder("EVPaymentProvider(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", iconDrawableResource=");
        builder.append(this.iconDrawableResource);
        builder.append(", mapIconUri=");
        builder.append(this.mapIconUri);
        builder.append(", pinDetailsSet=");
        builder.append(this.pinDetailsSet);
        builder.append(")");
        return builder.toString();
    }
}
