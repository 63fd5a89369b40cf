/*
 * Screen controller for a truck disclaimer whose OK button may switch the active vehicle profile
 * to the vehicle type given in the screen arguments. prepareTaskContext obtains the
 * VehicleProfileTask and the distance settings; if the task is unavailable, it marks the
 * disclaimer as skipped and refreshes. On OK, if the requested type differs from the active
 * profile, a system profile is built and sent to updateProfile, and its listener later sets
 * skipDisclaimer and refreshes. Otherwise the flag is set at once. releaseTasks handles the
 * location argument only when the screen is obscured with neither flag set, then releases the
 * task.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.TruckDisclaimerScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavTruckDisclaimerView;

import app.text.ClickListener;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.TaskException;
import app.core.TaskContext;
import app.navigation.guidance.DistanceSpeedSettings;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.util.MeasureFormatter;
import app.vehicle.profile.VehicleProfile;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.measure.Measure;
import javax.measure.unit.SI;

public class TruckDisclaimerController extends BaseScreen implements TruckDisclaimerScreen, MivaRaScreenToPop
{
    /**
     * Set by isActive. Once true, releaseTasks no longer calls handleLocationArgument.
     */
    public boolean backPressed;

    /**
     * Set when the task lookup fails, when no profile change is needed, or when the profile update
     * completes, each time followed by refresh. While true, releaseTasks skips
     * handleLocationArgument.
     */
    public boolean skipDisclaimer;

    /**
     * Created in createView through the traffic port. Its model carries the texts and the button
     * callback.
     */
    public NavTruckDisclaimerView truckDisclaimerView;

    /**
     * Assigned only in prepareTaskContext when the task lookup succeeds. It is read only while
     * filling default dimensions, which needs a non-null vehicleProfileTask, so both come from the
     * same successful path.
     */
    @SuppressFBWarnings("NP_NONNULL_FIELD_NOT_INITIALIZED_IN_CONSTRUCTOR")
    public DistanceSpeedSettings settings;

    /**
     * Blocks repeated OK clicks, so updateProfile is sent at most once per controller.
     */
    public boolean profileUpdateRequested;

    /**
     * Passed to updateProfile. On completion it finishes the disclaimer and refreshes, whatever
     * errorCode it receives.
     */
    public final VehicleProfileTask.VehicleCapacityListener profileListener = new VehicleProfileTask.VehicleCapacityListener()
    {
        @Override
        public void onCapacity(VehicleProfileTask.VehicleProfile profile, int errorCode)
        {
            if (DebugFlags.DEBUG_UI)
            {
                String message = "onVehicleProfileUpdatedAndActive errorCode[" + errorCode + "] profile[" + profile + "]";
            }
            skipDisclaimer = true;
            refresh();
        }
    };

    public TruckDisclaimerController(AppContext screenContext)
    {
        super(screenContext);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The container must be non-null, because its context is used to build the widget.
        Context ctx = container.getContext();
        truckDisclaimerView = this.host.getTrafficPort().createWidget(NavTruckDisclaimerView.class, ctx, null);
        final Model model = truckDisclaimerView.getModel();
        final Resources resources = this.host.getSystemPort().getContext().getResources();

        // Title, message and button label come from string resources of the system port's context,
        // not the container's.
        model.putCharSequence(NavTruckDisclaimerView.TruckDisclaimerProperty.TITLE, resources.getString(R.string.navui_truck_disclaimer_title));
        model.putCharSequence(NavTruckDisclaimerView.TruckDisclaimerProperty.MESSAGE, resources.getString(R.string.navui_vehicle_truck_disclaimer));
        model.putString(NavTruckDisclaimerView.TruckDisclaimerProperty.BUTTON_TEXT, resources.getString(R.string.navui_button_ok));
        model.addModelCallback(NavTruckDisclaimerView.TruckDisclaimerProperty.BUTTON_CLICK_LISTENER, new ClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!profileUpdateRequested)
                {
                    // Stays false when the task is missing or the requested type already matches
                    // the active one. In either case the click finishes the disclaimer right away
                    // further down.
                    boolean activateVehicleProfile = false;
                    if (vehicleProfileTask != null)
                    {
                        // getArguments must be non-null here. The vehicle type is a Serializable
                        // stored under the screen's vehicle-type key, and it is null if the key is
                        // absent.
                        final Bundle arguments = getArguments();
                        final VehicleProfileTask.VehicleProfile.VehicleType vehicleType =
                                (VehicleProfileTask.VehicleProfile.VehicleType) arguments.getSerializable("navui-truckdisclaimerscreen-vehicle-type");
                        // The active profile is cast to the concrete VehicleProfile so its
                        // vehicleType field can be read.
                        final VehicleProfileTask.VehicleProfile activeVehicleProfile =
                                vehicleProfileTask.getCurrentProfile();
                        if (DebugFlags.DEBUG_LOG)
                        {
                            String message = "vehicleType[" + vehicleType + "] activeVehicleProfileType[" +
                                               ((VehicleProfile) activeVehicleProfile).vehicleType + "]";
                        }

                        // Enum identity check. A missing argument, which gives null, also counts
                        // as different from any non-null active type.
                        if (vehicleType != ((VehicleProfile) activeVehicleProfile).vehicleType)
                        {
                            activateVehicleProfile = true;
                            // May return null when no stored profile exists for the type, which
                            // leads to the defaults branch below.
                            VehicleProfileTask.VehicleProfile newProfile = vehicleProfileTask.getProfileFor(vehicleType);
                            // The tag object is filled in place and then passed as the new
                            // profile. Its name is fixed to the system profile name on every path.
                            final VehicleProfileTask.VehicleTag newProfileTag = vehicleProfileTask.getVehicleTag();
                            final VehicleProfile.Builder tag = (VehicleProfile.Builder) newProfileTag;
                            tag.profileName = "__SystemProfile";
                            if (newProfile != null)
                            {
                                // update existing profile
                                tag.copyFrom((VehicleProfile) newProfile);
                            }
                            else
                            {
                                // no stored profile for this type: fill in the default dimensions
                                if (VehicleProfileTask.VehicleProfile.VehicleType.TRUCK.equals(vehicleType))
                                {
                                    // Default dimensions are picked by distance-unit ordinal: 0
                                    // gives metric, 1 US and 2 UK. Any other ordinal throws out of
                                    // onClick before updateProfile is called, so
                                    // profileUpdateRequested stays false.
                                    final MeasureFormatter.VehicleProfile defaultValue;
                                    switch (settings.getDistanceUnit().ordinal())
                                    {
                                        case 0:
                                        {
                                            defaultValue = MeasureFormatter.VehicleProfile.DEFAULT_TRUCK_METRIC;
                                            break;
                                        }
                                        case 1:
                                        {
                                            defaultValue = MeasureFormatter.VehicleProfile.DEFAULT_TRUCK_US;
                                            break;
                                        }
                                        case 2:
                                        {
                                            defaultValue = MeasureFormatter.VehicleProfile.DEFAULT_TRUCK_UK;
                                            break;
                                        }
                                        default:
                                        {
                                            if (DebugFlags.DEBUG_UNITS)
                                            {
                                                String message = "populateWithDefaultDimension(), unknown units [" +
                                                        settings.getDistanceUnit() + "]";
                                            }
                                            throw new IllegalArgumentException("unknown units [" +
                                                    settings.getDistanceUnit() + "]");
                                        }
                                    }
                                    // Length, width and height are converted from
                                    // MeasureFormatter's CENTIMETER_UNIT to whole millimetres with
                                    // javax.measure Measure.
                                    tag.setLengthMm(Measure.valueOf(defaultValue.length,
                                            MeasureFormatter.VehicleProfile.CENTIMETER_UNIT).intValue(SI.MILLIMETER));
                                    tag.setWidthMm(Measure.valueOf(defaultValue.width,
                                            MeasureFormatter.VehicleProfile.CENTIMETER_UNIT).intValue(SI.MILLIMETER));
                                    tag.setHeightMm(Measure.valueOf(defaultValue.height,
                                            MeasureFormatter.VehicleProfile.CENTIMETER_UNIT).intValue(SI.MILLIMETER));
                                    // Weight and axle weight are converted from GRAM_UNIT to whole
                                    // kilograms.
                                    tag.weightKg = Measure.valueOf(defaultValue.weight,
                                            MeasureFormatter.VehicleProfile.GRAM_UNIT).intValue(SI.KILOGRAM);
                                    tag.axleWeightKg = Measure.valueOf(defaultValue.axleWeight,
                                            MeasureFormatter.VehicleProfile.GRAM_UNIT).intValue(SI.KILOGRAM);
                                    // Maximum speed is first taken as an integer in millimetres
                                    // per second.
                                    int speed = Measure.valueOf(defaultValue.maxSpeed,
                                            MeasureFormatter.VehicleProfile.SPEED_UNIT).intValue(
                                            SI.MILLI(SI.METERS_PER_SECOND));
                                    // Turns millimetres per second into metres per hour. For
                                    // example, 25000 mm/s becomes 25000*3600/1000 = 90000 m/h, or
                                    // 90 km/h. Multiplying before dividing keeps integer
                                    // precision, but the product overflows an int above about
                                    // 596523 mm/s.
                                    speed = speed * 60 * 60 / 1000;
                                    tag.maxSpeedMh = speed;
                                }
                                else if (VehicleProfileTask.VehicleProfile.VehicleType.BUS.equals(vehicleType))
                                {
                                    // The bus branch mirrors the truck branch, using the bus
                                    // default tables.
                                    final MeasureFormatter.VehicleProfile defaultValue;
                                    switch (settings.getDistanceUnit().ordinal())
                                    {
                                        case 0:
                                        {
                                            defaultValue = MeasureFormatter.VehicleProfile.DEFAULT_BUS_METRIC;
                                            break;
                                        }
                                        case 1:
                                        {
                                            defaultValue = MeasureFormatter.VehicleProfile.DEFAULT_BUS_US;
                                            break;
                                        }
                                        case 2:
                                        {
                                            defaultValue = MeasureFormatter.VehicleProfile.DEFAULT_BUS_UK;
                                            break;
                                        }
                                        default:
                                        {
                                            if (DebugFlags.DEBUG_UNITS)
                                            {
                                                String message = "populateWithDefaultDimension(), unknown units [" +
                                                        settings.getDistanceUnit() + "]";
                                            }
                                            throw new IllegalArgumentException("unknown units [" +
                                                    settings.getDistanceUnit() + "]");
                                        }
                                    }
                                    tag.setLengthMm(Measure.valueOf(defaultValue.length,
                                            MeasureFormatter.VehicleProfile.CENTIMETER_UNIT).intValue(SI.MILLIMETER));
                                    tag.setWidthMm(Measure.valueOf(defaultValue.width,
                                            MeasureFormatter.VehicleProfile.CENTIMETER_UNIT).intValue(SI.MILLIMETER));
                                    tag.setHeightMm(Measure.valueOf(defaultValue.height,
                                            MeasureFormatter.VehicleProfile.CENTIMETER_UNIT).intValue(SI.MILLIMETER));
                                    tag.weightKg = Measure.valueOf(defaultValue.weight,
                                            MeasureFormatter.VehicleProfile.GRAM_UNIT).intValue(SI.KILOGRAM);
                                    tag.axleWeightKg = Measure.valueOf(defaultValue.axleWeight,
                                            MeasureFormatter.VehicleProfile.GRAM_UNIT).intValue(SI.KILOGRAM);
                                    int speed = Measure.valueOf(defaultValue.maxSpeed,
                                            MeasureFormatter.VehicleProfile.SPEED_UNIT).intValue(
                                            SI.MILLI(SI.METERS_PER_SECOND));
                                    speed = speed * 60 * 60 / 1000;
                                    tag.maxSpeedMh = speed;
                                }
                                // Set only when no stored profile was found. A type that is
                                // neither TRUCK nor BUS gets this type but no default dimensions.
                                tag.vehicleType = vehicleType;
                            }
                            // Replanning the active route is the default when the argument is
                            // absent.
                            boolean replaceActiveRoute = arguments.getBoolean("navui-truckdisclaimerscreen-replan-active-route", true);
                            // The active profile and the filled tag are sent together.
                            // profileListener later completes the disclaimer, so skipDisclaimer is
                            // not set here.
                            vehicleProfileTask.updateProfile(activeVehicleProfile, newProfileTag, replaceActiveRoute, profileListener);
                            profileUpdateRequested = true;
                        }
                    }

                    // No update was sent, so nothing will call profileListener, and the disclaimer
                    // is finished directly.
                    if (!activateVehicleProfile)
                    {
                        skipDisclaimer = true;
                        refresh();
                    }
                }
            }
        });

        return truckDisclaimerView.getView();
    }

    /**
     * Sets backPressed and returns false on every call.
     */
    @Override
    public boolean isActive()
    {
        backPressed = true;
        // Remembers the back press so releaseTasks does not run the location handling again when the
        // screen comes back.
        return false;
    }

    @Override
    public void prepareTaskContext(TaskContext context)
    {
        // If the task cannot be obtained, the disclaimer is skipped. The early return leaves
        // settings unassigned, and vehicleProfileTask is not set from the context.
        try
        {
            vehicleProfileTask = context.getService(VehicleProfileTask.class);
        }
        catch (TaskException e)
        {
            skipDisclaimer = true;
            refresh();
            return;
        }
        // Distance settings are read from the app's shared settings store and used later to choose
        // unit-specific defaults.
        final PreferenceStore store =
            this.host.getSystemPort().getSettings("com.obsatro.navui.settings");
        settings = new DistanceSpeedSettings(store);
    }

    @Override
    public void releaseTasks()
    {
        // The location argument is handled only when the screen is obscured and neither the back
        // press nor a skip has happened.
        if (isObscured && !backPressed && !skipDisclaimer)
        {
            handleLocationArgument();
        }

        // Runs on every call, after any location handling.
        releaseVehicleProfileTask();
    }

    @Override
    public void popToRoot()
    {
        // Pops this screen through the shared helper instead of going to a root screen directly.
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(Class screenClass)
    {
        // The decision is made by MivaRaChecker for this screen and the target class.
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }
}
