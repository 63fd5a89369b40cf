/*
 * Connects the app's vehicle-profile tasks to a reflection peer service. Outgoing calls create,
 * update, delete, activate and list profiles, and the peer's reply callbacks are turned back into
 * listener calls. Profiles travel as arrays of key/value ProfileEntry attributes: buildAttributes
 * and its add helpers encode a VehicleProfile, and parseVehicleProfile decodes one, both using the
 * paired name/enum maps filled in the static block. Each outgoing call takes a sequence number
 * and, while holding peerLock, caches a request object under it in the shared RequestCache before
 * calling the peer; the reply handler takes it back by that id. A request id of zero marks a
 * notification, which is routed to the listeners held in the callback fields.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.FuelType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.HazmatClass;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.PowerType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.TrailerType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.TunnelCategory;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.support.Log2;
import app.core.ChargingProfile;
import app.core.ConnectorType;
import app.core.TaskException;
import app.vehicle.consumption.Connector;
import app.vehicle.consumption.SpeedConsumptionPoint;
import app.core.value.VehicleRoutingOptions;
import app.util.DebugFlags;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.RequestCache;
import app.vehicle.profile.VehicleProfile;
import app.task.listener.GeometryListener;
import app.task.listener.GeometryListener.CompleteListener;
import app.task.listener.GeometryListener.ErrorListener;
import app.task.listener.GeometryListener.IndexListener;
import app.task.listener.GeometryListener.ItemListener;
import app.task.listener.GeometryListener.SegmentListener;
import app.task.listener.GeometryListener.TimeListener;
import app.screen.NavUtils;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.ReflectionFramework;
import app.vehicleprofile.ProfileEntry;
import app.vehicleprofile.ProfileResult;
import app.vehicleprofile.VehicleProfileAttribute;
import app.vehicleprofile.VehicleProfileListener;
import app.vehicleprofile.VehicleProfileProxy;
import app.vehicleprofile.VehicleProfileService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Class VehicleProfileHandler adds a binding for the reflection interface with ID=202 (VehicleProfile).
 */
