package com.obsatro.navui.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.model.ModelReader;
import app.model.ModelReaderKt;
import app.model.ModelWriter;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.resolver.ResourceIdResolver;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.util.Preconditions;

import java.util.Collection;

/**
 * A model maps keys (attributes) to generic objects. Changes to the model can be tracked
 * using {@link Listener}s and callbacks can be added for callback attributes.
 * This class does not store attributes or their values, but instead relies on the underlying
 * implementation for that.
 *
 * @param <K> The type of {@link Attribute}s associated with this model.
 */
public abstract class Model<K extends Enum<K> & Model.Attribute> implements ModelWriter<K>, ModelReader<K> {
    /**
     * Listener for model changes
     */
    @FunctionalInterface
    public interface Listener {
        /**
         * Notification that the value associated with a particular attribute has changed.
         */
        void onChanged();
    }

    /**
     * Marker interface for callbacks stored in a model.
     */
    public interface Callback2 {
    }

    /**
     * A model callback; listener types that views register through addModelCallback extend it.
     */
    public interface Callback extends Callback2 {
    }

    /**
     * Interface for attribute mapping for nested callbacks
     *
     * @param <C> Source key type, must be an Enum with Attribute interface
     * @param <P> Target key type, must be an Enum with Attribute interface
     */
    public interface KeyMapper<C extends Enum<C> & Attribute, P extends Enum<P> & Attribute> {
        /**
         * Convert the source key to the target key
         *
         * @param key Source key
         * @return the target key
         */
        P convert(final C key);
    }

    /**
     * Interface for creation of callbacks
     *
     * @param <C> Child callback parent, must be an Enum with Attribute interface
     * @param <T> Desired callback class
     */
    public interface CallbackFactory<C extends Enum<C> & Attribute, T extends Callback2> {
        /**
         * Create a callback of type T
         *
         * @param p      Source model for callback
         * @param mapper Mapping from original keys to this models' keys
         * @param <P>    Parent key type
         * @return Created callback
         */
        <P extends Enum<P> & Attribute> T create(final Model<P> p, final KeyMapper<C, P> mapper);
    }

    /**
     * Attribute for the map of the model.
     */
    public interface Attribute {
        /**
         * Return the data type as required for setting and retrieving.
         *
         * @return the data type for this attribute
         */
        Class<?> getType();

        /**
         * Callback factory for callback attributes
         *
         * @return the callback factory
         */
        CallbackFactory getCallbackFactory();
    }

    /**
     * Enum class of the attribute keys; removeModelChangedListeners walks its constants to reach
     * every key.
     */
    public final Class<K> mAttributes;

    /**
     * Rejects a null attribute class up front, so later enum-constant lookups never see null. Each
     * instance gets its own token object, distinct from every other model's.
     */
    public Model(final Class<K> attributes) {
        Preconditions.requireNonNullWithMessage(attributes, "attributes");
        mAttributes = attributes;
        mToken = new Object();
    }

    /**
     * Factory for the default implementation; callers get a Model without naming the concrete
     * class.
     */
    public static <L extends Enum<L> & Attribute> Model<L> getModel(final Class<L> attributes) {
        return new BaseModel<>(attributes);
    }

    /**
     * Registers under this model's own token, so removeModelCallback() without a caller releases
     * exactly these registrations.
     */
    @Override
    public final void addModelCallback(final K key, final Callback2 callback) {
        addModelCallback(key, callback, mToken);
    }

    /**
     * Convenience overload: registers under this model's token and always passes weakrefonly as
     * true.
     */
    @Override
    public void addModelChangedListener(final K key, final Listener listener) {
        addModelChangedListener(key, mToken, listener, true);
    }

    /**
     * Add a model changed listener to this model.
     *
     * @param key         The key to add the listener to.
     * @param caller      The caller.
     * @param listener    The listener to add.
     * @param weakrefonly Flag passed on to the implementation.
     */
    @Override
    public abstract void addModelChangedListener(
        final K key, final Object caller, final Listener listener, final boolean weakrefonly);

