/*
 * Immutable holder for a title, an extras Bundle and two visibility states, tagged with
 * LifecycleMarker.
 */
package app.util;

import android.os.Bundle;

import d.a.a.route.visibility.Visibility2;
import app.settings.LifecycleMarker;

public final class BundleHolder implements LifecycleMarker {

    public final String title;
    public final Bundle extras;
    public final Visibility2.VisibilityState firstAsset;
    public final Visibility2.VisibilityState secondAsset;

    /**
     * The EmptyHolder argument is accepted but not stored.
     */
    public BundleHolder(String title, Bundle extras, Visibility2.VisibilityState firstAsset, Visibility2.VisibilityState secondAsset, EmptyHolder emptyHolder) {
        super();
        this.title = title;
        this.extras = extras;
        this.firstAsset = firstAsset;
        this.secondAsset = secondAsset;
    }
}
