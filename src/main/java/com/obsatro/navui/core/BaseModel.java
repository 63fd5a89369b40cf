/*
 * BaseModel keeps one value per enum attribute in an EnumMap, plus per-attribute TaggedSets of
 * change listeners and of Callback2 objects, and default callback factories read from the enum
 * constants at construction. Every public put or callback change first runs validation inherited
 * from Model, then calls a matching WithoutNotifyingListeners method that returns whether stored
 * state changed; only a true result triggers notifyListeners, which hands that attribute's
 * listeners to mNotifier. The listener and callback maps are created lazily on first registration,
 * so every reader must handle them being null. Getters cast the stored object to the requested
 * type, and descriptor-typed values are resolved against a Context only when read.
 */
package com.obsatro.navui.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.model.EnumKeyLookup;
import app.model.IdentityEnumMapper;
import app.model.ModelEnumSets;
import app.model.ModelReaderKt;
import app.model.ValueBinder;
import app.ui.resolver.ResourceIdResolver;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.EntryValueAccessor;
import app.util.Preconditions;
import app.util.TaggedSet;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;

/**
 * Base {@link Model} implementation that delegates work to {@link ModelEnumSets}
 * and {@link TaggedSet} objects.
 *
 */
public class BaseModel<K extends Enum<K> & Model.Attribute> extends Model<K> {

    /**
     * Soft hyphen; removeHyphenation strips it together with ZWSP_UNICODE.
     */
    private static final char SHY_UNICODE = '\u00AD';

    //TAG represents log identifier.
    private static final String TAG = "BaseModel";

    private static final char ZWSP_UNICODE = '\u200B';

    /**
     * Holds the attribute values; a key missing from this map means no value, and
     * putObjectWithoutNotifyingListeners never stores null, it removes the key instead.
     */
    private final Map<K, Object> mData;
    /**
     * Created on the first addModelChangedListener call; an attribute's entry is dropped when its
     * listener set becomes empty through either remove method.
     */
    private Map<K, TaggedSet<Listener>> mListeners;
    /**
     * Dispatches change notifications for an attribute to the listener values passed in by
     * notifyListeners.
     */
    private final ModelEnumSets<K> mNotifier;
    /**
     * Created on the first callback registration; emptied sets stay in the map, so containsKey can
     * be true for an attribute with no callbacks left.
     */
    private Map<K, TaggedSet<Callback2>> mModelCallbacks;
    /**
     * Stays null when no enum constant supplies a factory, so every reader checks for null first.
     */
    private Map<K, CallbackFactory<K, ?>> mDefaultCallbackFactories;

    /**
     * EnumMap and ModelEnumSets need the enum class up front; the factory scan runs last, after
     * the maps exist.
     */
    public BaseModel(Class<K> key) {
        super(key);
        mData = new EnumMap<K, Object>(key);
        mNotifier = new ModelEnumSets<K>(key);
        initialiseDefaultCallbackFactories(key);
    }
    
    /**
     * Initializes default callback factories.
     * 
     * @param key Set of keys.
     */
    private void initialiseDefaultCallbackFactories(Class<K> key){
        // Every constant is visited; only those whose getCallbackFactory returns non-null are
        // recorded.
        K[] keys = key.getEnumConstants();
        for (K attribute: keys) {
            CallbackFactory<K, ?> callbackFactory = attribute.getCallbackFactory();
            if ( callbackFactory != null){
                // The map is allocated only when the first factory is found, leaving it null for
                // enums without factories.
                if (mDefaultCallbackFactories==null){
                    mDefaultCallbackFactories = new HashMap<K, CallbackFactory<K,?>>();
                }
                mDefaultCallbackFactories.put(attribute, callbackFactory);
            }
        }
    }

