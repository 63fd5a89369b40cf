/*
 * Implements a String-valued setting whose value is picked from a list. Labels, values,
 * descriptions and conditionally hidden entries come from XML attributes and string-array
 * resources, and their lengths are checked against each other. Each hidden entry is paired by
 * position with a boolean trigger key. setupTriggers mirrors those keys from the preference store
 * into a map, and an entry drops out of the visible list while its trigger reads false. The view
 * shows only visible labels, and every index exchanged with it refers to that filtered list, which
 * getVisibleEntriesValues keeps aligned with the stored values. The apply methods return copies
 * that carry a version change or override for the same key.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavListSettingView;

import app.text.CheckedChangeListener;
import com.obsatro.gplay.navapp.nds.R;
import app.settings.PreferenceStore;
import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.settings.predicates.ListSettingContainsPredicate;
import app.util.DebugFlags;
import app.context.AppContext;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A setting whose value is chosen from a list of entries.
 */
public class ListSetting extends Setting<String> implements CheckedChangeListener {

    /**
     * Returned by getEntryIndexByValue when neither the given value nor the default is among the
     * visible values.
     */
    private static final int INVALID_INDEX = -1;

    private static final String TAG = "ListSetting";

    /**
     * Stored values, read directly as literal text from the entryValues attribute. The label for
     * mEntryValues[i] is mEntries[i].
     */
    private final CharSequence[] mEntryValues;

    /**
     * Labels, reloaded from mEntriesId by initialiseLocalisedStrings and possibly swapped for a
     * dynamic array of the same length.
     */
    private CharSequence[] mEntries;

    private CharSequence[] mEntryDescriptions;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
     */
    private Model<NavListSettingView.ListSettingAttribute> mModel;

    /**
     * Resource ids of string arrays. -1 means the attribute was absent, and getFromResources then
     * yields null.
     */
    private final int mEntriesId;

    private final int mEntriesDescriptionId;

    /**
     * Hidden-entry labels and their trigger keys are paired by index: trigger i decides whether
     * hidden entry i is shown.
     */
    private final int mHiddenEntriesId;
    private final int mHiddenEntryTriggersId;

    /**
     * Name of an int default setting that may hold the resource id of a replacement label array.
     */
    private final String mDynamicEntriesKey;
    private CharSequence[] mHiddenEntries;
    private CharSequence[] mHiddenEntryTriggers;
    /**
     * Last known boolean for each trigger key, seeded by setupTriggers and updated by the listener
     * below. A key with no mapping does not hide its entry.
     */
    private final Map<String, Boolean> mHiddenEntryTriggerMapping = new HashMap<>();
    /**
     * Keeps the trigger map in step with the store. A missing value is read as false, which hides
     * the paired entry.
     */
    private final PreferenceStore.PreferenceChangeListener mHiddenEntrySettingChangeListener = new PreferenceStore.PreferenceChangeListener() {

        @Override
        public void onSettingChanged(PreferenceStore preferenceStore, String key) {
            boolean value = preferenceStore.getBoolean(key, false);
            mHiddenEntryTriggerMapping.put(key, value);
        }
    };

