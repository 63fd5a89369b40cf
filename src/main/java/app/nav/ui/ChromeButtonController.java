/*
 * Builds the chrome container widget and drives its back and map buttons through two integer
 * states: 1 means shown and active, and 2 means anything else. A change on the
 * SuggestionController calls refreshChromeButtons. That method asks the current screen for a mode
 * per button, turns each mode into a state and writes it into the widget model. Clicks reach
 * ChromeButtonListener, which acts only when the stored state of that button is 1. createView may
 * be called again, and it moves the click callbacks and both states from the old widget to the new
 * one. The FocusableItem methods all delegate to FocusableDefaults.
 */
package app.nav.ui;

import static com.obsatro.navui.viewkit.NavChromeContainerView.ChromeContainerAttribute.BACK_BUTTON_CLICK_LISTENER;
import static com.obsatro.navui.viewkit.NavChromeContainerView.ChromeContainerAttribute.BACK_BUTTON_STATE;
import static com.obsatro.navui.viewkit.NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_CLICK_LISTENER;
import static com.obsatro.navui.viewkit.NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_STATE;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChromeContainerView;

import app.screen.NavUtils;
import app.context.ScreenComponent;
import d.a.a.route.visibility.Visibility2;
import d.a.a.route.viewstate.ViewState.State;
import route.overview.ButtonModes;
import app.navview.ClickListener;
import app.navview.ViewHost;
import app.settings.NavigationHost;
import app.reporting.ScreenHost;
import app.reporting.SuggestionController;
import app.reporting.TrackingController;
import app.focus.FocusableItem;
import app.focus.FocusableDefaults;
import app.focus.FocusableListener;
import app.util.BundleHolder;
import app.util.DebugFlags;

/**
 * Controls the chrome back and map buttons.
 */
public class ChromeButtonController implements Visibility2, FocusableItem {
    public final ViewHost viewFactory;
    public final ScreenHost navStateProvider;
    public final TrackingController chromeModeService;
    public final SuggestionController settingsProvider;
    /**
     * Registered with settingsProvider in the constructor, so each change there ends in
     * refreshChromeButtons.
     */
    public final ChromeModeListener updateListener = new ChromeModeListener();
    /**
     * One instance serves both click callbacks of each widget, and createView removes this same
     * instance from the previous widget.
     */
    public final ChromeButtonListener chromeButtonListener = new ChromeButtonListener();

    /**
     * The widget from the latest createView call, or null before the first one; while it is null,
     * state writes are skipped and isButtonActive returns false.
     */
    public NavChromeContainerView chromeView;

    public ChromeButtonController(NavigationHost navigation, ViewHost viewFactory) {
        this.viewFactory = viewFactory;

        // All three view models are fetched before the listener is registered, so a change
        // callback always finds them set.
        this.navStateProvider = navigation.getViewModel(ScreenHost.class);
        this.chromeModeService = navigation.getViewModel(TrackingController.class);
        this.settingsProvider = navigation.getViewModel(SuggestionController.class);

        settingsProvider.addListener(updateListener);
    }

    /**
     * Creates the Android view.
     *
     * @param context The context of the Android view hierarchy.
     * @return The view.
     */
    public View createView(Context context) {
        NavChromeContainerView chromeContainer = viewFactory.createWidget(NavChromeContainerView.class, context, null);
        final Model<NavChromeContainerView.ChromeContainerAttribute> chromeContainerModel = chromeContainer.getModel();
        // Both click attributes share one listener, because ClickListener tells the buttons apart
        // by method.
        chromeContainerModel.addModelCallback(BACK_BUTTON_CLICK_LISTENER, chromeButtonListener);
        chromeContainerModel.addModelCallback(MAP_BUTTON_CLICK_LISTENER, chromeButtonListener);

        // When a widget already exists, its callbacks are removed so it no longer calls back into
        // this controller. Its button states are copied so the new widget shows the same buttons
        // without waiting for a refresh.
        if (chromeView != null) {
            final Model<NavChromeContainerView.ChromeContainerAttribute> previousChromeContainerModel = chromeView.getModel();
            previousChromeContainerModel.removeModelCallback(BACK_BUTTON_CLICK_LISTENER, chromeButtonListener);
            previousChromeContainerModel.removeModelCallback(MAP_BUTTON_CLICK_LISTENER, chromeButtonListener);
            chromeContainerModel.putInt(BACK_BUTTON_STATE, previousChromeContainerModel.getInt(BACK_BUTTON_STATE));
            chromeContainerModel.putInt(MAP_BUTTON_STATE, previousChromeContainerModel.getInt(MAP_BUTTON_STATE));
        }

        // Replaced only after the copy above, which still reads the old widget through chromeView.
        chromeView = chromeContainer;
        return chromeContainer.getView();
    }

    /**
     * Refreshes the chrome buttons when notified of a change.
     */
    public final class ChromeModeListener implements SuggestionController.ChangeListener {
        @Override
        public void onChanged() {
            refreshChromeButtons();
        }
    }

    public final class ChromeButtonListener implements ClickListener {
        @Override
        public void onBackButtonClick() {
            if (NavUtils.GRAPHICS_PROFILING_ENABLED) {
                NavUtils.timeStamp("SigChromeButtonController", "KPI:chromeBackButtonPressed");
            }
            // The back click does anything only while BACK_BUTTON_STATE holds 1; with no widget it
            // is ignored.
            if (isButtonActive(BACK_BUTTON_STATE)) {
                chromeModeService.isRunning();
            }
        }

