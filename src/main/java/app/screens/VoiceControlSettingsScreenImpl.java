/*
 * Builds the voice control settings page as a NavSettingView. The constructor resolves the
 * settings store and the BrareMexScreen component's password rules, and createView reads their
 * description and isEmpty. createView creates the widgets and hands each to setTitleView in order:
 * a wake-up-word toggle, a tip caption, an optional custom-phrase entry, a section header, an
 * alternative-route toggle and an optional suggested-destination toggle. Each toggle starts from a
 * stored boolean and writes changes back through its own SettingSwitchListener, with RIGHT meaning
 * true. Popping is delegated to ScreenPopHelper and MivaRaChecker.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.VoiceControlSettingsScreen;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingCaptionView;
import com.obsatro.navui.viewkit.NavSettingCategoryView;
import com.obsatro.navui.viewkit.NavSettingScreenView;
import com.obsatro.navui.viewkit.NavSettingView;
import com.obsatro.navui.viewkit.NavToggleSettingView;

import app.ui.descriptor.string.ResourceStringDescriptor;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.TaskContext;
import app.braremex.ui.BrareMexScreen;
import app.braremex.ui.password.PasswordValidator;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.settings.PreferenceStore;
import app.text.SwitchButtonListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

/**
 * The implementation of the voice control settings screen.
 */
