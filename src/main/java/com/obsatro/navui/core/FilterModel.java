/*
 * Routes every read, write, listener and callback operation for an enum-keyed model to one of two
 * stores, chosen per key. A key with an entry in the filter map goes to the parent model under its
 * mapped parent key, and any other key goes to a private local model of the same key type. Reads
 * and listener registration work with a plain ModelReader parent, while writes and some callback
 * operations go through a cast to Model and fail with ClassCastException if the parent is only a
 * reader. Mappings are added with addFilter, and a key's route can change when it is mapped after
 * data or listeners were already stored locally.
 */
package com.obsatro.navui.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.model.FilterAdder;
import app.model.FilterModel2;
import app.model.FilteredIdentityMapper;
import app.model.MapEnumMapper;
import app.model.ModelReader;
import app.model.ModelReaderKt;
import app.ui.resolver.ResourceIdResolver;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a Model that filters data from a parent Model object.
 * <p>
 * The FilterModel will return backing model data for each of its keys specified through the {@link #addFilter(Enum, Enum)} method.
 * Keys without such a mapping use local storage, so they keep values independent from the parent model.
 * <p>
 * <b>Warning!</b> putting data through a FilterModel into a parent model might alter data within the parent model for other keys due
 * to mappings within the parent model and can mask previous data.
 *
 * @param <K> The type of Enum used to describe keys in this model.
 * @param <P> The type of Enum used to describe keys in the Model this model depends on.
 */
public class FilterModel<K extends Enum<K> & Model.Attribute, P extends Enum<P> & Model.Attribute> extends Model<K>
        implements FilterModel2<K, P> {

    /**
     * Local storage for all data of keys that are not mapped to the parent model.
     */
    private final BaseModel<K> mLocalModel;

    /**
     * Local storage for all mappings from this model to the parent model.
     */
    private final Map<K, P> mFilter;

    /**
     * Parent model from which mapped keys get their data. Writing through mapped keys requires it to be a {@link Model} and not
     * only a {@link ModelReader}.
     */
    private final ModelReader<P> mParentModel;

    /*
     * TAG to use for logging.
     */
    private static final String TAG = "FilterModel";

    /**
     * Public constant that no code in this class reads.
     */
    public static final int NONE = 0;

    /**
     * Create a FilterModel that can be used to translate from one key to another and vice versa.
     *
     * @param parentModel Model from which to grab data.
     * @param keyClass    class definition of key Enum.
     */
    public FilterModel(ModelReader<P> parentModel, Class<K> keyClass) {
        // The superclass receives the key class before the parent is checked, so a null parent
        // fails only after the superclass constructor has run.
        super(keyClass);
        Preconditions.requireNonNullWithMessage(parentModel, "parentModel");
        mParentModel = parentModel;
        // The filter starts empty, so every key is stored locally until addFilter maps it to a
        // parent key.
        mFilter = new EnumMap<K, P>(keyClass);
        // The local model uses the same key class as this model, so an unmapped key is stored
        // under itself with no translation.
        mLocalModel = new BaseModel<K>(keyClass);
    }

    /**
     * Create a FilterModel that can be used to translate from one key to another and vice versa.
     *
     * @param parentModel Model from which to grab data.
     * @param keyClass    class definition of key Enum.
     * @param <E>         Attribute type of keys in this model.
     * @param <T>         Attribute type of keys in the parent model.
     */
    public static <E extends Enum<E> & Attribute, T extends Enum<T> & Attribute>
    FilterModel<E, T> create(ModelReader<T> parentModel, Class<E> keyClass) {
        // Generic factory that infers both enum types from its arguments; the given parent may be
        // only a ModelReader, and then any write through a mapped key fails in getParentModel.
        return new FilterModel<>(parentModel, keyClass);
    }

    /**
     * Creates a FilterModel that uses the keys provided by the parent model, each key being mapped to the same key of the parent
     * model.
     */
    public static <E extends Enum<E> & Attribute> FilterModel<E, E> createWithIdentityMapping(Model<E> parentModel, Class<E> keyClass) {
        // The parent here must be a full Model of the same key type, so puts through mapped keys
        // can reach it.
        FilterModel<E, E> filterModel = new FilterModel<>(parentModel, keyClass);
        E[] keys = keyClass.getEnumConstants();
        FilterAdder adder = new FilterAdder(filterModel);
        // Each constant of the key enum, in declaration order, is handed to the adder built on the
        // new model; the model is returned only after the loop has run for all of them.
        for (E key : keys) {
            adder.accept(key);
        }
        return filterModel;
    }

    /**
     * Returns the parent key for a key, or null when no mapping exists; every routing method
     * treats null as "use local storage".
     */
    private P getFilteredKey(K key) {
        return mFilter.get(key);
    }

    /**
     * Gives write access to the parent, which is held as a ModelReader. The cast to raw Model is
     * checked at runtime, and a failed cast is rethrown with a message that points at create(),
     * keeping the original exception as the cause.
     */
    private Model<P> getParentModel() {
        try {
            return (Model) mParentModel;
        } catch (ClassCastException exception) {
            final ClassCastException newException = new ClassCastException(
                "Not able to cast ModelReader to Model"
                    + ", this can happen if ModelReader object was used in FilterModel.create() to get FilterModel");
            newException.initCause(exception);
            throw newException;
        }
    }

    @Override
    public void addModelCallback(final K key, final Callback2 callback, Object context) {
        // Checks the key and callback before the route is looked up, so bad arguments are rejected
        // the same way for mapped and local keys.
        validateCallback(key, callback);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            mParentModel.addModelCallback(parentKey, callback, context);
        } else {
            mLocalModel.addModelCallback(key, callback, context);
        }
    }

    @Override
    public boolean addModelCallbackWithoutNotifyingListeners(final K key, final Callback2 callback, final Object context) {
        // Unlike addModelCallback, this variant needs the parent as a full Model, so for a mapped
        // key it throws when the parent is only a reader.
        final P parentKey = getFilteredKey(key);
        if (parentKey == null) {
            return mLocalModel.addModelCallbackWithoutNotifyingListeners(key, callback, context);
        } else {
            return getParentModel().addModelCallbackWithoutNotifyingListeners(parentKey, callback, context);
        }
    }

    @Override
    public void addModelChangedListener(final K key, Object context, Listener listener, boolean initListener) {
        // Both arguments are checked before routing, so a null is rejected even when the parent
        // would accept it.
        Preconditions.requireNonNullWithMessage(key, "key");
        Preconditions.requireNonNullWithMessage(listener, "listener");
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            // The listener is registered under the parent key, so it fires for changes made
            // directly on the parent as well as changes made through this model.
            mParentModel.addModelChangedListener(parentKey, context, listener, initListener);
        } else {
            mLocalModel.addModelChangedListener(key, context, listener, initListener);
        }
    }

    @Override
    public void clearListeners() {
        // Clears listeners on the whole parent, not only those reached through mapped keys, so
        // other users of the same parent lose theirs too.
        mParentModel.clearListeners();
        mLocalModel.clearListeners();
    }

    @Override
    public <T extends Model.Callback2,C extends Enum<C> & Attribute> T createDefaultCallback(
        Model.CallbackFactory<C, T> factory,
        KeyMapper<C, K> mapper) {
        // With a full Model parent, the default callback is built by the parent with a composed
        // mapper: a key of type C is first turned into a key of this model, then into its parent
        // key. For example, C to K gives a K of TITLE, and if TITLE is mapped to HEADER the parent
        // sees HEADER. A key with no mapping comes out as null.
        if (mParentModel instanceof Model) {
            return ((Model<P>) mParentModel).createDefaultCallback(factory, k -> getFilteredKey(mapper.convert(k)));
        } else {
            // With a reader-only parent, the factory works directly on local storage with the
            // caller's mapper, so mapped keys are not followed.
            return factory.create(mLocalModel, mapper);
        }
    }

    @Override
    public Boolean getBoolean(final K key) {
        // A mapped key reads the parent value and never looks at local storage, even when a local
        // value was stored before the mapping was added.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getBoolean(parentKey);
        } else {
            return mLocalModel.getBoolean(key);
        }
    }

    @Override
    public CharSequence getCharSequence(final K key, CharSequence defaultValue) {
        // The one-argument getter does the routing; the default is used only when the routed store
        // returns null.
        final CharSequence mapped = getCharSequence(key);
        return mapped != null ? mapped : defaultValue;
    }

    @Override
    public Integer getDimension(final K key, Context context) {
        // The Context is passed on unchanged to whichever store the key routes to.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getDimension(parentKey, context);
        } else {
            return mLocalModel.getDimension(key, context);
        }
    }

    @Override
    public Drawable getDrawable(K key, Context resourceLocator, DrawableDescriptor defaultDescriptor) {
        // The default descriptor is turned into a drawable only when the routed lookup returns
        // null, so no drawable is created when a value exists.
        final Drawable mapped = getDrawable(key, resourceLocator);
        return mapped != null ? mapped : defaultDescriptor.createDrawable(resourceLocator);
    }

    @Override
    public <T extends Enum<T>> T getEnum(final K key, T defaultValue) {
        // The default is returned only on null, so a stored enum value always wins.
        final T mapped = getEnum(key);
        return mapped != null ? mapped : defaultValue;
    }

    @Override
    public Float getFloat(final K key) {
        // Returns a boxed Float, so a missing value comes back as null, not zero.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getFloat(parentKey);
        } else {
            return mLocalModel.getFloat(key);
        }
    }

    @Override
    public Integer getInt(final K key) {
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getInt(parentKey);
        } else {
            return mLocalModel.getInt(key);
        }
    }

    /**
     * Reading listeners needs a full Model parent for mapped keys, so this throws through
     * getParentModel when the parent is only a reader.
     */
    @Override
    public Collection<Listener> getListeners(final K key) {
        final P parentKey = getFilteredKey(key);
        if (parentKey == null) {
            return mLocalModel.getListeners(key);
        } else {
            return getParentModel().getListeners(parentKey);
        }
    }

    @Override
    public Long getLong(final K key) {
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getLong(parentKey);
        } else {
            return mLocalModel.getLong(key);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Model.Callback2> Collection<T> getModelCallbacks(final K key, boolean withDefault) {
        Preconditions.requireNonNullWithMessage(key, "Key for getting model callbacks cannot be null");
        // Callbacks are gathered in a fixed order: local ones first (always without a default),
        // then the parent's for the mapped key, and finally an optional default inserted at the
        // front. For example, with one local callback L, one parent callback P and a default
        // factory, the result is [default, L, P].
        final List<T> collection = new ArrayList<>(mLocalModel.getModelCallbacks(key, false));

        P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            // A full Model parent gets the withDefault flag, so it may add its own default; a
            // reader-only parent is asked only for its plain callback list.
            if (mParentModel instanceof Model) {
                collection.addAll(((Model<P>) mParentModel).getModelCallbacks(parentKey, withDefault));
            } else {
                collection.addAll(mParentModel.<T>getModelCallbacks(parentKey));
            }
        }

        if (withDefault) {
            // The default factory is looked up in local storage by this model's key, even for a
            // key that is mapped to the parent.
            final CallbackFactory factory = mLocalModel.getDefaultCallbackFactory(key);
            if (factory != null) {
                final Callback2 callback;
                if (mParentModel instanceof Model) {
                    // A full Model parent builds the default from a mapper over the current filter
                    // map; otherwise the factory uses local storage and an identity-style mapper.
                    callback = ((Model<P>) mParentModel).createDefaultCallback(factory, new MapEnumMapper(mFilter));
                } else {
                    callback = factory.create(mLocalModel, FilteredIdentityMapper.instance);
                }
                collection.add(0, (T)callback);
            }
        }
        // The caller gets a read-only view of a freshly built list, so changes to it cannot reach
        // either store.
        return Collections.unmodifiableCollection(collection);
    }

    @Override
    public <T> T getObject(final K key, T defaultValue) {
        // Calls the generic one-argument getObject, which routes by key; the unchecked cast to T
        // happens there.
        final T mapped = this.getObject(key);
        return mapped != null ? mapped : defaultValue;
    }

    @Override
    public String getString(final K key, String defaultValue) {
        final String mapped = getString(key);
        return mapped != null ? mapped : defaultValue;
    }

    @Override
    public CharSequence getStringNoHyphenation(K key) {
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getStringNoHyphenation(parentKey);
        } else {
            return mLocalModel.getStringNoHyphenation(key);
        }
    }

    @Override
    public Collection<K> keySet() {
        // Returns only the mapped keys, so keys that hold only local data are left out;
        // replaceData(Model) uses this set when another model is given as the source.
        return mFilter.keySet();
    }

    @Override
    public void putBoolean(final K key, boolean data) {
        // Type validation runs against this model's key before routing, so a mismatched value is
        // rejected even if the parent key would accept it.
        validateAttribute(key, Boolean.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            // Writes to a mapped key change the parent's value under the parent key, which other
            // readers of the parent also see; this throws if the parent is only a ModelReader.
            getParentModel().putBoolean(parentKey, data);
        } else {
            mLocalModel.putBoolean(key, data);
        }
    }

    @Override
    public void putCharSequence(final K key, CharSequence data) {
        // Validated as CharSequence, so any CharSequence implementation is accepted here.
        validateAttribute(key, CharSequence.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putCharSequence(parentKey, data);
        } else {
            mLocalModel.putCharSequence(key, data);
        }
    }

    @Override
    public void putDimensionDescriptor(final K key, ResourceIdResolver descriptor) {
        // Stores a descriptor rather than a resolved size; getDimension later resolves it with a
        // Context.
        validateAttribute(key, ResourceIdResolver.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putDimensionDescriptor(parentKey, descriptor);
        } else {
            mLocalModel.putDimensionDescriptor(key, descriptor);
        }
    }

    @Override
    public void putDrawableDescriptor(final K key, DrawableDescriptor descriptor) {
        // Stores a descriptor; the getDrawable overloads create the drawable later with a Context.
        validateAttribute(key, DrawableDescriptor.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putDrawableDescriptor(parentKey, descriptor);
        } else {
            mLocalModel.putDrawableDescriptor(key, descriptor);
        }
    }

    @Override
    public <T extends Enum<T>> void putEnum(final K key, T data) {
        // Enum writes use a separate validation that is given the value, not a fixed class.
        validateEnumAttribute(key, data);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putEnum(parentKey, data);
        } else {
            mLocalModel.putEnum(key, data);
        }
    }

    @Override
    public void putFloat(final K key, float data) {
        // The primitive argument is boxed on the way to either store.
        validateAttribute(key, Float.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putFloat(parentKey, data);
        } else {
            mLocalModel.putFloat(key, data);
        }
    }

    @Override
    public void putInt(final K key, int data) {
        // Validated against Integer, the boxed form of the int argument.
        validateAttribute(key, Integer.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putInt(parentKey, data);
        } else {
            mLocalModel.putInt(key, data);
        }
    }

    @Override
    public void putLong(final K key, long data) {
        // Validated against Long, the boxed form of the long argument.
        validateAttribute(key, Long.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putLong(parentKey, data);
        } else {
            mLocalModel.putLong(key, data);
        }
    }

    @Override
    public void putObject(final K key, Object data) {
        // Object writes use a validation that is given the actual value instead of a fixed class.
        validateObjectAttribute(key, data);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putObject(parentKey, data);
        } else {
            mLocalModel.putObject(key, data);
        }
    }

    @Override
    public boolean putObjectWithoutNotifyingListeners(final K key, Object data) {
        // Skips attribute validation, unlike putObject, and returns the store's own boolean
        // result.
        final P parentKey = getFilteredKey(key);
        if (parentKey == null) {
            return mLocalModel.putObjectWithoutNotifyingListeners(key, data);
        } else {
            return getParentModel().putObjectWithoutNotifyingListeners(parentKey, data);
        }
    }

    @Override
    public void putString(final K key, String data) {
        // Validated against String, not CharSequence, so this key kind is separate from
        // putCharSequence.
        validateAttribute(key, String.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putString(parentKey, data);
        } else {
            mLocalModel.putString(key, data);
        }
    }

    @Override
    public void putStringDescriptor(final K key, StringDescriptor descriptor) {
        // Stores a string descriptor; getString with a Context resolves it later.
        validateAttribute(key, StringDescriptor.class);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putStringDescriptor(parentKey, descriptor);
        } else {
            mLocalModel.putStringDescriptor(key, descriptor);
        }
    }

    @Override
    public void putValueObject(final K key, Object data) {
        // Validated the same way as putObject before routing.
        validateObjectAttribute(key, data);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            getParentModel().putValueObject(parentKey, data);
        } else {
            mLocalModel.putValueObject(key, data);
        }
    }

    @Override
    public boolean putValueObjectWithoutNotifyingListeners(final K key, Object value) {
        // Skips validation and returns the boolean from the store the key routes to.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return getParentModel().putValueObjectWithoutNotifyingListeners(parentKey, value);
        } else {
            return mLocalModel.putValueObjectWithoutNotifyingListeners(key, value);
        }
    }

    @Override
    public void removeDefaultCallback(final K key) {
        // The parent's default callback is removed only when the parent is a full Model and the
        // key is mapped; the local default is removed in every case.
        if (mParentModel instanceof Model) {
            final P parentKey = mFilter.get(key);
            if (parentKey != null) {
                ((Model<P>) mParentModel).removeDefaultCallback(parentKey);
            }
        }
        mLocalModel.removeDefaultCallback(key);
    }

    @Override
    public void removeModelCallback(Object context) {
        // Removes callbacks for the context on both stores, including callbacks on the parent that
        // were not added through this model.
        mParentModel.removeModelCallback(context);
        mLocalModel.removeModelCallback(context);
    }

    @Override
    public boolean removeModelCallbackWithoutNotifyingListeners(final K key, final Callback2 callback,
                                                                final Object context) {
        final P parentKey = getFilteredKey(key);
        if (parentKey == null) {
            return mLocalModel.removeModelCallbackWithoutNotifyingListeners(key, callback, context);
        } else {
            return getParentModel().removeModelCallbackWithoutNotifyingListeners(parentKey, callback, context);
        }
    }

    @Override
    public void removeModelChangedListener(final K key, Object context, Listener listener) {
        // Both arguments are checked before routing, matching addModelChangedListener.
        Preconditions.requireNonNullWithMessage(key, "key");
        Preconditions.requireNonNullWithMessage(listener, "listener");
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            mParentModel.removeModelChangedListener(parentKey, context, listener);
        } else {
            mLocalModel.removeModelChangedListener(key, context, listener);
        }
    }

    @Override
    public void removeModelChangedListeners(final K key, Object context) {
        // Without a listener argument, all listeners for this key and context are removed from the
        // store the key routes to.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            mParentModel.removeModelChangedListeners(parentKey, context);
        } else {
            mLocalModel.removeModelChangedListeners(key, context);
        }
    }

    @Override
    public void replaceData(Model<K> sourceData) {
        // Uses the source's keySet as the set of keys to copy; for another FilterModel as the
        // source, that set holds only its mapped keys.
        replaceData(sourceData, sourceData.keySet());
    }

    /**
     * Adds an Enum key from this Model that will be mapped to a key from the parent Model.
     *
     * @param key    key from this model that will be mapped to a key from the parent Model.
     * @param mapped backing key from the parent model from which to get data when using the given key from this Model.
     * @return the reference to this FilterModel so that several keys can be added in a pipe-lined fashion.
     */
    @SuppressWarnings("unchecked")
    @Override
    public FilterModel<K, P> addFilter(final K key, final P mapped) {
        // The mapped parent key's value type must fit into this key's type. For example, a
        // CharSequence key may be backed by a String key, but a String key backed by a
        // CharSequence key throws IllegalArgumentException.
        if (!key.getType().isAssignableFrom(mapped.getType())) {
            throw new IllegalArgumentException("Key " + key.name() + " of type " + key.getType()
                + " cannot be backed by key " + mapped.name() + " of type " + mapped.getType());
        }
        // A second call for the same key replaces the earlier mapping; data already stored locally
        // for that key stays in local storage but is no longer read.
        mFilter.put(key, mapped);
        // Returns this model so several addFilter calls can be chained.
        return this;
    }

    @Override
    public CharSequence getCharSequence(final K key) {
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getCharSequence(parentKey);
        } else {
            return mLocalModel.getCharSequence(key);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Enum> T getEnum(final K key) {
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            // Unchecked cast to the caller's enum type; a mismatch shows up only where the result
            // is used.
            return (T) mParentModel.getEnum(parentKey);
        } else {
            return  mLocalModel.getEnum(key);
        }
    }

    @Override
    public <T> T getObject(final K key) {
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            // The generic result type is taken from the caller with no check.
            return  mParentModel.getObject(parentKey);
        } else {
            return mLocalModel.getObject(key);
        }
    }

    @Override
    public String getString(final K key, Context resourceLocator, StringDescriptor defaultDescriptor) {
        final String mapped = getString(key, resourceLocator);
        // The default descriptor is resolved only when the routed string is null.
        return mapped != null ? mapped : defaultDescriptor.resolve(resourceLocator);
    }

    @Override
    public Drawable getDrawable(K key, Context resourceLocator, Drawable defaultDrawable) {
        final Drawable mapped = getDrawable(key, resourceLocator);
        // Same null fallback as the descriptor overload, but the given drawable is returned as it
        // is.
        return mapped != null ? mapped : defaultDrawable;
    }

    @Override
    public boolean removeModelCallback(final K key, final Callback2 callback, Object context) {
        // Validated before routing, matching addModelCallback, and a reader-only parent is enough
        // for this removal.
        validateCallback(key, callback);
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.removeModelCallback(parentKey, callback, context);
        } else {
            return mLocalModel.removeModelCallback(key, callback, context);
        }
    }

    @Override
    public boolean getBoolean(K key, boolean defaultValue) {
        // The default is passed on to the routed store instead of being applied here, so that
        // store decides when to use it.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getBoolean(parentKey, defaultValue);
        } else {
            return mLocalModel.getBoolean(key, defaultValue);
        }
    }

    @Override
    public Drawable getDrawable(final K key, Context resourceLocator) {
        // Resolves a drawable with the given Context from whichever store the key routes to.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getDrawable(parentKey, resourceLocator);
        } else {
            return mLocalModel.getDrawable(key, resourceLocator);
        }
    }

    @Override
    public String getString(final K key, Context resourceLocator, String defaultValue) {
        // The Context-resolving getString does the routing; a null result falls back to the plain
        // default.
        final String mapped = getString(key, resourceLocator);
        return mapped != null ? mapped : defaultValue;
    }

    @Override
    public String getStringNoHyphenation(final K key, Context resourceLocator) {
        // Context-resolving form of the no-hyphenation getter, routed the same way.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getStringNoHyphenation(parentKey, resourceLocator);
        } else {
            return mLocalModel.getStringNoHyphenation(key, resourceLocator);
        }
    }

    @Override
    public String getString(final K key) {
        // The plain getString returns null for a missing value; the overloads with defaults build
        // on this or on the Context form.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getString(parentKey);
        } else {
            return mLocalModel.getString(key);
        }
    }

    @Override
    public String getString(final K key, Context resourceLocator) {
        // Resolves with the Context, so a stored StringDescriptor can be turned into text.
        final P parentKey = getFilteredKey(key);
        if (parentKey != null) {
            return mParentModel.getString(parentKey, resourceLocator);
        } else {
            return mLocalModel.getString(key, resourceLocator);
        }
    }

    @Override
    public Float getFloat(K key, float defaultValue) {
        // Passes this model to the helper, so the read goes through this model's routing.
        return ModelReaderKt.getFloatOrDefault(this, key, defaultValue);
    }

    @Override
    public Integer getInt(K key, int defaultValue) {
        // Same helper pattern as getFloat, with the default applied through this model's routing.
        return ModelReaderKt.getIntOrDefault(this, key, defaultValue);
    }

    @Override
    public Long getLong(K key, long defaultValue) {
        // Same helper pattern, for long values.
        return ModelReaderKt.getLongOrDefault(this, key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses the platform line separator so the local model's text can be indented by replacing
        // that separator.
        final String newline = System.getProperty("line.separator");
        sb.append("FilterModel Object {");
        sb.append(newline);
        sb.append(" filters {").append(newline);
        // Lists each mapping as "key: parentKey", in the EnumMap's declaration order.
        for (K key : mFilter.keySet()) {
            P mapped = getFilteredKey(key);
            sb.append("  ").append(key.name()).append(": ").append(mapped).append(newline);
        }
        sb.append(" }").append(newline);
        sb.append(" local data {").append(newline);
        // Every line of the local model's text is indented by two more spaces, so it nests under
        // the "local data" heading.
        sb.append("  ").append(mLocalModel.toString().replace(newline, newline + "  ")).append(newline);
        sb.append(" }").append(newline);
        sb.append("}");
        return sb.toString();
    }
}
