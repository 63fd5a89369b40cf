/*
 * Text-input screen that names a location passed in through its arguments and stores it as a
 * special location or as a favorite. One-time setup in getStorage loads the location and fills the
 * field with a default name, while a loaded list of existing locations feeds name validation.
 * Submitting hands the location's id to a deferred action listener, which either waits on the
 * ScreenActions service or runs at once. The location is released as soon as it is stored, and
 * otherwise on destroy.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.StoreLocationScreen;
import com.obsatro.navui.appkit.action.AddFavoriteLocationAction;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.viewkit.NavTextInputView;

import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.action2.ActionHost;
import app.core.Location2;
import app.search3.LocationStorageHelper;
import app.model.ViewManipulator;
import app.navview.ViewWrapper;
import app.reporting.ScreenActions;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.List;

/**
 * Screen implementation to save current location.
 */
public class StoreLocationScreenImpl extends LocationNameEditorScreen implements StoreLocationScreen, MivaRaScreenToPop, ObservableAction.Listener {
    /**
     * Guards getStorage so that argument parsing and the initial text happen only once.
     */
    public boolean initialized;

    /**
     * Intent read from the forwardsTo argument during setup.
     */
    public Intent forwardIntent;

    /**
     * The location to store; this screen releases it and sets it to null once stored or destroyed,
     * which also makes a second store a no-op.
     */
    public Location2 location;

    public final ScreenActions locationStorage2;

    /**
     * Set when a store is deferred; releaseTasks unregisters it if it is still set.
     */
    public ViewManipulator.ModeListener storageTask;

    public StoreLocationScreenImpl(AppContext p) {
        super(p);

        locationStorage2 = p.getSystemPort().getService(ScreenActions.class);
        // locationStorageCallback is an inherited field; this listener keeps existingLocations
        // current for validation.
        locationStorageCallback = new LocationListener2();
        final Model<NavTextInputView.TextInputProperty> model = model3;
        model.putStringDescriptor(NavTextInputView.TextInputProperty.HELP, createNameHelp());
        model.putStringResource(NavTextInputView.TextInputProperty.HINT, R.string.navui_name_hint);
        model.putBoolean(NavTextInputView.TextInputProperty.INPUT_TEXT_SELECTED, true);
    }

    /**
     * Stores the place under its default name when the screen is left without Done. No screen
     * lifecycle calls it: a back press leaves the place unstored.
     */
    public void onLeave() {
        // Already stored or released: nothing to do.
        if (location == null) {
            return;
        }
        if (hasChangedName()) {
            String id = location.toPersistentString();
            location.release();
            // Cleared so a later storeLocation or onDestroy does not use or release it again.
            location = null;

            final String defaultName = getDefaultName();
            final ActionHost action = host.resolveItem(Uri.parse("action://AddFavoriteLocation"));
            action.setValue(AddFavoriteLocationAction.favoriteLocationKey, id);
            action.setValue(AddFavoriteLocationAction.locationNameKey, defaultName);
            action.execute();
        }
    }