    /**
     * Remove all notification listeners from the model.
     */
    @Override
    public abstract void clearListeners();

    /**
     * Remove all notification listeners from the model.
     */
    public void removeAllModelChangedListeners() {
        // Same effect as clearListeners; removes listeners of every caller, not only those under
        // this model's token.
        clearListeners();
    }

    /**
     * Add a callback to this model for the given key on behalf of the specified caller.
     *
     * @param key      The attribute key to which the callback is added.
     * @param callback The callback to add.
     * @param caller   The caller registering the callback.
     */
    @Override
    public abstract void addModelCallback(final K key, final Callback2 callback, final Object caller);

    /**
     * Same as the add model callback method but without notifying listeners.
     *
     * @param key      The attribute key to which the callback is added.
     * @param callback The callback to add.
     * @param caller   The caller registering the callback.
     * @return If there has been a change to the model.
     */
    public abstract boolean addModelCallbackWithoutNotifyingListeners(
        final K key, final Callback2 callback, final Object caller);

    /**
     * Creates a default callback using the given factory, mapping the factory's keys onto the
     * keys of this model.
     *
     * @param <T>     The desired callback class.
     * @param <C>     The key type used by the factory.
     * @param factory The factory that creates the callback.
     * @param mapper  Maps the factory's keys to the keys of this model.
     * @return the created callback
     */
    public abstract <T extends Callback2, C extends Enum<C> & Attribute> T createDefaultCallback(
        final CallbackFactory<C, T> factory, final KeyMapper<C, K> mapper);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract Boolean getBoolean(final K key);

    /**
     * Retrieves a boolean value from the model, or the given default if it wasn't found.
     *
     * @param key          The attribute key for which to return the value.
     * @param defaultValue value to return if key is not found
     */
    @Override
    public abstract boolean getBoolean(final K key, final boolean defaultValue);

    /**
     * Retrieves a char-sequence value from the model.
     *
     * @param key The attribute key for which to return the value.
     * @return A char-sequence or null if it wasn't found (or the value wasn't a char-sequence).
     */
    @Override
    public abstract CharSequence getCharSequence(final K key);

    /**
     * The default is returned whenever the lookup yields null, which also covers a stored value of
     * another type.
     */
    public CharSequence getCharSequence(final K key, final CharSequence defaultValue) {
        CharSequence result = getCharSequence(key);
        return result != null ? result : defaultValue;
    }

    @Override
    public abstract Integer getDimension(final K key, final Context c);

    /**
     * Retrieves a drawable value from the model.
     *
     * @param key     The attribute key for which to return the value.
     * @param context A {@link Context} from which the required {@link android.content.res.Resources}
     *                can be retrieved.
     * @return A drawable or null if it wasn't found (or the value wasn't a drawable or
     * drawable-descriptor).
     */
    @Override
    public abstract Drawable getDrawable(final K key, final Context context);

    /**
     * The descriptor is only turned into a drawable when the key has no drawable, so a missing key
     * costs a createDrawable call. A null descriptor throws in that case.
     */
    public Drawable getDrawable(final K key, final Context context, final DrawableDescriptor defaultValue) {
        Drawable result = getDrawable(key, context);
        return result != null ? result : defaultValue.createDrawable(context);
    }

    /**
     * The default is returned as is, with no copy, whenever the lookup yields null.
     */
    public Drawable getDrawable(final K key, final Context context, final Drawable defaultValue) {
        Drawable result = getDrawable(key, context);
        return result != null ? result : defaultValue;
    }

    /**
     * Retrieves an {@link Enum} value from the model.
     *
     * @param key The attribute key for which to return the value.
     * @return An enum or null if it wasn't found (or the value wasn't an enum).
     */
    @SuppressWarnings("unchecked")
    @Override
    public abstract <T extends Enum> T getEnum(final K key);

