/*
 * Queues value writes and callback changes for a Model and applies them together on commit or
 * close. Each put checks the value type against the model at once, then stores a per-key action to
 * run later. Callback adds and removes cancel each other before commit. On commit, values are
 * applied first, then added callbacks, then removed callbacks, all through the model's
 * non-notifying methods. Listeners of every key that actually changed are gathered into one set
 * and each is called once at the end, after which the transaction rejects every further call.
 */
package com.obsatro.navui.core;

import com.obsatro.navui.core.Model.Attribute;
import com.obsatro.navui.core.Model.Callback2;
import com.obsatro.navui.core.Model.Listener;

import app.nav.common.collection.CollectionUtils;
import app.util.Action;
import app.data.BiMapper;
import app.model.ModelWriter;
import app.ui.resolver.ResourceIdResolver;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import java.io.Closeable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Transactional modification of a model.
 * <p>
 * Actions performed on a model through a ModelTransaction aren't executed until the transaction is
 * committed (or closed).
 *
 * @param <K> The type of attribute available to the model.
 */
public class ModelTransaction<K extends Enum<K> & Attribute> implements ModelWriter<K>, Closeable {
    private final Model<K> mModel;
    /**
     * One pending action per key: a second put for the same key replaces the first, so only the
     * last value reaches the model. As a HashMap it gives no order between keys when the actions
     * run.
     */
    private final Map<K, Action> mValueOperations = new HashMap<>();
    private final Map<K, Set<Callback2>> mCallbacksToAdd = new HashMap<>();
    private final Map<K, Set<Callback2>> mCallbacksToRemove = new HashMap<>();
    /**
     * A set, so a listener found under several changed keys is called only once per commit
     * (duplicates judged by equals).
     */
    private final Set<Listener> mListeners = new HashSet<>();
    /**
     * Set at the end of commit; from then on validateTransactionState throws IllegalStateException
     * for every operation, including a second commit or close.
     */
    private boolean mIsCompleted;

    public ModelTransaction(Model<K> model) {
        mModel = model;
    }

    @Override
    public void addModelCallback(K key, Callback2 callback) {
        validateTransactionState();

        mModel.validateCallback(key, callback);

        // An add that matches a pending removal only cancels it. For example,
        // removeModelCallback(A, cb) then addModelCallback(A, cb) leaves cb in neither map, so
        // commit leaves the model's callbacks for A as they were.
        if (!removeCallbackFromMap(key, callback, mCallbacksToRemove)) {
            addCallbackToMap(key, callback, mCallbacksToAdd);
        }
    }

    /**
     * Delegates to commit so a try-with-resources block applies the batch; closing after an
     * explicit commit throws because the transaction is already completed.
     */
    @Override
    public void close() {
        commit();
    }

    public void commit() {
        validateTransactionState();

        commitValues();
        // Callbacks are registered under the model's own token, so the model's no-argument
        // removeModelCallback releases them later; each call that reports a change queues that
        // key's listeners.
        commitCallbacks(mCallbacksToAdd, (key, callback) -> {
                return mModel.addModelCallbackWithoutNotifyingListeners(key, callback, mModel.mToken);
            }
        );
        commitCallbacks(mCallbacksToRemove, (key, callback) -> {
                return mModel.removeModelCallbackWithoutNotifyingListeners(key, callback, mModel.mToken);
            }
        );
        notifyListeners();

        // Clearing drops the references to the notified listeners once the transaction can no
        // longer be used.
        mListeners.clear();
        mIsCompleted = true;
    }

    @Override
    public void putBoolean(K key, boolean value) {
        validateTransactionState();

        mModel.validateAttribute(key, Boolean.class);
        addValueOperation(key, value);
    }

    @Override
    public void putCharSequence(K key, CharSequence value) {
        validateTransactionState();

        mModel.validateAttribute(key, CharSequence.class);
        addValueOperation(key, value);
    }

    public void putDimensionDescriptor(K key, ResourceIdResolver dimension) {
        validateTransactionState();

        mModel.validateAttribute(key, ResourceIdResolver.class);
        addValueOperation(key, dimension);
    }

    @Override
    public void putDrawableDescriptor(K key, DrawableDescriptor desc) {
        validateTransactionState();

        mModel.validateAttribute(key, DrawableDescriptor.class);
        addValueOperation(key, desc);
    }

    @Override
    public <T extends Enum<T>> void putEnum(K key, T value) {
        validateTransactionState();

        mModel.validateEnumAttribute(key, value);
        addValueOperation(key, value);
    }

