/*
 * Lets the user choose hazardous-material classes for the vehicle profile. prepareTaskContext
 * looks up the position and vehicle profile tasks, derives restricted mode from the last position
 * and publishes the checkable classes to the view model. populateView then listens for changes to
 * that set and reads the replan flag. In restricted mode onResume2 writes the enabled classes into
 * a new profile, and onItemUpdated forwards to the ADR code list. cleanupTasks either discards the
 * named location or keeps it, then executes and drops both tasks.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AdrCodeListScreen;
import com.obsatro.navui.appkit.HazmatScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavHazmatView;

import app.core.TaskContext;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.screen.NavUtils;
import d.a.a.a.hazmat.HazmatLabels;
import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import d.a.a.route.hazard.HazardClass;
import d.a.a.route.hazard.HazardProfile;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.vehicle.profile.VehicleProfile;
import support.text.StringBuilders;

import java.util.EnumSet;

public class HazmatScreenImpl extends ScreenBase implements HazmatScreen, MivaRaScreenToPop {
    public CurrentPositionTask currentPositionTask;
    public VehicleProfileTask vehicleProfileTask;
    /**
     * Set in prepareTaskContext from the last position's source kind. It hides the button bar,
     * drops the category with ordinal 9 from the list, and is the only case in which onResume2
     * writes a profile.
     */
    public boolean hazmatRestricted;
    /**
     * If this or backPressed is set, cleanupTasks does not delete the named location or clear the
     * destination pin.
     */
    public boolean adrCodeOpened;
    public boolean backPressed;
    /**
     * Defaults to true and can be overridden by the screen arguments; it is passed to
     * updateProfile and forwarded to the ADR code screen.
     */
    public boolean replanActiveRoute = true;
    public MenuItem adrCodeListItem;
    /**
     * Starts empty, and prepareTaskContext builds the category list only while it is still empty;
     * onResume2 and the ADR intent both read it.
     */
    public EnumSet<HazardProfile> hazmatSet = EnumSet.noneOf(HazardProfile.class);
    public final Model.Listener hazmatSetListener = new HazmatSetBinder(this);
    public final VehicleProfileTask.VehicleCapacityListener profileUpdateListener = VehicleProfileLogger.INSTANCE;

    public HazmatScreenImpl(AppContext appContext) {
        super(appContext, NavHazmatView.class, NavHazmatView.HazmatAttribute.class);
        final Model<NavHazmatView.HazmatAttribute> model = this.model3;
        model.putStringResource(NavHazmatView.HazmatAttribute.TITLE, R.string.navui_hazmat_title);
        // The filter exposes this screen's button bar attributes under the button bar's own
        // property names, so the adapter finds CLICK_LISTENER and FILTERED_DIRECTIVE_LIST.
        FilterModel<NavButtonBarView.ButtonBarProperty, NavHazmatView.HazmatAttribute> filterModel =
                new FilterModel<>(model, NavButtonBarView.ButtonBarProperty.class);
        filterModel.addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, NavHazmatView.HazmatAttribute.BUTTON_BAR_CLICK_LISTENER);
        filterModel.addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavHazmatView.HazmatAttribute.BUTTON_BAR_DIRECTIVE_LIST);
        registerDirectiveAdapter(new ButtonBarDataAdapter(filterModel));
    }

    @Override
    public void populateView(Context context, ViewWrapper view) {
        // Registered before any arguments are read, so later changes to HAZMAT_SET reach the
        // binder.
        model3.addModelChangedListener(NavHazmatView.HazmatAttribute.HAZMAT_SET, hazmatSetListener);
        Bundle args = getArguments();
        if ((args != null) && !args.isEmpty()) {
            // The key check keeps the field's true default when the argument is absent.
            if (args.containsKey("navui-vehicleprofilescreen-replanactiveroute")) {
                replanActiveRoute = getArguments().getBoolean("navui-vehicleprofilescreen-replanactiveroute", true);
            }
        }
    }

    @Override
    public void execute() {
        // The hidden event is recorded before the base class runs.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.HAZMATSCREEN_HIDDEN);
        }
        super.execute();
    }

    @Override
    public boolean isActive() {
        // Flags departure by back navigation, which cleanupTasks checks before deleting the named
        // location.
        backPressed = true;
        return false;
    }

    @Override
    public void onResume2() {
        // A profile is written only in restricted mode and only when the vehicle profile task was
        // found.
        if (hazmatRestricted) {
            if (DebugFlags.DEBUG_LOGGING) {
                StringBuilders.newBuilder("updateVehicleProfile with Hazmat: ").append(hazmatSet).toString();
            }
            if (vehicleProfileTask != null) {
                final VehicleProfileTask.VehicleProfile currentProfile = vehicleProfileTask.getCurrentProfile();
                final VehicleProfileTask.VehicleTag newProfile = vehicleProfileTask.getVehicleTag();
                // The builder comes from the task's vehicle tag and is seeded from the current
                // profile; the name, load types and tunnel category are then set here.
                VehicleProfile.Builder builder = (VehicleProfile.Builder) newProfile;
                builder.copyFrom((VehicleProfile) currentProfile);
                builder.profileName = "__SystemProfile";
                // Load types are rebuilt from scratch, and each hazmatSet entry whose enabled flag
                // is set adds its family, so unchecked entries are dropped.
                builder.loadTypes.clear();
                for (HazardProfile type : NavUtils.orEmpty(hazmatSet)) {
                    if (type.enabled) {
                        builder.loadTypes.add(type.family);
                    }
                }
                if (hazmatRestricted) {
                    builder.adrCode = VehicleProfileTask.VehicleProfile.TunnelCategory.NONE;
                }
                // The tag is stored before updateProfile receives the old and new profiles, the
                // replan flag and the logging listener.
                vehicleProfileTask.setVehicleTag(newProfile);
                vehicleProfileTask.updateProfile(currentProfile, newProfile, replanActiveRoute, profileUpdateListener);
            }
        }
        // Runs whether or not a profile was written.
        onPauseScreen();
    }

    @Override
    public void onCreateDirectives2(final Menu menu) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        super.onCreateDirectives2(menu);

        // Swaps in the ADR code directives and keeps the ADR item so onItemUpdated can recognise
        // it by identity.
        host.getOptions().replace(R.xml.vehicle_profile_un_class_adr_code_screen_directives_definition, menu);
        adrCodeListItem = menu.getItemAt(R.id.navui_directive_un_class_adr_code_id);
        scheduleUpdate();
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {

        // Both tasks are looked up on every call; cleanupTasks clears them, so they are fetched
        // again next time.
        currentPositionTask = host.getStorage().getService(CurrentPositionTask.class);
        vehicleProfileTask = host.getStorage().getService(VehicleProfileTask.class);
        if (currentPositionTask != null) {
            // Without a position task, hazmatRestricted keeps its previous value and the button
            // bar visibility is left unset.
            hazmatRestricted =
                    NavUtils.isUsaOrCanada(currentPositionTask.getLastPosition().getSourceKind());
            Visibility2 visibility = hazmatRestricted ? Visibility2.GONE : Visibility2.VISIBLE;
            model3.putEnum(NavHazmatView.HazmatAttribute.BUTTON_BAR_VISIBILITY, visibility);
        }

        // Create a list of checkable categories and add it to the view's model
        if (vehicleProfileTask == null) {
            // With no profile task the view gets an empty set, so nothing can be checked.
            EnumSet<HazardProfile> class10Model = EnumSet.noneOf(HazardProfile.class);
            model3.putObject(NavHazmatView.HazmatAttribute.HAZMAT_SET, class10Model);
        } else if (hazmatSet.isEmpty()) {
            final Model<NavHazmatView.HazmatAttribute> model = this.model3;
            final EnumSet<HazardProfile> hazmatList = EnumSet.noneOf(HazardProfile.class);
            final EnumSet<VehicleProfileTask.VehicleProfile.HazmatClass> loadTypeSet =
                    ((VehicleProfile) vehicleProfileTask.getCurrentProfile()).loadTypes;
            // Titles and attributes are written into the enum constants themselves, so they are
            // shared by every user of HazardProfile and HazardClass. A class with no entry in a
            // label map keeps its old value.
            for (final HazardProfile profile : HazardProfile.values()) {
                final VehicleProfileTask.VehicleProfile.HazmatClass hazmatClass = profile.family;
                final Integer classTitle = HazmatLabels.titlesByHazmatClass.get(hazmatClass);
                if (classTitle != null) {
                    profile.rank = classTitle;
                }
                for (final HazardClass hazmatType : profile.subtypes) {
                    final Integer typeTitle = HazmatLabels.titlesByHazmatType.get(hazmatType);
                    if (typeTitle != null) {
                        hazmatType.maximum = typeTitle;
                    }
                    final Integer typeAttribute = HazmatLabels.attributesByHazmatType.get(hazmatType);
                    if (typeAttribute != null) {
                        hazmatType.minimum = typeAttribute;
                    }
                }
                // An item starts checked when the current profile's loadTypes already holds its
                // family.
                profile.enabled = loadTypeSet.contains(hazmatClass);
                // Ordinals 0 to 8 are always listed and ordinal 9 only outside restricted mode.
                // Any higher ordinal throws IllegalArgumentException, so a new class must be added
                // to this switch.
                switch (hazmatClass.ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        hazmatList.add(profile);
                        break;
                    case 9:
                        if (!hazmatRestricted) {
                            hazmatList.add(profile);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException(StringBuilders.newBuilder("Unknown HazmatCategory: ").append(profile.family).toString());
                }
            }
            model.putObject(NavHazmatView.HazmatAttribute.HAZMAT_SET, hazmatList);
        }
    }

    @Override
    public void onItemUpdated(final MenuItem menuItem) {
        if (DebugFlags.DEBUG_LOGGING) {
            menuItem.toString();
        }
        // Only the ADR item reacts; updates to other directives are ignored.
        if (menuItem == adrCodeListItem) {
            // Set before forwarding, so cleanupTasks keeps the named location while the ADR list
            // is shown.
            adrCodeOpened = true;
            String adrCodeClassName = AdrCodeListScreen.class.getSimpleName();
            Intent intent = new Intent(adrCodeClassName);
            Bundle args = getArguments();
            if ((args != null) && !args.isEmpty()) {
                if (args.containsKey("navui-appscreen-location")) {
                    intent.putExtra("navui-appscreen-location", args.getString("navui-appscreen-location"));
                }
            }
            intent.putExtra("navui-vehicleprofilescreen-replanactiveroute", replanActiveRoute);
            // The current selection and the replan flag travel with the intent, so the ADR screen
            // starts from the same state.
            intent.putExtra("navui-hazmatscreen-hazmat-set", hazmatSet);
            forward(intent);
            scheduleUpdate();
        }
    }

    @Override
    public void cleanupTasks() {
        // The named location from the arguments, and its destination pin, are removed only when
        // the screen is obscured and neither back navigation nor the ADR list caused it.
        if (isObscured && !backPressed && !adrCodeOpened) {
            Bundle args = getArguments();
            if ((args != null) && !args.isEmpty()) {
                if (args.containsKey("navui-appscreen-location")) {
                    String namespace = args.getString("navui-appscreen-location");
                    NavTextUtils.deleteNamedLocation(host.getStorage(), namespace);
                    /* Clear the destination pin from the map */
                    SigDefaultMap maps = ((MapPresenter) host.getRouteState()).map;
                    if (maps != null) {
                        maps.clearDestinationPin();
                    }
                }
            }
        }
        // Each task is executed once and its reference cleared, so a second cleanupTasks call
        // skips them.
        if (currentPositionTask != null) {
            currentPositionTask.execute();
            currentPositionTask = null;
        }
        if (vehicleProfileTask != null) {
            vehicleProfileTask.execute();
            vehicleProfileTask = null;
        }
    }

    @Override
    public void onStart() {
        getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.HAZMATSCREEN_LOADED);
        }
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(final Class screenClass) {
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }
}