    /**
     * Unchecked cast: if the stored enum is of a different enum class than T, the failure appears
     * at the caller's use site, not here.
     */
    public <T extends Enum<T>> T getEnum(final K key, final T defaultValue) {
        Enum result = getEnum(key);
        return result != null ? (T) result : defaultValue;
    }

    @Override
    public abstract Float getFloat(final K key);

    /**
     * Retrieves a float value from the model, or the given default if it wasn't found.
     *
     * @param key          The attribute key for which to return the value.
     * @param defaultValue value to return if key is not found
     */
    public Float getFloat(final K key, final float defaultValue) {
        // Delegates to the shared helper so Model and other ModelReader implementations handle
        // defaults the same way.
        return ModelReaderKt.getFloatOrDefault(this, key, defaultValue);
    }

    /**
     * Retrieves an {@link Integer} value from the model.
     *
     * @param key The attribute key for which to return the value.
     * @return An Integer or null if it wasn't found (or the value wasn't an Integer).
     */
    @Override
    public abstract Integer getInt(final K key);

    /**
     * Retrieves an integer value from the model, or the given default if it wasn't found.
     *
     * @param key          The attribute key for which to return the value.
     * @param defaultValue value to return if key is not found
     */
    public Integer getInt(final K key, final int defaultValue) {
        // Delegates to the shared helper; the default int is boxed into the returned Integer.
        return ModelReaderKt.getIntOrDefault(this, key, defaultValue);
    }

    /**
     * Retrieves a {@link Long} value from the model.
     *
     * @param key The attribute key for which to return the value.
     * @return A Long or null if it wasn't found (or the value wasn't a Long).
     */
    @Override
    public abstract Long getLong(final K key);

    /**
     * Retrieves a long value from the model, or the given default if it wasn't found.
     *
     * @param key          The attribute key for which to return the value.
     * @param defaultValue value to return if key is not found
     */
    public Long getLong(final K key, final long defaultValue) {
        // Delegates to the shared helper; the default long is boxed into the returned Long.
        return ModelReaderKt.getLongOrDefault(this, key, defaultValue);
    }

    /**
     * Returns the underlying model itself.
     *
     * @return this model.
     */
    @Override
    public Model<K> getModel() {
        return this;
    }

    /**
     * Returns a {@link Collection} of all listeners of this model for the given key.
     *
     * @param key The attribute key for which to return the listeners.
     * @return a collection of all listeners.
     */
    public abstract Collection<Listener> getListeners(final K key);

    /**
     * Returns the model callbacks registered for the given key.
     *
     * @param key     The attribute key for which to return the callbacks.
     * @param isModel Flag passed on to the implementation.
     * @param <T>     The desired callback class.
     * @return the collection of model callbacks for the given key.
     */
    public abstract <T extends Callback2> Collection<T> getModelCallbacks(final K key, final boolean isModel);

    /**
     * Passes true for isModel; replaceData and removeModelCallbacks pass false instead.
     */
    @Override
    public <T extends Callback2> Collection<T> getModelCallbacks(final K key) {
        return getModelCallbacks(key, true);
    }

    /**
     * Retrieves an arbitrary object from the model.
     *
     * @param key The attribute key for which to return the object.
     * @return The object or null if it wasn't found.
     */
    @SuppressWarnings("unchecked")
    @Override
    public abstract <T> T getObject(final K key);

    /**
     * A stored null and a missing key both yield the default; the two cannot be told apart here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(final K key, final T defaultValue) {
        T result = getObject(key);
        return result != null ? result : defaultValue;
    }

    /**
     * Retrieves a {@link String} value from the model.
     *
     * @param key The attribute key for which to return the value.
     * @return A String or null if it wasn't found (or the value wasn't a String).
     */
    @Override
    public abstract String getString(final K key);

    /**
     * Retrieves a {@link String} value from the model, using a {@link StringDescriptor}.
     *
     * @param key     The attribute key for which to return the value.
     * @param context A {@link Context} from which the required {@link android.content.res.Resources}
     *                can be retrieved.
     * @return A String or null if it wasn't found (or the value wasn't a String or StringDescriptor).
     */
    @Override
    public abstract String getString(final K key, final Context context);