    /**
     * Notifies all attached listeners that the value associated with the
     * specified attributes has changed.
     */
    private void notifyListeners(K attribute) {
        // Does nothing when no listener was ever registered for this attribute; otherwise each
        // element of the tagged set is mapped through EntryValueAccessor.INSTANCE as a lazy
        // sequence and wrapped as an Iterable for mNotifier.
        if (mListeners != null) {
            TaggedSet<Listener> listenerSet = mListeners.get(attribute);
            if (listenerSet != null) {
                mNotifier.notifyOnChange(attribute, SequencesKt.asIterable(SequencesKt.map(CollectionsKt.asSequence(listenerSet),
                        EntryValueAccessor.INSTANCE)));
            }
        }
    }

    /**
     * This removes Soft-Hyphens (U+00AD) and Zero-Width-Spacing (U+200B).
     *
     * @param text The text to convert
     * @return The text without Soft-Hyphations / ZWSPs
     */
    private CharSequence removeHyphenation(CharSequence text) {

        // if Soft-Hypens(SHY) or Zero Width Spacing (ZWSP) are discovered
        // in this text, we remove them
        String txt = text.toString();
        // The indexOf pre-check avoids a copy when neither character is present, so unchanged
        // input is returned as the same object.
        boolean hasSHY = txt.indexOf(SHY_UNICODE) != -1;
        boolean hasZWSP = txt.indexOf(ZWSP_UNICODE) != -1;
        if (hasSHY || hasZWSP) {
            // Copying into a SpannableStringBuilder keeps any spans of the input, and deletions
            // shift those spans with the text.
            text = new SpannableStringBuilder(text);
            SpannableStringBuilder cutter = (SpannableStringBuilder) text;
            for (int i = 0; i < cutter.length(); i++) {
                char c = cutter.charAt(i);
                if ((c == SHY_UNICODE) || (c == ZWSP_UNICODE)) {
                    // After a delete the index steps back so the shifted character is examined;
                    // for "a", SHY, SHY, "b", i=1 deletes the first SHY, drops back, then at i=1
                    // again deletes the second, giving "ab".
                    cutter.delete(i, i + 1);
                    // the next character has moved to this index, check it again
                    i--;
                }
            }
        }
        return text;
    }

    @Override
    public void addModelCallback(K attribute, Callback2 callback, Object tag) {
        // Validation happens before mutation, and listeners hear about the callback only when
        // addTagged reports that the set changed.
        validateCallback(attribute, callback);
        if (addModelCallbackWithoutNotifyingListeners(attribute, callback, tag)){
            notifyListeners(attribute);
        }
    }
    
    @Override
    public boolean addModelCallbackWithoutNotifyingListeners(K attribute, Callback2 callback, Object tag){
        // Keyed by mAttributes, the enum class kept by Model.
        if (mModelCallbacks == null) {
            mModelCallbacks = new EnumMap<K, TaggedSet<Callback2>>(mAttributes);
        }
        TaggedSet<Callback2> callbackSet = mModelCallbacks.get(attribute);
        if (callbackSet == null) {
            callbackSet = new TaggedSet<Callback2>();
            mModelCallbacks.put(attribute, callbackSet);
        }
        // This result decides whether addModelCallback notifies listeners.
        return callbackSet.addTagged(tag, callback);        
    }

    @Override
    public void addModelChangedListener(K attribute, Object tag, Listener listener, boolean notifyOnRegister) {
        // Both arguments are required; a null throws before any map is created.
        Preconditions.requireNonNullWithMessage(listener, "listener");
        Preconditions.requireNonNullWithMessage(attribute, "key");
        if (mListeners == null) {
            mListeners = new EnumMap<K, TaggedSet<Listener>>(mAttributes);
        }
        TaggedSet<Listener> listenerSet = mListeners.get(attribute);
        if (listenerSet == null) {
            listenerSet = new TaggedSet<Listener>();
            mListeners.put(attribute, listenerSet);
        }
        listenerSet.addTagged(tag, listener);
        // if the client requested it, initialize the model listener's state by invoking its
        // onChanged() method, provided the model has an existing value or callback for the key
        if (notifyOnRegister && (mData.containsKey(attribute)
                || (mModelCallbacks != null && mModelCallbacks.containsKey(attribute)))) {
            listener.onChanged();
        }
    }

