package app.content.install;

import app.core.model.ContentContext;

/**
 * Only NOT_ENOUGH_SPACE is rejected, and every other storage status passes.
 */
public final class SpaceAvailablePredicate<T> implements m0.a.g0.h
{
    public static final SpaceAvailablePredicate INSTANCE = new SpaceAvailablePredicate<>();

    @Override // m0.a.g0.h
    public boolean test(Object obj) {
        ContentContext.StorageStatus spaceAvailability = (ContentContext.StorageStatus) obj;
        o0.v.c.k.e(spaceAvailability, "spaceAvailability");
        return spaceAvailability != ContentContext.StorageStatus.NOT_ENOUGH_SPACE;
    }
}
