package app.settings;

import java.util.concurrent.Callable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the setting's value read by the reader (or the default value while the key is unset, when
 * one is given) and again after each change of the setting, until the subscriber goes away.
 */
public final class BooleanSettingOnSubscribe<T> implements ObservableOnSubscribe<T> {
    public final PreferenceStore settings;
    public final Callable<? extends T> reader;
    public final String key;
    public final T defaultValue;

    public BooleanSettingOnSubscribe(PreferenceStore settings, Callable<? extends T> reader, String key,
            T defaultValue) {
        this.settings = settings;
        this.reader = reader;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
        final PreferenceStore.PreferenceChangeListener listener = new PreferenceStore.PreferenceChangeListener() {
            @Override
            public void onSettingChanged(PreferenceStore store, String changedKey) {
                emitCurrent(emitter);
            }
        };
        settings.addListener(listener, key);
        emitter.setCancellable(() -> settings.removeListener(listener, key));
        emitCurrent(emitter);
    }

    void emitCurrent(ObservableEmitter<T> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        T value;
        if (!settings.containsKey(key)) {
            value = defaultValue;
        } else {
            try {
                value = reader.call();
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }
        }
        if (value != null) {
            emitter.onNext(value);
        }
    }
}
