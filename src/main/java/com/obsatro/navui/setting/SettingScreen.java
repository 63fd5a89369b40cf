/*
 * Backs a settings entry that, when clicked, opens a settings screen for its id, or defers to the
 * parent group when it carries an intent. onCreateView fills a NavSettingScreenView model with a
 * title, an optional switch bound to this setting's key, and at most one value line. That line
 * shows either the current value of one descendant list or toggle setting (valueKey) or a
 * comma-separated list of the active categories among its children. Preference listeners keep the
 * value line current while the view exists. onDestroyView undoes this registration and drops the
 * model, so it must follow onCreateView.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SettingsScreen;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.viewkit.NavSettingScreenView;

import app.screen.NavUtils;
import app.text.SwitchButtonListener;
import app.navui.binding.StyleAttrIds;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.settings.predicates.CategoryValuePredicate;
import app.settings.predicates.ListOrToggleSettingPredicate;
import app.settings.predicates.SettingCategoryPredicate;
import app.settings.predicates.SettingKeyPredicate;
import app.nav.ui.predicates.SettingScreenToggleListener;
import app.data.Mapper;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.util.DebugFlags;
import app.context.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A setting that opens its own screen with the child settings.
 * It can also show a toggle, the current value of one child setting or the
 * labels of the active categories.
 */
public class SettingScreen extends SettingGroup {
    private static final String TAG = SettingScreen.class.getSimpleName();

    /**
     * NO_ID
     */
    public static final int NO_ID = -1;

    /**
     * When true, the view shows a switch for this screen's own key, and storeValue writes a plain
     * boolean under that key instead of deferring to the group.
     */
    private final boolean mShowToggle;

    /**
     * Entries from attribute index 0, or null when that attribute is absent; it must not be
     * combined with mValueKey, a rule that onCreateView enforces.
     */
    private final List<CharSequence> mDisplayableCategories;
    /**
     * Key of the descendant list or toggle setting whose current value is shown as this screen's
     * value line; null disables that line.
     */
    private final String mValueKey;
    /**
     * Defaults to true when the attribute is absent.
     */
    private final boolean mAllowedInMivaRa;
    /**
     * Rebuilt on every onCreateView and cleared and nulled in onDestroyView; it holds one entry
     * per direct child that is, or contains, a list or toggle setting.
     */
    private List<SettingScreen.Category> mValueCategories;

    private final int mId;
    /**
     * First match of the depth-first search for mValueKey; it stays null when no descendant
     * matches, and then no value listener is registered.
     */
    private Setting mValueSetting;
    /**
     * Not final because the attribute loop assigns it directly rather than through a local.
     */
    private String mVersion;
    private final boolean mSearchEnabled;

    /**
     * Added to the model only when mShowToggle is set; onDestroyView removes it unconditionally.
     */
    private final SwitchButtonListener mToggleChangeListener = new SettingScreenToggleListener(this);

    private final Predicate<Setting> isListOrToggleSetting = ListOrToggleSettingPredicate.instance;