public class VoiceControlSettingsScreenImpl extends BaseScreen implements
        VoiceControlSettingsScreen, MivaRaScreenToPop {
    /**
     * Null when no BrareMexScreen component is registered; createView dereferences it without a
     * check, so the screen needs that component.
     */
    public final PasswordValidator wakeUpWordManager;
    /**
     * Shared by createView, which reads each toggle's starting state, and by
     * SettingSwitchListener, which writes changes back.
     */
    public final PreferenceStore settings;
    /**
     * Assigned in createView from host.getTrafficPort() and used to create every widget on the
     * page.
     */
    public ViewHost viewFactory;
    /**
     * Root setting view: the other widgets are handed to it, and createView returns its view.
     */
    public NavSettingView voiceSettingView;
    /**
     * Taken from the container in createView; used for widget creation and string lookups.
     */
    public Context context;

    /**
     * Instantiates a new voice control settings screen.
     *
     * @param appContext The screen context.
     */
    public VoiceControlSettingsScreenImpl(final AppContext appContext) {
        super(appContext);
        this.settings = this.host.getSystemPort().getSettings("com.obsatro.navui.settings");

        // The component is looked up twice: the first result decides the branch, and get on the
        // second supplies the component.
        if (appContext.getTheme().getKitAsync(BrareMexScreen.class).isPresent()) {
            final BrareMexScreen brareMexScreen = appContext.getTheme().getKitAsync(BrareMexScreen.class)
                    .get();

            this.wakeUpWordManager = brareMexScreen.getPasswordRules();
        } else {
            wakeUpWordManager = null;
        }
    }

    @Override
    public void releaseTasks() {
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstance) {

        this.viewFactory = this.host.getTrafficPort();

        // Needs a non-null container, because the context comes from it.
        this.context = container.getContext();

        this.voiceSettingView = this.viewFactory.createWidget(NavSettingView.class, this.context, null);
        final ViewWrapper settingViewWrapper = this.voiceSettingView;
        // Gives the root view a fixed resource id.
        settingViewWrapper.getView().setId(R.id.navui_settingView);

        this.voiceSettingView.getModel().putStringDescriptor(NavSettingView.SettingProperty.TITLE,
                new ResourceStringDescriptor(R.string.navui_settings_title_voice_control));

        // Wake up word section
        final ViewWrapper toggleViewWrapper = this.viewFactory.createWidget(NavToggleSettingView.class,
                this.context, null);

        NavToggleSettingView toggleSettingView = (NavToggleSettingView) toggleViewWrapper;

        Model toggleModel = toggleSettingView.getModel();

        // Throws NullPointerException when wakeUpWordManager is null, that is when no BrareMexScreen
        // component exists.
        final String wakeUpWord = this.wakeUpWordManager.getDescription();

        // The wake-up word description fills the placeholder in the enabled-text format string.
        final String toggleText =
                String.format(this.context.getString(R.string.navui_wake_up_word_enabled), wakeUpWord);
        toggleModel.putString(NavToggleSettingView.ToggleSettingProperty.TEXT, toggleText);
        // The default for WuwEnabled is itself a setting, which defaults to true. Example: with
        // the override stored as false and WuwEnabled never stored, the toggle starts LEFT; once
        // the user flips it, the stored value wins.
        final boolean wuwProductEnabledDefaultSetting =
                settings.getBoolean("com.obsatro.navui.setting.WuwProductEnabledDefaultOverride",
                        true);
        final boolean toggleSelected = this.settings.getBoolean("com.obsatro.navui.setting.WuwEnabled",
                wuwProductEnabledDefaultSetting);
        // RIGHT stands for true and LEFT for false, matching how SettingSwitchListener stores the
        // value.
        toggleModel.putObject(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED,
                toggleSelected ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT);
        // Each toggle gets its own listener bound to its own setting key.
        toggleModel.addModelCallback(NavToggleSettingView.ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER,
                new SettingSwitchListener("com.obsatro.navui.setting.WuwEnabled"));

        this.voiceSettingView.setTitleView(toggleViewWrapper.getView());

        final NavSettingView settingView = this.voiceSettingView;
        final ViewWrapper captionViewWrapper = this.viewFactory.createWidget(NavSettingCaptionView.class, this.context, null);
        Model captionViewWrapperModel = captionViewWrapper.getModel();
        captionViewWrapperModel.putStringResource(NavSettingCaptionView.SettingCaptionProperty.TITLE, R.string.navui_wake_up_word_general_asr_tip);
        settingView.setTitleView(captionViewWrapper.getView());

        if (DebugFlags.TRACE_LOGGING) {
            final String filler = this.context.getString(R.string.navui_wake_up_word_phrase);
        }

        // The custom-phrase feature setting defaults to true.
        final boolean showWuwSettings = this.settings.getBoolean("com.obsatro.navui.setting.feature.CustomWuwPhrase", true);
        // The entry appears only when the feature is on and isEmpty returns true; && skips isEmpty
        // when the feature is off.
        boolean wuwAvailable = showWuwSettings && this.wakeUpWordManager.isEmpty();
        if (wuwAvailable) {
            final ViewWrapper settingScreenViewWrapper =
                    this.viewFactory.createWidget(NavSettingScreenView.class, this.context, null);

            Model settingSettingScreenViewModel = settingScreenViewWrapper.getModel();
            settingSettingScreenViewModel.putString(NavSettingScreenView.SettingScreenProperty.TITLE,
                    this.context.getString(R.string.navui_wake_up_word_custom_phrase_setting));

            // show the current wake up word description as the value
            final String valueText = this.wakeUpWordManager.getDescription();
            // The value text is read when the view is built and is not refreshed by this code.
            settingSettingScreenViewModel.putString(NavSettingScreenView.SettingScreenProperty.VALUE, valueText);

            // add the click listener
            settingSettingScreenViewModel.addModelCallback(NavSettingScreenView.SettingScreenProperty
                            .CLICK_LISTENER, new WakeUpClickListener(this));

            this.voiceSettingView.setTitleView(settingScreenViewWrapper.getView());
        }

        // Select section

        final NavSettingView settingsView = this.voiceSettingView;
        // Header widget placed between the wake-up-word rows and the remaining toggles.
        final ViewWrapper categoryViewWrapper = this.viewFactory.createWidget(NavSettingCategoryView.class, this.context, null);
        Model categoryViewModel = categoryViewWrapper.getModel();
        categoryViewModel.putString(NavSettingCategoryView.SettingCategoryProperty.TEXT, this.context.getString(R.string.navui_settings_voice_control_select));
        settingsView.setTitleView(categoryViewWrapper.getView());

        // Use voice to accept an alternative route section
        final ViewWrapper useVoiceToAddWaypointTypeWrapper = this.viewFactory.createWidget(NavToggleSettingView.class, this.context, null);
        NavToggleSettingView useVoiceToAddWaypointTypeNavSettingView = (NavToggleSettingView) useVoiceToAddWaypointTypeWrapper;
        Model useVoiceToAddWaypointTypeModel = useVoiceToAddWaypointTypeNavSettingView.getModel();

        final String routeUseVoiceForWaypointDescText = this.context.getString(R.string.navui_use_voice_for_alternative_route);

        useVoiceToAddWaypointTypeModel.putString(NavToggleSettingView.ToggleSettingProperty.TEXT, routeUseVoiceForWaypointDescText);
        // Starts RIGHT when the setting has never been stored.
        final boolean dialogBasedWaypointDialogEnabled = this.settings.getBoolean("com.obsatro.navui.setting.UseVoiceToAcceptAlternativeRoute", true);

        useVoiceToAddWaypointTypeModel.putObject(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED,
                dialogBasedWaypointDialogEnabled ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT);
        useVoiceToAddWaypointTypeModel.addModelCallback(
                NavToggleSettingView.ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER,
                new SettingSwitchListener("com.obsatro.navui.setting.UseVoiceToAcceptAlternativeRoute"));

        this.voiceSettingView.setTitleView(useVoiceToAddWaypointTypeWrapper.getView());

        // The suggested-destination toggle is built only when this setting is true (default
        // false); the toggle's own value defaults to true.
        final boolean suggestedDestinationFeatureEnabled = this.settings.getBoolean("com.obsatro.navui.setting.RoutePlanningSuggestDestinations", false);
        if (suggestedDestinationFeatureEnabled) {

            // Use for suggested destination section
            final ViewWrapper useVoiceToChooseDestinationTypeWrapper = this.viewFactory.createWidget(NavToggleSettingView.class, this.context, null);
            NavToggleSettingView useVoiceToChooseDestinationTypeNavSettingView = (NavToggleSettingView) useVoiceToChooseDestinationTypeWrapper;
            Model useDeventDestinationModel = useVoiceToChooseDestinationTypeNavSettingView.getModel();

            final String suggestedDestinationText = this.context.getString(R.string.navui_use_voice_for_suggested_destination);

            useDeventDestinationModel.putString(NavToggleSettingView.ToggleSettingProperty.TEXT, suggestedDestinationText);
            final boolean dialogBasedDeventDestinationEnabled = this.settings.getBoolean("com.obsatro.navui.setting.UseVoiceToChooseSuggestedDestination", true);

            useDeventDestinationModel.putObject(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED,
                    dialogBasedDeventDestinationEnabled ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT);
            useDeventDestinationModel.addModelCallback(
                NavToggleSettingView.ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER,
                new SettingSwitchListener("com.obsatro.navui.setting.UseVoiceToChooseSuggestedDestination"));

            this.voiceSettingView.setTitleView(useVoiceToChooseDestinationTypeWrapper.getView());

        }

        // Each call creates every widget again and replaces the fields, so the previous view is no
        // longer referenced.
        return this.voiceSettingView.getView();
    }

    /**
     * A switch listener which stores the switch state as a boolean
     * under the given setting key.
     */
    public class SettingSwitchListener implements SwitchButtonListener {

        /**
         * Fixed at construction; every change from this listener is written under this one key.
         */
        public final String settingKey;

        public SettingSwitchListener(final String key) {
            this.settingKey = key;
        }

        @Override
        public void onSwitchButtonChange(final View view, final NavSwitchButton.Side buttonPressed) {

            // LEFT stores false and RIGHT stores true in the enclosing screen's store; any other
            // side is ignored, and a null side throws NullPointerException in the switch.
            switch (buttonPressed) {
                case LEFT:
                    VoiceControlSettingsScreenImpl.this.settings.putBoolean(
                            this.settingKey, false);
                    break;
                case RIGHT:
                    VoiceControlSettingsScreenImpl.this.settings.putBoolean(
                            this.settingKey, true);
                    break;
            }
        }
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {

        // Apart from the analytics event when logging is on, the task context is not used.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SETTINGSSCREEN_LOADED);
        }
    }

    @Override
    public void popToRoot() {
        // Popping is handed to ScreenPopHelper with this screen.
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(final Class screenClass) {
        // Whether this screen may pop to the given class is decided by MivaRaChecker.
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }
}