public final class VehicleProfileHandler extends ReflectionInterface<VehicleProfileService>
                                                                                           implements
                                                                                           GeometryListener,
                                                                                           VehicleProfileListener
{

    /**
     * Names when profile attribute is update partially.
     */
    public static final List<String> partialUpdateKeys = Arrays.asList( "RemainingRangeInMeters", "EvConnectorType",
            "FuelType", "CurrentChargeInWh", "AuxiliaryPowerInW" );

    /**
     * Maps wire names to vehicle types for decoding. parseVehicleProfile falls back to CAR when a
     * name is missing here, so an unknown name never fails the parse.
     */
    public static final Map<String, VehicleType> vehicleTypesByName = new HashMap<String, VehicleType>();

    /**
     * Reverse of vehicleTypesByName, used by getVehicleTypeName when encoding. Each vehicle type
     * appears in both maps, so a name read back from the peer decodes to the type that produced
     * it.
     */
    public static final Map<VehicleType, String> vehicleTypeNames;

    /**
     * Wire names of the hazardous load classes. LoadType entries whose name is not a key here are
     * silently dropped during parsing.
     */
    public static final Map<String, HazmatClass> hazmatLoadTypesByName;

    /**
     * Reverse of hazmatLoadTypesByName. buildAttributes throws IllegalArgumentException for any
     * load class missing from this map, so a new HazmatClass constant must be added here before it
     * can be sent.
     */
    public static final Map<HazmatClass, String> hazmatLoadTypeNames;

    /**
     * Tunnel category to wire code. NONE maps to the empty string, which buildAttributes uses as
     * the signal to send no ADRCode entry at all.
     */
    public static final Map<TunnelCategory, String> adrCodeNames;

    /**
     * Wire code to tunnel category, including the empty string for NONE, so an ADRCode entry with
     * an empty or unreadable value decodes to NONE.
     */
    public static final Map<String, TunnelCategory> adrCodesByName;

    /**
     * Engine names for decoding EngineType entries. Names missing here decode as
     * COMBUSTION_ENGINE.
     */
    public static final Map<String, EngineKind> engineTypesByName;

    /**
     * Engine names for encoding. Both engine kinds are present, which buildAttributes needs
     * because a hybrid profile sends both.
     */
    public static final Map<EngineKind, String> engineTypeNames;

    /**
     * Wire names of equipment items (trailers and snow chains) for decoding Equipment entries.
     * Unknown names are skipped.
     */
    public static final Map<String, TrailerType> equipmentByName;

    /**
     * Reverse of equipmentByName. buildAttributes throws for any equipment type missing here.
     */
    public static final Map<TrailerType, String> equipmentNames;

    /**
     * Fuel name to fuel type, wrapped read-only in the static block. Both parseVehicleProfile and
     * the partial-update path in ProfileUpdated read it.
     */
    public static final Map<String, FuelType> fuelTypesByName;

    /**
     * Fuel type to wire name, read-only. addFuelAttributes throws IllegalArgumentException for a
     * fuel type absent from this map.
     */
    public static final Map<FuelType, String> fuelTypeNames;

    /**
     * Wire name to charging connector type, used only when decoding; findConnectorType then lifts
     * the result to an app-level ConnectorType. Encoding takes its names from each type's own
     * value field instead.
     */
    public static final Map<String, ChargingProfile.ConnectorType> connectorTypesByName;
    /**
     * Builds every lookup table once, when the class loads. Each forward/reverse pair is filled
     * with the same entries so that encoding and then decoding a value returns the original.
     */
    static
    {
        // vehicleTypesByName is the only table created at its declaration; all the others are
        // created inside this block.
        vehicleTypesByName.put( "Car", VehicleType.CAR );
        vehicleTypesByName.put( "Truck", VehicleType.TRUCK );
        vehicleTypesByName.put( "Bus", VehicleType.BUS );
        vehicleTypesByName.put( "Taxi", VehicleType.TAXI );
        vehicleTypesByName.put( "Van", VehicleType.VAN );
        vehicleTypesByName.put( "Bicycle", VehicleType.BICYCLE );
        vehicleTypesByName.put( "Pedestrian", VehicleType.PEDESTRIAN );
        vehicleTypesByName.put( "Motorcycle", VehicleType.MOTORCYCLE );

        vehicleTypeNames = new HashMap<VehicleType, String>();
        vehicleTypeNames.put( VehicleType.CAR, "Car" );
        vehicleTypeNames.put( VehicleType.TRUCK, "Truck" );
        vehicleTypeNames.put( VehicleType.BUS, "Bus" );
        vehicleTypeNames.put( VehicleType.TAXI, "Taxi" );
        vehicleTypeNames.put( VehicleType.VAN, "Van" );
        vehicleTypeNames.put( VehicleType.BICYCLE, "Bicycle" );
        vehicleTypeNames.put( VehicleType.PEDESTRIAN, "Pedestrian" );
        vehicleTypeNames.put( VehicleType.MOTORCYCLE, "Motorcycle" );

        hazmatLoadTypesByName = new HashMap<String, HazmatClass>();
        hazmatLoadTypesByName.put( "LoadUSHazmatClass1", HazmatClass.US_CLASS_1_EXPLOSIVES );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass2", HazmatClass.US_CLASS_2_GASES );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass3", HazmatClass.US_CLASS_3_FLAMMABLE_LIQUIDS );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass4", HazmatClass.US_CLASS_4_FLAMMABLE_SOLIDS );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass5", HazmatClass.US_CLASS_5_OXIDIZER );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass6", HazmatClass.US_CLASS_6_POISON );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass7", HazmatClass.US_CLASS_7_RADIOACTIVE );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass8", HazmatClass.US_CLASS_8_CORROSIVE );
        hazmatLoadTypesByName.put( "LoadUSHazmatClass9", HazmatClass.US_CLASS_9_MISCELLANEOUS );
        hazmatLoadTypesByName.put( "LoadOtherHarmWater", HazmatClass.EU_HARM_WATER );

        hazmatLoadTypeNames = new HashMap<HazmatClass, String>();
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_1_EXPLOSIVES, "LoadUSHazmatClass1" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_2_GASES, "LoadUSHazmatClass2" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_3_FLAMMABLE_LIQUIDS, "LoadUSHazmatClass3" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_4_FLAMMABLE_SOLIDS, "LoadUSHazmatClass4" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_5_OXIDIZER, "LoadUSHazmatClass5" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_6_POISON, "LoadUSHazmatClass6" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_7_RADIOACTIVE, "LoadUSHazmatClass7" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_8_CORROSIVE, "LoadUSHazmatClass8" );
        hazmatLoadTypeNames.put( HazmatClass.US_CLASS_9_MISCELLANEOUS, "LoadUSHazmatClass9" );
        hazmatLoadTypeNames.put( HazmatClass.EU_HARM_WATER, "LoadOtherHarmWater" );

        adrCodeNames = new HashMap<TunnelCategory, String>();
        // The empty name for NONE lets buildAttributes skip the ADRCode entry, and on the way back
        // adrCodesByName maps "" to NONE again.
        adrCodeNames.put( TunnelCategory.NONE, "" );
        adrCodeNames.put( TunnelCategory.B, "B" );
        adrCodeNames.put( TunnelCategory.C, "C" );
        adrCodeNames.put( TunnelCategory.D, "D" );
        adrCodeNames.put( TunnelCategory.E, "E" );
        adrCodesByName = new HashMap<String, TunnelCategory>();
        adrCodesByName.put( "", TunnelCategory.NONE );
        adrCodesByName.put( "B", TunnelCategory.B );
        adrCodesByName.put( "C", TunnelCategory.C );
        adrCodesByName.put( "D", TunnelCategory.D );
        adrCodesByName.put( "E", TunnelCategory.E );

        // Only two engine kinds exist in these maps. A hybrid is expressed as two EngineType
        // entries, not as a third name.
        engineTypesByName = new HashMap<String, EngineKind>();
        engineTypesByName.put( "Combustion", EngineKind.COMBUSTION_ENGINE );
        engineTypesByName.put( "Electric", EngineKind.ELECTRIC_ENGINE );
        engineTypeNames = new HashMap<EngineKind, String>();
        engineTypeNames.put( EngineKind.COMBUSTION_ENGINE, "Combustion" );
        engineTypeNames.put( EngineKind.ELECTRIC_ENGINE, "Electric" );

        equipmentByName = new HashMap<String, TrailerType>();
        equipmentByName.put( "Trailer", TrailerType.TRAILER );
        equipmentByName.put( "Caravan", TrailerType.CARAVAN );
        equipmentByName.put( "Semitrailer", TrailerType.SEMITRAILER );
        equipmentByName.put( "SnowChains", TrailerType.SNOWCHAINS );
        equipmentNames = new HashMap<TrailerType, String>();
        equipmentNames.put( TrailerType.TRAILER, "Trailer" );
        equipmentNames.put( TrailerType.CARAVAN, "Caravan" );
        equipmentNames.put( TrailerType.SEMITRAILER, "Semitrailer" );
        equipmentNames.put( TrailerType.SNOWCHAINS, "SnowChains" );

        // Filled through a local map so the field can be published as an unmodifiable view once
        // complete.
        Map<String, FuelType> f2n = new HashMap<String, FuelType>();
        f2n.put( "UnleadedPetrolUS87", FuelType.UNLEADED_PETROL_US87 );
        f2n.put( "UnleadedPetrol95", FuelType.UNLEADED_PETROL_95 );
        f2n.put( "MidgradeUnleadedPetrolUS89", FuelType.MIDGRADE_UNLEADED_PETROL_US89 );
        f2n.put( "MidgradeUnleadedPetrol98", FuelType.MIDGRADE_UNLEADED_PETROL_98 );
        f2n.put( "HighgradeUnleadedPetrolUS89", FuelType.HIGHGRADE_UNLEADED_PETROL_US89 );
        f2n.put( "HighgradeUnleadedPetrol98", FuelType.HIGHGRADE_UNLEADED_PETROL_98 );
        f2n.put( "LeadedPetrolUS87", FuelType.LEADED_PETROL_US87 );
        f2n.put( "LeadedPetrol95", FuelType.LEADED_PETROL_95 );
        f2n.put( "LeadedPetrolUS89", FuelType.LEADED_PETROL_US89 );
        f2n.put( "LeadedPetrol98", FuelType.LEADED_PETROL_98 );
        f2n.put( "PetrolWithLead", FuelType.PETROL_WITH_LEAD );
        f2n.put( "BioPetrol", FuelType.BIO_PETROL );
        f2n.put( "Diesel", FuelType.DIESEL );
        f2n.put( "BioDiesel", FuelType.BIO_DIESEL );
        f2n.put( "DieselCommercial", FuelType.DIESEL_COMMERCIAL );
        f2n.put( "LiquefiedPetroleumGas", FuelType.LIQUEFIED_PETROLEUM_GAS );
        f2n.put( "CompressedNaturalGas", FuelType.COMPRESSED_NATURAL_GAS );
        f2n.put( "Ethanol", FuelType.ETHANOL );
        f2n.put( "Ethanol85", FuelType.ETHANOL_85 );
        f2n.put( "Hydrogen", FuelType.HYDROGEN );
        f2n.put( "AdBlue", FuelType.ADBLUE );
        f2n.put( "LiquefiedNaturalGas", FuelType.LIQUEFIED_NATURAL_GAS );
        // The unmodifiable wrapper makes any put on fuelTypesByName throw
        // UnsupportedOperationException.
        fuelTypesByName = Collections.unmodifiableMap( f2n );

        Map<FuelType, String> n2f = new HashMap<FuelType, String>();
        n2f.put( FuelType.UNLEADED_PETROL_US87, "UnleadedPetrolUS87" );
        n2f.put( FuelType.UNLEADED_PETROL_95, "UnleadedPetrol95" );
        n2f.put( FuelType.MIDGRADE_UNLEADED_PETROL_US89, "MidgradeUnleadedPetrolUS89" );
        n2f.put( FuelType.MIDGRADE_UNLEADED_PETROL_98, "MidgradeUnleadedPetrol98" );
        n2f.put( FuelType.HIGHGRADE_UNLEADED_PETROL_US89, "HighgradeUnleadedPetrolUS89" );
        n2f.put( FuelType.HIGHGRADE_UNLEADED_PETROL_98, "HighgradeUnleadedPetrol98" );
        n2f.put( FuelType.LEADED_PETROL_US87, "LeadedPetrolUS87" );
        n2f.put( FuelType.LEADED_PETROL_95, "LeadedPetrol95" );
        n2f.put( FuelType.LEADED_PETROL_US89, "LeadedPetrolUS89" );
        n2f.put( FuelType.LEADED_PETROL_98, "LeadedPetrol98" );
        n2f.put( FuelType.PETROL_WITH_LEAD, "PetrolWithLead" );
        n2f.put( FuelType.BIO_PETROL, "BioPetrol" );
        n2f.put( FuelType.DIESEL, "Diesel" );
        n2f.put( FuelType.BIO_DIESEL, "BioDiesel" );
        n2f.put( FuelType.DIESEL_COMMERCIAL, "DieselCommercial" );
        n2f.put( FuelType.LIQUEFIED_PETROLEUM_GAS, "LiquefiedPetroleumGas" );
        n2f.put( FuelType.COMPRESSED_NATURAL_GAS, "CompressedNaturalGas" );
        n2f.put( FuelType.ETHANOL, "Ethanol" );
        n2f.put( FuelType.ETHANOL_85, "Ethanol85" );
        n2f.put( FuelType.HYDROGEN, "Hydrogen" );
        n2f.put( FuelType.ADBLUE, "AdBlue" );
        n2f.put( FuelType.LIQUEFIED_NATURAL_GAS, "LiquefiedNaturalGas" );
        fuelTypeNames = Collections.unmodifiableMap( n2f );

        // Keys are the connector names expected in EvConnectorType entries. The values are
        // ChargingProfile types, which findConnectorType matches against each ConnectorType's
        // compatibleTypes.
        Map<String, ChargingProfile.ConnectorType> c2t = new HashMap<String, ChargingProfile.ConnectorType>();
        c2t.put( "StandardHouseholdCountrySpecific", ChargingProfile.ConnectorType.STANDARD_HOUSE_HOLD_COUNTRY_SPECIFIC );
        c2t.put( "IEC62196Type1", ChargingProfile.ConnectorType.IEC62196_TYPE_1 );
        c2t.put( "IEC62196Type1CCS", ChargingProfile.ConnectorType.IEC62196_TYPE_1_CCS );
        c2t.put( "IEC62196Type2", ChargingProfile.ConnectorType.IEC62196_TYPE_2 );
        c2t.put( "IEC62196Type2CCS", ChargingProfile.ConnectorType.IEC62196_TYPE_2_CCS );
        c2t.put( "IEC62196Type3", ChargingProfile.ConnectorType.IEC62196_TYPE_3 );
        c2t.put( "Chademo", ChargingProfile.ConnectorType.CHADEMO );
        c2t.put( "GBT20234Part2", ChargingProfile.ConnectorType.GBT20234_PART_2 );
        c2t.put( "GBT20234Part3", ChargingProfile.ConnectorType.GBT20234_PART_3 );
        c2t.put( "IEC60309AC1PhaseBlue", ChargingProfile.ConnectorType.IEC60309_AC_1_PHASE_BLUE );
        c2t.put( "IEC60309AC3PhaseRed", ChargingProfile.ConnectorType.IEC60309_AC_3_PHASE_RED );
        c2t.put( "IEC60309DCWhite", ChargingProfile.ConnectorType.IEC60309_DC_PHASE_WHITE );
        c2t.put( "Tesla", ChargingProfile.ConnectorType.TESLA );
        c2t.put( "IEC62196Type2CableAttached", ChargingProfile.ConnectorType.IEC62196_TYPE_2_CABLE_ATTACHED );
        c2t.put( "IEC62196Type2Outlet", ChargingProfile.ConnectorType.IEC62196_TYPE_2_OUTLET );
        c2t.put( "IEC62196Type3Outlet", ChargingProfile.ConnectorType.IEC62196_TYPE_3_OUTLET );
        connectorTypesByName = c2t;

    }

    /**
     * listener for vehicle profile deletion.
     */
    public TimeListener deleteCallback;

    /**
     * The listener for the profile list.
     */
    public CompleteListener profileListCallback;

    /**
     * The active vehicle profile listener.
     */
    public IndexListener activeProfileCallback;

    /** The current profile id. */
    public long currentProfileId = -1L;

    /** Pending requests by request id. */
    public final RequestCache requests = new RequestCache();

    /**
     * Instantiates a new vehicle profile handler.
     *
     * @param manager
     *            the manager
     */
    public VehicleProfileHandler( ReflectionFramework manager )
    {
        // Registers this handler with the framework, passing the service interface used as peer
        // and its proxy class. The interface ID 202 identifies this binding among the framework's
        // interfaces.
        super( manager, ReflectionInterface.Sex.EMale, 202, VehicleProfileService.class, VehicleProfileProxy.class );
    }

    /**
     * Builds the profile attributes.
     *
     * @param profile
     *            the vehicle profile
     * @param isActiveProfile
     *            whether the remaining range is included
     *
     * @return the array
     */
    public final ProfileEntry[] buildAttributes( VehicleProfile profile, boolean isActiveProfile )
    {
        // Encodes a profile for CreateProfile. Pedestrian and bicycle profiles yield a single
        // VehicleType entry; every other type yields the full attribute list, with repeated keys
        // (EngineType, LoadType, FuelType, EvConnectorType, Equipment, ChargingMode,
        // ConstantSpeedConsumptionInWhPerKm) appearing once per value.
        ProfileEntry[] entries;

        VehicleType vehicleType = profile.vehicleType;
        // No dimensions, weights, fuel or EV data are sent for these two types, so any such values
        // set on the profile are ignored.
        if ( vehicleType == VehicleType.PEDESTRIAN || vehicleType == VehicleType.BICYCLE )
        {
            // only the vehicle type is sent for these profile types
            entries = new ProfileEntry[] {
                new ProfileEntry( "VehicleType",
                        VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( getVehicleTypeName( vehicleType ) ) ) };
        }
        else
        {
            EnumSet<HazmatClass> loadTypes = profile.loadTypes;
            List<FuelType> fuelTypes = profile.fuelTypes;
            EnumSet<EngineKind> engineKinds;
            // A hybrid profile is encoded as both engine kinds, which parseVehicleProfile turns
            // back into HYBRID when it sees a second EngineType entry.
            if ( profile.engineComposition == PowerType.HYBRID )
            {
                engineKinds = EnumSet.of( EngineKind.ELECTRIC_ENGINE, EngineKind.COMBUSTION_ENGINE );
            }
            else
            {
                // For non-hybrid profiles only preferredEngineType is sent. EnumSet.of throws
                // NullPointerException if that field is null.
                engineKinds = EnumSet.of( profile.preferredEngineType );
            }
            TunnelCategory adrCode = profile.adrCode;
            Set<Connector> connectors = profile.connectors;
            EnumSet<TrailerType> equipmentTypes = profile.equipmentTypes;
            ArrayList<ProfileEntry> values = new ArrayList<ProfileEntry>();
            // VehicleType always goes first. An unmapped type is sent as "Car" by
            // getVehicleTypeName rather than failing.
            values.add( new ProfileEntry( "VehicleType",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( getVehicleTypeName( vehicleType ) ) ) );
            int speedLimit = profile.maxSpeedMh;
            values.add( new ProfileEntry( "SpeedLimitInMetersPerHour",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( speedLimit ) ) );
            values.add( new ProfileEntry( "WeightInKilograms",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.weightKg ) ) );
            values.add( new ProfileEntry( "AxleWeightInKilograms",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.axleWeightKg ) ) );
            values.add( new ProfileEntry( "LengthInCentimeters",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.lengthTens() ) ) );
            values.add( new ProfileEntry( "WidthInCentimeters",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.widthTens() ) ) );
            values.add( new ProfileEntry( "HeightInCentimeters",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.heightTens() ) ) );
            values.add( new ProfileEntry( "Commercial",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeBoolean( profile.commercial ) ) );
            // Emits one EngineType entry per kind. A kind without a name aborts the whole build
            // with IllegalArgumentException, so nothing is sent for the profile.
            for ( EngineKind engineKind : engineKinds )
            {
                String name = engineTypeNames.get( engineKind );
                if ( name == null )
                {
                    throw new IllegalArgumentException( "engineType not mapped: " + engineKind );
                }
                values.add( new ProfileEntry( "EngineType", VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( name ) ) );
            }
            // Emits one LoadType per hazardous class in the profile. An empty set adds nothing, so
            // the peer receives no LoadType key at all.
            for ( HazmatClass hcClass : loadTypes )
            {
                String name = hazmatLoadTypeNames.get( hcClass );
                if ( name == null )
                {
                    throw new IllegalArgumentException( "hazmat category not mapped: " + loadTypes );
                }
                values.add( new ProfileEntry( "LoadType", VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( name ) ) );
            }
            // Fuel entries come after load types. An empty fuel list still produces one FuelType
            // entry with an empty string, as addFuelAttributes documents.
            addFuelAttributes( values, fuelTypes );

            // A null tunnel category is not in the map, so it also ends up in this exception.
            String adrCodeName = adrCodeNames.get( adrCode );
            if ( adrCodeName == null )
            {
                throw new IllegalArgumentException( "no mapping for ADR code: " + adrCode );
            }
            if ( !adrCodeName.isEmpty() )
            {
                values.add( new ProfileEntry( "ADRCode",
                        VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( adrCodeName ) ) );
            }
            // Connectors are encoded from their compatible charging types. An empty set is sent as
            // a single empty EvConnectorType entry.
            addConnectorAttributes( values, connectors );

            // Equipment names in the map are never empty, so every mapped trailer type produces an
            // Equipment entry.
            for ( TrailerType trailerType : equipmentTypes )
            {
                String name = equipmentNames.get( trailerType );
                if ( name == null )
                {
                    throw new IllegalArgumentException( "no mapping for equipment type: " + trailerType );
                }
                if ( !name.isEmpty() )
                {
                    values.add( new ProfileEntry( "Equipment",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( name ) ) );
                }
            }
            // Chooses between two encodings. When every EV field is zero or negative, there are no
            // charging modes and the first consumption point packs to zero or less, the profile is
            // treated as non-electric and only slope modifiers (plus range for the active profile)
            // are sent. Otherwise only the EV block is sent, and the slope modifiers and remaining
            // range are left out. Example: maxChargeWh=50000 with all else zero takes the EV
            // branch.
            if (profile.accelerationEfficiency <= 0 &&
                profile.decelerationEfficiency <= 0 &&
                profile.uphillEfficiency <= 0 &&
                profile.downhillEfficiency <= 0 &&
                profile.currentChargeWh <= 0 &&
                profile.maxChargeWh <= 0 &&
                profile.auxiliaryPowerW <= 0 &&
                profile.minChargeAtChargingStopWh <= 0 &&
                profile.minChargeAtDestinationWh <= 0 &&
                profile.chargingModes.isEmpty() &&
                ( profile.constantSpeedConsumptions.isEmpty() || profile.constantSpeedConsumptions.get(0).pack() <= 0 )) {
                // In this branch the slope modifiers are always sent, including zero values,
                // unlike the EV fields below, which are filtered by sign.
                values.add( new ProfileEntry( "UphillSlopeModifier",
                                              VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.uphillSlopeModifier ) ) );
                values.add( new ProfileEntry( "DownhillSlopeModifier",
                                              VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.downhillSlopeModifier ) ) );
                // The flag comes from the reload argument of requestGeometry. Only then is the
                // remaining range included, and only for non-EV encodings.
                if ( isActiveProfile )
                {
                    values.add( new ProfileEntry( "RemainingRangeInMeters",
                                                  VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.remainingRangeMr ) ) );
                }
            }
            else
            {
                // Each efficiency value is sent only when positive, so a profile with
                // uphillEfficiency=0 has no UphillEfficiency key and parseVehicleProfile leaves
                // the builder's value as it was.
                if ( profile.accelerationEfficiency > 0 )
                {
                    values.add( new ProfileEntry( "AccelerationEfficiency",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.accelerationEfficiency ) ) );
                }
                if ( profile.decelerationEfficiency > 0 )
                {
                    values.add( new ProfileEntry( "DecelerationEfficiency",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.decelerationEfficiency ) ) );
                }
                if ( profile.uphillEfficiency > 0 )
                {
                    values.add( new ProfileEntry( "UphillEfficiency",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.uphillEfficiency ) ) );
                }
                if ( profile.downhillEfficiency > 0 )
                {
                    values.add( new ProfileEntry( "DownhillEfficiency",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.downhillEfficiency ) ) );
                }
                // Current and maximum charge are sent unconditionally in the EV branch, even when
                // zero. Entering this branch can be triggered by, say, a charging mode alone.
                values.add( new ProfileEntry( "CurrentChargeInWh",
                        VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.currentChargeWh ) ) );
                values.add( new ProfileEntry( "MaxChargeInWh",
                        VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.maxChargeWh ) ) );
                // Auxiliary power and the two minimum-charge thresholds are optional: they are
                // omitted when zero or negative.
                if ( profile.auxiliaryPowerW > 0 )
                {
                    values.add( new ProfileEntry( "AuxiliaryPowerInW",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.auxiliaryPowerW ) ) );
                }
                if ( profile.minChargeAtDestinationWh > 0)
                {
                    values.add( new ProfileEntry( "MinChargeAtDestinationInWh",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.minChargeAtDestinationWh ) ) );
                }
                if ( profile.minChargeAtChargingStopWh > 0)
                {
                    values.add( new ProfileEntry( "MinChargeAtChargingStopsInWh",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( profile.minChargeAtChargingStopWh ) ) );
                }

                // Charging modes are passed through as free strings, one entry each, with no
                // mapping table.
                for ( String chargingMode : profile.chargingModes)
                {
                    values.add( new ProfileEntry( "ChargingMode",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( chargingMode ) ) );
                }
                // Each point is sent as its packed form. parseVehicleProfile unpacks it with speed
                // in the high 16 bits and consumption in the low 16 bits.
                for ( SpeedConsumptionPoint consumptionsPoint : profile.constantSpeedConsumptions)
                {
                    values.add( new ProfileEntry( "ConstantSpeedConsumptionInWhPerKm",
                            VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( consumptionsPoint.pack())));
                }
            }
            // Copies the list into an array of exactly its size, so the result holds no trailing
            // null slots.
            entries = new ProfileEntry[values.size()];
            values.toArray( entries );
        }
        return entries;
    }

    /**
     * Adds the connector attributes.
     *
     * @param entries
     *            the list to add the attributes to
     * @param connectors
     *            the connectors
     */
    public final void addConnectorAttributes( final List<ProfileEntry> entries, final Set<Connector> connectors )
    {
        // Each connector contributes one entry per compatible charging type, so a connector
        // compatible with three types produces three EvConnectorType entries.
        for ( Connector connector : connectors )
        {
            // The name sent is the charging type's own value string, not a key from
            // connectorTypesByName. That is why the null check below can fail independently of the
            // decoding table.
            for ( ChargingProfile.ConnectorType connectorType : connector.connectorType.compatibleTypes )
            {
                String evName = connectorType.value;
                if ( evName == null )
                {
                    throw new IllegalArgumentException( "no mapping for connector type: " + connectorType );
                }
                entries.add( new ProfileEntry( "EvConnectorType",
                        VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( evName ) ) );
            }
        }
        // An empty set still produces one entry with an empty name. ProfileUpdated reads that as a
        // cleared connector list, so "no connectors" is transmitted explicitly rather than by
        // absence.
        if ( connectors.isEmpty() )
        {
            entries.add( new ProfileEntry( "EvConnectorType", VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( "" ) ) );
        }
    }

    /**
     * Adds the fuel type attributes.
     *
     * @param entries
     *            the attributes fuelType is converted to
     * @param fuelTypes
     *            the fuel types
     */
    public final void addFuelAttributes( final List<ProfileEntry> entries, final List<FuelType> fuelTypes )
    {
        // Fuel types are sent in list order, one FuelType entry each. Any unmapped type throws
        // before the rest are added, leaving entries partly filled.
        for ( FuelType fuelType : fuelTypes )
        {
            String name = fuelTypeNames.get( fuelType );
            if ( name == null )
            {
                throw new IllegalArgumentException( "no mapping for fuelType: " + fuelType );
            }
            entries.add( new ProfileEntry( "FuelType", VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( name ) ) );
        }
        // As with connectors, an empty list is sent as a single empty FuelType value, which the
        // partial-update path decodes as a cleared fuel list.
        if ( fuelTypes.isEmpty() )
        {
            entries.add( new ProfileEntry( "FuelType", VehicleProfileAttribute.EiVehicleProfileAttributeTypeString( "" ) ) );
        }
    }

    /**
     * Requests the active profile.
     *
     * @param callback
     *            the callback
     */
    @Override
    public void addIndexListener( IndexListener callback )
    {
        // Requests the active profile. The answer arrives in ActiveProfile, which fetches the full
        // profile data before the listener is called.
        int reqId = (int) nextSequence();
        try
        {
            // The lock covers the peer check, the cache store and the call, so the peer cannot
            // change between checking and using it. When hasPeer() is false nothing is stored or
            // sent and the callback is never invoked.
            synchronized ( peerLock )
            {
                if ( hasPeer() )
                {
                    ActiveProfileRequest request = new ActiveProfileRequest( callback, null );
                    // The request is cached before the peer call so that the reply handler can
                    // take it by id. The same object is passed twice, as the stored value and as
                    // its listener.
                    requests.store( reqId, request, request );
                    peer.GetActiveProfile( reqId );
                }
            }
        }
        catch ( ErrorCodeException e )
        {
            // Peer failures are rethrown unchecked as TaskException, wrapping the original
            // exception.
            throw new TaskException( e );
        }
    }

    /**
     * Activate profile.
     *
     * @param profile
     *            the profile
     * @param callback
     *            the callback
     */
    @Override
    public void attachIndexListener( VehicleProfile profile, IndexListener callback )
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
            Log2.logValue( "activateVehicleProfile: ", profile );
        }
        // Activates a profile. The request keeps the profile so that ProfileActivated can hand
        // that same object to the listener without fetching it again.
        int reqId = (int) nextSequence();
        if ( DebugFlags.DEBUG_DUMP )
        {
            long profileId = profile.profileId;
        }
        try
        {
            synchronized ( peerLock )
            {
                if ( hasPeer() )
                {
                    ActiveProfileRequest request = new ActiveProfileRequest( callback, profile );
                    requests.store( reqId, request, request );
                    // Only the profile id is sent. The rest of the profile object stays local in
                    // the cached request.
                    peer.ActivateProfile( reqId, profile.profileId );
                }
            }
        }
        catch ( ErrorCodeException e )
        {
            throw new TaskException( e );
        }
    }

    /**
     * Requests the list of profiles.
     *
     * @param callback
     *            the callback
     */
    @Override
    public void addCompleteListener( CompleteListener callback )
    {
        int reqId = (int) nextSequence();
        try
        {
            synchronized ( peerLock )
            {
                if ( hasPeer() )
                {
                    // Requests the list of profile ids. ProfileList collects them and then fetches
                    // each profile in turn through this request.
                    ProfileListRequest request = new ProfileListRequest( callback );
                    requests.store( reqId, request, request );
                    peer.GetProfileList( reqId );
                }
            }
        }
        catch ( ErrorCodeException e )
        {
            throw new TaskException( e );
        }
    }

    /**
     * Handles the peer's answer to GetActiveProfile, or a notification when the id is zero. In
     * both cases the result code is not inspected: the profile id is always resolved into full
     * data with a GetProfileData call before any listener is told.
     */
    @Override
    public void ActiveProfile( long requestId, ProfileResult result, long profileId )
    {
        if ( DebugFlags.DEBUG_DUMP )
        {
            short res = result.result;
        }
        if ( DebugFlags.DEBUG_RESPONSES )
        {
            logResult( "ActiveProfile", result );
        }

        // a zero request id marks an unsolicited notification
        if ( requestId == 0 )
        {
            // Only notifications update currentProfileId. ProfileListRequest reads it to mark
            // which listed profile is active.
            currentProfileId = profileId;
            // The listener is read into a local once, so a concurrent change of the field between
            // the null check and the use cannot produce a null call.
            IndexListener callback = activeProfileCallback;
            if ( callback != null )
            {
                // retrieve real vehicle profile definition
                requestProfileData( profileId, new ActiveProfileRequest( callback, null ) );
            }
        }
        else
        {
            // get request from cache
            ActiveProfileRequest request = requests.take( requestId, ActiveProfileRequest.class );
            // An answer with no cached request of this type is ignored.
            if ( request == null )
            {
                boolean debug = DebugFlags.DEBUG_RESPONSES;
            }
            else
            {
                // retrieve real vehicle profile definition
                requestProfileData( profileId, request );
            }
        }
    }

    /**
     * Callback for the reflection interface implementation.
     * @param requestId the request id
     * @param result the result
     * @param profileId
     *            the profile id
     * @param payload the profile attributes
     */
    @Override
    public void ProfileData( long requestId, ProfileResult result, long profileId, ProfileEntry[] payload )
    {
        int status;
        VehicleProfile profile = null;
        // Looks up the request that asked for this profile. Unknown ids return early without
        // touching any listener.
        ProfileDataRequest request = requests.take( requestId, ProfileDataRequest.class );
        if ( request == null )
        {
            // unknown request
            return;
        }

        // A non-empty payload counts as success regardless of the result code. The profile is
        // parsed with the id stored in the request, not the profileId argument of this callback.
        if ( payload.length > 0 )
        {
            // parseVehicleProfile throws IllegalArgumentException on any unknown key, in which
            // case no listener is called for this request.
            profile = parseVehicleProfile( request.profileId, payload );
            if ( DebugFlags.DEBUG_UI )
            {
                Log2.logValue( "profile data: ", profile );
            }
            if ( DebugFlags.DEBUG_DUMP )
            {
                short res = result.result;
                attributesToString( payload );
            }
            status = 0;
        }
        else if ( result.result == 3 )
        {
            // An empty payload with result 3 is reported as status 2. Any other empty result is
            // reported as status 1, always with a null profile.
            status = 2;
        }
        else
        {
            status = 1;
        }
        // The listener may be a ProfileListRequest, which continues with the next id, or an
        // ActiveProfileRequest, which forwards to an IndexListener.
        request.callback.onItem( profile, status );
    }

    /**
     * Callback for the reflection interface implementation.
     * @param requestId the request id
     * @param result the result
     * @param profileId
     *            the profile id
     */
    @Override
    public void ProfileDeleted( long requestId, ProfileResult result, long profileId )
    {
        if ( DebugFlags.DEBUG_DUMP )
        {
            short res = result.result;
        }
        if ( DebugFlags.DEBUG_RESPONSES )
        {

            logResult( "ProfileDeleted", result );
        }
        // callback to handle notify
        if ( requestId == 0 )
        {
            // A deletion notification reaches the registered deleteCallback with status 0. Without
            // one it is dropped.
            final TimeListener cb = deleteCallback;
            if ( cb == null )
            {
                boolean trace = DebugFlags.DEBUG_TRACE;
            }
            else
            {
                cb.onTimeChanged( profileId, 0 );
            }
        }
        else
        {
            // For a deletion started here, the cached request is the caller's TimeListener itself,
            // stored by attachListener.
            TimeListener callback = requests.take( requestId, TimeListener.class );
            if ( callback == null )
            {
                // fall back to the registered deletion listener
                final TimeListener cb = deleteCallback;
                // When no cached listener matches the id, the deletion is still reported to the
                // registered listener as a success (status 0), whatever the result code.
                if ( cb != null )
                {
                    cb.onTimeChanged( profileId, 0 );
                }
            }
            else if ( result.result == 0 )
            {
                // Result codes map to status values: 0 to 0, 2 to 1, 3 to 2, and any other code to
                // 1.
                callback.onTimeChanged( profileId, 0 );
            }
            else if ( result.result == 2 )
            {
                callback.onTimeChanged( profileId, 1 );
            }
            else if ( result.result == 3 )
            {
                callback.onTimeChanged( profileId, 2 );
            }
            else
            {
                callback.onTimeChanged( profileId, 1 );
            }
        }
    }

    /**
     * Callback for the reflection interface implementation.
     * @param requestId the request id
     * @param result the result
     * @param profileIds
     *            the profile ids
     */
    @Override
    public void ProfileList( long requestId, ProfileResult result, long[] profileIds )
    {
        if ( DebugFlags.DEBUG_DUMP )
        {
            Arrays.toString( profileIds );
            short res = result.result;
        }
        if ( DebugFlags.DEBUG_RESPONSES )
        {
            logResult( "ProfileList", result );
        }
        // Once taken, the request is no longer in the cache unless it is stored again below.
        ProfileListRequest request = requests.take( requestId, ProfileListRequest.class );
        if ( request == null )
        {
            return;
        }
        // Result 2 and 3 end the listing at once with an empty list and status 1 or 2. Ids already
        // gathered from earlier responses are discarded.
        if ( result.result == 2 )
        {
            request.listener.onComplete( Collections.<VehicleProfile> emptyList(), 1 );
        }
        else if ( result.result == 3 )
        {
            request.listener.onComplete( Collections.<VehicleProfile> emptyList(), 2 );
        }
        else if ( result.result == 1 )
        {
            // Ids are appended in arrival order, so profiles are fetched in the order the peer
            // listed them across responses.
            for ( long profileId : profileIds )
            {
                request.addProfileId( profileId );
            }
            // more ids follow, keep the request for the next response
            requests.store( requestId, request, request );
        }
        else
        {
            // Final batch: the ids are added and fetching starts. Example: ids [5, 7] request data
            // for 5; on success 7 is requested; when none remain, onComplete gets both profiles
            // with status 0.
            for ( long profileId : profileIds )
            {
                request.addProfileId( profileId );
            }
            // With no ids at all, requestNext completes at once with an empty list and lastResult,
            // which is still 0.
            request.requestNext();
        }
    }

    /**
     * Callback for the reflection interface implementation.
     * @param requestId the request id
     * @param profileId
     *            the profile id
     * @param result the result
     * @param payload
     *            the changed attributes
     */
    @Override
    public void ProfileUpdated( long requestId, long profileId, ProfileResult result, ProfileEntry[] payload )
    {
        if ( DebugFlags.DEBUG_DUMP )
        {
            short res = result.result;
        }
        if ( DebugFlags.DEBUG_RESPONSES )
        {
            logResult( "ProfileUpdated", result );
        }
        // Resolves the update reply to its cached request. A null request with a zero id falls
        // through to the notification path.
        ProfileUpdateRequest request = requests.take( requestId, ProfileUpdateRequest.class );
        // A zero id with no cached request is an unsolicited update. It is reported through
        // profileListCallback, and dropped if no listener is attached.
        if ( request == null && requestId != 0 )
        {
            // ignore response to earlier request
            return;
        }
        // Status follows the same rule as ProfileData: 0 for a non-empty payload, 2 for result 3
        // without payload, and 1 otherwise.
        int status;
        VehicleProfile profile = null;
        if ( payload.length > 0 )
        {
            profile = parseVehicleProfile( profileId, payload );
            if ( DebugFlags.DEBUG_DUMP )
            {
                short res = result.result;
                attributesToString( payload );
            }
            if ( DebugFlags.DEBUG_UI )
            {
                Log2.logValue( "updated profile data: ", profile );
            }
            status = 0;
        }
        else if ( result.result == 3 )
        {
            status = 2;
        }
        else
        {
            status = 1;
        }
        // In the notification path the profile list listener receives a one-element list. With an
        // empty payload that element is null.
        if ( request == null )
        {
            // a profile update comes unexpected in this case, this is treated
            // like a profile update in the profile list
            ArrayList<VehicleProfile> profiles = new ArrayList<VehicleProfile>();
            profiles.add( profile );
            final CompleteListener listCb = profileListCallback;
            if ( listCb != null )
            {
                listCb.onComplete( profiles, status );
            }
        }
        else
        {
            // For an update started by requestGeometryWithHint, the outcome goes to the
            // ErrorListener stored in the request.
            final ErrorListener cb = request.target;
            if ( status == 0 )
            {
                // The reply counts as partial only if every key is one of partialUpdateKeys. An
                // empty payload never reaches here, because it yields a nonzero status.
                boolean partialChangeOnly = true;
                search: for ( ProfileEntry attr : payload )
                {
                    if ( !partialUpdateKeys.contains( attr.key ) )
                    {
                        partialChangeOnly = false;
                        break search;
                    }
                }
                // A partial reply is reported as VehicleRoutingOptions built from the changed
                // values, mirroring how requestGeometryWithHint encoded them. A reply with any
                // other key is reported as the full parsed profile through onUnavailable.
                if ( partialChangeOnly )
                {
                    // The builder starts empty, so only keys present in the payload end up set in
                    // the options passed to onStatus.
                    VehicleRoutingOptions.VehicleRoutingOptionsBuilder changedEntries = new VehicleRoutingOptions.VehicleRoutingOptionsBuilder();
                    for ( ProfileEntry attr : payload )
                    {
                        switch ( attr.key )
                        {
                        case "RemainingRangeInMeters":
                            // The remaining range is carried in the options' vehicleType slot, the
                            // same slot requestGeometryWithHint reads when sending
                            // RemainingRangeInMeters.
                            long range = readUnsignedInt32( attr.value );
                            changedEntries.setVehicleType( (int) range );
                            break;
                        case "FuelType":
                            VehicleProfileAttribute val = attr.value;
                            String name = readString( val );
                            // An empty fuel name means a cleared list (the encoding
                            // addFuelAttributes uses for no fuels), so profileOptions is set to an
                            // empty list rather than left null.
                            if ( name.isEmpty() )
                            {
                                final List<FuelType> fuelTypes = Collections.emptyList();
                                changedEntries.profileOptions = new ArrayList<FuelType>();
                                changedEntries.profileOptions.addAll( fuelTypes );
                            }
                            else
                            {
                                FuelType ft = fuelTypesByName.get( name );
                                if ( ft == null )
                                {
                                    if ( DebugFlags.DEBUG_RESPONSES )
                                    {
                                        String message = "unknown fuel type received: " + val;
                                    }
                                    // This break leaves only the switch: the unknown fuel is
                                    // skipped and the remaining entries are still processed.
                                    break;
                                }
                                changedEntries.addProfileOption( ft );
                            }
                            break;
                        case "EvConnectorType":
                            val = attr.value;
                            name = readString( val );
                            // An empty connector name resets avoidances to an empty list. A later
                            // non-empty connector entry in the same payload appends to it.
                            if ( name.isEmpty() )
                            {
                                final List<Connector> avoidances = Collections.emptyList();
                                changedEntries.avoidances = new ArrayList<Connector>();
                                changedEntries.avoidances.addAll( avoidances );
                            }
                            else
                            {
                                // The name is resolved through connectorTypesByName and then to
                                // the first ConnectorType listing it as compatible. Unknown names
                                // are skipped like unknown fuels.
                                ConnectorType connectorType = findConnectorType( name );
                                if ( connectorType == null )
                                {
                                    if ( DebugFlags.DEBUG_RESPONSES )
                                    {
                                        String message = "unknown ev connector type received: " + val;
                                    }
                                    break;
                                }
                                Connector connector = new Connector( connectorType );
                                // The list is created lazily, because the builder starts with
                                // avoidances unset until the first connector or an empty marker
                                // arrives.
                                if ( changedEntries.avoidances == null )
                                {
                                    changedEntries.avoidances = new ArrayList<Connector>();
                                }
                                changedEntries.avoidances.add( connector );
                            }
                            break;
                        // Current charge is carried in maxHeight and auxiliary power in maxWeight.
                        // requestGeometryWithHint reads the same two fields back as
                        // CurrentChargeInWh and AuxiliaryPowerInW.
                        case "CurrentChargeInWh":
                            // The unsigned 32-bit value is narrowed to int, so values above
                            // 2147483647 become negative. 4294967295, for example, becomes -1.
                            int currentCharge = (int) readUnsignedInt32( attr.value );
                            changedEntries.maxHeight = currentCharge;
                            break;
                        case "AuxiliaryPowerInW":
                            int auxPower = (int) readUnsignedInt32( attr.value );
                            changedEntries.maxWeight = auxPower;
                            break;
                        default:
                            break;
                        }
                    }
                    // Only the profile id and the changed options are reported; the caller applies
                    // them to its own copy of the profile.
                    cb.onStatus( profileId, changedEntries.build() );
                }
                else
                {
                    cb.onUnavailable( profile );
                }
            }
            else
            {
                // Failure statuses are reported with the parsed profile, which is null whenever
                // the payload was empty.
                cb.onPartial( profile, status );
            }
        }
    }

    /**
     * Requests the full data of a profile.
     * @param profileId
     *            the profile id
     * @param callback
     *            the callback
     */
    public void requestProfileData( long profileId, ItemListener callback )
    {
        // Fetches the full attribute set of one profile. The reply arrives in ProfileData, which
        // calls the given ItemListener exactly once for a cached request.
        int requestId = (int) nextSequence();
        try
        {
            synchronized ( peerLock )
            {
                if ( hasPeer() )
                {
                    // The request records which profile was asked for, because ProfileData parses
                    // with this id.
                    ProfileDataRequest request = new ProfileDataRequest( profileId, callback );
                    requests.store( requestId, request, request );
                    peer.GetProfileData( requestId, profileId );
                }
            }
        }
        catch ( ErrorCodeException e )
        {
            throw new TaskException( e );
        }
    }

    /**
     * Callback for the reflection interface implementation.
     * @param requestId the request id
     * @param result the result
     * @param profileId
     *            the profile id
     */
    @Override
    public void ProfileActivated( long requestId, ProfileResult result, long profileId )
    {
        if ( DebugFlags.DEBUG_DUMP )
        {
            short res = result.result;
        }
        if ( DebugFlags.DEBUG_RESPONSES )
        {
            logResult( "ProfileActivated", result );
        }
        // Notifications behave as in ActiveProfile: currentProfileId is updated and the registered
        // IndexListener gets freshly fetched data.
        if ( requestId == 0 )
        {
            currentProfileId = profileId;
            IndexListener callback = activeProfileCallback;
            if ( callback != null )
            {
                // retrieve real vehicle profile definition
                requestProfileData( profileId, new ActiveProfileRequest( callback, null ) );
            }
        }
        else
        {
            // get request from cache
            ActiveProfileRequest request = requests.take( requestId, ActiveProfileRequest.class );
            if ( request == null )
            {
                return;
            }
            // A reply to attachIndexListener reports the profile the caller passed in, with no
            // extra fetch. Result codes map 0 to 0, 2 to 1, 3 to 2 and others to 1.
            if ( result.result == 0 )
            {
                request.onItem( request.profile, 0 );
            }
            else if ( result.result == 2 )
            {
                request.onItem( request.profile, 1 );
            }
            else if ( result.result == 3 )
            {
                request.onItem( request.profile, 2 );
            }
            else
            {
                request.onItem( request.profile, 1 );
            }
        }
    }

    /**
     * Callback for the reflection interface implementation.
     * @param requestId the request id
     * @param result the result
     * @param profileId
     *            the profile id
     */
    @Override
    public void VehicleProfile( long requestId, ProfileResult result, long profileId )
    {
        if ( DebugFlags.DEBUG_DUMP )
        {
            short res = result.result;
        }
        if ( DebugFlags.DEBUG_RESPONSES )
        {
            logResult( "VehicleProfile", result );
        }
        // A zero id announces a new profile. When a profile list listener is registered, that
        // profile's data is fetched and delivered as a one-element list.
        if ( requestId == 0 )
        {
            CompleteListener callback = profileListCallback;
            if ( callback == null )
            {
                boolean trace = DebugFlags.DEBUG_TRACE;
            }
            else
            {
                // retrieve real vehicle profile definition
                ProfileListRequest request = new ProfileListRequest( callback );
                // This ad hoc request is not stored in the cache. It only drives requestNext,
                // which fetches the single id and then calls onComplete.
                request.pendingProfileIds.add( profileId );
                request.requestNext();
            }
        }
        else
        {
            // A reply to requestGeometry carries the id the peer assigned to the new profile.
            CreateProfileRequest request = requests.take( requestId, CreateProfileRequest.class );
            if ( request == null )
            {
                boolean debug = DebugFlags.DEBUG_RESPONSES;
            }
            else
            {
                if ( result.result == 0 )
                {
                    VehicleProfile profile = request.profile;
                    // On success the id is written into the same VehicleProfile object the caller
                    // passed to requestGeometry, and that object is returned to the listener.
                    // Failures report null.
                    profile.profileId = profileId;
                    request.target.onSegment( profile, 0 );
                }
                else if ( result.result == 2 )
                {
                    request.target.onSegment( null, 1 );
                }
                else if ( result.result == 3 )
                {
                    request.target.onSegment( null, 2 );
                }
                else
                {
                    request.target.onSegment( null, 1 );
                }
            }
        }
    }

    /**
     * Find connector type.
     *
     * @param connectorTypeName
     *            the name of the connector type used by vehicle profile
     * @return the connector type
     */
    public final ConnectorType findConnectorType( String connectorTypeName )
    {
        ConnectorType ct = null;
        // A name missing from the table gives a null charging type, which no ConnectorType is
        // expected to list, so the method returns null.
        ChargingProfile.ConnectorType type = connectorTypesByName.get( connectorTypeName );
        // The first ConnectorType, in declaration order, whose compatible set contains the
        // charging type wins. Encoding sends every compatible type of a connector, so a round trip
        // can produce several Connector objects.
        for ( ConnectorType ct2 : ConnectorType.values() )
        {
            if ( ct2.compatibleTypes.contains( type ) )
            {
                ct = ct2;
                break;
            }
        }
        return ct;
    }

    /**
     * Parses the vehicle profile.
     *
     * @param payload
     *            the payload
     * @param profileId
     *            the profile id
     * @return the vehicle profile
     */
    public final VehicleProfile parseVehicleProfile( long profileId, ProfileEntry[] payload )
    {
        // Decodes a payload into a new profile. Keys may arrive in any order and repeat;
        // single-valued keys keep the last value seen, and list-valued keys accumulate.
        VehicleProfile.Builder builder = new VehicleProfile.Builder();
        builder.profileId = profileId;
        // The builder's engine types are cleared first, so only EngineType entries in the payload
        // decide the engines.
        builder.engineTypes.clear();
        // Tracks whether an EngineType entry was already seen, so a second one marks the profile
        // as hybrid.
        boolean engineTypeAdded = false;
        for ( ProfileEntry attr : payload )
        {
            switch ( attr.key )
            {
            // Fuel types keep payload order, and duplicates are dropped by the contains check.
            // Empty or unknown names are skipped, which is how the empty FuelType marker from
            // addFuelAttributes decodes to no fuels.
            case "FuelType":
                String name = readString( attr.value );
                FuelType ft = fuelTypesByName.get( name );
                if ( ft != null )
                {
                    if ( !builder.fuelTypes.contains( ft ) )
                    {
                        builder.fuelTypes.add( ft );
                    }
                }
                else if ( DebugFlags.DEBUG_RESPONSES )
                {
                    Log2.newBuilder( "unknown fuel type: " ).append( attr.value ).toString();
                }
                break;
            // A Commercial value that cannot be read as a boolean decodes as false rather than
            // failing the parse.
            case "Commercial":
                VehicleProfileAttribute val = attr.value;
                boolean commercial = false;
                try
                {
                    commercial = val.getEiVehicleProfileAttributeTypeBoolean();
                }
                catch ( MalformedParameterException e )
                {
                    // keep the default value
                }
                builder.commercial = commercial;
                break;
            case "DecelerationEfficiency":
                // Numeric fields go through readUnsignedInt32, so an unreadable value becomes 0,
                // and the int cast wraps values above 2147483647 to negatives.
                builder.decelerationEfficiency = (int) readUnsignedInt32( attr.value );
                break;
            case "RemainingRangeInMeters":
                builder.remainingRangeMr = (int) readUnsignedInt32( attr.value );
                break;
            case "AccelerationEfficiency":
                builder.accelerationEfficiency = (int) readUnsignedInt32( attr.value );
                break;
            case "CurrentChargeInWh":
                builder.currentChargeWh = (int) readUnsignedInt32( attr.value );
                break;
            case "MinChargeAtDestinationInWh":
                builder.minChargeAtDestinationWh = (int) readUnsignedInt32( attr.value );
                break;
            case "MinChargeAtChargingStopsInWh":
                builder.minChargeAtChargingStopWh = (int) readUnsignedInt32( attr.value );
                break;
            case "ChargingMode":
                builder.chargingModes.add( readString( attr.value ) );
                break;
            case "DownhillEfficiency":
                builder.downhillEfficiency = (int) readUnsignedInt32( attr.value );
                break;
            case "UphillEfficiency":
                builder.uphillEfficiency = (int) readUnsignedInt32( attr.value );
                break;
            case "MaxChargeInWh":
                builder.maxChargeWh = (int) readUnsignedInt32( attr.value );
                break;
            case "AuxiliaryPowerInW":
                builder.auxiliaryPowerW = (int) readUnsignedInt32( attr.value );
                break;
            case "ConstantSpeedConsumptionInWhPerKm":
                // Example: 6553800 is 100 shifted left 16 plus 200, giving speed 100 and
                // consumption 200. Each half is cast to short, so a half of 32768 or more turns
                // negative.
                int consumptionsPoint = (int) readUnsignedInt32( attr.value );
                // speed in the upper 16 bits, consumption in the lower 16 bits
                SpeedConsumptionPoint point = new SpeedConsumptionPoint( (short) ( consumptionsPoint >> 16 ),
                        (short) consumptionsPoint );
                // Duplicate points are skipped using the point's equals method, so a repeated
                // entry adds nothing.
                if (!builder.constantSpeedConsumptions.contains(point)){
                    builder.constantSpeedConsumptions.add( point );
                }
                break;
            case "EngineType":
                // An empty or unknown engine name counts as combustion.
                EngineKind engineKind = EngineKind.COMBUSTION_ENGINE;
                {
                    name = readString( attr.value );
                    if ( NavUtils.hasText( name ) )
                    {
                        EngineKind otherEngineKind = engineTypesByName.get( name );
                        if ( otherEngineKind != null )
                        {
                            engineKind = otherEngineKind;
                        }
                    }
                }
                // Any second EngineType entry switches the composition to HYBRID, even when it
                // names the same engine kind as the first.
                if (engineTypeAdded) {
                    builder.setEngineComposition( PowerType.HYBRID );
                    builder.engineTypes.add( engineKind );
                }
                else {
                    // The first entry sets the composition from its engine kind: electric gives
                    // ELECTRIC, and anything else gives COMBUSTION.
                    EngineKind searched = engineKind;
                    PowerType powerType = searched == EngineKind.ELECTRIC_ENGINE ? PowerType.ELECTRIC
                                                                                 : PowerType.COMBUSTION;
                    builder.setEngineComposition( powerType );
                    builder.engineTypes.add( engineKind );
                    engineTypeAdded = true;
                }
                builder.engineTypes.add( engineKind );
                break;
            case "DownhillSlopeModifier":
                builder.downhillSlopeModifier = (int) readUnsignedInt32( attr.value );
                break;
            case "UphillSlopeModifier":
                builder.uphillSlopeModifier = (int) readUnsignedInt32( attr.value );
                break;
            case "SpeedLimitInMetersPerHour":
                builder.maxSpeedMh = (int) readUnsignedInt32( attr.value );
                break;
            case "WeightInKilograms":
                builder.weightKg = (int) readUnsignedInt32( attr.value );
                break;
            case "AxleWeightInKilograms":
                builder.axleWeightKg = (int) readUnsignedInt32( attr.value );
                break;
            case "LengthInCentimeters":
                // Dimensions arrive in centimetres and are stored in millimetres. Example: 1250 cm
                // becomes 12500 mm.
                builder.setLengthMm( (int) readUnsignedInt32( attr.value ) * 10 );
                break;
            case "WidthInCentimeters":
                builder.setWidthMm( (int) readUnsignedInt32( attr.value ) * 10 );
                break;
            case "HeightInCentimeters":
                builder.setHeightMm( (int) readUnsignedInt32( attr.value ) * 10 );
                break;
            case "EvConnectorType":
                name = readString( attr.value );
                // Unknown connector names, including the empty marker written for no connectors,
                // are skipped, so an empty marker decodes to an empty connector set.
                ConnectorType ct = findConnectorType( name );
                if ( ct != null )
                {
                    Connector connector = new Connector( ct );
                    builder.connectors.add( connector );
                }
                else if ( DebugFlags.DEBUG_RESPONSES )
                {
                    Log2.newBuilder( "unknown ev connector type received: " ).append( attr.value ).toString();
                }
                break;
            case "VehicleType":
                {
                    // Empty or unknown vehicle type names decode as CAR.
                    VehicleType vehicleType = VehicleType.CAR;
                    name = readString( attr.value );
                    if ( NavUtils.hasText( name ) )
                    {
                        VehicleType otherVehicleType = vehicleTypesByName.get( name );
                        if ( otherVehicleType != null )
                        {
                            vehicleType = otherVehicleType;
                        }
                    }
                    builder.vehicleType = vehicleType;
                    break;
                }
            case "LoadType":
                name = readString( attr.value );
                // Empty names skip the lookup and, like unknown names, add no load type.
                HazmatClass hazClass = NavUtils.hasText( name ) ? hazmatLoadTypesByName.get( name ) : null;
                if ( hazClass != null )
                {
                    builder.loadTypes.add( hazClass );
                }
                break;
            case "ADRCode":
                name = readString( attr.value );
                // The empty code decodes to NONE through the table, and unknown codes leave the
                // builder's tunnel category unchanged.
                TunnelCategory tc = adrCodesByName.get( name );
                if ( tc != null )
                {
                    builder.adrCode = tc;
                }
                break;
            case "Equipment":
                name = readString( attr.value );
                // Equipment names that are null, empty or unknown are skipped.
                TrailerType tt = !NavUtils.isNullOrEmptyText( name ) ? equipmentByName.get( name ) : null;
                if ( tt != null )
                {
                    builder.equipmentTypes.add( tt );
                }
                break;
            default:
                // Any key not handled above aborts the parse. ProfileData and ProfileUpdated do
                // not catch this, so a payload with a new key never reaches their listeners.
                throw new IllegalArgumentException( Log2.newBuilder( "Unknown key: " ).append( attr.key ).toString() );
            }
        }
        return builder.build();
    }

    /**
     * Read the value of a unknown type in unsigned-int-32 format.
     *
     * @param attr the vehicle profile attribute
     *
     * @return the value, or 0 if it cannot be read
     */
    public static long readUnsignedInt32( VehicleProfileAttribute attr )
    {
        // Returns long so the full unsigned 32-bit range fits. The callers here narrow it to int.
        long value = 0;
        try
        {
            value = attr.getEiVehicleProfileAttributeTypeUnsignedInt32();
        }
        catch ( MalformedParameterException ex )
        {
            // keep the default value
        }
        return value;
    }

    /**
     * Read the value of a unknown type in string format.
     *
     * @param attr the vehicle profile attribute
     *
     * @return the string, or an empty string if it cannot be read
     */
    public static String readString( VehicleProfileAttribute attr )
    {
        // An unreadable value gives the empty string, which every decoder in this class treats as
        // absent or as the clearing marker.
        String value = "";
        try
        {
            value = attr.getEiVehicleProfileAttributeTypeString();
        }
        catch ( MalformedParameterException ex )
        {
            // keep the default value
        }
        return value;
    }

    /**
     * Gets the vehicle type name.
     *
     * @param vehicleType
     *            the vehicle type
     * @return the vehicle type name
     */
    public final String getVehicleTypeName( VehicleType vehicleType )
    {
        String name = vehicleTypeNames.get( vehicleType );
        if ( name == null )
        {
            if ( DebugFlags.DEBUG_RESPONSES )
            {
                String message = "unknown vehicle type: " + vehicleType;
            }
            // Unknown or null vehicle types are encoded as the CAR name, so encoding never fails
            // on the vehicle type.
            name = vehicleTypeNames.get( VehicleType.CAR );
        }
        return name;
    }

    /**
     * Reads the result of an engine response.
     *
     * @param methodName
     *            name of the calling method
     * @param result
     *            engine response object
     */
    public static void logResult( String methodName, ProfileResult result )
    {
        if ( DebugFlags.DEBUG_RESPONSES )
        {
            short res = result.result;
        }
    }

    /**
     * Attributes to string.
     *
     * @param payload
     *            the payload
     * @return the string
     */
    public final String attributesToString( ProfileEntry[] payload )
    {
        // Produces ",key=value" for each entry, with a leading comma. Example:
        // ",VehicleType=Car,Commercial=false".
        StringBuilder sb = new StringBuilder();
        for ( ProfileEntry attr : payload )
        {
            String val = "";
            sb.append( "," ).append( attr.key ).append( "=" );
            VehicleProfileAttribute value = attr.value;
            try
            {
                // Each type code selects the matching getter. Codes not listed leave the value
                // empty, and a getter failure also leaves it empty.
                switch ( value.type )
                {
                case 4:
                    val = val + value.getEiVehicleProfileAttributeTypeBoolean();
                    break;
                case 1:
                    val = value.getEiVehicleProfileAttributeTypeString();
                    break;
                case 2:
                    val = val + value.getEiVehicleProfileAttributeTypeInt32();
                    break;
                case 3:
                    val = val + value.getEiVehicleProfileAttributeTypeUnsignedInt32();
                    break;
                }
            }
            catch ( ErrorCodeException ex )
            {
                // leave the value empty
            }
            sb.append( val );
        }
        return sb.toString();
    }

    /**
     * Deletes a profile. The default profile is refused at once with status 2 and nothing is sent.
     * Otherwise the reply arrives in ProfileDeleted.
     */
    @Override
    public void attachListener( VehicleProfile profile, final TimeListener callback )
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
            Log2.logValue( "removeVehicleProfile", profile );
        }
        long profileId = profile.profileId;
        if ( isDefaultProfileId( profileId ) )
        {
            callback.onTimeChanged( profileId, 2 );
            return;
        }
        int reqId = (int) nextSequence();
        try
        {
            synchronized ( peerLock )
            {
                if ( hasPeer() )
                {
                    // The TimeListener is cached directly as the request, which is why
                    // ProfileDeleted takes it by the TimeListener class.
                    requests.store( reqId, callback, callback );
                    peer.DeleteProfile( reqId, profile.profileId );
                }
            }
        }
        catch ( ErrorCodeException e )
        {
            throw new TaskException( e );
        }
    }

    /**
     * Sets the listener that receives deletion notifications and deletion replies with no cached
     * request. Passing null turns those off.
     */
    @Override
    public void setBaseListener( TimeListener listener )
    {
        deleteCallback = listener;
    }

    /**
     * Despite the method name, this assigns the listener used for new-profile notifications and
     * unsolicited updates; null clears it.
     */
    @Override
    public void removeCompleteListener( CompleteListener listener )
    {
        profileListCallback = listener;
    }

    /**
     * Despite the method name, this assigns the listener told about active-profile notifications;
     * null clears it.
     */
    @Override
    public void removeIndexListener( IndexListener next )
    {
        activeProfileCallback = next;
    }

    /**
     * Creates a profile on the peer. The reload flag is passed to buildAttributes as its
     * active-profile flag, which decides whether the remaining range is sent for non-EV profiles.
     */
    @Override
    public void requestGeometry( VehicleProfile profile, SegmentListener callback, final boolean reload )
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
            Log2.logValue( "createVehicleProfile: ", profile );
        }
        int reqId = (int) nextSequence();
        try
        {
            synchronized ( peerLock )
            {
                if ( hasPeer() )
                {
                    // The request keeps the caller's profile object, so VehicleProfile can write
                    // the assigned id into it on success.
                    CreateProfileRequest request = new CreateProfileRequest( profile, callback );
                    requests.store( reqId, request, request );
                    // Encoding happens inside the lock after the request is cached. An unmapped
                    // enum value makes buildAttributes throw IllegalArgumentException before
                    // CreateProfile is called.
                    ProfileEntry[] payload = buildAttributes( profile, reload );
                    if ( DebugFlags.DEBUG_DUMP )
                    {
                        attributesToString( payload );
                    }
                    peer.CreateProfile( reqId, payload );
                }
            }
        }
        catch ( ErrorCodeException e )
        {
            throw new TaskException( e );
        }
    }

    /**
     * Sends only the fields set in the hint as a partial update. The mapping of hint fields to
     * keys is the reverse of the partial-update path in ProfileUpdated, so a reply echoing these
     * keys comes back as VehicleRoutingOptions.
     */
    @Override
    public void requestGeometryWithHint( VehicleProfile profileId, VehicleRoutingOptions hint, ErrorListener callback )
    {
        // The default profile cannot be updated either; it is reported as a failure (status 2).
        // The same check is repeated further down.
        if ( isDefaultProfileId( profileId.profileId ) )
        {
            callback.onPartial( profileId, 2 );
            return;
        }
        // the profile as it is after applying the hint
        final VehicleProfile vehicleProfile = new VehicleProfile.Builder().copyFrom( profileId )
                .applyUpdate( hint ).build();
        ArrayList<ProfileEntry> entries = new ArrayList<ProfileEntry>();
        // The hint's vehicleType slot carries the remaining range in metres.
        Integer val = hint.vehicleType;
        if ( val != null )
        {
            entries.add( new ProfileEntry( "RemainingRangeInMeters",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( val.intValue() ) ) );
        }
        // A non-null but empty connector set still sends one empty EvConnectorType entry, which
        // clears the connectors on the peer side.
        Set<Connector> encodedConnectors = hint.avoidances;
        if ( encodedConnectors != null )
        {
            addConnectorAttributes( entries, encodedConnectors );
        }
        // Likewise, an empty but non-null fuel list is sent as one empty FuelType entry.
        List<FuelType> fuelTypes = hint.profileOptions;
        if ( fuelTypes != null )
        {
            addFuelAttributes( entries, fuelTypes );
        }
        // maxHeight carries the current charge and maxWeight the auxiliary power, both sent as
        // unsigned 32-bit values.
        val = hint.maxHeight;
        if ( val != null )
        {
            entries.add( new ProfileEntry( "CurrentChargeInWh",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( val.intValue() ) ) );
        }
        val = hint.maxWeight;
        if ( val != null )
        {
            entries.add( new ProfileEntry( "AuxiliaryPowerInW",
                    VehicleProfileAttribute.EiVehicleProfileAttributeTypeUnsignedInt32( val.intValue() ) ) );
        }
        // A hint with no fields set produces an empty payload, which is still sent as an update.
        ProfileEntry[] payload = new ProfileEntry[entries.size()];
        entries.toArray( payload );

        if ( isDefaultProfileId( profileId.profileId ) )
        {
            callback.onPartial( profileId, 2 );
        }
        else
        {
            int reqId = (int) nextSequence();
            try
            {
                synchronized ( peerLock )
                {
                    if ( hasPeer() )
                    {
                        // The cached request holds the profile with the hint already applied,
                        // together with the ErrorListener that ProfileUpdated reports to.
                        ProfileUpdateRequest request = new ProfileUpdateRequest( vehicleProfile, callback );
                        requests.store( reqId, request, request );
                        if ( DebugFlags.DEBUG_DUMP )
                        {
                            attributesToString( payload );
                        }
                        peer.UpdateProfile( reqId, profileId.profileId, payload );
                    }
                }
            }
            catch ( ErrorCodeException e )
            {
                throw new TaskException( e );
            }
        }
    }

    /**
     * Profile id 1 is treated as the default profile, which this class never deletes or updates.
     * Callers get status 2 without any peer call.
     */
    public static boolean isDefaultProfileId( long profileId )
    {
        return profileId == 1L;
    }

    /**
     * Request for async query of full vehicle profile.
     */
    public static final class ProfileDataRequest
    {
        /**
         * Called once by ProfileData with the parsed profile and a status.
         */
        public final ItemListener callback;

        /**
         * The id that was asked for; ProfileData parses the reply under this id.
         */
        public final long profileId;

        public ProfileDataRequest( long profileId, ItemListener callback )
        {
            this.callback = callback;
            this.profileId = profileId;
        }
    }

    /**
     * Adapts an IndexListener to the ItemListener that requestProfileData expects, so fetched
     * profile data reaches onIndexChanged unchanged.
     */
    public static final class ActiveProfileRequest extends ProfileRequest<IndexListener> implements ItemListener
    {
        public ActiveProfileRequest( IndexListener callback, VehicleProfile profile )
        {
            super( profile, callback );
        }

        @Override
        public void onItem( VehicleProfile profile, int result )
        {
            target.onIndexChanged( profile, result );
        }
    }

    /**
     * Non-static because it reads currentProfileId and calls requestProfileData on the enclosing
     * handler. It fetches the pending ids one at a time, each fetch starting only after the
     * previous reply arrives.
     */
    public final class ProfileListRequest implements ItemListener
    {
        /**
         * Ids still to fetch, consumed from the front by requestNext.
         */
        public final List<Long> pendingProfileIds = new ArrayList<Long>();

        /**
         * Profiles fetched so far, handed to the listener when the list completes or a fetch
         * fails.
         */
        public final List<VehicleProfile> profiles = new ArrayList<VehicleProfile>();

        /**
         * The last status seen. A list whose ids are all fetched completes with this value, which
         * is 0 on success.
         */
        public int lastResult = 0;

        public final CompleteListener listener;

        public ProfileListRequest( CompleteListener callback )
        {
            this.listener = callback;
        }

        /**
         * Called by ProfileData for each fetched id. Success adds the profile and moves on to the
         * next id; any failure stops the chain and reports the profiles gathered so far with that
         * status.
         */
        @Override
        public void onItem( VehicleProfile profile, int status )
        {
            lastResult = status;
            if ( status == 0 )
            {
                // Marks the profile active when its id equals the last id announced through a
                // notification. Before any notification currentProfileId is -1, so no profile is
                // marked.
                profile.active = profile.profileId == currentProfileId;
                profiles.add( profile );
                requestNext();
            }
            else
            {
                listener.onComplete( profiles, status );
            }
        }

        public void addProfileId( long profileId )
        {
            pendingProfileIds.add( profileId );
        }

        public void requestNext()
        {
            // Completes the list once no ids are pending, including when none were ever added.
            if ( pendingProfileIds.isEmpty() )
            {
                listener.onComplete( profiles, lastResult );
            }
            else
            {
                // Removes from the front so profiles are fetched in the order their ids arrived.
                long profileId = pendingProfileIds.remove( 0 );
                requestProfileData( profileId, this );
            }
        }
    }

    /**
     * Cached by requestGeometryWithHint. ProfileUpdated reports to its target.
     */
    public static final class ProfileUpdateRequest extends ProfileRequest<ErrorListener>
    {
        public ProfileUpdateRequest( VehicleProfile profile, ErrorListener callback )
        {
            super( profile, callback );

        }
    }

    /**
     * Cached by requestGeometry. The VehicleProfile reply handler sets the assigned id on its
     * profile and reports to its target.
     */
    public static final class CreateProfileRequest extends ProfileRequest<SegmentListener>
    {
        public CreateProfileRequest( VehicleProfile profile, SegmentListener callback )
        {
            super( profile, callback );
        }
    }

    /**
     * Pairs a listener with the profile an outgoing request concerns. Which listener type is used
     * depends on the subclass, and the reply handlers read the two fields directly.
     */
    public static class ProfileRequest<T>
    {
        public final T target;

        public final VehicleProfile profile;

        public ProfileRequest( VehicleProfile profile, T callback )
        {
            this.profile = profile;
            this.target = callback;
        }
    }
}