        @Override
        public void onMapButtonClick() {
            if (isButtonActive(MAP_BUTTON_STATE)) {
                // The intent action is the simple class name of HomeScreen, and
                // FLAG_ACTIVITY_NO_HISTORY keeps the started activity out of the history stack.
                final Intent intent = new Intent(HomeScreen.class.getSimpleName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("ResetCameraFocus", true);
                navStateProvider.startIntent(intent);
            }
        }
    }

    /**
     * Maps a chrome mode to a button state.
     */
    public final int chromeModeToState(final State chromeMode) {
        // Starts false, so ordinal 2 breaks out with visible false and maps to the hidden state 2.
        boolean visible = false;
        // the cases are the ordinals of the chrome mode constants
        switch (chromeMode.ordinal()) {
            case 0:
                // Example: ordinal 0 with settingsProvider inactive and no overlay showing gives
                // true and state 1; an active settingsProvider or a showing overlay gives 2.
                visible = !settingsProvider.isActive() && !navStateProvider.isOverlayShowing();
                break;
            case 1:
                // Ordinal 1 ignores the overlay and depends only on settingsProvider.
                visible = !settingsProvider.isActive();
                break;
            case 2:
                break;
            default:
                // Any ordinal above 2 throws instead of picking a state.
                throw new IllegalStateException("Invalid chrome mode: " + chromeMode);
        }
        return visibilityToState(visible);
    }

    public final boolean isButtonActive(final NavChromeContainerView.ChromeContainerAttribute attribute) {
        if (chromeView == null) {
            return false;
        }
        final Model<NavChromeContainerView.ChromeContainerAttribute> chromeContainerModel = chromeView.getModel();
        // Only the value 1 counts as active, so the hidden state 2 and any other number read as
        // inactive.
        return chromeContainerModel.getInt(attribute).intValue() == 1;
    }

    public void refreshChromeButtons() {
        final ScreenComponent currentNavScreen = navStateProvider.getCurrentScreen();
        // With no current screen both button states stay as they are.
        if (currentNavScreen == null) {
            return;
        }

        // Both modes start null and the screen fills in the ones it sets through addOption; a mode
        // left null leaves that button's stored state untouched.
        ButtonModes buttonModes = new ButtonModes(null, null);
        currentNavScreen.addOption(buttonModes);

        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("Chrome buttons: back ").append(buttonModes.backButtonMode).append(", map ").append(buttonModes.mapButtonMode).toString();
        }
        State backButtonMode = buttonModes.backButtonMode;
        if (backButtonMode != null) {
            final NavChromeContainerView.ChromeContainerAttribute targetAttribute = BACK_BUTTON_STATE;

            // The navigator is cast to BundleHolder for its asset visibility states, so a
            // navigator of another type throws ClassCastException here.
            final BundleHolder bundle = (BundleHolder) navStateProvider.getNavigator();
            final Visibility2.VisibilityState firstAsset = bundle.firstAsset;
            // A DEFAULT mode with a first asset follows that asset's visibility, for example an
            // invisible asset gives 2. Any other mode, or DEFAULT without an asset, goes through
            // chromeModeToState.
            int backButtonState = backButtonMode == State.DEFAULT && firstAsset != null
                    ? visibilityToState(firstAsset.isVisible())
                    : chromeModeToState(backButtonMode);
            // Read once into a local; with no widget yet, the computed state is dropped and the
            // next refresh computes it again.
            final NavChromeContainerView chromeContainer = chromeView;
            if (chromeContainer != null) {
                final Model<NavChromeContainerView.ChromeContainerAttribute> chromeContainerModel = chromeContainer.getModel();
                chromeContainerModel.putInt(targetAttribute, backButtonState);
            }
        }

        State mapButtonMode = buttonModes.mapButtonMode;
        if (mapButtonMode != null) {
            final NavChromeContainerView.ChromeContainerAttribute targetAttribute =
                    NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_STATE;

            final BundleHolder bundle = (BundleHolder) navStateProvider.getNavigator();
            final Visibility2.VisibilityState secondAsset = bundle.secondAsset;
            // Same rule as the back button, but based on secondAsset.
            int mapButtonState = mapButtonMode == State.DEFAULT && secondAsset != null
                    ? visibilityToState(secondAsset.isVisible())
                    : chromeModeToState(mapButtonMode);
            final NavChromeContainerView chromeContainer = chromeView;
            if (chromeContainer != null) {
                final Model<NavChromeContainerView.ChromeContainerAttribute> chromeContainerModel = chromeContainer.getModel();
                chromeContainerModel.putInt(targetAttribute, mapButtonState);
            }
        }
    }

    @Override
    public boolean isSameAs(final FocusableItem other) {
        return FocusableDefaults.isSameAs(this, other);
    }

    @Override
    public Class getJavaClass() {
        return FocusableDefaults.getJavaClass(this);
    }

    @Override
    public void addListener(final FocusableListener listener) {
        FocusableDefaults.addListener(this, listener);
    }

    @Override
    public void onDetach() {
        FocusableDefaults.onDetach(this);
    }

    @Override
    public int getOrder() {
        return FocusableDefaults.getOrder(this);
    }

    /**
     * 1 for visible and 2 for hidden; these are the values isButtonActive and createView work
     * with.
     */
    public final int visibilityToState(final boolean visible) {
        return visible ? 1 : 2;
    }

    @Override
    public boolean isVisible() {
        return FocusableDefaults.isVisible(this);
    }

    @Override
    public boolean isEnabled() {
        return FocusableDefaults.isEnabled(this);
    }
}
