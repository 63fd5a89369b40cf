/*
 * Builds and holds one ScreenComponent for a tagged Fragment and drives its start and view
 * preparation. createScreen must run before start, because start goes through requireScreen. A
 * second createScreen is refused until onScreenReleased clears the held screen. The component's
 * model bundle comes either from screenArguments set on this controller or from the fragment's own
 * argument bundle, and saved instance state is handed over last.
 */
package app.screen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.context.Marker2;
import app.context.ScreenComponent;
import app.context.ViewLifecycle;
import app.nav.ui.ChromeButtonController;
import app.settings.SessionHandler;
import d.a.a.route.visibility.Visibility2;

/**
 * A screen controller whose screen is created for a single tagged {@link Fragment}.
 */
public final class FragmentScreen extends ScreenController {

    public ScreenComponent currentScreen;

    public Bundle screenArguments;

    @Override
    public void createScreen(final Fragment fragment, final Bundle savedInstanceState) {
        Bundle screenModel;
        // Checked before anything is read from the fragment, so a repeated call fails without
        // touching the screen already held.
        if (this.currentScreen != null) {
            throw new IllegalArgumentException("Screen was already created");
        }

        Bundle args = getArguments(fragment);

        String screen = getScreenParameter(fragment);

        int layoutId = args.getInt("intent-flags");
        String locale = args.getString("backStackTag");

        String title = fragment.getTag();
        if (title == null) {
            throw new IllegalArgumentException("creating screen in fragment that is not tagged with any name");
        }

        ScreenComponent screenComponent = getAppKit().getFeatures().createScreen(screen);
        // The fragment itself becomes the listener, so it must implement SessionHandler or this
        // cast throws ClassCastException.
        screenComponent.setListener((SessionHandler) fragment);
        screenComponent.setLayoutId(layoutId);

        // Stored arguments only apply to screens that accept them; otherwise fall back to the fragment's bundle.
        if (this.screenArguments != null) {
            // Example: with screenArguments set and a component that is not a Marker2, screenModel
            // is null here, so the fragment's bundle entry is used below.
            screenModel = screenComponent instanceof Marker2 ? this.screenArguments : null;
            if (screenModel == null) {
                Bundle bundle = getArguments(fragment);
                screenModel = bundle.getBundle("screen-argument-bundle");
            }
        } else {
            Bundle bundle = getArguments(fragment);
            screenModel = bundle.getBundle("screen-argument-bundle");
        }

        screenComponent.saveState2(screenModel);

        screenComponent.setLocale(locale);
        screenComponent.setTitle(title);

        // Saved instance state reaches the component only after its model, locale and title are in
        // place.
        screenComponent.restoreState(savedInstanceState);

        this.currentScreen = screenComponent;
    }

    @Override
    public void onScreenReleased() {
        this.currentScreen = null;
    }

    @Override
    public ViewLifecycle getScreenOrNull() {
        return this.currentScreen;
    }

    @Override
    public void start() {
        this.started = true;
        // After the screen starts, the chrome buttons are refreshed through the audio port. That
        // port must be a ChromeButtonController or the cast below throws.
        requireScreen().onStart();
        Visibility2 screenController = getAppKit().getAudioPort();
        ((ChromeButtonController) screenController).refreshChromeButtons();
    }

    @Override
    public void prepareView() {
        ScreenComponent screen = this.currentScreen;
        // Before createScreen or after release there is no screen, and nothing happens.
        if (screen != null) {
            screen.getTheme();
        }
    }

    @Override
    public String getScreenKey() {
        return "fragment-screen";
    }
}
