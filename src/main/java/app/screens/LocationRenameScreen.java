/*
 * Screen for renaming a stored location. restoreState loads the location from host storage using
 * the persistent string in the arguments and seeds the input with its name. LocationListCallback
 * keeps a copy of the existing locations for duplicate-name checks, and each text change trims and
 * revalidates the name. On submit, onTextChanged2 either sets a special location or requests a
 * RenameMyPlace action, and in both cases it refreshes afterwards.
 */
package app.screens;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.RenameLocationScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.action.RenameTrackAction;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.viewkit.NavTextInputView;

import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.Location2;
import app.search3.LocationStorageHelper;
import app.util.DebugFlags;

import java.util.List;

public class LocationRenameScreen extends LocationNameEditorScreen implements RenameLocationScreen, MivaRaScreenToPop {

    /**
     * Owned by this screen: released in onDestroy, or early when submit takes the special-location
     * path.
     */
    public Location2 location;

    public class LocationListCallback implements LocationStorageTask.LocationListener2 {
        @Override
        public void onChanged(boolean add, Location2 location) {
            LocationStorageHelper.onLocationFound(this, add, location);
        }

        @Override
        public void onComplete() {
            LocationStorageHelper.onLocationFailed(this);
        }

        @Override
        public void onLocationsLoaded(List<Location2> locations) {
            if (DebugFlags.DEBUG_LOGGING && locations != null) {
                locations.size();
            }
            // The previous copy is deleted before it is replaced, then the current name is
            // revalidated against the new list. A null list changes nothing.
            if (locations != null) {
                if (existingLocations != null) {
                    NavTextUtils.deleteLocations(existingLocations);
                }
                existingLocations = NavTextUtils.copyRoutes(locations);
                validateName();
            }
        }
    }

    public LocationRenameScreen(final AppContext ctx) {
        super(ctx);
        // Installed before any state restore so storage results reach this screen's list.
        locationStorageCallback = new LocationListCallback();
        Model<NavTextInputView.TextInputProperty> model = this.model3;
        model.putStringResource(NavTextInputView.TextInputProperty.HELP, R.string.navui_location_name_help);
        model.putStringResource(NavTextInputView.TextInputProperty.HINT, R.string.navui_name_hint);
        model.putBoolean(NavTextInputView.TextInputProperty.INPUT_TEXT_SELECTED, true);
        model.putEnum(NavTextInputView.TextInputProperty.INPUT_ACTION, NavInputField.InputAction.RENAME);
    }

    @Override
    public void restoreState(Bundle b) {
        super.restoreState(b);

        // The location is looked up only when not already held; if it is still null afterwards,
        // the screen cannot run and throws.
        if ( this.location == null ) {
            Bundle extras = getArguments();
            this.location = ( extras != null
                    && extras.containsKey("navui-appscreen-location") ? host.getStorage().getTask( (String)
                    extras.getSerializable("navui-appscreen-location") ) : null);
        }

        if ( this.location == null ) {
            throw new IllegalArgumentException("No location received");
        }

        // Defaults only a null name, so an edited name survives a state restore.
        if ( this.name2 == null ) {
            this.name2 = this.location.getName();
        }

        String name = this.name2;
        if ( name != null ) {
            this.model3.putCharSequence(NavTextInputView.TextInputProperty.INPUT_STRING, name);
        }
    }

    @Override
    public void validateName() {
        // A name equal to the current one ignoring case, for example "Gym" against "gym", is shown
        // as NORMAL without the base checks.
        if ( this.name2.equalsIgnoreCase( this.location.getName() ) ) {
            setInputModeAndHelp( NavInputField.ValidationState.NORMAL, createNameHelp() );
        }
        else {
            super.validateName();
        }
    }

    @Override
    public void onDestroy() {

        if ( this.location != null ) {
            this.location.release();
            this.location = null;
        }

        if ( existingLocations != null ) {
            NavTextUtils.deleteLocations( existingLocations );
        }
        super.onDestroy();
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        this.name2 = s.toString().trim();
        validateName();
    }

    @Override
    public void onTextChanged2(CharSequence text) {
        this.name2 = text.toString().trim();
        validateName();

        if ( isNameSet() ) {

            // The persistent string must be taken before release, since the location is nulled
            // right after.
            String id = this.location.toPersistentString();
            this.location.release();
            this.location = null;

            SearchParams params = buildSearchParams(id);
            setResultAction(Uri.parse("action://SetSpecialLocation"), params);

            refresh();
        } else if ( canRenameLocation() ) {

            SearchParams params = new SearchParams();
            params.params.put(RenameTrackAction.locationPersistKey, this.location.toPersistentString());
            params.params.put(RenameTrackAction.locationNameKey, this.name2);

            setResultAction(Uri.parse("action://RenameMyPlace"), params);

            refresh();
        }
    }

    private boolean canRenameLocation() {

        // A rename needs a non-empty name that is not a home, work or recent-destination name.
        // Duplicates are checked only when the name differs from the current one ignoring case.
        boolean result = !TextUtils.isEmpty( this.name2 ) && !isHomeName() && !isWorkName()
                && !isRecentDestinationName();
        if ( result && !name2.equalsIgnoreCase( this.location.getName() ) ) {
            result = !NavTextUtils.containsNamedPlace( this.existingLocations, this.name2 );
        }

        return ( result );
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(final Class cls) {
        return MivaRaChecker.isMivaRaScreen(this, cls);
    }
}