    public void putFloat(K key, float value) {
        validateTransactionState();

        mModel.validateAttribute(key, Float.class);
        addValueOperation(key, value);
    }

    public void putInt(K key, int value) {
        validateTransactionState();

        mModel.validateAttribute(key, Integer.class);
        addValueOperation(key, value);
    }

    public void putLong(K key, long value) {
        validateTransactionState();

        mModel.validateAttribute(key, Long.class);
        addValueOperation(key, value);
    }

    @Override
    public void putObject(K key, final Object value) {
        validateTransactionState();

        mModel.validateObjectAttribute(key, value);
        // Goes through putObjectWithoutNotifyingListeners rather than the value path;
        // validateObjectAttribute skips the type check for null, so a null value is queued and
        // passed to the model.
        mValueOperations.put(key, () -> {
            if (mModel.putObjectWithoutNotifyingListeners(key, value)) {
                addListeners(key);
            }
        });
    }

    /**
     * A null desc is still wrapped in a StaticStringDescriptor here, unlike the model's method,
     * which stores null in that case.
     */
    public void putStaticStringAsDescriptor(K key, String desc) {
        putStringDescriptor(key, new StaticStringDescriptor(desc));
    }

    @Override
    public void putString(K key, String value) {
        validateTransactionState();

        mModel.validateAttribute(key, String.class);
        addValueOperation(key, value);
    }

    @Override
    public void putStringDescriptor(K key, StringDescriptor desc) {
        validateTransactionState();

        mModel.validateAttribute(key, StringDescriptor.class);
        addValueOperation(key, desc);
    }

    @Override
    public void putStringResource(K key, int stringId, Object... args) {
        this.putStringDescriptor(key, new ResourceStringDescriptor(stringId, args));
    }

    public void putValueObject(K key, Object value) {
        validateTransactionState();

        mModel.validateObjectAttribute(key, value);
        addValueOperation(key, value);
    }

    @Override
    public boolean removeModelCallback(K key, Callback2 callback) {
        validateTransactionState();

        mModel.validateCallback(key, callback);

        // True only when the call cancelled a pending add in this transaction; false means the
        // removal was queued for commit, not that nothing will be removed.
        if (!removeCallbackFromMap(key, callback, mCallbacksToAdd)) {
            addCallbackToMap(key, callback, mCallbacksToRemove);
            return false;
        } else {
            return true;
        }
    }

    private void addCallbackToMap(K key, Callback2 callback, final Map<K, Set<Callback2>> map) {
        if (map.containsKey(key)) {
            map.get(key).add(callback);
        } else {
            Set<Callback2> callbackSet = new HashSet<Callback2>();
            callbackSet.add(callback);
            map.put(key, callbackSet);
        }
    }

    private void addListeners(K key) {
        // Runs during commit, so it reads the listeners registered on the model at that moment,
        // not at the time of the put.
        mListeners.addAll(mModel.getListeners(key));
    }

    private void addValueOperation(K key, Object value) {
        mValueOperations.put(key, () -> {
            // The model's boolean says whether the stored value changed; only then are the key's
            // listeners queued, so writing an unchanged value triggers no notification.
            if (mModel.putValueObjectWithoutNotifyingListeners(key, value)) {
                addListeners(key);
            }
        });
    }

    private void commitCallbacks(Map<K, Set<Callback2>> callbacksInMap, BiMapper<K, Callback2, Boolean> modifyModelMethod) {
        for (Map.Entry<K, Set<Callback2>> entry : callbacksInMap.entrySet()) {
            for (Callback2 callback : entry.getValue()) {
                if (modifyModelMethod.apply(entry.getKey(), callback)) {
                    addListeners(entry.getKey());
                }
            }
        }
    }

    private void commitValues() {
        // Each action writes its value and may add to mListeners, which is why notifyListeners
        // must run after this.
        CollectionUtils.Companion.forEach(mValueOperations.values(), Action::execute);
    }

    private void notifyListeners() {
        // Call all the listeners after all objects have been added.
        for (Listener listener : mListeners) {
            listener.onChanged();
        }
    }

    /**
     * False when the key has no pending set or the set lacks the callback; an emptied set stays in
     * the map and commits nothing.
     */
    private boolean removeCallbackFromMap(K key, Callback2 callback, final Map<K, Set<Callback2>> map) {
        if (map.containsKey(key)) {
            return map.get(key).remove(callback);
        }
        return false;
    }

    private void validateTransactionState() {
        if (mIsCompleted) {
            throw new IllegalStateException(
                "Can't perform operation on completed transaction.");
        }
    }
}
