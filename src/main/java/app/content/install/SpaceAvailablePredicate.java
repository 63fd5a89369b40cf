/*
 * Lets every storage status through except NOT_ENOUGH_SPACE, so any other status, including an
 * unrecognised one, counts as enough space and installation may continue.
 */
package app.content.install;

import app.core.model.VoiceService;

public final class SpaceAvailablePredicate<T> implements io.reactivex.functions.Predicate
{
    public static final SpaceAvailablePredicate INSTANCE = new SpaceAvailablePredicate<>();

    @Override // m0.a.g0.h
    public boolean test(Object obj) {
        VoiceService.StorageStatus spaceAvailability = (VoiceService.StorageStatus) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(spaceAvailability, "spaceAvailability");
        return spaceAvailability != VoiceService.StorageStatus.NOT_ENOUGH_SPACE;
    }
}