    /**
     * The descriptor is resolved against the context only when no string is found; a null
     * descriptor throws in that case.
     */
    public String getString(final K key, final Context context, final StringDescriptor defaultValue) {
        String result = getString(key, context);
        return result != null ? result : defaultValue.resolve(context);
    }

    public String getString(final K key, final Context context, final String defaultValue) {
        String result = getString(key, context);
        return result != null ? result : defaultValue;
    }

    /**
     * Variant without a context, so a stored string descriptor cannot be resolved and the default
     * is used instead.
     */
    public String getString(final K key, final String defaultValue) {
        String result = getString(key);
        return result != null ? result : defaultValue;
    }

    /**
     * Retrieves a char-sequence value from the model that doesn't produce hyphens.
     *
     * @param key The attribute key for which to return the value.
     * @return A char-sequence that doesn't produce hyphens or null if it wasn't found (or the value
     * wasn't a char-sequence).
     */
    @Override
    public abstract CharSequence getStringNoHyphenation(final K key);

    /**
     * Retrieves a string value from the model that doesn't produce hyphens.
     *
     * @param key     The attribute key for which to return the value.
     * @param context A {@link Context} from which the required {@link android.content.res.Resources}
     *                can be retrieved.
     * @return A string that doesn't produce hyphens or null if it wasn't found (or the value
     * wasn't a char-sequence or descriptor).
     */
    @Override
    public abstract String getStringNoHyphenation(final K key, final Context context);

    /**
     * Returns the keys in the underlying collection.
     *
     * @return A collection view of the keys.
     */
    public abstract Collection<K> keySet();

    /**
     * Stores a boolean value in the model.
     *
     * @param key   The attribute key for which to store the value. Must be of type Boolean.
     * @param value the boolean value to store.
     */
    @Override
    public abstract void putBoolean(final K key, final boolean value);

    /**
     * Stores a {@link CharSequence} value in the model.
     *
     * @param key   The attribute key for which to store the value. Must be of type CharSequence.
     * @param value the char sequence to store.
     */
    @Override
    public abstract void putCharSequence(final K key, final CharSequence value);

    /**
     * Stores a dimension descriptor in the model.
     */
    public abstract void putDimensionDescriptor(final K key, final ResourceIdResolver dimension);

    /**
     * Stores a {@link DrawableDescriptor} object in the model.
     *
     * @param key  The attribute key for which to store the descriptor. Must be of type DrawableDescriptor.
     * @param desc The drawable descriptor.
     */
    @Override
    public abstract void putDrawableDescriptor(final K key, final DrawableDescriptor desc);

    /**
     * Stores an enum value in the model.
     *
     * @param key   The attribute key for which to store the value. Assignable from Enum.
     * @param value The enum value to store.
     */
    @Override
    public abstract <T extends Enum<T>> void putEnum(final K key, final T value);

    /**
     * Stores a float value in the model.
     *
     * @param key   The attribute key for which to store the value. Must be of type Float.
     * @param value the float value to store.
     */
    public abstract void putFloat(final K key, final float value);

    /**
     * Stores an integer value in the model.
     *
     * @param key   The attribute key for which to store the value. Must be of type Integer.
     * @param value the integer value to store.
     */
    public abstract void putInt(final K key, final int value);

    /**
     * Stores a long value in the model.
     *
     * @param key   The attribute key for which to store the value. Must be of type Long.
     * @param value the long value to store.
     */
    public abstract void putLong(final K key, final long value);

    /**
     * Stores an arbitrary object in the model.
     *
     * @param key   The attribute key for which to store the object.
     * @param value The object to store.
     */
    @Override
    public abstract void putObject(final K key, final Object value);

    /**
     * Same as the putObject method, only without notifying the model changed listeners.
     * Use the boolean value returned to determine if there has been a change to the map.
     *
     * @param key   The attribute key of the object to put.
     * @param value The object to put.
     * @return If there has been a value change.
     */
    public abstract boolean putObjectWithoutNotifyingListeners(final K key, final Object value);

