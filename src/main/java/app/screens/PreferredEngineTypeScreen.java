/*
 * Shows a single-choice radio list of engine types and writes the chosen type into the active
 * vehicle profile. createView builds the list and adapter, which prepareTaskContext then fills
 * from the current profile after obtaining VehicleProfileTask, so createView must run first. A
 * click calls applyEngineType, which changes the profile only when the type differs, and
 * profileUpdateListener records failures and refreshes. releaseTasks continues to the location
 * argument only when the screen is obscured, isActive has not run before a selection, and neither
 * loading nor an update has failed.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.PreferredEngineTypeListScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.GeoCoderException;
import app.core.TaskContext;
import app.navigation.guidance.VehicleProfileHelper;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.DebugFlags;
import app.vehicle.profile.VehicleProfile;

public class PreferredEngineTypeScreen extends BaseScreen implements PreferredEngineTypeListScreen, MivaRaScreenToPop {

    public NavListView listView;

    public ListItemAdapter<ListItemHolder> engineTypeAdapter;

    /**
     * Set when a click applies an engine type; if isActive runs while this is still false,
     * exitOnResume becomes true.
     */
    public boolean userSelected;

    public Context context;

    /**
     * Once true, releaseTasks skips handleLocationArgument.
     */
    public boolean exitOnResume;

    /**
     * Set when the task cannot be obtained or an update reports a non-zero error code; it also
     * blocks handleLocationArgument.
     */
    public boolean profileLoadFailed;

    public PreferredEngineTypeScreen(final AppContext appContext) {
        super(appContext);
    }

    /**
     * The list uses single selection, and its clicks go to itemClickListener; the container's
     * context is kept for building the adapter rows.
     */
    @Override public View createView(LayoutInflater layoutFactory, ViewGroup container, Bundle bundle) {
        super.createView(layoutFactory, container, bundle);
        context = container.getContext();
        listView = host.getTrafficPort().createWidget(NavListView.class, context, null);
        listView.setSelectionMode(NavList.SelectionMode.SINGLE);
        engineTypeAdapter = new ListItemAdapter<>(context);
        Model<NavListView.ListAttribute> navListModel = listView.getModel();
        navListModel.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_vehicle_profile_engine_composition);
        navListModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, engineTypeAdapter);
        navListModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, itemClickListener);

        return listView.getView();
    }

    /**
     * Always returns false, so it never consumes the event; its only effect is marking
     * exitOnResume when nothing was selected.
     */
    @Override
    public boolean isActive() {
        if (!userSelected) {
            exitOnResume = true;
        }
        return false;
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // On GeoCoderException the failure is recorded, the screen refreshes, and the method
        // returns before touching the adapter, so vehicleProfileTask is not set from this call.
        try {
            vehicleProfileTask = taskContext.getService(VehicleProfileTask.class);
        } catch (GeoCoderException e) {
            final boolean errorsLogged = DebugFlags.DEBUG_ERRORS;
            profileLoadFailed = true;
            refresh();
            return;
        }
        // Clearing first keeps a repeated prepare from adding the rows twice.
        engineTypeAdapter.clear();

        VehicleProfileTask.VehicleProfile.EngineKind[] availableEngineTypes = VehicleProfileTask.VehicleProfile.EngineKind.values();
        VehicleProfileTask.VehicleProfile.EngineKind preferredEngineType =
                ((VehicleProfile) vehicleProfileTask.getCurrentProfile()).preferredEngineType;

        // Only the first two EngineKind constants, in declaration order, are listed.
        for (int i = 0; i < 2; i++) {
            VehicleProfileTask.VehicleProfile.EngineKind engineType = availableEngineTypes[i];

            ModelHolder listItemHolder = new NavListItemType(host.getTrafficPort().getControlContext());
            Model<NavListItem.Attribute> navListItemModel = listItemHolder.getModel();
            navListItemModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
            navListItemModel.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, VehicleProfileHelper.engineTypeItem(engineType));
            // The tag carries the EngineKind that the click listener reads back.
            listItemHolder.tag = engineType;
            engineTypeAdapter.add(listItemHolder);

            // The row just added sits at index count minus one, so the current preferred type
            // starts selected.
            if (engineType == preferredEngineType) {
                listView.setItemSelected(engineTypeAdapter.getCount() - 1, true);
            }
        }
    }

    @Override
    public void releaseTasks() {
        // Continues only when the screen is obscured, no early exit was marked, and nothing
        // failed; the profile task is released in every case.
        if (isObscured && !exitOnResume && !profileLoadFailed) {
            handleLocationArgument();
        }
        releaseVehicleProfileTask();
    }

    /**
     * Compares the requested type with the current profile's preferred type and does nothing when
     * they match.
     */
    public static void applyEngineType(VehicleProfileTask vehicleProfileTask, VehicleProfileTask.VehicleProfile.EngineKind preferredEngineType, VehicleProfileTask.VehicleCapacityListener
            listener) {
        VehicleProfileTask.VehicleProfile previousProfile = vehicleProfileTask.getCurrentProfile();
        VehicleProfileTask.VehicleProfile.EngineKind activeProfilePrefferedEngine = ((VehicleProfile) previousProfile).preferredEngineType;
        if (DebugFlags.DEBUG_PROFILE) {
            String message = "preferredEngineType[" + preferredEngineType + "] activeProfilePrefferedEngine[" + activeProfilePrefferedEngine + "]";
        }
        // On a change, the ongoing profile is copied into the builder, forced to HYBRID with a
        // fixed system profile name and the new preferred type, stored as the tag, and submitted
        // against the previous profile, with listener receiving the result.
        if (preferredEngineType != activeProfilePrefferedEngine) {
            VehicleProfileTask.VehicleTag vehicleTag = vehicleProfileTask.getVehicleTag();
            VehicleProfileTask.VehicleProfile ongoingProfile = vehicleProfileTask.getProfile();
            // The vehicle tag must be a VehicleProfile.Builder, or the cast throws.
            VehicleProfile.Builder builder = (VehicleProfile.Builder) vehicleTag;
            builder.copyFrom((VehicleProfile) ongoingProfile);
            builder.setEngineComposition(VehicleProfileTask.VehicleProfile.PowerType.HYBRID);
            builder.profileName = "__SystemProfile";
            builder.preferredEngineType = preferredEngineType;
            vehicleProfileTask.setVehicleTag(vehicleTag);
            vehicleProfileTask.updateProfile(previousProfile, vehicleTag, true, listener);
        }
    }

    /**
     * Position indexes the adapter directly, so each row maps to the EngineKind stored in its tag.
     */
    public final ScrollListener itemClickListener = new ScrollListener() {

        @Override
        public void onItemClicked(final View view, final Object object, final int position) {
            ListItemHolder listItemHolder = engineTypeAdapter.getItem(position);
            VehicleProfileTask.VehicleProfile.EngineKind selectedType = (VehicleProfileTask.VehicleProfile.EngineKind) listItemHolder.getTag();
            // Clicks are ignored while no task is held, such as after a failed load, so
            // userSelected stays false.
            if (vehicleProfileTask != null) {
                applyEngineType(vehicleProfileTask, selectedType, profileUpdateListener);
                userSelected = true;
            }
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final ScrollListener.ListScrollState scrollState) {
            ListViewBinder.bind(this, view, scrollState);
        }
    };


    public final VehicleProfileTask.VehicleCapacityListener profileUpdateListener = new VehicleProfileTask.VehicleCapacityListener() {
        @Override
        public void onCapacity(final VehicleProfileTask.VehicleProfile previousProfile, final int errorCode) {
            if (DebugFlags.DEBUG_UI) {
                String message = "onVehicleProfileUpdatedAndActive errorCode[" + errorCode + "] profile[" + previousProfile + "]";
            }
            // A callback with a non-zero error code marks failure, so a resume after it does
            // not handle the location.
            if (errorCode != 0) {
                profileLoadFailed = true;
            }
            // Refresh runs after both successful and failed updates.
            refresh();
        }
    };

    /**
     * Popping is delegated to ScreenPopHelper, and canPopTo defers to MivaRaChecker.
     */
    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(final Class screenClass) {
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }
}
