/*
 * Presents the vehicle's fuel types as a tick-box list and turns the user's ticks into fuel types
 * on a vehicle profile or on routing options. getSelectableItems builds the options from the
 * current vehicle profile and also refills selectedItems2 with the options already marked
 * selected. getPreselectedItems returns that list, so getSelectableItems must run first for the
 * preselection to be correct. Whether live fuel stations are hidden depends on a setting read once
 * in the constructor. buildVehicleProfile and buildSelectionResult both flatten the fuel types of
 * every selected filter, in selection order.
 */
package app.screens;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.FuelTypeListScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.value.VehicleRoutingOptions;
import app.vehicle.profile.VehicleProfile.Builder;
import app.navigation.guidance.VehicleProfileHelper;
import app.navigation.instruction.drawable.AttrDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import app.support.Log2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The implementation of the screen presenting fuel type options.
 */
public class FuelTypeScreen extends SelectableListScreen implements FuelTypeListScreen
{

    /**
     * This list is refilled each time getSelectableItems runs.
     */
    public final List<VehicleProfileFilter> selectedItems2 = new ArrayList<VehicleProfileFilter>();

    /**
     * Read once at construction from the navui settings, defaulting to false; shouldHideStations
     * returns its negation to the option builder.
     */
    public final boolean liveFuelStationsEnabled;

    /**
     * Instantiates a new fuel type screen.
     *
     * @param appContext
     *        The application context.
     */
    public FuelTypeScreen( final AppContext appContext )
    {
        super( appContext );
        liveFuelStationsEnabled = Log2.getBooleanSetting( appContext, "com.obsatro.navui.settings",
                "com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS", false );
    }

    @Override
    public Model bindListItemModel( final NavListItemType item, final Object data, final NavListItem.Type type )
    {
        // Untyped entry point: it casts the row data to VehicleProfileFilter and delegates to the
        // typed overload below.
        return bindListItemModel( item, (VehicleProfileFilter) data, type );
    }

    @Override
    public VehicleProfileTask.VehicleTag buildVehicleProfile( final VehicleProfileTask.VehicleTag profile,
            final List selection )
    {
        // The profile passed in must be a vehicle profile Builder. Its fuel types are cleared
        // first so that the result holds only the current selection. Example: filters with types
        // [X] and [Y, Z] leave X, Y, Z on the builder.
        final Builder builder = (Builder) profile;
        builder.fuelTypes.clear();
        for ( final Object item : selection )
        {
            for ( final VehicleProfileTask.VehicleProfile.FuelType fuelType : ((VehicleProfileFilter) item).types )
            {
                builder.addFuelType( fuelType );
            }
        }
        return profile;
    }

    @Override
    public Collection<VehicleProfileFilter> getItems()
    {
        // There are no fixed items; every row comes from getSelectableItems.
        return Collections.emptySet();
    }

    @Override
    public NavListItem.Type getItemType( final Object item )
    {
        return NavListItem.Type.TEXT_ONLY;
    }

    @Override
    public StringDescriptor getItemText( final Object item )
    {
        return ((VehicleProfileFilter) item).filterName;
    }

    @Override
    public NavListItem.Type getSelectableItemType( final Object item )
    {
        return NavListItem.Type.TICK_CHECKBOX;
    }

    @Override
    public Collection<VehicleProfileFilter> getSelectableItems()
    {
        // The options are rebuilt from the current vehicle profile on each call, so they reflect
        // any profile change since the last call.
        final List<VehicleProfileFilter> filters = VehicleProfileHelper.buildFuelTypeOptions(
                vehicleProfileTask.getCurrentProfile(), shouldHideStations() );
        // Cleared before refilling so that repeated calls do not pile up duplicate preselections.
        selectedItems2.clear();
        for ( final VehicleProfileFilter filter : filters )
        {
            if ( filter.selected )
            {
                selectedItems2.add( filter );
            }
        }
        return filters;
    }

    public boolean shouldHideStations()
    {
        return !liveFuelStationsEnabled;
    }

    @Override
    public VehicleRoutingOptions buildSelectionResult( final List selection )
    {
        // Each fuel type of each selected filter becomes one profile option on the routing-options
        // builder.
        final VehicleRoutingOptions.VehicleRoutingOptionsBuilder selectionResult =
                new VehicleRoutingOptions.VehicleRoutingOptionsBuilder();
        final ArrayList routingOptions = new ArrayList<>();
        final ArrayList profileOptions = new ArrayList<>();
        selectionResult.profileOptions = profileOptions;
        profileOptions.addAll( routingOptions );
        for ( final Object item : selection )
        {
            for ( final VehicleProfileTask.VehicleProfile.FuelType fuelType : ((VehicleProfileFilter) item).types )
            {
                selectionResult.addProfileOption( fuelType );
            }
        }
        return selectionResult.build();
    }

    @Override
    public boolean hasHeaderItems()
    {
        return false;
    }

    @Override
    public Collection<VehicleProfileFilter> getPreselectedItems()
    {
        // Returns the list filled by the last getSelectableItems call, which is empty before the
        // first such call.
        return selectedItems2;
    }

    @Override
    public StringDescriptor getTitleText()
    {
        return new ResourceStringDescriptor( R.string.navui_vehicle_profile_fuel_type );
    }

    public Model<NavListItem.Attribute> bindListItemModel( final NavListItemType item, final VehicleProfileFilter data,
            final NavListItem.Type type )
    {
        // Extends the base row model with a secondary icon chosen from the filter's first fuel
        // type; a null first type leaves the icon null.
        final Model<NavListItem.Attribute> model = super.bindListItemModel( item, data, type );
        final VehicleProfileTask.VehicleProfile.FuelType fuelType = data.types.get( 0 );
        AttrDrawableDescriptor drawable = null;
        if ( fuelType != null )
        {
            fuelType.ordinal();
            // The descriptor is built from a fixed default style attribute and the first styleable
            // attribute, so every non-null fuel type gets the same descriptor values.
            final int attrDefaultRef = R.attr.navui_fuelTypeUnleadPetrolUs87IconStyle;
            final int[] attrIdsArray = new int[] { StyleableAttrs.attrSingle3[0] };
            drawable = new AttrDrawableDescriptor( attrDefaultRef, attrIdsArray, 0 );
        }
        model.putDrawableDescriptor( NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, drawable );
        return model;
    }

    @Override
    public boolean supportsVehicleProfile()
    {
        return true;
    }

}
