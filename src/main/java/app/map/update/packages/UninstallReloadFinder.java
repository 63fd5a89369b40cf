package app.map.update.packages;

import app.mapupdate2.PackageInfo2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.NoSuchElementException;

public final class UninstallReloadFinder extends Lambda<PackageInfo2> implements Function1<List<? extends PackageInfo2>, PackageInfo2> {
    
    public static final UninstallReloadFinder INSTANCE = new UninstallReloadFinder();

    public UninstallReloadFinder() {
        super(1);
    }

    @Override
    public PackageInfo2 invoke(final List<? extends PackageInfo2> packages) {
        // Returns the first package flagged for map reload. An empty list, or a list with none
        // flagged, throws NoSuchElementException.
        for (final PackageInfo2 pkg : packages) {
            if (pkg.mapReloadRequired) {
                return pkg;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
