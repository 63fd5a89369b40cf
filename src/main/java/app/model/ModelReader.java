/*
 * Read side of an attribute model keyed by enum K: typed getters for stored values, plus
 * registration of change listeners and callbacks per key.
 */
package app.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import java.util.Collection;

public interface ModelReader<K extends Enum<K> & Model.Attribute> {
    Class<K> getAttributes();

    Boolean getBoolean(K key);

    boolean getBoolean(K key, boolean defaultValue);

    CharSequence getCharSequence(K key);

    Integer getDimension(K key, Context context);

    Drawable getDrawable(K key, Context context);

    <T extends Enum> T getEnum(K key);

    /**
     * ModelReaderKt treats a null result from getFloat, getInt or getLong as absent and
     * substitutes a default.
     */
    Float getFloat(K key);

    Integer getInt(K key);

    Long getLong(K key);

    @Deprecated
    Model<K> getModel();

    <T extends Model.Callback2> Collection<T> getModelCallbacks(K key);

    <T> T getObject(K key);

    String getString(K key);

    String getString(K key, Context context);

    CharSequence getStringNoHyphenation(K key);

    String getStringNoHyphenation(K key, Context context);

    void addModelCallback(K key, Model.Callback2 callback);

    void addModelCallback(K key, Model.Callback2 callback, Object tag);

    void addModelChangedListener(K key, Model.Listener listener);

    /**
     * ModelBindings.bindListener always passes true for callbackNow.
     */
    void addModelChangedListener(K key, Model.Listener listener, boolean callbackNow);

    void addModelChangedListener(K key, Object tag, Model.Listener listener, boolean callbackNow);

    void clearListeners();

    void removeModelCallback(Object tag);

    boolean removeModelCallback(K key, Model.Callback2 callback);

    boolean removeModelCallback(K key, Model.Callback2 callback, Object tag);

    /**
     * ListenerRemover calls this with the same key and listener that were added, to undo a
     * binding.
     */
    void removeModelChangedListener(K key, Model.Listener listener);

    void removeModelChangedListener(K key, Object tag, Model.Listener listener);

    void removeModelChangedListeners(K key, Object tag);
}
