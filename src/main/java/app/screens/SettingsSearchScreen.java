/*
 * Shows the settings tree of one SettingScreen in a NavSettingView and, when enabled, filters it
 * by search text. restoreState must first resolve settingScreen from the screen arguments, because
 * createView throws without it. createView builds the view, registers the text watcher and title
 * listener, and attaches the whole tree, setting rootShown. When search is on, it also gathers
 * every nested group. The watcher swaps the tree for matching settings once two characters are
 * typed and restores it when the text gets shorter. execute undoes the registrations and detaches
 * whatever is shown. The watcher and the attach, detach and clear methods share rootShown,
 * matchedSettings, matchedKeys and groupLabels.
 */
package app.screens;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.ScreenToPop;
import com.obsatro.navui.appkit.SettingsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.setting.Setting;
import com.obsatro.navui.setting.SettingGroup;
import com.obsatro.navui.setting.SettingScreen;
import com.obsatro.navui.viewkit.NavSettingCategoryView;
import com.obsatro.navui.viewkit.NavSettingView;

import app.context.ScreenPopHelper;
import app.core.TaskContext;
import app.support.Log2;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.text.ClickListener;
import app.text.TextWatcher2;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Displays a settings screen with optional search.
 */
public class SettingsSearchScreen extends BaseScreen implements SettingsScreen, MivaRaScreenToPop {

    /**
     * Set by restoreState from the arguments and nulled by onDestroy; execute checks it for null
     * before touching registrations.
     */
    public SettingScreen settingScreen;

    public NavSettingView settingView;

    public Model<NavSettingView.SettingProperty> settingViewModel;

    /**
     * Settings whose views are currently shown as search results; clearSearchResults destroys
     * those views and empties the list.
     */
    public final ArrayList<Setting> matchedSettings = new ArrayList<>();

    /**
     * The root screen followed by every nested SettingGroup in depth-first order; filled only in
     * createView and only when search is enabled.
     */
    public final ArrayList<SettingGroup> searchGroups = new ArrayList<>();

    /**
     * Registered for the screen's title key so updateTitle can react to it; removed again in
     * execute.
     */
    public final SettingsStore.SettingChangeListener resourceListener = new ValueChangeListener(this);

    public Context context;

    public final ClickListener disabledClickListener = new SecondaryActionClickListener(this);

    public final AppContext screenHost;

    public final PreferenceStore settingsStore;

    /**
     * Tracks whether the root tree's views are attached, so the watcher and execute never attach
     * or detach the tree twice.
     */
    public boolean rootShown;

    /**
     * Last text seen by the watcher; isActive uses its length to decide whether the search input
     * is in use.
     */
    public Editable searchText;

    public boolean searchEnabled;

    /**
     * Maps a matched setting's key to true when it was the first match in its group during the
     * current search, and false for later ones; only true entries get a category header.
     */
    public final HashMap<String, Boolean> matchedKeys = new HashMap<String, Boolean>();

    /**
     * Maps each setting key visited during a search to its group's label, or to the group's title
     * when there is no label.
     */
    public final HashMap<String, String> groupLabels = new HashMap<String, String>();

    ///////////////////////////////////////////////////////////////////////////
    // Screen handling
    ///////////////////////////////////////////////////////////////////////////

