/*
 * Reduces a group of packages to one. It starts with the first package and replaces it with each
 * later candidate that needs no map reload and has a version at least as high. An empty list
 * throws UnsupportedOperationException.
 */
package app.mapupdate.job;

import app.mapupdate2.PackageInfo2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class NewestPackageSelector implements Function1<List<? extends PackageInfo2>, PackageInfo2> {
    public static final NewestPackageSelector INSTANCE = new NewestPackageSelector();

    @Override
    public final PackageInfo2 invoke(final List<? extends PackageInfo2> items) {
        Intrinsics.checkNotNullParameter(items, "$this$reduce");
        Iterator it = items.iterator();
        if (!it.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        } else {
            // The first package stays unless something beats it. Example: [v3 needing reload, v2,
            // v4] gives v4, but [v3 needing reload, v2] keeps v3. On equal versions the later
            // package wins.
            Object accumulator = it.next();
            while (it.hasNext()) {
                Object next = it.next();
                PackageInfo2 current = (PackageInfo2) accumulator;
                PackageInfo2 candidate = (PackageInfo2) next;
                // Take the candidate only if it needs no map reload and is at least as new.
                if (!candidate.mapReloadRequired && candidate.version >= current.version) {
                    accumulator = candidate;
                }
            }
            return (PackageInfo2) accumulator;
        }
    }
}
