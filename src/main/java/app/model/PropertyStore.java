/*
 * Key-value store of settings named by strings, with typed getters and setters and per-key change
 * listeners.
 */
package app.model;

import app.util.Releasable;

public interface PropertyStore {

    public interface StoreListener {
        void onChanged(PropertyStore propertyStore, String key);
    }

    class StoreException extends Exception {
    }

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key) throws StoreException;

    void setBoolean(String key, boolean value);

    /**
     * Returns a Releasable handle for this listener registration.
     */
    Releasable addListener(StoreListener storeListener, String key);

    void putInt(String key, int value);
}
