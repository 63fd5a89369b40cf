package app.action2;

import app.data.Result2;

/**
 * Host an action runs in; it takes typed values through ActionKey so each value matches its key's
 * type.
 */
public interface ActionHost {

    boolean isEnabled();

    boolean execute();

    /**
     * Sets a value for an {@link ActionKey}.
     *
     * @param key   The key to associate.
     * @param value The value to associate.
     * @param <T>   The type of the key.
     */
    <T> void setValue(ActionKey<T> key, T value);

    Result2<String> getLabel();

}