    public SettingsSearchScreen(AppContext appContext) {
        super(appContext);
        this.screenHost = appContext;
        settingsStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.createView(layoutInflater, container, savedInstanceState);

        if (settingScreen == null) {
            if (DebugFlags.DEBUG_LOG) {
            }
            throw new IllegalStateException("No setting for setting screen to use");
        }

        final boolean visible = settingsStore.getBoolean("com.obsatro.navui.setting.feature.enable.search.in.settings", false);
        // Search needs both the screen's own support and the feature flag, which defaults to false
        // when the store lacks it.
        searchEnabled = settingScreen.isSearchEnabled() && visible;

        settingView = screenHost.getTrafficPort().createWidget(NavSettingView.class, container.getContext(), null);
        settingViewModel = settingView.getModel();
        // Without this callback the watcher would never see text changes; execute removes it.
        settingViewModel.addModelCallback(NavSettingView.SettingProperty.SEARCH_TEXT_WATCHER, searchWatcher);

        settingView.getView().setId(R.id.navui_settingView);

        // Stored before attachSettings and collectSearchGroups run, because both pass it to the
        // settings.
        this.context = container.getContext();

        final String titleKey = settingScreen.getResourceTitleKey();
        if (titleKey != null) {
            final SettingsStore settingsStore = screenHost.getSystemPort().getGlobalSettings();
            settingsStore.addListener(resourceListener, titleKey);
        }

        updateTitle();

        settingScreen.addOnDisabledSettingClickListener(disabledClickListener);

        settingView.showSearchInput();

        // The full tree is attached up front, so rootShown is true before any search runs.
        attachSettings(settingScreen);
        rootShown = true;

        settingViewModel.putBoolean(NavSettingView.SettingProperty.SETTINGS_SEARCH_INPUT_VISIBLE, searchEnabled);
        if (searchEnabled) {
            // Cleared first so that repeated createView calls do not duplicate groups; the root
            // goes in first so its direct children are searched too.
            searchGroups.clear();
            searchGroups.add(settingScreen);
            collectSearchGroups(settingScreen);
            settingView.getModel().putStringResource(NavSettingView.SettingProperty.SEARCH_INPUT_HINT, R.string.navui_search);
        }

        return settingView.getView();
    }

    /**
     * Walks the group recursively, depth-first, initialising each child's localised strings with
     * the stored context and appending every nested SettingGroup after its parent.
     */
    public final void collectSearchGroups(final SettingGroup settings) {
        for (Setting setting : settings.getSettings()) {
            setting.initialiseLocalisedStrings(context);
            if (setting instanceof SettingGroup) {
                searchGroups.add((SettingGroup)setting);
                collectSearchGroups((SettingGroup)setting);
            }
        }
    }

    /**
     * This is the {@link TextWatcher2} that monitors the changes to the search text.
     */
    public final TextWatcher2 searchWatcher = new TextWatcher2() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
            // nothing to do
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {

            // nothing to do
        }