    public ListSetting(AppContext context, Context appContext, AttributeSet attrs) {
        super(context, appContext, attrs);
        // Later fallbacks in getEntryIndexByValue and validateStoredValue write the default, so it
        // must exist before anything else is read.
        if (getDefaultValue() == null) {
            throw new InflateException("list settings MUST have a default value set");
        }
        TypedArray typedArray = appContext.obtainStyledAttributes(attrs, R.styleable.ListSetting, 0, 0);
        final int indexCount = typedArray.getIndexCount();
        CharSequence[] entryValues = null;
        String dynamicEntries = null;
        // -1 marks an absent resource attribute, matching the sentinel that getFromResources
        // checks.
        int entries = -1, entryDescriptions = -1, hiddenEntries = -1, hiddenEntryTriggers = -1;
        for (int i = 0; i < indexCount; ++i) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ListSetting_entries) {
                entries = typedArray.getResourceId(attr, -1);
            } else if (attr == R.styleable.ListSetting_entryValues) {
                // Values are kept as literal text, while the other arrays are kept as ids and
                // resolved per Context in initialiseLocalisedStrings.
                entryValues = typedArray.getTextArray(attr);
            } else if (attr == R.styleable.ListSetting_entryDescriptions) {
                entryDescriptions = typedArray.getResourceId(attr, -1);
            } else if (attr == R.styleable.ListSetting_hiddenEntries) {
                hiddenEntries = typedArray.getResourceId(attr, -1);
            } else if (attr == R.styleable.ListSetting_dynamicEntries) {
                dynamicEntries = typedArray.getString(attr);
            } else if (attr == R.styleable.ListSetting_hiddenEntryTriggers) {
                hiddenEntryTriggers = typedArray.getResourceId(attr, -1);
            }
        }

        typedArray.recycle();

        mEntryValues = entryValues;
        mDynamicEntriesKey = dynamicEntries;
        mEntriesId = entries;
        mEntriesDescriptionId = entryDescriptions;
        mHiddenEntriesId = hiddenEntries;
        mHiddenEntryTriggersId = hiddenEntryTriggers;
        // Loads the arrays and checks their lengths before the default check, which needs mEntries
        // to map the default to a label.
        initialiseLocalisedStrings(appContext);
        checkDefaultValueIsSet();
    }

    /**
     * Copy used by apply and forceApply. It shares values, ids and the current labels.
     * Descriptions and hidden arrays are loaded when initialiseLocalisedStrings runs, which
     * onCreateView does first.
     */
    private ListSetting(ListSetting listSetting, VersionChange<String> versionChange, boolean isForcedUpgrade) {
        super(listSetting, versionChange, isForcedUpgrade);
        this.mEntryValues = listSetting.mEntryValues;
        this.mDynamicEntriesKey = listSetting.mDynamicEntriesKey;
        this.mEntriesId = listSetting.mEntriesId;
        this.mEntries = listSetting.mEntries;
        this.mEntriesDescriptionId = listSetting.mEntriesDescriptionId;
        this.mHiddenEntriesId = listSetting.mHiddenEntriesId;
        this.mHiddenEntryTriggersId = listSetting.mHiddenEntryTriggersId;
    }

    /**
     * Create a copy of the given setting with an override applied.
     *
     * @param listSetting the setting to copy.
     * @param settingOverride the settings override for this new setting.
     */
    private ListSetting(ListSetting listSetting, SettingOverride<String> settingOverride) {
        super(listSetting, settingOverride);
        // Only values and ids are carried over; every localised array comes from the next
        // initialiseLocalisedStrings call.
        this.mEntryValues = listSetting.mEntryValues;
        this.mDynamicEntriesKey = listSetting.mDynamicEntriesKey;
        this.mEntriesId = listSetting.mEntriesId;
        this.mEntriesDescriptionId = listSetting.mEntriesDescriptionId;
        this.mHiddenEntriesId = listSetting.mHiddenEntriesId;
        this.mHiddenEntryTriggersId = listSetting.mHiddenEntryTriggersId;
    }

    /**
     * The default value must be one of the entry values.
     */
    private void checkDefaultValueIsSet() {
        // getEntryByValue searches all entry values, hidden ones included, so a hidden entry can
        // still be the default.
        String currentValue = getDefaultValue();
        if (currentValue == null || getEntryByValue(currentValue) == null) {
            throw new InflateException("ListSetting with key " + getKey() + " has a default value which isn't in "
                    + "the entry values");
        }
    }

    /**
     * Enforces that labels and values have equal length, that descriptions match labels, that
     * hidden entries number no more than values, and that there is one trigger per hidden entry.
     * Any break throws InflateException. Null label, value or description arrays skip the rules
     * that involve them.
     */
    private void checkListEntryLength() {
        if (mEntries != null && mEntryValues != null) {
            if (mEntries.length != mEntryValues.length) {
                throw new InflateException("ListSetting for key " + getKey()
                        + " must have the same number of entries(" + mEntries.length + ") as entryValues ("
                        + mEntryValues.length + ")");
            }
        }
        if (mHiddenEntries != null && mEntryValues != null) {
            if (mHiddenEntries.length > mEntryValues.length) {
                throw new InflateException("Hidden elements array of ListSetting for key " + getKey()
                        + " must have smaller number of entries(" + mHiddenEntries.length + ") as entryValues ("
                        + mEntryValues.length + ")");
            }
        }
        if (mEntries != null && mEntryDescriptions != null) {
            if (mEntries.length != mEntryDescriptions.length) {
                throw new InflateException("ListSetting for key " + getKey()
                        + " must have the same number of entries(" + mEntries.length + ") as entryDescriptions ("
                        + mEntryDescriptions.length + ")");
            }
        }
        // Visibility looks up mHiddenEntryTriggers[i] for hiddenEntries[i], so the two counts must
        // be equal.
        if (mHiddenEntries != null && mHiddenEntryTriggers.length != mHiddenEntries.length) {
            throw new InflateException("The number of entry triggers must be the same as the " +
                    "hidden values");
        }
    }

    /**
     * Removes the same per-trigger listeners that setupTriggers adds. The trigger map keeps its
     * last values.
     */
    @Override
    public void cleanupTriggers() {
        super.cleanupTriggers();
        if (mHiddenEntryTriggers != null && mHiddenEntries != null) {
            for (CharSequence trigger : mHiddenEntryTriggers) {
                getContext().getSystemPort().getSettings("com.obsatro.navui.settings")
                        .removeListener(mHiddenEntrySettingChangeListener, trigger.toString());
            }
        }
    }

    /**
     * Checks if the provided string exists as a stored value in this setting
     *
     * @param string the string to search for
     * @return true if the string is referred to by this Setting, returns false otherwise.
     */

    @Override
    public boolean containsString(String string) {
        // Search matches either the base setting's strings or a visible entry label.
        return super.containsString(string) || containsStringInList(string);
    }

    private boolean containsStringInList(final String string) {
        // Hidden entries whose trigger reads false are left out, so search only matches labels the
        // view would show.
        List<CharSequence> visibleEntries = getVisibleEntries(mEntries, mHiddenEntries);
        List<String> stringEntries = Lists.map(visibleEntries, new Mapper<CharSequence, String>() {
            @Override
            public String apply(CharSequence inputValue) {
                return inputValue.toString();
            }
        });

        // Each label string is tested with ListSettingContainsPredicate against the search string.
        return Lists.anyMatch(stringEntries, new ListSettingContainsPredicate(this, string));
    }

    @SuppressFBWarnings("PZLA_PREFER_ZERO_LENGTH_ARRAYS")
    private CharSequence[] getFromResources(Context appContext, int id) {
        // -1 is the absent-attribute sentinel. The resulting null makes the length checks and the
        // visibility filter skip that array.
        return id != -1 ? appContext.getResources().getStringArray(id) : null;
    }

    @Override
    public boolean supportedInSearch() {
        return true;
    }

    public CharSequence getEntryByValue(String currentValue) {
        // Searches all values, hidden ones included, and returns the label at the same index, or
        // null when the value is unknown.
        Integer value = getFirstIndexForValueInList(currentValue, Arrays.asList(mEntryValues));
        return value != null ? mEntries[value] : null;
    }

    /**
     * Looks up a value's position among visible values. If the value is absent or hidden, it falls
     * back to the default's visible position and stores the default. Example: values [a, b, c]
     * with b hidden and "b" stored give visible [a, c]; "b" is not found, default "a" is at 0, so
     * "a" is stored and 0 returned.
     */
    private int getEntryIndexByValue(String currentValue) {
        if (mEntryValues != null) {
            List<CharSequence> visibleEntriesValues = getVisibleEntriesValues(mEntries, mEntryValues, mHiddenEntries);
            Integer index = getFirstIndexForValueInList(currentValue, visibleEntriesValues);

            if (index != null) {
                return index;
            }
            Integer defaultValueIndex = getFirstIndexForValueInList(getDefaultValue(), visibleEntriesValues);
            if (defaultValueIndex != null) {
                // onCheckedChanged expects a visible index, which defaultValueIndex is.
                onCheckedChanged(defaultValueIndex);
                return defaultValueIndex;
            }
        } else {
            if (DebugFlags.DEBUG_SETTINGS) {
            }
        }

        return INVALID_INDEX;
    }

    /**
     * Linear scan using each element's equals. The first of duplicate values wins, and null means
     * no match.
     */
    private static <T> Integer getFirstIndexForValueInList(T value, List<T> list) {
        for (int i = 0; i < list.size(); i++) {
            T element = list.get(i);
            if (element.equals(value)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Reloads every localised array for the given Context, then re-runs the length checks, so a
     * mismatched resource set fails here as well as at inflation.
     */
    @Override
    public void initialiseLocalisedStrings(Context context) {
        super.initialiseLocalisedStrings(context);
        mEntries = getFromResources(context, mEntriesId);

        if (mEntries != null && mDynamicEntriesKey != null) {
            // 0 means no replacement. Any other value is used as the resource id of a string array
            // that must match mEntries in length.
            int value = getContext().getSystemPort().getDefaultSettings().getIntOrDefault(mDynamicEntriesKey, 0);
            if (value != 0) {
                String[] dynamicEntries = context.getResources().getStringArray(value);
                if (dynamicEntries.length != mEntries.length) {
                    throw new InflateException("ListSetting for key " + getKey()
                            + " must have the same number of entries(" + mEntries.length + ") as dynamicEntries ("
                            + dynamicEntries.length + ")");
                }
                mEntries = dynamicEntries;
            }
        }
        mEntryDescriptions = getFromResources(context, mEntriesDescriptionId);
        mHiddenEntries = getFromResources(context, mHiddenEntriesId);
        mHiddenEntryTriggers = getFromResources(context, mHiddenEntryTriggersId);

        checkListEntryLength();
    }

    /**
     * index is a position in the visible list shown by the view, not in mEntryValues. Example:
     * values [a, b, c] with b hidden give visible [a, c], so index 1 stores "c". Without entry
     * values nothing is stored.
     */
    @Override
    public void onCheckedChanged(int index) {
        PreferenceStore store = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        if (mEntryValues != null) {
            List<CharSequence> visibleEntriesValues = getVisibleEntriesValues(mEntries, mEntryValues, mHiddenEntries);
            CharSequence entryValue = visibleEntriesValues.get(index);
            storeValue(store, entryValue.toString());
        } else {
            if (DebugFlags.DEBUG_SETTINGS) {
            }
        }
    }

    @Override
    public View onCreateView(Context context) {
        // Reloads the arrays for this Context before any index lookup.
        initialiseLocalisedStrings(context);
        NavListSettingView view = getContext().getTrafficPort().createWidget(
                NavListSettingView.class,
                context,
                null);


        PreferenceStore store = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        // A missing key falls back to the default rather than null.
        String currentValue =
                store.containsKey(getKey()) ? store.getStringOrDefault(getKey(), null) : getDefaultValue();

        mModel = view.getModel();
        mView = view.getView();
        // Must run before getEntryIndexByValue. Until the trigger map is filled, every trigger
        // lookup is null and nothing is hidden, so the index would refer to the unfiltered list.
        setupTriggers();
        int valueIndex = getEntryIndexByValue(currentValue);
        // Reached when neither the stored value nor the default is visible.
        if (valueIndex == INVALID_INDEX) {
            throw new IllegalStateException("No value is set for list setting for key " + getKey());
        }
        if (mEntries != null) {
            List<CharSequence> value = getVisibleEntries(mEntries, mHiddenEntries);
            final int size = value.size();
            String[] result = new String[size];
            for (int i = 0; i < size; ++i) {
                result[i] = value.get(i).toString();
            }

            mModel.putString(NavListSettingView.ListSettingAttribute.TITLE, getLabel().toString());
            CharSequence summary = getSummary();
            if (summary != null) {
                mModel.putString(NavListSettingView.ListSettingAttribute.SUMMARY, summary.toString());
            }
            mModel.putObject(NavListSettingView.ListSettingAttribute.ENTRIES, result);
            mModel.putInt(NavListSettingView.ListSettingAttribute.CURRENT_ENTRY, valueIndex);
            mModel.addModelCallback(NavListSettingView.ListSettingAttribute.CHECKED_CHANGE_LISTENER, this);
            if (mEntryDescriptions != null) {
                ArrayList<String> descList = new ArrayList<String>();
                // Walks all labels and keeps only the descriptions whose label is visible, so the
                // description array lines up with ENTRIES.
                for (int i = 0; i < mEntries.length; ++i) {

                    if (value.contains(mEntries[i])) {
                        descList.add(mEntryDescriptions[i].toString());
                    }
                }
                String[] description = descList.toArray(new String[descList.size()]);
                mModel.putObject(NavListSettingView.ListSettingAttribute.ENTRY_DESCRIPTIONS, description);
            }
        }

        // Registered even when there are no labels.
        mModel.addModelCallback(NavListSettingView.ListSettingAttribute.DISABLED_CLICK_LISTENER, mDisabledClickListener);

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Removes the trigger listeners that setupTriggers added in onCreateView.
        cleanupTriggers();
        mView = null;
        if (mModel != null) {
            mModel.removeModelCallback(NavListSettingView.ListSettingAttribute.CHECKED_CHANGE_LISTENER, this);
            mModel = null;
        }
    }

    /**
     * Registers a listener for each trigger key and records its current value at once, so
     * visibility is right before the first change arrives.
     */
    @Override
    public void setupTriggers() {
        super.setupTriggers();
        if (mHiddenEntryTriggers != null && mHiddenEntries != null) {
            PreferenceStore preferenceStore =
                    getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
            for (CharSequence trigger : mHiddenEntryTriggers) {
                String triggerString = trigger.toString();
                preferenceStore.addListener(mHiddenEntrySettingChangeListener, triggerString);
                mHiddenEntryTriggerMapping.put(triggerString,
                        preferenceStore.getBoolean(triggerString, false));
            }
        }
    }

    /**
     * Keeps labels in order, minus hidden entries whose trigger currently reads FALSE; hidden
     * labels match ignoring case. Example: entries [Car, Bike] with hidden [bike] and its trigger
     * false give [Car]; with the trigger true or unmapped, both remain.
     */
    private List<CharSequence> getVisibleEntries(CharSequence[] entries, CharSequence[] hiddenEntries) {
        final List<CharSequence> visibleEntries = new ArrayList<CharSequence>();
        if (entries != null) {
            if (hiddenEntries != null) {
                for (CharSequence entry : entries) {
                    boolean isVisible = true;
                    for (int i = 0; i < hiddenEntries.length; i++) {
                        Boolean hiddenTrigger = mHiddenEntryTriggerMapping.get(mHiddenEntryTriggers[i].toString());
                        if (entry.toString().equalsIgnoreCase(hiddenEntries[i].toString()) &&
                                Boolean.FALSE.equals(hiddenTrigger)) {
                            isVisible = false;
                            break;
                        }
                    }
                    if (isVisible) {
                        visibleEntries.add(entry);
                    }
                }
            } else {
                Collections.addAll(visibleEntries, entries);
            }
        }
        return visibleEntries;
    }

    /**
     * Applies the same label-based filter as getVisibleEntries but collects the value at each kept
     * index, so position k here pairs with label k there.
     */
    private List<CharSequence> getVisibleEntriesValues(CharSequence[] entries, CharSequence[] entryValues,
                                                       CharSequence[] hiddenEntries) {
        final List<CharSequence> visibleEntriesValues = new ArrayList<CharSequence>();

        if (entries != null) {
            if (hiddenEntries != null) {
                for (int i = 0; i < entries.length; i++) {
                    boolean isVisible = true;
                    for (int j = 0; j < hiddenEntries.length; j++) {
                        Boolean hiddenTrigger = mHiddenEntryTriggerMapping.get(mHiddenEntryTriggers[j].toString());
                        CharSequence entry = entries[i];
                        if (entry.toString().equalsIgnoreCase(hiddenEntries[j].toString()) &&
                                Boolean.FALSE.equals(hiddenTrigger)) {
                            isVisible = false;
                            break;
                        }
                    }
                    if (isVisible) {
                        visibleEntriesValues.add(entryValues[i]);
                    }
                }
            } else {
                // With nothing hidden, values are cut to the label count; checkListEntryLength
                // already requires equal lengths.
                visibleEntriesValues.addAll(Arrays.asList(entryValues).subList(0, entries.length));
            }
        }
        return visibleEntriesValues;
    }

    @Override
    public void storeValue(PreferenceStore preferenceStore, Object value) {
        if (DebugFlags.DEBUG_UI) {
        }
        // Values must be Strings; anything else fails on this cast.
        String newListValue = (String) value;
        preferenceStore.putString(getKey(), newListValue);
    }

    /**
     * Repairs the stored value. An upgraded setting is reset to the default. A value of the wrong
     * type, or one for which neither it nor the default is visible, is replaced by the default. A
     * missing key becomes a RuntimeException.
     */
    @Override
    public void validateStoredValue(PreferenceStore preferenceStore) {
        String key = getKey();

        int valueIndex = INVALID_INDEX;
        try {
            String value = preferenceStore.getString(key);
            // May itself store the default when the stored value is hidden or unknown but the
            // default is visible.
            valueIndex = getEntryIndexByValue(value);
            if (isUpgraded()) {
                if (DebugFlags.DEBUG_UI) {
                    String def = getDefaultValue();
                }
                // An upgrade overwrites whatever was stored, even a valid value.
                preferenceStore.putString(key, getDefaultValue());
            }
        } catch (ClassCastException e) {
            // use the default value below
        } catch (PreferenceStore.PreferenceException e) {
            throw new RuntimeException("Setting key[" + key + "] not present");
        }
        if (valueIndex == INVALID_INDEX) {
            preferenceStore.putString(key, getDefaultValue());
        }
    }

    /**
     * Returns a copy marked as a forced upgrade. The change must be a ListSettingVersionChange
     * whose parent key is this setting's key.
     */
    @Override
    public ListSetting forceApply(VersionChange<String> versionChange) {
        if (DebugFlags.DEBUG_UI) {
            String message = "forceApply() [" + versionChange + "]";
        }
        Objects.requireNonNull(versionChange, "Null VersionChange");
        if (!(versionChange instanceof ListSettingVersionChange)) {
            throw new IllegalArgumentException("Instance not of ListSettingVersionChange type");
        }

        if (!versionChange.getParentKey().equals(this.getKey())) {
            throw new IllegalArgumentException("Key mismatch. ListSettingVersionChange has parentKey["
                    + versionChange.getParentKey() + "] and ListSetting key is[" + getKey() + "]");
        }

        return new ListSetting(this, versionChange, true);
    }

    @Override
    public String getDefaultValue() {
        return super.getDefaultValue();
    }

    @Override
    public String onGetDefaultValue(TypedArray defaultVal, int index) {
        // List defaults are read as plain strings from the XML attribute.
        return defaultVal.getString(index);
    }

    /**
     * Same checks as forceApply, but the copy is not marked as forced.
     */
    @Override
    public ListSetting apply(VersionChange<String> versionChange) {
        if (DebugFlags.DEBUG_UI) {
            String message = "apply() [" + versionChange + "]";
        }
        Objects.requireNonNull(versionChange, "Null VersionChange");
        if (!(versionChange instanceof ListSettingVersionChange)) {
            throw new IllegalArgumentException("Instance not of ListSettingVersionChange type");
        }

        if (!versionChange.getParentKey().equals(this.getKey())) {
            throw new IllegalArgumentException("Key mismatch. ListSettingVersionChange has parentKey["
                    + versionChange.getParentKey() + "] and ListSetting key is[" + getKey() + "]");
        }

        return new ListSetting(this, versionChange, false);
    }

    @Override
    public Setting apply(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListSetting apply(SettingOverride<String> settingOverride) {
        if (DebugFlags.DEBUG_UI) {
            String message = "apply() [" + settingOverride + "]";
        }
        // The override must target this setting's key; the copy takes the override but reloads its
        // localised arrays later.
        if (!settingOverride.getKey().equals(this.getKey())) {
            throw new IllegalArgumentException(
                    "Key mismatch. settingOverride has key[" + settingOverride.getKey()
                            + "] and ListSetting key is [" + getKey() + "]");
        }

        return new ListSetting(this, settingOverride);
    }

    /**
     * True when the stored value is not a String, or when the current value (the stored one if
     * null) equals one of the comma-separated values. Example: "eco,fast" with current "fast"
     * gives true; "Fast" or " fast" give false, since comparison is exact and untrimmed.
     */
    @Override
    public boolean onForcedUpgradeRequired(VersionChange<String> versionChange,
                                           String currentSettingValue,
                                           PreferenceStore preferenceStore) {
        if (DebugFlags.DEBUG_UI) {
        }
        if (versionChange == null || preferenceStore == null) {
            throw new NullPointerException("Unexpected null args");
        }
        String value;
        try {
            value = preferenceStore.getString(this.getKey());
        } catch (PreferenceStore.PreferenceException e) {
            throw new RuntimeException(e);
        } catch (ClassCastException e) {
            // A stored value of the wrong type always requires the forced upgrade.
            return true;
        }
        String valuesForForcedUpgrade = versionChange.getValuesForForcedUpgrade();
        if (TextUtils.isEmpty(valuesForForcedUpgrade)) {
            throw new IllegalStateException(
                    "This method should not be called if getValuesForForcedUpgrade()"
                            + " returns null");
        }
        String[] values = valuesForForcedUpgrade.split(",");
        // A string made only of commas splits to an empty array, because split drops trailing
        // empty strings.
        if (values.length == 0) {
            throw new IllegalStateException(
                    "Invalid values from getValuesForForcedUpgrade()");
        }
        // without a current default, compare the stored value instead
        if (currentSettingValue == null) {
            currentSettingValue = value;
        }
        for (String oldValue : values) {
            if (currentSettingValue.equals(oldValue)) {
                return true;
            }
        }
        return false;
    }
}
