/*
 * Contract for a registry of screen hosts grouped by class, with listeners told of changes through
 * KitListener.
 */
package app.kit2;

import app.context.ScreenHost;

import java.util.Collection;
import java.util.List;

/**
 * Holds screen hosts grouped by class and notifies listeners of changes.
 */
public interface KitListeners {

    <T extends ScreenHost> Collection<T> getAll(Class<T> clazz);

    void setAll(Class<? extends ScreenHost> clazz, List<? extends ScreenHost> list);

    void put(Class<? extends ScreenHost> clazz, ScreenHost host);

    void remove(Class<? extends ScreenHost> clazz, ScreenHost host);

    void addListener(KitListener provider);

    void removeListener(KitListener provider);

    /**
     * Single-method callback, so a lambda can serve as a listener passed to addListener.
     */
    interface KitListener {
        void onChanged();
    }
}
