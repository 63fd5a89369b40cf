/*
 * Owns one screen (a ViewLifecycle built by the subclass) for a fragment and drives it through the
 * lifecycle calls that BaseScreenFragment2 forwards. attach takes the AppContext from a host that
 * must be a RouteHolder; create builds the screen through createScreen and hooks a focusable
 * screen to the ViewHostRegistry's listener; createView, start, stopScreen, destroyView and
 * destroy each forward to the screen. Boolean flags record which phases have been entered, so each
 * teardown acts only after its matching setup and only once, and repeated calls do nothing.
 * getAppKit throws outside attach..detach, so the service lookups here need the fragment to be
 * attached.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.context.AppContext;
import app.context.ViewLifecycle;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.navigation.fragments.FragmentNavigator;
import app.navui.stock.ViewHostRegistry;
import app.reporting.Destroyable;
import app.settings.RouteHolder;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import ui.lifecycle.CallbackRegistry;
import ui.lifecycle.Releasable;

public abstract class ScreenController {
    public boolean appKitAttached;
    public boolean created;
    public boolean viewCreated;
    public AppContext appKit;
    public boolean started;
    public RouteHolder appKitProvider;
    public CallbackRegistry sharedModelViewModel;

    public ScreenController() {
    }

    /**
     * Returns null until createScreen has built the screen.
     */
    public abstract ViewLifecycle getScreenOrNull();

    /**
     * Must leave getScreenOrNull non-null, or create throws.
     */
    public abstract void createScreen(final Fragment fragment, final Bundle savedInstanceState);

    @NonNull
    public final Bundle getArguments(final Fragment fragment) {
        final Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalArgumentException("No arguments passed to fragment");
        }
        return args;
    }

    /**
     * Hook run at the start of every createView; does nothing by default.
     */
    public void prepareView() {

    }

    @NonNull
    public final ViewLifecycle requireScreen() {
        final ViewLifecycle screen = getScreenOrNull();
        if (screen == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return screen;
    }

    public abstract String getScreenKey();

    @SuppressWarnings("ConstantConditions")
    public final String getScreenParameter(final Fragment fragment) {
        final String screenKey = getArguments(fragment).getString(getScreenKey());
        final boolean hasParameter = !(screenKey == null || screenKey.length() == 0);
        if (!hasParameter) {
            throw new IllegalArgumentException("No screen parameter in fragment arguments");
        } else {
            return screenKey;
        }
    }

    /**
     * Looks the navigator up in the system port, so it only works while attached.
     */
    public final FragmentNavigator getComponent() {
        @SuppressWarnings("unchecked")
        Destroyable component = getAppKit().getSystemPort().getService(FragmentNavigator.class);
        return (FragmentNavigator) component;
    }

    /**
     * A null container throws NullPointerException; viewCreated is set only after the screen
     * returns a view, so a failed creation leaves destroyView doing nothing.
     */
    public View createView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        prepareView();
        final View view = requireScreen().createView(inflater, Objects.requireNonNull(container), savedInstanceState);
        viewCreated = true;
        return view;
    }

    /**
     * On a repeated attach the current appKit is first handed back to the old provider through
     * setRoute; the RouteHolder check comes after that, then the new provider's route becomes
     * appKit.
     */
    public final void attach(final Object context) {
        if (appKitAttached) {
            appKitProvider.setRoute(appKit);
        }
        if (!(context instanceof RouteHolder)) {
            throw new IllegalStateException("Not an AppKitProvider");
        }
        appKitProvider = (RouteHolder) context;
        final AppContext component = appKitProvider.getRoute();
        appKit = component;
        appKitAttached = true;
    }

    /**
     * Marks created before any check, and refuses to build a second screen for the same
     * controller.
     */
    public void create(final Fragment fragment, final Bundle savedInstanceState) {
        created = true;
        if (!(getScreenOrNull() == null)) {
            throw new IllegalArgumentException("Screen was already created");
        } else {
            createScreen(fragment, savedInstanceState);
            if (getScreenOrNull() == null) {
                throw new IllegalArgumentException("Failed to create screen");
            } else {
                final ViewLifecycle items = getScreenOrNull();
                // Only screens that are FocusableItem get a focus listener; others skip the
                // registry lookup.
                final FocusableItem focusableItem = (FocusableItem) (!(items instanceof FocusableItem) ? null : items);
                if (focusableItem != null) {
                    @SuppressWarnings("unchecked")
                    Destroyable component = getAppKit().getSystemPort().getService(ViewHostRegistry.class);
                    final FocusableListener focusableHost = (
                            (ViewHostRegistry) component)
                            .getState();
                    focusableItem.addListener(focusableHost);
                }
            }
        }
    }

    /**
     * Not guarded: every call marks started and calls the screen's onStart again.
     */
    public void start() {
        started = true;
        requireScreen().onStart();
    }

    /**
     * Calls the screen's execute at most once per view created by createView.
     */
    public final void destroyView() {
        if (viewCreated) {
            viewCreated = false;
            requireScreen().execute();
        }
    }

    /**
     * Hands appKit back to the provider and clears the flag; the field keeps its value but
     * getAppKit now throws.
     */
    public final void detach() {
        if (appKitAttached) {
            appKitAttached = false;
            appKitProvider.setRoute(appKit);
        }
    }

    /**
     * Calls the screen's onResume2 only if start ran since the last stop.
     */
    public final void stopScreen() {
        if (started) {
            started = false;
            requireScreen().onResume2();
        }
    }

    /**
     * Runs the screen's onDestroy and then the subclass release hook, once per create.
     */
    public final void destroy() {
        if (created) {
            created = false;
            requireScreen().onDestroy();
            onScreenReleased();
        }
    }

    public abstract void onScreenReleased();

    public final boolean isStarted() {
        return started;
    }

    public final AppContext getAppKit() {
        boolean attached = appKitAttached;
        if (!attached) {
            throw new IllegalStateException("appKit is released".toString());
        } else {
            return appKit;
        }
    }

    @Override
    public String toString() {
        // Prints "null" for the class name when no screen exists yet, so this never throws.
        Class screenClass = getScreenOrNull() != null ?
				(getScreenOrNull()).getClass() : null;
        return "Controller with screen: " + (screenClass != null ?
				screenClass.getSimpleName() : null);
    }

    @SuppressWarnings("unchecked")
    public final <T extends Releasable> T getSharedModel(final Fragment fragment, final Class<T> modelClass, final Function0<? extends T> sharedModelProducer) {
        // The CallbackRegistry is fetched from the first fragment's ViewModel store and cached
        // here; later calls reuse it whatever fragment they pass, then ask it for the model of
        // modelClass with the given producer.
        if (sharedModelViewModel == null) {
            sharedModelViewModel = new ViewModelProvider(fragment.getViewModelStore(),
                    new ViewModelProvider.NewInstanceFactory()).get(CallbackRegistry.class);
        }
        return sharedModelViewModel.get(modelClass, sharedModelProducer);
    }
}
