/*
 * Single-choice list screen for the vehicle's engine composition. createView builds the list and
 * its adapter, and prepareTaskContext, which needs both, fetches the vehicle profile task and adds
 * one radio row per PowerType, selecting the profile's current one. A row click passes its
 * PowerType to applyEngineComposition, which rewrites the profile only when the type differs, and
 * sets profileSelected. The flags profileSelected, profileNotChosen and profileLoadFailed,
 * together with isObscured, decide in releaseTasks whether the location argument is handled before
 * the task is released.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.EngineCompositionListScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.PowerType;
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

public class VehicleProfileEngineScreen extends BaseScreen implements EngineCompositionListScreen,
        MivaRaScreenToPop {

    /**
     * Set when the vehicle profile task could not be retrieved.
     */
    public boolean profileLoadFailed;

    /**
     * Flag set when an engine composition has been chosen from the list.
     */
    public boolean profileSelected;

    /**
     * List view that shows the engine composition options.
     */
    public NavListView navListView;

    /**
     * Adapter of the list.
     */
    public ListItemAdapter<ListItemHolder> profileAdapter;

    /**
     * Set when the screen is left without a profile being chosen.
     */
    public boolean profileNotChosen;

    /**
     * Constructs the screen object.
     * @param appContext current application context.
     */
    public VehicleProfileEngineScreen(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);

        final Context viewContext = container.getContext();

        // Create a list view with the engine composition settings.
        this.navListView = host.getTrafficPort().createWidget(NavListView.class, viewContext, null);
        // SINGLE selection lets only one composition show as selected, matching the radio-button
        // rows.
        this.navListView.setSelectionMode(NavList.SelectionMode.SINGLE);
        this.profileAdapter = new ListItemAdapter<>(viewContext);

        final Model<NavListView.ListAttribute> listModel = navListView.getModel();
        listModel.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_vehicle_profile_engine_composition);
        listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, this.profileAdapter);
        // Row clicks reach itemClickListener through the list callback attribute.
        listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this.itemClickListener);

        return this.navListView.getView();
    }

    /**
     * Marks the profile as not chosen when no item has been selected.
     *
     * @return false
     */
    @Override
    public boolean isActive() {
        // Besides answering false, this records profileNotChosen when no row has been clicked yet,
        // which later stops releaseTasks from handling the location argument.
        if (!profileSelected) {
            profileNotChosen = true;
        }
        return false;
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        try {
            // If the service lookup throws, the failure flag is set and the screen refreshed; the
            // list keeps its old rows and releaseTasks will skip the location argument.
            this.vehicleProfileTask = taskContext.getService(VehicleProfileTask.class);
        } catch (final GeoCoderException e) {
            final boolean errorLogging = DebugFlags.ERROR_LOGGING;
            profileLoadFailed = true;
            refresh();
            return;
        }

        // Clearing first avoids duplicate rows when the task context is prepared more than once.
        this.profileAdapter.clear();

        final PowerType[] powerTypes = PowerType.values();
        final VehicleProfile activeProfile = (VehicleProfile) vehicleProfileTask.getCurrentProfile();
        final PowerType activeProfileEngineComposition = activeProfile.engineComposition;

        for (int i = 0; i < powerTypes.length; i++) {

            final PowerType powerType = powerTypes[i];

            final ModelHolder modelHolder = new NavListItemType(host.getTrafficPort()
                    .getControlContext());
            final Model model = modelHolder.getModel();
            model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
            model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, VehicleProfileHelper.engineCategoryItem(powerType));
            modelHolder.tag = powerType;
            this.profileAdapter.add(modelHolder);

            // Selects the current engine composition.
            if (powerType == activeProfileEngineComposition) {
                // The row was just appended, so its index is count - 1; for example, the third
                // PowerType lands at index 2.
                this.navListView.setItemSelected(profileAdapter.getCount() - 1, true);
            }
        }
    }

    @Override
    public void releaseTasks() {
        // The location argument is handled only when the screen is obscured, a composition was
        // chosen and the profile task loaded.
        if (isObscured && !profileNotChosen && !profileLoadFailed) {
            handleLocationArgument();
        }
        // The task is released on every path, after the location check.
        releaseVehicleProfileTask();
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(final Class screen) {
        return MivaRaChecker.isMivaRaScreen(this, screen);
    }

    /**
     * Updates the {@link VehicleProfileTask.VehicleProfile} with the selected {@link PowerType}.
     * @param vehicleProfileTask the task to use for retrieving and storing the vehicle profile settings.
     * @param newPowerType the power type to apply.
     * @param completionListener the listener to notify when the vehicle profile has completed updating to
     *                           the new profile.
     */
    public static void applyEngineComposition(
            final VehicleProfileTask vehicleProfileTask,
            final PowerType newPowerType,
            final VehicleProfileTask.VehicleCapacityListener completionListener) {

        // A null task makes this a no-op, and the completion listener is not called.
        if (null != vehicleProfileTask) {
            final VehicleProfile activeProfile = (VehicleProfile) vehicleProfileTask.getCurrentProfile();
            final PowerType activeProfileEngineComposition = activeProfile.engineComposition;

            if (DebugFlags.DEBUG_ENABLED) {
                final String message = "engineComposition[" + newPowerType + "] activeProfileEngineComposition[" + activeProfileEngineComposition + "]";
            }
            // When the new type equals the active profile's composition, nothing is written and
            // the completion listener is not called.
            if (newPowerType != activeProfileEngineComposition) {
                final VehicleProfileTask.VehicleTag vehicle = vehicleProfileTask.getVehicleTag();
                final VehicleProfileTask.VehicleProfile oldVehicleProfile = vehicleProfileTask.getProfile();
                final VehicleProfile.Builder builder = (VehicleProfile.Builder) vehicle;
                // The builder is the vehicle tag itself; it is seeded from the old profile before
                // the overrides so unrelated settings carry over.
                builder.copyFrom((VehicleProfile) oldVehicleProfile);
                builder.profileName = "__SystemProfile";
                // Engine types are replaced, not merged, with the power sources of the new type.
                builder.engineTypes.clear();
                for (EngineKind engineKind : newPowerType.powerSources) {
                    builder.engineTypes.add(engineKind);
                }
                builder.setEngineComposition(newPowerType);

                // Only pure combustion or pure electric set a preferred engine; other types keep
                // the preferred engine copied from the old profile.
                if (newPowerType == PowerType.COMBUSTION) {
                    builder.preferredEngineType = EngineKind.COMBUSTION_ENGINE;
                } else if (newPowerType == PowerType.ELECTRIC) {
                    builder.preferredEngineType = EngineKind.ELECTRIC_ENGINE;
                }

                // The edited tag is stored on the task before updateProfile is asked to apply it
                // against the active profile, with the listener passed on for completion.
                vehicleProfileTask.setVehicleTag(vehicle);
                vehicleProfileTask.updateProfile(activeProfile, vehicle, true, completionListener);
            }
        }
    }

    /**
     * Click listener for the engine composition list.
     */
    public final ScrollListener itemClickListener = new ScrollListener() {

        @Override
        public void onItemClicked(final View v, final Object itemRef, final int itemIndex) {
            final boolean debugUi = DebugFlags.DEBUG_UI;
            // The adapter row at the clicked index supplies the PowerType stored as its tag in
            // prepareTaskContext.
            final ListItemHolder engineCompositionItem = profileAdapter.getItem(itemIndex);
            applyEngineComposition(vehicleProfileTask, (PowerType) engineCompositionItem.getTag(),
                    new VehicleProfileUpdateListener(VehicleProfileEngineScreen.this));

            // Remember that a profile was selected.
            profileSelected = true;
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final ScrollListener.ListScrollState scrollState) {
            // Scroll state changes are handed to the shared list view binder.
            ListViewBinder.bind(this, view, scrollState);
        }
    };
}
