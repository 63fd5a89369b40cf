/*
 * Write side of an attribute model keyed by enum K: typed setters for values, descriptors and
 * string resources, plus callback registration per key.
 */
package app.model;

import com.obsatro.navui.core.Model;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public interface ModelWriter<K extends Enum<K> & Model.Attribute> {
    void addModelCallback(K key, Model.Callback2 callback);

    void putBoolean(K key, boolean value);

    void putCharSequence(K key, CharSequence charSequence);

    void putDrawableDescriptor(K key, DrawableDescriptor drawableDescriptor);

    <T extends Enum<T>> void putEnum(K key, T value);

    void putObject(K key, Object value);

    void putString(K key, String value);

    void putStringDescriptor(K key, StringDescriptor stringDescriptor);

    /**
     * Stores a string resource id with optional format arguments under the key.
     */
    void putStringResource(K key, int resId, Object... formatArgs);

    boolean removeModelCallback(K key, Model.Callback2 callback);
}
