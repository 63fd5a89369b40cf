/*
 * Serves as the shared base for screens that rename a saved location. It registers itself as the
 * text watcher on the input model and checks the current name (name2) against the home, work and
 * recent-destination labels and the locations already stored. The result is shown as a validation
 * state with help text. prepareTaskContext obtains a location storage task and starts a query, and
 * releaseTasks lets that task go. Search parameters carry either a fixed Home/Work type or the
 * custom name.
 */
package app.screens;

import android.os.Bundle;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.viewkit.NavTextInputView;

import app.core.Location2;
import app.core.TaskContext;
import app.action2.ActionKeys;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

/**
 * Base class for location name editors. These are used to edit names of locations that are
 * saved.
 */
public abstract class LocationNameEditorScreen extends BaseTextInputScreen {

	@Override public void restoreState(Bundle state) {
		super.restoreState(state);
		// Registration happens after the base state is restored, and onDestroy removes the same
		// callback.
		model3.addModelCallback(NavTextInputView.TextInputProperty.TEXT_WATCHER, this);
	}

	public LocationNameEditorScreen(AppContext app) {
		super(app);
	}

	/**
	 * Home is checked before work. Example: if name2 equals the home label ignoring case, the
	 * params hold the id and type "Home" but no name key.
	 */
	public SearchParams buildSearchParams(String locationId) {
		SearchParams params = new SearchParams();
		params.params.put(ActionKeys.locationIdKey, locationId);
		if (isHomeName()) {
			params.params.put(ActionKeys.locationTypeKey, "Home");
		} else if (isWorkName()) {
			params.params.put(ActionKeys.locationTypeKey, "Work");
		} else {
			params.params.put(ActionKeys.locationNameKey, name2);
		}
		return params;
	}

	public StringDescriptor createNameHelp() {
		ResourceStringDescriptor decNamedPlace = new ResourceStringDescriptor(R.string.navui_home_location);
		ResourceStringDescriptor decWorkPlace = new ResourceStringDescriptor(R.string.navui_work_location);
		return new ResourceStringDescriptor(R.string.navui_location_name_help_home_work, decNamedPlace, decWorkPlace);
	}

	public boolean isNameSet() {
		// This is true only for a non-empty name that matches the home or work label. A custom
		// name gives false.
		return !TextUtils.isEmpty(name2) && (isHomeName() || isWorkName());
	}

	public boolean isHomeName() {
		return matchesName(R.string.navui_home_location);
	}

	public final boolean matchesName(int resource) {
		// name2 must be non-null here. Comparison ignores case against the localized resource
		// string.
		return name2.equalsIgnoreCase(getViewContext().getString(resource));
	}

	public boolean isRecentDestinationName() {
		return matchesName(R.string.navui_recent_destinations);
	}

	public boolean isWorkName() {
		return matchesName(R.string.navui_work_location);
	}

	/**
	 * The checks run in order: an empty name warns with the home/work hint. Home or work names
	 * stay normal with update help. The recent-destinations label warns as a duplicate. Any other
	 * name warns only if it already names a stored location.
	 */
	public void validateName() {

		NavInputField.ValidationState validationState = NavInputField.ValidationState.NORMAL;

		if (TextUtils.isEmpty(name2)) {
			setInputModeAndHelp(NavInputField.ValidationState.WARN, createNameHelp());
		} else if (isHomeName()) {
			setInputModeAndHelp(validationState, new ResourceStringDescriptor(R.string.navui_location_name_help_home_update));
		} else if (isWorkName()) {
			setInputModeAndHelp(validationState, new ResourceStringDescriptor(R.string.navui_location_name_help_work_update));
		} else if (isRecentDestinationName()) {
			setInputModeAndHelp(NavInputField.ValidationState.WARN, new ResourceStringDescriptor(R.string.navui_name_already_exists));
		} else {
			if (NavTextUtils.containsNamedPlace(existingLocations, name2)) {
				setInputModeAndHelp(NavInputField.ValidationState.WARN, new ResourceStringDescriptor(R.string.navui_name_already_exists));
			} else {
				setInputModeAndHelp(validationState, createNameHelp());
			}
		}
	}

	public List<Location2> existingLocations;

	public LocationStorageTask locationStorage;
	public LocationStorageTask.LocationListener2 locationStorageCallback;
	public String name2;

	@Override public void prepareTaskContext(TaskContext j) {
		locationStorage = host.getStorage().getService(LocationStorageTask.class);
		// Starts a query at path "/" that reports to locationStorageCallback.
		locationStorage.findLocation("/", locationStorageCallback);
	}

	@Override public void releaseTasks() {
		// The null check lets releaseTasks run more than once without releasing twice.
		if (locationStorage != null) {
			locationStorage.release();
			locationStorage = null;
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		model3.removeModelCallback(NavTextInputView.TextInputProperty.TEXT_WATCHER, this);
	}

}
