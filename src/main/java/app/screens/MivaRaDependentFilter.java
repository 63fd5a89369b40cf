/*
 * Predicate shared as one instance that accepts a Uri whose host begins with the
 * safety-lock-dependent pubsub prefix.
 */
package app.screens;

import android.net.Uri;

import app.data.Predicate;

public final class MivaRaDependentFilter implements Predicate
{
    public static final MivaRaDependentFilter SAFETY_LOCK_DEPENDENT =
            new MivaRaDependentFilter();

    @Override
    public final boolean test(final Object uri)
    {
        // An argument that is not a Uri throws ClassCastException, and a Uri without a host throws
        // NullPointerException.
        return ((Uri) uri).getHost().startsWith("com.obsatro.navui.pubsub.safety_lock_dependent");
    }
}
