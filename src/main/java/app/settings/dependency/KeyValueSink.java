package app.settings.dependency;

import app.model.PropertyStore;

/**
 * Key listener pulling value from dependency to key value pair.
 */
public class KeyValueSink implements KeyListener {

    /**
     * Properties adapter.
     */
    public final PropertyStore keyValuePair;

    /**
     * Key.
     */
    public final String key;

    /**
     * Constructs with adapter and key.
     *
     * @param keyValuePair Properties adapter
     * @param key          Key.
     */
    public KeyValueSink(PropertyStore keyValuePair, String key) {

        this.keyValuePair = keyValuePair;
        this.key = key;
    }

    @Override
    public void onValueChanged(String key, boolean newValue) {
        // Writes under the key passed in by the caller, not under the stored key field. The two
        // differ only if the caller supplies a different key.
        keyValuePair.setBoolean(key, newValue);
    }

    @Override
    public String getKey() {
        return key;
    }
}