        @Override
        public void afterTextChanged(final Editable s) {
            searchText = s;
            // Nothing happens when search is disabled or the Editable is null; searchText is still
            // recorded.
            boolean performSearch = searchEnabled && s != null;
            if (performSearch) {
                // Lowercased with the default locale before being passed to containsString.
                String currentString = s.toString().toLowerCase(Locale.getDefault());

                // We need at least 2 characters to perform the search.
                if (s.length() >= 2) {
                    settingView.showSearchInput();
                    // Each qualifying keystroke rebuilds the results from scratch, so the old
                    // keys, labels and result views are dropped first.
                    matchedKeys.clear();
                    groupLabels.clear();
                    clearSearchResults();
                    // Only the first search after the tree was shown detaches it; later keystrokes
                    // find rootShown already false.
                    if (rootShown) {
                        detachSettings(settingScreen);
                        rootShown = false;
                    }
                    // Iterate in-depth over all group settings
                    for (int i = 0; i < searchGroups.size(); i++) {
                        SettingGroup currentGroup = searchGroups.get(i);
                        // Reset per group, so only the earliest match inside each group is flagged
                        // true in matchedKeys.
                        boolean first = true;
                        for (int j = 0; j < currentGroup.getSettings().size(); j++) {
                            Setting currentSetting = currentGroup.getSetting(j);
                            // Every visited setting gets a label entry, not only matches; a group
                            // with neither label nor title adds no entry, so its matches get no
                            // header.
                            if (currentGroup.getLabel() != null && !currentGroup.getLabel().toString().isEmpty()) {
                                groupLabels.put(currentSetting.getKey(), currentGroup.getLabel().toString());
                            } else if (currentGroup.getTitle() != null && !currentGroup.getTitle().toString().isEmpty()) {
                                groupLabels.put(currentSetting.getKey(), currentGroup.getTitle().toString());
                            }
                            // For example, typing "Vo" in a group labelled "Sound" holding Volume,
                            // Voice and Mute matches Volume (flagged true) and Voice (false), so
                            // only Volume is preceded by a "Sound" header.
                            if (currentSetting.supportedInSearch() && currentSetting.containsString(currentString)) {
                                matchedSettings.add(currentSetting);
                                matchedKeys.put(currentSetting.getKey(), first);
                                first = false;
                            }
                        }
                    }

                    for (int i = 0; i < matchedSettings.size(); i++) {
                        Setting matchedSetting = matchedSettings.get(i);
                        // A header is added only when the key is non-null, is flagged as its
                        // group's first match, and has a known group label.
                        if (matchedSetting.getKey() != null && matchedKeys.get(matchedSetting.getKey()) != null
                                && matchedKeys.get(matchedSetting.getKey()) && groupLabels.get(matchedSetting.getKey()) != null) {
                            final NavSettingView settingGroupView = settingView;
                            final String text = groupLabels.get(matchedSetting.getKey());
                            final NavSettingCategoryView settingCategoryView =
                                    host.getTrafficPort().createWidget(NavSettingCategoryView.class, context, null);
                            settingCategoryView.getModel().putString(NavSettingCategoryView.SettingCategoryProperty.TEXT, text);
                            settingGroupView.setTitleView(settingCategoryView.getView());
                        }
                        // The setting's own view is appended after its optional header, so results
                        // keep group order.
                        settingView.setTitleView(matchedSetting.onCreateView(context));
                    }
                } else {
                    // Falling below two characters restores the root tree only if it was
                    // detached, so the tree is never attached twice.
                    boolean searchResultsWereVisible = clearSearchResults();
                    if (!rootShown) {
                        attachSettings(settingScreen);
                        // Re-added because detachSettings removed this listener when the search
                        // began.
                        settingScreen.addOnDisabledSettingClickListener(disabledClickListener);
                        rootShown = true;
                    }
                }
            }
        }
    };

    /**
     * Removes the root's disabled-setting listener and calls onDestroyView on each child. It
     * recurses into nested groups but not into nested SettingScreens, matching what attachSettings
     * attached.
     */
    public final void detachSettings(final SettingGroup settings) {
        settingScreen.removeOnDisabledSettingClickListener(disabledClickListener);
        for (int i = 0; i < settings.getSettingCount(); i++) {
            Setting setting = settings.getSetting(i);

            setting.onDestroyView();

            if (!(setting instanceof SettingScreen)) {
                if (setting instanceof SettingGroup) {
                    detachSettings((SettingGroup) setting);
                }
            }
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();

        // Only the root's direct children get onResume; settings inside nested groups are not
        // visited here.
        Iterator<Setting> settingIterator = settingScreen.getSettings().iterator();

        while (settingIterator.hasNext()) {
            settingIterator.next().onResume();
        }
    }

    /**
     * Appends each child's view in order and recurses into nested groups; a nested SettingScreen
     * is added as a single entry without its children.
     */
    public final void attachSettings(final SettingGroup settings) {
        for (int i = 0; i < settings.getSettingCount(); i++) {
            Setting setting = settings.getSetting(i);
            settingView.setTitleView(setting.onCreateView(context));

            if (!(setting instanceof SettingScreen)) {
                if (setting instanceof SettingGroup) {
                    attachSettings((SettingGroup) setting);
                }
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            int settingId;
            // A resource name in "setting" takes priority and is turned into an id; otherwise the
            // int "setting-id" is read, with -1 meaning absent.
            String settingString = args.getString("setting");
            if (settingString != null) {
                try {
                    settingId = ResourceUtils.getResourceId(screenHost.getSystemPort().getContext(), settingString);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException("Unable to find resource id from resources", e);
                }
            } else {
                settingId = args.getInt("setting-id", -1);
                if (settingId == -1) {
                    throw new IllegalStateException("SettingsScreen started without ARGUMENT_SETTING or ARGUMENT_SETTING_ID defined!");
                }
            }

            if (DebugFlags.DEBUG_UI) {
                Integer.toHexString(settingId);
            }

            // When there are no arguments at all, settingScreen stays null and createView later
            // throws.
            settingScreen = host.getSettingManager().findScreenById(settingId);

            if (settingScreen == null) {
                if (DebugFlags.DEBUG_LOG) {
                    Integer.toHexString(settingId);
                }
                throw new IllegalStateException(Log2.newBuilder("No setting screen found for id 0x").append(Integer.toHexString(settingId)).toString());
            }
        }
    }

    public void onScreenReady() {
    }

    /**
     * Clear all search results if any. Return false if no results were detached, true if they were.
     */
    public final boolean clearSearchResults() {
        // An empty result list leaves the view untouched and returns false.
        if (!matchedSettings.isEmpty()) {
            for (Setting settingToDestroy : matchedSettings) {
                settingToDestroy.onDestroyView();
            }
            settingView.showSearchInput();
            matchedSettings.clear();
            return true;
        }
        return false;
    }

    public final void updateTitle() {
        final Model<NavSettingView.SettingProperty> settingModel = settingView.getModel();

        // Retrieve and update the Title.
        StringDescriptor descriptor;
        final String titleKey = settingScreen.getResourceTitleKey();
        final int titleId;
        // A title resource id stored in the global settings under the title key wins; a missing
        // key or a stored -1 falls back to the screen's localised title text.
        if (titleKey != null && (titleId = screenHost.getSystemPort().getGlobalSettings().getIntOrDefault(
                titleKey, -1)) != -1) {
            descriptor = new ResourceStringDescriptor(titleId);
        } else {
            settingScreen.initialiseLocalisedStrings(context);
            descriptor = new StaticStringDescriptor(settingScreen.getTitle().toString());
        }
        settingModel.putStringDescriptor(NavSettingView.SettingProperty.TITLE, descriptor);
    }

    @Override
    public void execute() {
        // Skipped after onDestroy has nulled settingScreen, but the search text and results are
        // still cleared below.
        if (settingScreen != null) {
            final String titleKey = settingScreen.getResourceTitleKey();
            if (titleKey != null) {
                screenHost.getSystemPort().getGlobalSettings().removeListener(resourceListener, titleKey);
            }

            if (rootShown) {
                detachSettings(settingScreen);
            }

            settingViewModel.removeModelCallback(NavSettingView.SettingProperty.SEARCH_TEXT_WATCHER, searchWatcher);
        }

        settingView.clearSearchText();
        clearSearchResults();
    }

    @Override
    public boolean isActive() {
        // Any non-empty search text hides the input and reports true; empty or never-set text
        // reports false.
        if (searchText != null && searchText.length() > 0) {
            settingView.hideSearchInput();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void prepareTaskContext(final TaskContext context) {
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SETTINGSSCREEN_LOADED);
        }
    }

    @Override
    public boolean canPopTo(Class<? extends ScreenToPop> screenType) {
        // For MivaRaScreenToPop the screen's isAllowedInMivaRa decides; the method returns the
        // negation, so other screen types always get false.
        boolean allowed = true;
        if (MivaRaScreenToPop.class.equals(screenType)) {
            allowed = settingScreen.isAllowedInMivaRa();
        }
        return !allowed;
    }

    @Override
    public void onPauseScreen() {
        // Pauses only the root's direct children, before the base class pause runs.
        Iterator<Setting> settingIterator = settingScreen.getSettings().iterator();

        while (settingIterator.hasNext()) {
            settingIterator.next().onPause();
        }

        super.onPauseScreen();
    }

    @Override
    public void onDestroy() {
        // Nulling the screen here makes a later execute skip the listener and tree teardown.
        settingScreen = null;
        super.onDestroy();
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }
}