    @Override
    public void populateView(Context context, NavTextInputView viewWrapper) {
        final NavTextInputView view = viewWrapper;

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.STORELOCATIONSCREEN_LOADED);
        }
    }

    @Override
    public NavTextInputView.InputButton getDefaultFocus() {
        return NavTextInputView.InputButton.DONE_BUTTON;
    }

    @Override
    public void releaseTasks() {
        if (storageTask != null) {
            locationStorage2.removeListener(storageTask);
        }
        super.releaseTasks();
    }

    public final String getDefaultName() {
        final Bundle args = getArguments();
        // A missing bundle or key gives an empty string, so callers never get null.
        String name2 = args == null ? null : args.getString("DEFAULT_NAME");
        if (name2 == null) {
            name2 = "";
        }
        return name2;
    }

    public boolean hasChangedName() {
        boolean result = false;
        // True only for a non-empty name that is not a recent destination name and matches no
        // existing location. For example, an empty field gives false, so submitting it falls
        // through to validateName.
        if (!TextUtils.isEmpty(name2)) {
            if (!isRecentDestinationName()) {
                result = !NavTextUtils.containsNamedPlace(existingLocations, name2);
            }
        }
        return result;
    }

    public class LocationListener2 implements LocationStorageTask.LocationListener2 {
        @Override
        public void onLocationsLoaded(List<Location2> locations) {
            if (DebugFlags.VERBOSE_ENABLED && locations != null) {
                locations.size();
            }
            // A null list keeps the current existingLocations.
            if (locations == null) {
                return;
            }
            final StoreLocationScreenImpl owner = StoreLocationScreenImpl.this;
            if (owner.existingLocations != null) {
                // Entries of the old list are freed before it is replaced with a copy of the new
                // one; the name is then validated against it.
                NavTextUtils.deleteLocations(owner.existingLocations);
                owner.existingLocations.clear();
            }
            owner.existingLocations = NavTextUtils.copyRoutes(locations);
            owner.validateName();
        }

        @Override
        public void onChanged(boolean arg0, Location2 arg1) {
            // Not used.
        }

        @Override
        public void onComplete() {
            LocationStorageHelper.onLocationFailed(this);
        }
    }

    public final void storeLocation(String action) {
        if (location == null) {
            return;
        }
        // The persistent string becomes the id put into the search params; the location itself is
        // released right away.
        final String name = location.toPersistentString();
        location.release();
        location = null;

        final SearchParams options = buildSearchParams(name);
        final Uri target = Uri.parse(action);
        storageTask = new DeferredActionListener(this, target, options);

        // If the service can pan, the store waits as a registered listener and the view is
        // cleared. Otherwise onChanged(false) runs it now and the reference is dropped, leaving
        // releaseTasks nothing to remove.
        if (locationStorage2.canPan()) {
            locationStorage2.addListener(storageTask);
            requireView().clear();
        } else {
            // Invoke the action on the spot
            storageTask.onChanged(false);
            storageTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the loaded list and, if it was never stored, the location.
        if (existingLocations != null) {
            NavTextUtils.deleteLocations(existingLocations);
            existingLocations.clear();
        }
        if (location != null) {
            location.release();
            location = null;
        }
    }

    @Override
    public void onTextChanged(CharSequence name, int start, int lengthBefore,
                              int lengthAfter) {
        // Each edit is trimmed before validation, so leading and trailing spaces never count.
        this.name2 = name.toString().trim();
        validateName();
    }

    @Override
    public void getStorage() {
        // Perform setup.
        super.getStorage();
        // Runs only on the first call; if a location is already set, no arguments are read,
        // including forwardsTo.
        if (!initialized) {
            initialized = true;
            if (location == null) {
                final Bundle args = getArguments();
                Location2 location = null;
                if (args != null) {
                    if (args.containsKey("navui-appscreen-location")) {
                        final String id = args.getString("navui-appscreen-location");
                        // The argument holds an id that is resolved through the host's storage.
                        location = host.getStorage().getTask(id);
                    }

                    if (args.containsKey("forwardsTo")) {
                        forwardIntent = (Intent) args.getParcelable("forwardsTo");
                    }
                }
                this.location = location;
            }
            // Precondition: the arguments must resolve to a location, or setup fails with
            // IllegalArgumentException.
            if (location == null) {
                throw new IllegalArgumentException("No location received");
            }
            // Text already typed is kept; only an empty name is replaced by the default.
            if (TextUtils.isEmpty(name2)) {
                name2 = getDefaultName();
            }
            model3.putCharSequence(NavTextInputView.TextInputProperty.INPUT_STRING, name2);
        }
    }

    @Override
    public void onTextChanged2(CharSequence text) {
        name2 = text.toString().trim();

        // Submit order: isNameSet wins and sets a special location; otherwise a changed name adds
        // a favorite; otherwise only validation runs and nothing is stored.
        if (isNameSet()) {
            storeLocation("action://SetSpecialLocation");
        } else {
            if (hasChangedName()) {
                storeLocation("action://AddFavoriteLocation");
            } else {
                validateName();
            }
        }
    }

    @Override
    public void onComplete(ActionHost action) {
        // A finished action refreshes the screen.
        refresh();
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(Class screenClass) {
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }
}
