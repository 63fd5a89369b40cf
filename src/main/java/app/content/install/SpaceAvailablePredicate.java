package app.content.install;

import app.core.model.ContentContext;

/**
 * Only NOT_ENOUGH_SPACE is rejected, and every other storage status passes.
 */
public final class SpaceAvailablePredicate<T> implements io.reactivex.functions.Predicate
{
    public static final SpaceAvailablePredicate INSTANCE = new SpaceAvailablePredicate<>();

    @Override // m0.a.g0.h
    public boolean test(Object obj) {
        ContentContext.StorageStatus spaceAvailability = (ContentContext.StorageStatus) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(spaceAvailability, "spaceAvailability");
        return spaceAvailability != ContentContext.StorageStatus.NOT_ENOUGH_SPACE;
    }
}