    @Override
    public void clearListeners() {
        // Only listeners are cleared; values, callbacks and default factories remain.
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    @Override
    public <T extends Callback2, C extends Enum<C> & Attribute>
    T createDefaultCallback(CallbackFactory<C, T> callbackFactory, KeyMapper<C, K> attribute) {
        // The factory receives this model and the key mapper, so the created callback can work on
        // this model through a different attribute enum.
        return callbackFactory.create(this, attribute);
    }

    @Override
    public Boolean getBoolean(K attribute) {
        // getObject casts without checking; a value of another type stored under this key throws
        // ClassCastException here.
        return getObject(attribute);
    }

    @Override
    public boolean getBoolean(K attribute, boolean def) {
        // Falls back to def only when nothing is stored; a stored false is returned as false.
        Boolean b = getObject(attribute);
        return (b != null) ? b : def;
    }

    @Override
    public CharSequence getCharSequence(K attribute) {
        return getObject(attribute);
    }

    @Override
    public CharSequence getCharSequence(K attribute, CharSequence def) {
        CharSequence s = getCharSequence(attribute);
        return s != null ? s : def;
    }
    
    public <T extends Callback2> CallbackFactory<K, T> getDefaultCallbackFactory(K attribute) {
        // Unchecked cast of the stored factory; null when no constant has a factory or this
        // attribute has none.
        return (mDefaultCallbackFactories != null) ? (CallbackFactory<K, T>) mDefaultCallbackFactories.get(attribute) : null;
    }

    @Override
    public <T extends Enum> T getEnum(K attribute) {
        return getObject(attribute);
    }

    @Override
    public <T extends Enum<T>> T getEnum(K attribute, T def) {
        T e = getEnum(attribute);
        return e != null ? e : def;
    }

    @Override
    public Float getFloat(K attribute) {
        return getObject(attribute);
    }

    @Override
    public Float getFloat(K attribute, float def) {
        // Default handling is delegated to the ModelReaderKt helper rather than done inline as in
        // getBoolean.
        return ModelReaderKt.getFloatOrDefault(this, attribute, def);
    }

    @Override
    public Integer getInt(K attribute) {
        return getObject(attribute);
    }

    @Override
    public Integer getInt(K attribute, int def) {
        return ModelReaderKt.getIntOrDefault(this, attribute, def);
    }

    @Override
    public Collection<Listener> getListeners(K attribute) {
        if (mListeners != null) {
            TaggedSet<Listener> set = mListeners.get(attribute);
            if (set != null) {
                // Returns the set's values only when listeners exist for the attribute.
                return set.getValues();
            }
        }
        // An attribute with no listeners yields an empty list, never null.
        return Collections.emptyList();
    }

    @Override
    public Long getLong(K attribute) {
        return getObject(attribute);
    }

    @Override
    public Long getLong(K attribute, long def) {
        return ModelReaderKt.getLongOrDefault(this, attribute, def);
    }

    @Override
    public <T extends Callback2> Collection<T> getModelCallbacks(K attribute, boolean defaultCallback) {
        // A null attribute throws immediately; registered callbacks are listed first, then the
        // default one if requested.
        Preconditions.requireNonNullWithMessage(attribute, "Key for getting model callbacks cannot be null");
        List<T> results = new ArrayList<T>();
        if (mModelCallbacks != null) {
            TaggedSet<Callback2> cbs = mModelCallbacks.get(attribute);
            if (cbs != null) {
                results.addAll((Collection<? extends T>) cbs.getValues());
            }
        }
        // If client decides to use a default callback then this will need to be created from a callback factory
        if (defaultCallback && mDefaultCallbackFactories!=null){
            CallbackFactory<K, T> callbackFactory = (CallbackFactory<K, T>) mDefaultCallbackFactories.get(attribute);
            if (callbackFactory!=null){
                // A new default callback is created on each call using IdentityEnumMapper, so
                // repeated calls return different instances.
                results.add((T) callbackFactory.create(this, IdentityEnumMapper.instance));
            }
        }
        // The returned collection is read-only; callers cannot add to or remove from it.
        return Collections.unmodifiableCollection(results);
    }

    @Override
    public <T extends Object> T getObject(K attribute) {
        return (T) mData.get(attribute);
    }

    @Override
    public <T> T getObject(K attribute, T def) {
        T object = getObject(attribute);
        return (object != null) ? object : def;
    }

    @Override
    public String getString(K attribute, String def) {
        String s = getString(attribute);
        return s != null ? s : def;
    }

    @Override
    public String getString(K attribute, Context context, StringDescriptor def) {
        String string = getString(attribute, context);
        // def is resolved only when no descriptor is stored, so its resolve cost is paid only on
        // fallback.
        return (string != null) ? string : def.resolve(context);
    }

    @Override
    public String getString(K attribute, Context context, String def) {
        String s = getString(attribute, context);
        return s != null ? s : def;
    }

    @Override
    public Drawable getDrawable(K attribute, Context context, DrawableDescriptor def) {
        Drawable d = getDrawable(attribute, context);
        return d != null ? d : def.createDrawable(context);
    }

    @Override
    public Drawable getDrawable(K attribute, Context context, Drawable def) {
        Drawable drawable = getDrawable(attribute, context);
        return (drawable != null) ? drawable : def;
    }
    
    @Override
    public Integer getDimension(K attribute, Context context) {
        Integer dimension = null;
        // The stored object must be a ResourceIdResolver; its resolveId result for the Context
        // becomes the dimension.
        ResourceIdResolver dimensionDescriptor = getObject(attribute);
        if (dimensionDescriptor != null) {
            dimension = dimensionDescriptor.resolveId(context);
        }
        return dimension;
    }

    @Override
    public Collection<K> keySet() {
        // Without callbacks the EnumMap's own key view is returned, which reflects later changes
        // to the data.
        if (mModelCallbacks == null) {
            return mData.keySet();
        }
        // Union of value keys and callback keys, so data {A} with callbacks {A, B} yields {A, B};
        // this copy does not track later changes.
        Set<K> keys = new HashSet<K>((mData.size() + mModelCallbacks.size()));
        keys.addAll(mData.keySet());
        keys.addAll(mModelCallbacks.keySet());
        return keys;
    }

    @Override
    public void putBoolean(K attribute, boolean value) {
        // Same pattern as every typed put: validate the type, store through the equality-checking
        // path, notify only on change.
        validateAttribute(attribute, Boolean.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putCharSequence(K attribute, CharSequence value) {
        validateAttribute(attribute, CharSequence.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }

    @Override
    public <T extends Enum<T>> void putEnum(K attribute, T value) {
        validateEnumAttribute(attribute, value);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putFloat(K attribute, float value) {
        validateAttribute(attribute, Float.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putInt(K attribute, int value) {
        validateAttribute(attribute, Integer.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putLong(K attribute, long value) {
        validateAttribute(attribute, Long.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putObject(K attribute, Object value) {
        // Unlike putValueObject, this stores through the type-checking path that reports any
        // non-null value as a change.
        validateObjectAttribute(attribute, value);
        if (putObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }
    
    @Override
    public boolean putObjectWithoutNotifyingListeners(K attribute, Object value){
        // A non-null value whose class is not assignable to the attribute's declared type is
        // rejected; null always passes this check.
        if (value != null && !attribute.getType().isAssignableFrom(value.getClass())) {
            throw new IllegalArgumentException("Can't associate Object with key " + attribute.name());
        }
        // null on an existing key removes it and counts as a change; null on a missing key reaches
        // the final false.
        if (value == null && mData.containsKey(attribute)) {
            mData.remove(attribute);
            return true;
        } else if (!(value == null && mData.get(attribute) == null)) {
            mData.put(attribute, value);
            return true;
        }
        return false;        
    }

    @Override
    public void putString(K attribute, String value) {
        validateAttribute(attribute, String.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void removeDefaultCallback(K attribute) {
        // After removal getModelCallbacks no longer adds a default callback for this attribute; no
        // listener is notified.
        if (mDefaultCallbackFactories != null) {
            mDefaultCallbackFactories.remove(attribute);
        }
    }
    
    @Override
    public void removeModelCallback(Object tag) {
        // The callback keys are copied into a list first, and an absent callback map gives an
        // empty list, so the loop never touches a null map.
        final List<K> emptyKeys = Result2.ofNullable(mModelCallbacks).map(Map::keySet).map(Lists::toList)
                .orElse(Collections.emptyList());
        for (K key : emptyKeys) {
            // Applies a ValueBinder built from the tag to each present callback set; no listener
            // is notified from this method.
            Result2.ofNullable(mModelCallbacks.get(key)).ifPresent(new ValueBinder(tag));
        }
    }

    @Override
    public boolean removeModelCallbackWithoutNotifyingListeners(K attribute, Callback2 callback, Object tag) {
        // Resolves the attribute's callback set through EnumKeyLookup; a missing map or set yields
        // null and thus false.
        TaggedSet<Callback2> callbackSet = (TaggedSet<Callback2>) Result2.ofNullable(mModelCallbacks)
                      .map(new EnumKeyLookup(attribute))
                      .orNull();
        return callbackSet != null ? callbackSet.removeTagged(tag, callback) : false;
    }
    
    @Override
    public boolean removeModelCallback(K attribute, Callback2 callback, Object tag) {
        boolean removed = false;
        // Validation runs even when nothing would be removed; listeners are notified only when
        // removeTagged reports a removal.
        validateCallback(attribute, callback);
        if (removeModelCallbackWithoutNotifyingListeners(attribute, callback, tag)){
            notifyListeners(attribute);
            removed = true;
        }
        return removed;
    }
    
    @Override
    public void removeModelChangedListener(K attribute, Object tag, Listener listener) {
        Preconditions.requireNonNullWithMessage(listener, "listener");
        Preconditions.requireNonNullWithMessage(attribute, "key");
        // retrieve the set of listeners being removed
        TaggedSet<Listener> listenerSet = mListeners != null ? mListeners.get(attribute) : null;
        if (listenerSet == null) {
            throw new IllegalStateException("Removing listener for unregistered key " + attribute);
        } else {
            // if the listener set exists, then attempt to remove the listener
            if (!listenerSet.removeTagged(tag, listener)) {
                throw new IllegalStateException("Removing unregistered listener for key " + attribute);
            } else {
                // if the listener set is now empty, then remove it from the map of listeners
                if (listenerSet.isEmpty()) {
                    mListeners.remove(attribute);
                }
            }
        }
    }

    @Override
    public void removeModelChangedListeners(K attribute, Object tag) {
        // Lenient counterpart of removeModelChangedListener: unknown attributes or tags are
        // ignored without throwing.
        if (mListeners != null) {
            final TaggedSet<Listener> listenerSet = mListeners.get(attribute);
            // if the listener set exists, then attempt to remove the listeners
            if (listenerSet != null) {
                listenerSet.removeByTag(tag);
                // if the listener set is now empty, then remove it from the map of listeners
                if (listenerSet.isEmpty()) {
                    mListeners.remove(attribute);
                }
            }
        }        
    }

    @Override
    public void replaceData(Model<K> otherModel) {
        // The key set merges both models so that keys held only by this model are also passed to
        // replaceData.
        Collection<K> allKeys = new HashSet<K>(otherModel.keySet());
        allKeys.addAll(mData.keySet());
        replaceData(otherModel, allKeys);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String NEW_LINE = System.getProperty("line.separator");
        result.append("BaseModel Object {");
        result.append(NEW_LINE);

        // output data objects
        result.append(" data {");
        result.append(NEW_LINE);
        // EnumMap iteration follows enum declaration order, so attributes print in that order.
        for (Map.Entry<K, Object> entry: mData.entrySet()) {
            Object value = entry.getValue();
            result.append("  ");
            result.append(entry.getKey().name());
            result.append(": ");
            result.append(value);
            result.append(NEW_LINE);
        }
        result.append(" }");
        result.append(NEW_LINE);
        result.append(" listeners {");
        result.append(NEW_LINE);

        // output listeners
        if (mListeners != null) {
            for (Map.Entry<K, TaggedSet<Listener>> entry: mListeners.entrySet()) {
                Object value = entry.getValue();
                result.append("  ");
                result.append(entry.getKey().name());
                result.append(": ");
                result.append(value);
                result.append(NEW_LINE);
            }

        }
        result.append(" }");
        result.append(NEW_LINE);
        result.append(" callbacks {");
        result.append(NEW_LINE);

        // output Callbacks
        if (mModelCallbacks != null) {
            for (Map.Entry<K, TaggedSet<Callback2>> entry: mModelCallbacks.entrySet()) {
                Object value = entry.getValue();
                result.append("  ");
                result.append(entry.getKey().name());
                result.append(": ");
                result.append(value);
                result.append(NEW_LINE);
            }

        }
        result.append(" }");
        result.append(NEW_LINE);
        result.append("}");
        return result.toString();
    }

    @Override
    public String getString(K attribute, Context context) {
        String s = null;
        // Expects a StringDescriptor under this key, whereas getString(attribute) expects a
        // String; a key holding one type throws ClassCastException through the other getter.
        StringDescriptor stringDescriptor = getObject(attribute);
        if (stringDescriptor != null) {
            // resolve the string descriptor to the actual string
            s = stringDescriptor.resolve(context);
        }
        return s;
    }

    @Override
    public String getString(K attribute) {
        return getObject(attribute);
    }

    @Override
    public String getStringNoHyphenation(K attribute, Context context) {
        String s = null;
        StringDescriptor stringDescriptor = getObject(attribute);
        if (stringDescriptor != null) {
            // resolve the string descriptor to the actual string and remove
            // any hyphenation if needed.
            s = removeHyphenation(stringDescriptor.resolve(context)).toString();
        }
        return s;
    }

    @Override
    public CharSequence getStringNoHyphenation(K attribute) {
        CharSequence s = getObject(attribute);
        if (s != null) {
            // Spans of the stored text survive because removeHyphenation edits a
            // SpannableStringBuilder copy.
            s = removeHyphenation(s);
        }
        return s;
    }

    @Override
    public Drawable getDrawable(K attribute, Context context) {
        Drawable drawable = null;
        DrawableDescriptor drawableDescriptor = getObject(attribute);
        if (drawableDescriptor != null) {
            // createDrawable runs on every call, so each read produces a drawable from the
            // descriptor.
            drawable = drawableDescriptor.createDrawable(context);
        }
        return drawable;
    }

    @Override
    public void putDrawableDescriptor(K attribute, DrawableDescriptor drawableDescriptor) {
        // The descriptor is stored as is and resolved only when getDrawable is called.
        validateAttribute(attribute, DrawableDescriptor.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, drawableDescriptor)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putStringDescriptor(K attribute, StringDescriptor stringDescriptor) {
        validateAttribute(attribute, StringDescriptor.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, stringDescriptor)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putDimensionDescriptor(K attribute, ResourceIdResolver dimensionDescriptor) {
        validateAttribute(attribute, ResourceIdResolver.class);
        if (putValueObjectWithoutNotifyingListeners(attribute, dimensionDescriptor)){
            notifyListeners(attribute);
        }
    }

    @Override
    public void putValueObject(K attribute, Object value) {
        validateObjectAttribute(attribute, value);
        if (putValueObjectWithoutNotifyingListeners(attribute, value)){
            notifyListeners(attribute);
        }
    }
    
    @Override
    public boolean putValueObjectWithoutNotifyingListeners(K attribute, Object value) {
        // No type check here; besides the null removal, a value is stored and reported only when
        // NavUtils.equalsNullable says it differs from the current one, so re-putting an equal
        // value does not notify listeners.
        if (value == null && mData.containsKey(attribute)) {
            mData.remove(attribute);
            return true;
        } else if (!NavUtils.equalsNullable(value, mData.get(attribute))) {
            mData.put(attribute, value);
            return true;
        }
        return false;

    }
}