    /**
     * Wraps the given string in a static string descriptor and stores it in the model.
     *
     * @param key  The attribute key for which to store the value. Must be of type StringDescriptor.
     * @param desc The string to store, or null.
     */
    public void putStaticStringAsDescriptor(final K key, final String desc) {
        // A null string stores a null descriptor instead of a descriptor wrapping null.
        putStringDescriptor(key, desc != null ? new StaticStringDescriptor(desc) : null);
    }

    /**
     * Stores a String value in the model.
     *
     * @param key   The attribute key for which to store the value. Must be of type String.
     * @param value the String value to store.
     */
    @Override
    public abstract void putString(final K key, final String value);

    /**
     * Stores a {@link StringDescriptor} value in the model.
     *
     * @param key  The attribute key for which to store the value. Must be of type StringDescriptor.
     * @param desc The string descriptor value to store.
     */
    @Override
    public abstract void putStringDescriptor(final K key, final StringDescriptor desc);

    /**
     * Stores a {@link StringDescriptor} value in the model by adding a {@link ResourceStringDescriptor}
     * that represents the integer resource id and an array of arguments passed as formatting parameters.
     *
     * @param key   The attribute key for which to store the value. Must be of type StringDescriptor.
     * @param stringId The string resource to store.
     * @param args The array of formatting parameters.
     */
    @Override
    public void putStringResource(final K key, final int stringId, Object... args) {
        // A new descriptor is stored on every call, even for the same id and arguments. Resolution
        // happens later, when a context is given.
        putStringDescriptor(key, new ResourceStringDescriptor(stringId, args));
    }

    /**
     * Stores a value in the model.
     *
     * @param key   The attribute key for which to store the value.
     * @param value The value to store.
     */
    public abstract void putValueObject(final K key, final Object value);

    /**
     * Same as the putValueObject method, only without notifying the model changed listeners.
     * Use the boolean value returned to determine if there has been a change to the map.
     *
     * @param key   The attribute key of the object to put.
     * @param value The object to put.
     * @return If there has been a value change.
     */
    public abstract boolean putValueObjectWithoutNotifyingListeners(final K key, final Object value);

    /**
     * Removes the callback created through createDefaultCallback for this key; the behaviour lives
     * in the implementation.
     */
    public abstract void removeDefaultCallback(final K key);

    /**
     * Only removes a callback registered under this model's token; callbacks added by other
     * callers remain.
     */
    @Override
    public final boolean removeModelCallback(final K key, final Callback2 callback) {
        return removeModelCallback(key, callback, mToken);
    }

    /**
     * Release all callbacks registered with this model by this model's own token.
     */
    public final void removeModelCallback() {
        // Releases every callback registered under this model's token, across all keys.
        removeModelCallback(mToken);
    }

    /**
     * Adds the removal of all callbacks registered for the given key to the given transaction.
     *
     * @param key         The attribute key whose callbacks are removed.
     * @param transaction The transaction that records the removals.
     */
    public void removeModelCallbacks(final K key, final ModelTransaction<K> transaction) {
        // Reads with isModel false, the same flag replaceData uses for the source model. The
        // removals only take effect when the transaction commits.
        for (Callback2 callback : getModelCallbacks(key, false)) {
            transaction.removeModelCallback(key, callback);
        }
    }

    /**
     * Only finds listeners registered under this model's token, such as those added by the
     * two-argument addModelChangedListener.
     */
    @Override
    public void removeModelChangedListener(final K key, final Listener listener) {
        removeModelChangedListener(key, mToken, listener);
    }

    /**
     * Visits every enum constant, so each key is cleared of this model's token listeners, not only
     * keys that hold values.
     */
    public void removeModelChangedListeners() {
        for (K key : mAttributes.getEnumConstants()) {
            removeModelChangedListeners(key, mToken);
        }
    }

    /**
     * Remove all model changed listeners for the given key/caller combination.
     *
     * @param key    The key to remove the listeners from.
     * @param caller The caller.
     */
    @Override
    public abstract void removeModelChangedListeners(final K key, final Object caller);

