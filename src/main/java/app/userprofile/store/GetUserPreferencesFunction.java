package app.userprofile.store;

import com.obsatro.welnenix.userprofile.UserPreferencesStore;

import app.savedtrip.api.ValueCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Retrieves an user preference of type [T] value by its [key].
 *
 *
 * @param key string identifying the preference to read.
 * @param resultType Kotlin class of the preference value to read.
 * @param handler callback handler to be notified of the result of this data store operation.
 */
public final class GetUserPreferencesFunction extends
        Lambda<Unit> implements Function1<UserPreferencesStore, Unit> {

    public final String key;
    public final KClass<?> resultType;
    public final ValueCallback handler;

    public GetUserPreferencesFunction(String key,
            KClass<?> resultType, ValueCallback handler) {
        super(1);
        this.key = key;
        this.resultType = resultType;
        this.handler = handler;
    }

    @Override public Unit invoke(UserPreferencesStore store) {

        // With no store the read is skipped and the handler gets neither success nor error.
        if (store != null) {
            store.getUserPreferences(new UserPreferencesHolder.UserPreferencesCallback<>(key, resultType, handler));

        }

        return Unit.INSTANCE;
    }
}
