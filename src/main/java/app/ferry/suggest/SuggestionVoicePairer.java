/*
 * Stateless combiner, shared as INSTANCE, that pairs a region snapshot with the value carried by a
 * voice-content notification.
 */
package app.ferry.suggest;

import android.util.Pair;

import app.mapregions.RegionSnapshot;
import io.reactivex.Notification;
import io.reactivex.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestionVoicePairer<T1, T2, R> implements BiFunction {
    public static final SuggestionVoicePairer INSTANCE = new SuggestionVoicePairer<>();

    @Override
    public Object apply(Object t1, Object t2) {
        Notification notification = (Notification) t1;
        RegionSnapshot regionSnapshot = (RegionSnapshot) t2;
        Intrinsics.checkNotNullParameter(notification, "voiceContentNotification");
        Intrinsics.checkNotNullParameter(regionSnapshot, "mapSuggestion");
        // The snapshot goes first and the voice second, the order MigrationResultConsumer reads; a
        // completion or error notification has no value, so null fills the second slot.
        return new Pair(regionSnapshot, notification.getValue());
    }
}