    @Override
    public abstract void removeModelChangedListener(
        final K key, final Object caller, final Listener listener);

    /**
     * Remove a callback registered with this model by the specified caller.
     *
     * @param key The attribute key for which to remove the value.
     * @param callback  the callback to remove.
     * @param caller     The caller removing the callback.
     * @return true if a callback was found and removed, false otherwise.
     */
    @Override
    public abstract boolean removeModelCallback(final K key, final Callback2 callback, final Object caller);

    /**
     * Same as the remove model callback method but without notifying listeners.
     *
     * @param key  The attribute key for which to remove the value.
     * @param callback   the callback to remove.
     * @param caller the caller removing the callback.
     * @return If there has been a change to the model.
     */
    public abstract boolean removeModelCallbackWithoutNotifyingListeners(
        final K key, final Callback2 callback, final Object caller);

    /**
     * Release all callbacks registered with this model by the specified caller.
     *
     * @param caller the caller registering the callback.
     */
    @Override
    public abstract void removeModelCallback(final Object caller);

    /**
     * Replace the data in this model with all data from the given (sub) model. This replacement
     * will only replace data in this model which is also available in the source model.
     *
     * @param model The model with the previous data.
     */
    public abstract void replaceData(final Model<K> model);

    /**
     * Same as the two-argument form but lets the caller choose weakrefonly; the listener is still
     * tied to this model's token.
     */
    @Override
    public void addModelChangedListener(final K key, final Listener listener, final boolean weakrefonly) {
        addModelChangedListener(key, mToken, listener, weakrefonly);
    }

    /**
     * Replace the data of the given attributes in this model with the data from the given (sub) model.
     *
     * @param model      The model with the previous data.
     * @param attributes The model attributes to copy.
     */
    public void replaceData(final Model<K> model, final Collection<K> attributes) {
        // All copies are grouped in one transaction. Try-with-resources commits on close, so
        // listeners fire once after every attribute is written, not after each one.
        try (ModelTransaction<K> transaction = startTransaction()) {

            // Each attribute is dispatched on its declared type. The first matching branch wins,
            // so String is tested before CharSequence.
            for (K attr : attributes) {
                // Stays true when the typed getter returns null, so such attributes fall through
                // to the plain object copy below.
                boolean putObject = true;
                Class<?> type = attr.getType();

                // try standard objects first
                if (Enum.class.isAssignableFrom(type)) {
                    // Read through the enum getter so the value goes through putEnum validation,
                    // which rejects null.
                    Enum enumValue = model.getEnum(attr);
                    if (enumValue != null) {
                        ((ModelTransaction) transaction).putEnum(attr, enumValue);
                        putObject = false;
                    }
                } else if (Integer.class.isAssignableFrom(type)) {
                    // The Integer branch copies via putInt; Long attributes have no branch here
                    // and take the object path.
                    Integer intValue = model.getInt(attr);
                    if (intValue != null) {
                        transaction.putInt(attr, intValue);
                        putObject = false;
                    }
                } else if (Float.class.isAssignableFrom(type)) {
                    Float floatValue = model.getFloat(attr);
                    if (floatValue != null) {
                        transaction.putFloat(attr, floatValue);
                        putObject = false;
                    }
                } else if (Boolean.class.isAssignableFrom(type)) {
                    Boolean boolValue = model.getBoolean(attr);
                    if (boolValue != null) {
                        transaction.putBoolean(attr, boolValue);
                        putObject = false;
                    }
                } else if (String.class.isAssignableFrom(type)) {
                    String stringValue = model.getString(attr);
                    if (stringValue != null) {
                        transaction.putString(attr, stringValue);
                        putObject = false;
                    }
                } else if (CharSequence.class.isAssignableFrom(type)) {
                    CharSequence charSequenceValue = model.getCharSequence(attr);
                    if (charSequenceValue != null) {
                        transaction.putCharSequence(attr, charSequenceValue);
                        putObject = false;
                    }
                } else if (Callback2.class.isAssignableFrom(type)) {
                    // Callbacks on this model are first scheduled for removal, so after commit the
                    // key holds only the source's callbacks.
                    this.removeModelCallbacks(attr, transaction);
                    // Source callbacks are read with isModel false, matching removeModelCallbacks
                    // above.
                    Collection<?> oldCallback = model.getModelCallbacks(attr, false);
                    // With no source callbacks the removals still stand and putObjectisn't
                    // skipped, so putObject below also runs for this key.
                    if (!oldCallback.isEmpty()) {
                        // Unchecked cast; elements are assumed to be Callback2 because the
                        // attribute type is assignable to Callback2.
                        for (Callback2 callback : (Collection<Callback2>) oldCallback) {
                            transaction.addModelCallback(attr, callback);
                        }
                        putObject = false;
                    }
                }
                // if successful, go to next attribute
                if (!putObject) {
                    // A typed value was queued, so the generic putObject must not overwrite it.
                    // Each key keeps only its last value operation.
                    continue;
                }
                // everything else is put into the transaction as a plain object
                transaction.putObject(attr, model.getObject(attr));
            }
        }
    }