    /**
     * Registered on the value setting's key; the null check ignores callbacks that arrive after
     * onDestroyView has dropped the model.
     */
    private final PreferenceStore.PreferenceChangeListener mSettingValueChangeListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(final PreferenceStore preferenceStore, final String key) {
            if (mModel != null) {
                updateSettingValue(preferenceStore);
            }
        }
    };

    /**
     * One instance is registered on every category's key and on this screen's own key, so a change
     * to any category or to the screen switch recomputes the whole category line.
     */
    private final PreferenceStore.PreferenceChangeListener mShowCategorySettingChangeListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(final PreferenceStore preferenceStore, final String key) {
            if (mModel != null) {
                updateCategoryValue(preferenceStore);
            }
        }
    };

    /**
     * Reads the screen attributes and fails inflation when no screen id resource is given; the
     * locals hold the defaults for attributes left out of the XML.
     */
    public SettingScreen(final AppContext appContext, final Context context, final AttributeSet attrs) {
        super(appContext, context, attrs);

        // Both default style arguments are 0, so only attributes written on the element itself are
        // seen; the loop below visits only the indices that are actually present.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.textAttrs, 0, 0);
        boolean showToggle = false;
        List<CharSequence> displayableCategories = null;
        String valueKey = null;
        boolean allowedInMivaRa = true;
        boolean searchEnabled = false;
        int id = -1;
        final int indexCount = a.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            final int attributeIndex = a.getIndex(i);

            // Indices are positions in StyleAttrIds.textAttrs, so this mapping must follow any
            // reordering of that array.
            if (attributeIndex == 3) {
                id = a.getResourceId(attributeIndex, -1);
            } else if (attributeIndex == 4) {
                mVersion = a.getString(attributeIndex);
            } else if (attributeIndex == 2) {
                allowedInMivaRa = a.getBoolean(attributeIndex, allowedInMivaRa);
            } else if (attributeIndex == 1) {
                searchEnabled = a.getBoolean(attributeIndex, searchEnabled);
            } else if (attributeIndex == 5) {
                showToggle = a.getBoolean(attributeIndex, showToggle);
            } else if (attributeIndex == 6) {
                valueKey = a.getString(attributeIndex);
            } else if (attributeIndex == 0) {
                // Arrays.asList wraps the text array as a fixed-size list, so the list is never
                // added to.
                displayableCategories = Arrays.asList(a.getTextArray(attributeIndex));
            }
        }

        // Recycled before the id check, so the TypedArray is released even when inflation then
        // fails.
        a.recycle();
        mAllowedInMivaRa = allowedInMivaRa;
        mSearchEnabled = searchEnabled;
        mShowToggle = showToggle;
        mDisplayableCategories = displayableCategories;
        mValueKey = valueKey;

        // -1 is the same value as NO_ID and means the id attribute was missing.
        if (id == -1) {
            throw new InflateException("SettingScreen without navui_settingScreenId");
        }
        mId = id;
    }

    /**
     * Copy used by apply(Intent); it shares the origin's model, value setting and category list
     * reference, while mValueCategories starts null and is rebuilt on the next onCreateView.
     */
    public SettingScreen(final SettingScreen origin, final Intent newIntent) {
        super(origin, newIntent);
        mShowToggle = origin.mShowToggle;
        mDisplayableCategories = origin.mDisplayableCategories;
        mValueKey = origin.mValueKey;
        mAllowedInMivaRa = origin.mAllowedInMivaRa;
        mId = origin.mId;
        mModel = origin.mModel;
        mValueSetting = origin.mValueSetting;
        mVersion = origin.mVersion;
        mSearchEnabled = origin.mSearchEnabled;
    }

    /**
     * Returns the id of the setting screen.
     * @return the id
     */
    public int getId() {
        return mId;
    }

    /**
     * @return the version of the config screen
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * Indicate if this setting is allowed in safety lock mode.
     * @return A boolean indicating whether or not this setting is allowed in safety lock mode.
     */
    public boolean isAllowedInMivaRa() {
        return mAllowedInMivaRa;
    }

    /**
     * Indicate if this setting and its (sub)menus are supported in search context. 
     * @return A boolean indicating whether or not this setting is allowed in search context mode.
     */
    public boolean isSearchEnabled() {
        return mSearchEnabled;
    }

    @Override
    public void onClick(final View currentView) {
        // With an intent the normal group click applies; otherwise this screen's id is sent to a
        // SettingsScreen intent through the ScreenHost service.
        if (getIntent() != null) {
            super.onClick(currentView);
        } else {
            onSettingClicked();
            // just start SettingsScreen with this settingId
            Intent intent = new Intent(SettingsScreen.class.getSimpleName());
            Bundle bundle = new Bundle();
            // The id travels under the "setting-id" extra, so the code that opens the screen must
            // read that same key.
            bundle.putInt("setting-id", getId());
            // FLAG_ACTIVITY_SINGLE_TOP is the standard Android flag for reusing a target that is
            // already on top instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            getContext().getSystemPort().getService(ScreenHost.class).startIntent(intent);
        }
    }

    @Override
    public View onCreateView(final Context context) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "onCreateView() - title:" + getLabel() + " id:" + getId();
        }

        // localize strings
        initialiseLocalisedStrings(context);

        // The model obtained here is what every later update writes to, and what the listeners
        // check against null.
        final NavSettingScreenView view = getContext().getTrafficPort().createWidget(NavSettingScreenView.class, context, null);
        mModel = view.getModel();

        final CharSequence label = getLabel();
        // An empty label such as "" counts as missing, so the title is used instead.
        if (label == null || label.length() == 0) {
            mModel.putString(NavSettingScreenView.SettingScreenProperty.TITLE, getTitle().toString());
        } else {
            mModel.putString(NavSettingScreenView.SettingScreenProperty.TITLE, label.toString());
        }

        // The toggle is first set checked, and then initializeSwitchButton sets the selected side
        // and the ENABLED flag from the stored value.
        if (mShowToggle) {
            view.setToggleChecked(true);
            initializeSwitchButton();
            mModel.addModelCallback(NavSettingScreenView.SettingScreenProperty.TOGGLE_STATE_CHANGE_LISTENER, mToggleChangeListener);
        }

        // This check runs only when the view is created, so a wrongly configured screen inflates
        // fine and fails on first display.
        if (mValueKey != null && mDisplayableCategories != null) {
            throw new IllegalStateException("Cannot show value and show categories at the same time! Incorrect setting: " + getId());
        }

        final PreferenceStore preferenceStore = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");

        if (mValueKey != null) {
            // The search starts at this screen itself and accepts only a list or toggle setting
            // whose key equals mValueKey.
            mValueSetting = getValueSetting(context, this, isListOrToggleSetting.and(matchesKey(mValueKey)));
            if (mValueSetting == null) {
                if (DebugFlags.DEBUG_SETTINGS) {
                    final String message = "SettingScreen " + getLabel() + " has no child with value required for the valueKey attribute";
                }
            } else {
                updateSettingValue(preferenceStore);
                // Registered after the first update, so the initial value is written once directly
                // and later changes arrive through the listener.
                preferenceStore.addListener(mSettingValueChangeListener, mValueSetting.getKey());
            }
        }

        if (mDisplayableCategories != null) {
            mValueCategories = new ArrayList<SettingScreen.Category>();
            // Only direct children become categories, and each one's subtree is searched for the
            // setting that supplies its value.
            for (int i = 0, total = getSettingCount(); i < total; i++) {
                registerCategorySetting(context, preferenceStore, getSetting(i));
            }
            // Listening on the screen's own key matters because its boolean chooses which key
            // every category is checked by.
            if (getKey() != null) {
                preferenceStore.addListener(mShowCategorySettingChangeListener, getKey());
            }
            updateCategoryValue(preferenceStore);
        }

        final CharSequence summary = getSummary();
        if (summary != null) {
            mModel.putString(NavSettingScreenView.SettingScreenProperty.SUMMARY, summary.toString());
        }

        // Routes model clicks to onClick on this object.
        mModel.addModelCallback(NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER, this);

        mView = view.getView();
        // The view id equals the screen id, the same value sent as "setting-id" on click.
        view.getView().setId(getId());

        // setup required controllers.
        setupTriggers();

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Requires a prior onCreateView, since mModel is dereferenced unconditionally below.
        cleanupTriggers();

        final PreferenceStore preferenceStore = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");

        if (mValueKey != null && mValueSetting != null) {
            preferenceStore.removeListener(mSettingValueChangeListener, mValueSetting.getKey());
        }

        // Every category key got the shared listener in registerCategorySetting, so each is
        // removed here before the list is dropped.
        if (mValueCategories != null && !mValueCategories.isEmpty()) {
            for (SettingScreen.Category category : mValueCategories) {
                preferenceStore.removeListener(mShowCategorySettingChangeListener, category.getSettingsKey());
            }
            mValueCategories.clear();
            mValueCategories = null;
        }

        // Mirrors the own-key registration in onCreateView, which happens only when categories are
        // shown and the key is non-null.
        if (mDisplayableCategories != null && getKey() != null) {
            preferenceStore.removeListener(mShowCategorySettingChangeListener, getKey());
        }

        mModel.removeModelCallback(NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER, this);
        // Removed even when mShowToggle was false and it was never added.
        mModel.removeModelCallback(NavSettingScreenView.SettingScreenProperty.TOGGLE_STATE_CHANGE_LISTENER, mToggleChangeListener);
        mModel = null;
    }

    @Override
    public void storeValue(final PreferenceStore store, final Object value) {
        // Only a keyed screen with a switch stores its own boolean; value must then be a Boolean,
        // or the cast throws ClassCastException.
        if (getKey() == null || !mShowToggle) {
            super.storeValue(store, value);
        } else {
            if (DebugFlags.DEBUG_UI) {
                final String message = "storeValue() key[" + getKey() + "] value[" + value + "]";
            }

            // show toggle, show settingscreen doesn't go deeper.
            store.putBoolean(getKey(), (Boolean) value);
        }
    }

    @Override
    public final SettingScreen apply(Intent newIntent) {
        if (newIntent == null) {
            throw new NullPointerException("Null Intent");
        }

        return new SettingScreen(this, newIntent);
    }

    @Override
    public Boolean getDefaultValue() {
        return (Boolean) super.getDefaultValue();
    }

    @Override
    public Boolean onGetDefaultValue(TypedArray a, int index) {
        // A missing default attribute reads as false.
        return a.getBoolean(index, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supportedInSearch() {
        return true;
    }

    /**
     * Pre-order depth-first search that returns the first setting passing the predicate: for
     * children [group A holding toggle B with key "x", toggle C with key "x"], B is returned and C
     * is never visited. Each enclosing loop calls initialiseLocalisedStrings on the match as the
     * recursion unwinds; when the setting passed in matches itself, this method does not call it.
     */
    private Setting getValueSetting(final Context context, final Setting setting, final Predicate<Setting> predicate) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "getValueSetting() title:" + getLabel() + " id:" + getId() + " setting:" + setting;
        }

        Setting valueSetting = null;
        if (predicate.test(setting)) {
            valueSetting = setting;
        } else if (setting instanceof SettingGroup) {
            SettingGroup settingGroup = (SettingGroup) setting;
            for (int i = 0; i < settingGroup.getSettingCount(); ++i) {
                valueSetting = getValueSetting(context, settingGroup.getSetting(i), predicate);
                if (valueSetting != null) {
                    valueSetting.initialiseLocalisedStrings(context);
                    break;
                }
            }
        }
        return valueSetting;
    }
    private void initializeSwitchButton() {
        final PreferenceStore preferenceStore = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        // Precedence is the stored value, then the default value, then false; for example, with no
        // stored key and a null default, selected is false and the switch shows LEFT.
        final boolean selected = preferenceStore.containsKey(getKey()) ? preferenceStore
                .getBoolean(getKey(), false) : (getDefaultValue() != null) ? getDefaultValue() : false;
        // ENABLED mirrors the switch state, so the screen is shown enabled only while its stored
        // boolean is true.
        mModel.putBoolean(NavSettingScreenView.SettingScreenProperty.ENABLED, selected);
        mModel.putEnum(NavSettingScreenView.SettingScreenProperty.TOGGLE_SELECTED,
                selected ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT);
    }

    private final Predicate<Setting> matchesKey(final String key) {
        return new SettingKeyPredicate(key);
    }
    /**
     * A null child only logs and returns; a child with no list or toggle setting in its subtree is
     * skipped without a category.
     */
    private void registerCategorySetting(final Context context, final PreferenceStore preferenceStore, final Setting candidate) {
        if (candidate == null) {
            if (DebugFlags.DEBUG_SETTINGS) {
                final String message = "SettingScreen " + getLabel() + " has no child with value required for the showCategories attribute";
            }
            return;
        }
        candidate.initialiseLocalisedStrings(context);
        final Setting valueSetting = getValueSetting(context, candidate, isListOrToggleSetting);
        if (valueSetting == null) {
            return;
        }

        // The label comes from the direct child, while both keys come from the list or toggle
        // setting found beneath it; the child's label must be non-null here.
        mValueCategories.add(new SettingScreen.Category(candidate.getLabel().toString(), valueSetting.getKey(),
                valueSetting.getPersistenceKey()));

        // Each category key gets the same shared listener, so onDestroyView can remove them all
        // through mValueCategories.
        preferenceStore.addListener(mShowCategorySettingChangeListener, valueSetting.getKey());
    }
    private void updateCategoryValue(final PreferenceStore preferenceStore) {
        // The screen's own boolean, defaulting to false, picks the key each category is checked
        // by: the settings key when true, the persistence key when false.
        final boolean settingScreenToggleValue = preferenceStore.getBoolean(getKey(), false);
        final Mapper<SettingScreen.Category, String> keyMapper;
        if (settingScreenToggleValue) {
            keyMapper = Category::getSettingsKey;
        } else {
            keyMapper = Category::getSettingsPersistenceKey;
        }

        // For example, active categories labelled "Traffic" and "Fuel" produce "Traffic, Fuel",
        // and no active category leaves an empty string.
        final List<SettingScreen.Category> activeCategories = Lists.filter(mValueCategories,
                new SettingCategoryPredicate(this, preferenceStore, keyMapper));
        CharSequence newValue = "";
        if (!activeCategories.isEmpty()) {
            newValue = TextUtils.join(", ", Lists.map(activeCategories, Category::getLabel));
        }
        // VALUE_ENABLED follows the screen switch, so the category line is shown disabled while
        // the switch is off.
        mModel.putBoolean(NavSettingScreenView.SettingScreenProperty.VALUE_ENABLED, settingScreenToggleValue);
        mModel.putString(NavSettingScreenView.SettingScreenProperty.VALUE, newValue.toString());
    }

    private void updateSettingValue(final PreferenceStore preferenceStore) {
        String newValue = null;
        // A list setting shows the entry label for its stored value; a missing stored value
        // surfaces as a PreferenceException and is rethrown unchecked.
        if (mValueSetting instanceof ListSetting) {
            try {
                newValue = ((ListSetting) mValueSetting).getEntryByValue(
                        preferenceStore.getString(mValueSetting.getKey())).toString();
            } catch (PreferenceStore.PreferenceException e) {
                throw new RuntimeException("Setting specified with valueKey attribute requires a default value for "
                        + getKey(), e);
            }
        } else if (mValueSetting instanceof ToggleSetting) {
            // A toggle shows one of two theme strings, falling back to "" when the theme does not
            // define the attribute.
            final boolean toggleValue = preferenceStore.getBoolean(mValueSetting.getKey(), false);
            final int attr;
            if (toggleValue) {
                attr = R.attr.navui_setting_show_value_boolean_true;
            } else {
                attr = R.attr.navui_setting_show_value_boolean_false;
            }
            newValue = NavUtils.getAttrStringOrDefault(getAndroidContext(), attr, "");
        } else {
            // Reached when mValueSetting is neither a list nor a toggle setting.
            throw new IllegalStateException("Missing setting to show current value for");
        }

        if (newValue != null) {
            mModel.putString(NavSettingScreenView.SettingScreenProperty.VALUE, newValue);
        }
    }

    /**
     * Checks the given category against the displayable categories.
     * @param store The store that holds the setting values
     * @param itemMapper Maps the category to the key that is read from the store
     * @param category The category to check
     */
    public boolean isCategoryDisplayable(final PreferenceStore store, final Mapper<SettingScreen.Category, String> itemMapper,
            final SettingScreen.Category category) {
        // True when at least one displayable category entry satisfies the CategoryValuePredicate
        // built from the store, the mapper and this category.
        return Lists.anyMatch(mDisplayableCategories, new CategoryValuePredicate(store, itemMapper, category));
    }

    /**
     * Immutable record of one category: the label of the direct child, plus the settings key and
     * persistence key of the list or toggle setting found beneath it.
     */
    public static final class Category {
        private final String mLabel;
        private final String mSettingsKey;
        /**
         * Read instead of mSettingsKey when the screen's own boolean is false.
         */
        private final String mSettingsPersistenceKey;

        public Category(final String label, final String settingsKey, final String settingsPersistenceKey) {
            mLabel = label;
            mSettingsKey = settingsKey;
            mSettingsPersistenceKey = settingsPersistenceKey;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getSettingsKey() {
            return mSettingsKey;
        }

        public String getSettingsPersistenceKey() {
            return mSettingsPersistenceKey;
        }

        @Override
        public String toString() {
            // Debug text, for example Category{mLabel='Fuel', mSettingsKey='k',
            // mSettingsPersistenceKey='p'}.
            final StringBuilder sb = new StringBuilder("Category{");
            sb.append("mLabel='").append(mLabel).append('\'');
            sb.append(", mSettingsKey='").append(mSettingsKey).append('\'');
            sb.append(", mSettingsPersistenceKey='").append(mSettingsPersistenceKey).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