    /**
     * Start a new transaction for this model. This can be used to group actions together on this model.
     *
     * @return A new transaction to execute actions on this model with.
     */
    public ModelTransaction<K> startTransaction() {
        // Every call returns a new, independent transaction; nothing reaches the model until it is
        // committed or closed.
        return new ModelTransaction<>(this);
    }

    /**
     * Returns the {@link Class} for an attribute.
     *
     * @return the attribute class.
     */
    @Override
    public Class<K> getAttributes() {
        return mAttributes;
    }

    /**
     * Checks that a value of the given class may be associated with the key.
     *
     * @param key   The key associated (being altered) with the value.
     * @param clazz The type of class to be added for the key.
     * @throws IllegalArgumentException if the attribute type doesn't accept the class
     */
    public void validateAttribute(final K key, final Class<?> clazz) {
        // The key's declared type must be a supertype of the given class. For example a
        // CharSequence key accepts String.class, but a String key rejects CharSequence.class.
        if (!key.getType().isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Can't associate " + clazz.getSimpleName() + " with key " + key.name());
        }
    }

    /**
     * Checks that the callback is not null and may be associated with the key.
     *
     * @param key      The key associated (being altered) with the value.
     * @param callback The callback to be added for the key.
     * @throws IllegalArgumentException if the callback is null or doesn't match the attribute type
     */
    public void validateCallback(final K key, final Callback2 callback) {
        // Null is rejected here before getClass would throw a NullPointerException.
        if (callback == null) {
            throw new IllegalArgumentException("NULL callback for key " + key.name());
        }
        validateAttribute(key, callback.getClass());
    }

    /**
     * Unlike validateObjectAttribute, a null enum value is rejected with IllegalArgumentException.
     */
    public <T extends Enum<T>> void validateEnumAttribute(final K key, final T value) {
        // Rejecting null here also keeps getClass below from throwing.
        if (value == null) {
            throw new IllegalArgumentException("NULL value for key " + key.name());
        }
        // The check uses the runtime class. An enum constant with its own body has an anonymous
        // subclass, which still counts as assignable to the enum type.
        validateAttribute(key, value.getClass());
    }

    /**
     * Checks that a non-null object may be associated with the key; null is always accepted.
     *
     * @param key    The key associated (being altered) with the value.
     * @param object The item being added for the key.
     * @throws IllegalArgumentException if the attribute type doesn't accept the object's class
     */
    public void validateObjectAttribute(final K key, final Object object) {
        // Null always passes, so any key may be cleared with putObject or putValueObject.
        if (object != null) {
            validateAttribute(key, object.getClass());
        }
    }

    /**
     * Identifies this model as a caller. Transactions commit callbacks under this token, so they
     * pair with the token-based add and remove methods.
     */
    public final Object mToken;
}
