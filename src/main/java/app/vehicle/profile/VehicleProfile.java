/*
 * Holds one vehicle's routing profile in mostly final fields and converts it to and from a
 * comma-separated text form. The profile covers dimensions, weights, speed limit, hazardous load,
 * engine setup and electric charging data. Profiles are normally assembled by the nested Builder,
 * which starts from a copy of the shared DEFAULT and can be filled field by field, from another
 * profile, from VehicleRoutingOptions or from text through parseCsv. Its build() settles engine
 * types, composition and preferred engine before calling the main constructor. That constructor
 * checks the preferred engine, rounds dimensions down to multiples of ten and copies every
 * collection. serialize writes fields in exactly the order parseCsv reads them, so the two must
 * change together.
 */
package app.vehicle.profile;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.FuelType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.HazmatClass;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.PowerType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.TrailerType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.TunnelCategory;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.screen.NavUtils;
import app.core.value.VehicleRoutingOptions;
import app.core.ConnectorType;
import app.util.FormattingUtils;
import app.vehicle.consumption.Connector;
import app.core.charging.ConnectorAdapter;
import app.vehicle.consumption.SpeedConsumptionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Only active, usable, profileName and profileId can be reassigned after construction. The other
 * fields are final, though the collections they hold stay mutable.
 */
public class VehicleProfile implements com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile {

    /**
     * Assigned in the static block below and shared by every caller. Code that needs a modifiable
     * starting point takes a copy from defaults(), as the Builder does.
     */
    public static final VehicleProfile DEFAULT;
    /**
     * These tag strings mark the optional and repeatable sections in the serialize output, so
     * parseCsv can tell which section a field belongs to. Changing a value makes previously stored
     * strings unreadable.
     */
    private static final String TAG_ADAPTER_TYPE = "AdapterType";
    private static final String TAG_ADR_CODE = "ADRCode";
    private static final String TAG_AUXILLARY_POWER_IN_W = "AuxiliaryPowerInW";
    private static final String TAG_CHARGING_MODE = "ChargingMode";
    private static final String TAG_CONNECTOR_TYPE = "ConnectorType";
    private static final String TAG_CONSTANT_SPEED_CONSUMPTION = "ConstantSpeedConsumption";
    private static final String TAG_DOWNHILL_SLOPE_MODIFIER = "DownhillSlopeModifier";
    private static final String TAG_ENGINE_COMPOSITION = "EngineComposition";
    private static final String TAG_ENGINE_TYPE = "EngineType";
    private static final String TAG_EQUIPMENT_TYPE = "EquipmentType";
    private static final String TAG_FUEL_TYPE = "FuelType";
    private static final String TAG_HAZMAT = "LoadType";
    private static final String TAG_PREFERRED_ENGINE = "PreferredEngine";
    /**
     * This tag and the slope and auxiliary power tags below only label values in toString.
     * serialize writes those values untagged, at fixed positions.
     */
    private static final String TAG_REMAINING_RANGE = "RemainingRange_mr";
    private static final String TAG_UPHILL_SLOPE_MODIFIER = "UphillSlopeModifier";
    public final EngineKind preferredEngineType;
    public final int accelerationEfficiency;
    public boolean active;
    public final int auxiliaryPowerW;
    public final int axleWeightKg;
    /**
     * Unlike the other collections, this set is created at its declaration rather than in the
     * constructors. Both constructors then fill it from their argument.
     */
    public final Set<ConnectorAdapter> adapters = new HashSet();
    public final TunnelCategory adrCode;
    /**
     * Each mode is written to the text form without brace wrapping, so a mode reads back as one
     * entry only if it holds no comma.
     */
    public final List<String> chargingModes;
    public final boolean commercial;
    public final Set<Connector> connectors;
    /**
     * Order matters: equals compares this list element by element, and serialize writes the points
     * in list order, each through pack().
     */
    public final List<SpeedConsumptionPoint> constantSpeedConsumptions;
    public final int currentChargeWh;
    public final int decelerationEfficiency;
    public final int downhillEfficiency;
    public final int downhillSlopeModifier;
    /**
     * May differ from the power sources of engineComposition. The constructor checks only
     * preferredEngineType against the composition, not this set.
     */
    public final EnumSet<EngineKind> engineTypes;
    public final PowerType engineComposition;
    public final List<FuelType> fuelTypes;
    /**
     * Every constructor stores a multiple of ten here, which lets equals compare in tens while
     * hashCode uses the raw value without the two disagreeing.
     */
    public final int heightMm;
    public final int lengthMm;
    public final EnumSet<HazmatClass> loadTypes;
    public final int maxChargeWh;
    /**
     * The main constructor stores 0 for any input below 1000, so 999 becomes 0 while 1000 is kept.
     */
    public final int maxSpeedMh;
    public final int minChargeAtChargingStopWh;
    public final int minChargeAtDestinationWh;
    /**
     * The main constructor turns null into an empty string. isSystemProfile matches this field
     * against a fixed name.
     */
    public String profileName;
    /**
     * Not written by serialize and ignored by equals and hashCode. isDefault requires it to equal
     * 1.
     */
    public long profileId;
    public final String registration;
    public final int remainingRangeMr;
    public final VehicleType vehicleType;
    public final int uphillEfficiency;
    public final int uphillSlopeModifier;
    public boolean usable;
    public final EnumSet<TrailerType> equipmentTypes;
    public final int weightKg;
    public final int widthMm;

    /**
     * Argument order must match both the call in Builder.build() and the static block, because
     * many arguments share a type and a swap would compile unnoticed.
     */
    public VehicleProfile(long profileId, boolean active, boolean usable, VehicleType vehicleType, int weightKg, int axleWeightKg, int lengthMm, int widthMm, int heightMm, int maxSpeedMh, int remainingRangeMr, int uphillSlopeModifier, int downhillSlopeModifier, EnumSet<HazmatClass> loadTypes, TunnelCategory adrCode, String profileName, String registration, EnumSet<EngineKind> engineTypes, EngineKind preferredEngineType, PowerType engineComposition, List<FuelType> fuelTypes, Set<Connector> connectors, Set<ConnectorAdapter> adapters, boolean commercial, int accelerationEfficiency, int decelerationEfficiency, int uphillEfficiency, int downhillEfficiency, List<SpeedConsumptionPoint> constantSpeedConsumptions, int currentChargeWh, int maxChargeWh, int auxiliaryPowerW, int minChargeAtDestinationWh, int minChargeAtChargingStopWh, List<String> chargingModes, EnumSet<TrailerType> equipmentTypes) {
        // This check runs before any field is set. A preferred engine that is not among the
        // composition's power sources throws IllegalStateException and no profile is created.
        if (!engineComposition.powerSources.contains(preferredEngineType)) {
            throw new IllegalStateException("Preferred engine type [" + preferredEngineType + "] is not aligned with engine composition [" + engineComposition + "]");
        }
        // Each collection is created fresh and filled by addAll, so the profile never holds the
        // caller's collection objects. Later changes to a Builder's sets therefore cannot reach a
        // built profile.
        this.loadTypes = EnumSet.noneOf(HazmatClass.class);
        this.engineTypes = EnumSet.noneOf(EngineKind.class);
        this.fuelTypes = new ArrayList();
        this.connectors = new HashSet();
        this.constantSpeedConsumptions = new ArrayList();
        this.chargingModes = new ArrayList();
        this.equipmentTypes = EnumSet.noneOf(TrailerType.class);
        this.profileId = profileId;
        this.active = active;
        this.usable = usable;
        this.vehicleType = vehicleType;
        this.weightKg = weightKg;
        this.axleWeightKg = axleWeightKg;
        // Rounds down, so 1234 mm is stored as 1230 mm. The stored value is what serialize writes
        // and what equals compares.
        this.lengthMm = roundToTen(lengthMm);
        this.widthMm = roundToTen(widthMm);
        this.heightMm = roundToTen(heightMm);
        // Speeds below 1000 are treated as no limit and stored as 0.
        this.maxSpeedMh = maxSpeedMh < 1000 ? 0 : maxSpeedMh;
        this.remainingRangeMr = remainingRangeMr;
        this.uphillSlopeModifier = uphillSlopeModifier;
        this.downhillSlopeModifier = downhillSlopeModifier;
        // Collections are copied only when NavUtils.isEmptyCollection reports content. Otherwise
        // the fresh empty collection created above is kept.
        if (!NavUtils.isEmptyCollection(loadTypes)) {
            this.loadTypes.addAll(loadTypes);
        }
        this.adrCode = adrCode;
        this.profileName = profileName == null ? "" : profileName;
        this.registration = registration != null ? registration : "";
        // engineTypes is copied without the emptiness check used for the other collections, so the
        // caller must pass a set object.
        this.engineTypes.addAll(engineTypes);
        this.preferredEngineType = preferredEngineType;
        this.engineComposition = engineComposition;
        if (!NavUtils.isEmptyCollection(fuelTypes)) {
            this.fuelTypes.addAll(fuelTypes);
        }
        if (!NavUtils.isEmptyCollection(connectors)) {
            this.connectors.addAll(connectors);
        }
        if (!NavUtils.isEmptyCollection(adapters)) {
            this.adapters.addAll(adapters);
        }
        this.commercial = commercial;
        this.accelerationEfficiency = accelerationEfficiency;
        this.decelerationEfficiency = decelerationEfficiency;
        this.uphillEfficiency = uphillEfficiency;
        this.downhillEfficiency = downhillEfficiency;
        if (!NavUtils.isEmptyCollection(constantSpeedConsumptions)) {
            this.constantSpeedConsumptions.addAll(constantSpeedConsumptions);
        }
        this.currentChargeWh = currentChargeWh;
        this.maxChargeWh = maxChargeWh;
        this.auxiliaryPowerW = auxiliaryPowerW;
        this.minChargeAtDestinationWh = minChargeAtDestinationWh;
        this.minChargeAtChargingStopWh = minChargeAtChargingStopWh;
        if (!NavUtils.isEmptyCollection(chargingModes)) {
            this.chargingModes.addAll(chargingModes);
        }
        if (!NavUtils.isEmptyCollection(equipmentTypes)) {
            this.equipmentTypes.addAll(equipmentTypes);
        }
    }

    // Rounds down to a multiple of ten.
    public static int roundToTen(float value) {
        // Floors before multiplying, so 1234 gives 123.4, then 123, then 1230. A negative input
        // moves away from zero: -5 gives -0.5, then -1, then -10.
        return Math.round((float) Math.floor(value / 10.0f) * 10.0f);
    }

    // Wraps a value that holds a comma in braces, so parseCsv keeps it as one field.
    private static String wrapField(String value) {
        return value.indexOf(',') >= 0 ? "{" + value + "}" : value;
    }

    // Removes the braces that wrapField added around a value holding a comma.
    private static String unwrapField(String value) {
        // A braced value without a comma is returned unchanged, matching wrapField, which never
        // braces such values. A name written as {x} therefore reads back as {x}.
        return value.length() >= 2 && value.startsWith("{") && value.endsWith("}") && value.indexOf(',') >= 0 ? value.substring(1, value.length() - 1) : value;
    }

    static {
        // Runs once when the class loads. The empty sets and lists passed here are never kept,
        // because the constructor builds its own mutable collections. The profile id 1 is what
        // isDefault tests for.
        EngineKind combustion = EngineKind.COMBUSTION_ENGINE;
        DEFAULT = new VehicleProfile(1, false, true, VehicleType.CAR, 0, 0, 0, 0, 0, 0, 0, 0, 0, EnumSet.noneOf(HazmatClass.class), TunnelCategory.NONE, "", "", EnumSet.of(combustion), combustion, PowerType.COMBUSTION, new ArrayList(), Collections.emptySet(), Collections.emptySet(), false, 0, 0, 0, 0, Collections.emptyList(), 0, 0, 0, 0, 0, Collections.emptyList(), EnumSet.noneOf(TrailerType.class));
    }

    /**
     * Creates new collections and copies contents, so the copy and its source share no collection
     * objects. Dimensions are rounded again, which leaves multiples of ten unchanged. The
     * preferred-engine check and the speed cut-off are not applied, because the source already
     * passed them.
     */
    public VehicleProfile(VehicleProfile vehicleProfile) {
        this.loadTypes = EnumSet.noneOf(HazmatClass.class);
        this.engineTypes = EnumSet.noneOf(EngineKind.class);
        this.fuelTypes = new ArrayList();
        this.connectors = new HashSet();
        this.constantSpeedConsumptions = new ArrayList();
        this.chargingModes = new ArrayList();
        this.equipmentTypes = EnumSet.noneOf(TrailerType.class);
        this.profileId = vehicleProfile.profileId;
        this.active = vehicleProfile.active;
        this.usable = vehicleProfile.usable;
        this.vehicleType = vehicleProfile.vehicleType;
        this.weightKg = vehicleProfile.weightKg;
        this.axleWeightKg = vehicleProfile.axleWeightKg;
        this.lengthMm = roundToTen(vehicleProfile.lengthMm);
        this.widthMm = roundToTen(vehicleProfile.widthMm);
        this.heightMm = roundToTen(vehicleProfile.heightMm);
        this.maxSpeedMh = vehicleProfile.maxSpeedMh;
        this.remainingRangeMr = vehicleProfile.remainingRangeMr;
        this.uphillSlopeModifier = vehicleProfile.uphillSlopeModifier;
        this.downhillSlopeModifier = vehicleProfile.downhillSlopeModifier;
        if (vehicleProfile.loadTypes != null) {
            this.loadTypes.addAll(vehicleProfile.loadTypes);
        }
        this.adrCode = vehicleProfile.adrCode;
        if (vehicleProfile.fuelTypes != null) {
            this.fuelTypes.addAll(vehicleProfile.fuelTypes);
        }
        this.profileName = vehicleProfile.profileName;
        this.registration = vehicleProfile.registration;
        this.engineTypes.addAll(vehicleProfile.engineTypes);
        this.preferredEngineType = vehicleProfile.preferredEngineType;
        this.engineComposition = vehicleProfile.engineComposition;
        this.connectors.addAll(vehicleProfile.connectors);
        this.adapters.addAll(vehicleProfile.adapters);
        this.commercial = vehicleProfile.commercial;
        this.accelerationEfficiency = vehicleProfile.accelerationEfficiency;
        this.decelerationEfficiency = vehicleProfile.decelerationEfficiency;
        this.uphillEfficiency = vehicleProfile.uphillEfficiency;
        this.downhillEfficiency = vehicleProfile.downhillEfficiency;
        if (vehicleProfile.constantSpeedConsumptions != null) {
            this.constantSpeedConsumptions.addAll(vehicleProfile.constantSpeedConsumptions);
        }
        this.currentChargeWh = vehicleProfile.currentChargeWh;
        this.maxChargeWh = vehicleProfile.maxChargeWh;
        this.auxiliaryPowerW = vehicleProfile.auxiliaryPowerW;
        this.minChargeAtDestinationWh = vehicleProfile.minChargeAtDestinationWh;
        this.minChargeAtChargingStopWh = vehicleProfile.minChargeAtChargingStopWh;
        if (vehicleProfile.chargingModes != null) {
            this.chargingModes.addAll(vehicleProfile.chargingModes);
        }
        this.equipmentTypes.addAll(vehicleProfile.equipmentTypes);
    }

    /**
     * Returns a new copy on every call. The Builder mutates the collections of the copy it
     * receives, and this keeps that from altering DEFAULT.
     */
    public static VehicleProfile defaults() {
        return new VehicleProfile(DEFAULT);
    }

    /**
     * Integer division truncates toward zero, and a positive remainder adds one. So 1234 gives 123
     * plus 1, which is 124; 1230 gives 123; and -15 gives tens -1 with remainder -5, so it returns
     * -1.
     */
    public final int divideRoundUpByTen(int value) {
        int tens = value / 10;
        return value - (tens * 10) > 0 ? tens + 1 : tens;
    }

    /**
     * profileId, active, usable, profileName, registration, preferredEngineType, engineComposition
     * and adapters are not compared. Two profiles that differ only in these fields are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof VehicleProfile) {
            VehicleProfile vehicleProfile = (VehicleProfile) obj;
            // Lists such as fuelTypes, constantSpeedConsumptions and chargingModes compare in
            // order, while the sets compare regardless of order. Dimensions compare in tens, which
            // equals comparing millimetres because stored values are multiples of ten.
            if (this.vehicleType == vehicleProfile.vehicleType && this.commercial == vehicleProfile.commercial && this.weightKg == vehicleProfile.weightKg && this.axleWeightKg == vehicleProfile.axleWeightKg && this.maxSpeedMh == vehicleProfile.maxSpeedMh && this.remainingRangeMr == vehicleProfile.remainingRangeMr && this.uphillSlopeModifier == vehicleProfile.uphillSlopeModifier && this.downhillSlopeModifier == vehicleProfile.downhillSlopeModifier && this.engineTypes.equals(vehicleProfile.engineTypes) && this.connectors.equals(vehicleProfile.connectors) && heightTens() == vehicleProfile.heightTens() && widthTens() == vehicleProfile.widthTens() && lengthTens() == vehicleProfile.lengthTens() && this.loadTypes.equals(vehicleProfile.loadTypes) && this.adrCode == vehicleProfile.adrCode && this.fuelTypes.equals(vehicleProfile.fuelTypes) && this.accelerationEfficiency == vehicleProfile.accelerationEfficiency && this.decelerationEfficiency == vehicleProfile.decelerationEfficiency && this.uphillEfficiency == vehicleProfile.uphillEfficiency && this.downhillEfficiency == vehicleProfile.downhillEfficiency && this.constantSpeedConsumptions.equals(vehicleProfile.constantSpeedConsumptions) && this.currentChargeWh == vehicleProfile.currentChargeWh && this.maxChargeWh == vehicleProfile.maxChargeWh && this.auxiliaryPowerW == vehicleProfile.auxiliaryPowerW && this.minChargeAtDestinationWh == vehicleProfile.minChargeAtDestinationWh && this.minChargeAtChargingStopWh == vehicleProfile.minChargeAtChargingStopWh && this.chargingModes.equals(vehicleProfile.chargingModes) && this.equipmentTypes.equals(vehicleProfile.equipmentTypes)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Field order is the name, type, active flag, weight, axle weight, length, width, height and
     * speed. Then come LoadType pairs, an optional ADRCode pair, the registration, EngineType
     * pairs, FuelType pairs, commercial, remaining range, both slope modifiers, the untagged
     * preferred engine, ConnectorType and AdapterType pairs, the tagged composition and preferred
     * engine, four efficiencies, ConstantSpeedConsumption pairs, five charge values, ChargingMode
     * pairs and EquipmentType pairs. profileId and usable are not written.
     */
    public String serialize() {
        StringBuilder sb = new StringBuilder(wrapField(this.profileName));
        sb.append(',');
        sb.append(this.vehicleType);
        sb.append(',');
        sb.append(this.active);
        sb.append(',');
        sb.append(this.weightKg);
        sb.append(',');
        sb.append(this.axleWeightKg);
        sb.append(',');
        sb.append(this.lengthMm);
        sb.append(',');
        sb.append(this.widthMm);
        sb.append(',');
        sb.append(this.heightMm);
        sb.append(',');
        sb.append(this.maxSpeedMh);
        sb.append(',');
        // Each hazardous load class becomes a tag and value pair. With no load classes nothing is
        // written, and parseCsv moves straight on to the next section.
        Iterator<HazmatClass> loadTypeIterator = this.loadTypes.iterator();
        while (loadTypeIterator.hasNext()) {
            HazmatClass loadType = loadTypeIterator.next();
            sb.append(TAG_HAZMAT);
            sb.append(',');
            sb.append(loadType.toString());
            sb.append(',');
        }
        // Omitted when the code is NONE, in which case parseCsv leaves the builder's adrCode
        // unchanged.
        if (!TunnelCategory.NONE.equals(this.adrCode)) {
            sb.append(TAG_ADR_CODE);
            sb.append(',');
            sb.append(this.adrCode);
            sb.append(',');
        }
        // The registration is written untagged at a fixed position, and parseCsv splits on every
        // comma. A name or registration that contains a comma is therefore wrapped in braces, so
        // it does not shift every later field.
        sb.append(wrapField(this.registration));
        sb.append(',');
        Iterator<EngineKind> engineTypeIterator = this.engineTypes.iterator();
        while (engineTypeIterator.hasNext()) {
            EngineKind engineType = engineTypeIterator.next();
            sb.append(TAG_ENGINE_TYPE);
            sb.append(',');
            sb.append(engineType);
            sb.append(',');
        }
        Iterator<FuelType> fuelTypeIterator = this.fuelTypes.iterator();
        while (fuelTypeIterator.hasNext()) {
            FuelType fuelType = fuelTypeIterator.next();
            sb.append(TAG_FUEL_TYPE);
            sb.append(',');
            sb.append(fuelType.toString());
            sb.append(',');
        }
        sb.append(this.commercial);
        sb.append(',');
        sb.append(this.remainingRangeMr);
        sb.append(',');
        sb.append(this.uphillSlopeModifier);
        sb.append(',');
        sb.append(this.downhillSlopeModifier);
        sb.append(',');
        // The preferred engine is written here untagged and again after the composition tag.
        // parseCsv reads this copy first and then replaces it with the tagged one.
        sb.append(this.preferredEngineType);
        sb.append(',');
        Iterator<Connector> connectorIterator = this.connectors.iterator();
        while (connectorIterator.hasNext()) {
            Connector connector = connectorIterator.next();
            sb.append(TAG_CONNECTOR_TYPE);
            sb.append(',');
            sb.append(connector.connectorType);
            sb.append(',');
        }
        Iterator<ConnectorAdapter> adapterIterator = this.adapters.iterator();
        while (adapterIterator.hasNext()) {
            ConnectorAdapter adapter = adapterIterator.next();
            sb.append(TAG_ADAPTER_TYPE);
            sb.append(',');
            sb.append(adapter.connectorType);
            sb.append(',');
        }
        // The composition is always written with its tag, so parseCsv takes its tagged branch for
        // text produced here.
        sb.append(TAG_ENGINE_COMPOSITION);
        sb.append(',');
        sb.append(this.engineComposition);
        sb.append(',');
        sb.append(TAG_PREFERRED_ENGINE);
        sb.append(',');
        sb.append(this.preferredEngineType);
        sb.append(',');
        sb.append(this.accelerationEfficiency);
        sb.append(',');
        sb.append(this.decelerationEfficiency);
        sb.append(',');
        sb.append(this.uphillEfficiency);
        sb.append(',');
        sb.append(this.downhillEfficiency);
        sb.append(',');
        Iterator<SpeedConsumptionPoint> consumptionIterator = this.constantSpeedConsumptions.iterator();
        while (consumptionIterator.hasNext()) {
            SpeedConsumptionPoint consumption = consumptionIterator.next();
            sb.append(TAG_CONSTANT_SPEED_CONSUMPTION);
            sb.append(',');
            // parseCsv turns this number back into a point by taking its high 16 bits and its low
            // 16 bits as the two constructor arguments.
            sb.append(consumption.pack());
            sb.append(',');
        }
        sb.append(this.currentChargeWh);
        sb.append(',');
        sb.append(this.maxChargeWh);
        sb.append(',');
        sb.append(this.auxiliaryPowerW);
        sb.append(',');
        sb.append(this.minChargeAtDestinationWh);
        sb.append(',');
        sb.append(this.minChargeAtChargingStopWh);
        sb.append(',');
        Iterator<String> chargingModeIterator = this.chargingModes.iterator();
        while (chargingModeIterator.hasNext()) {
            String chargingMode = chargingModeIterator.next();
            sb.append(TAG_CHARGING_MODE);
            sb.append(',');
            sb.append(chargingMode);
            sb.append(',');
        }
        Iterator<TrailerType> equipmentTypeIterator = this.equipmentTypes.iterator();
        while (equipmentTypeIterator.hasNext()) {
            TrailerType equipmentType = equipmentTypeIterator.next();
            sb.append(TAG_EQUIPMENT_TYPE);
            sb.append(',');
            sb.append(equipmentType);
            sb.append(',');
        }
        // The text ends with a comma. String.split drops trailing empty strings, so parseCsv never
        // sees an empty last field.
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = NavUtils.hashCodeOrZero(this.vehicleType) + 31;
        result = result * 31 + this.heightMm;
        result = result * 31 + this.widthMm;
        result = result * 31 + this.lengthMm;
        result = result * 31 + this.weightKg;
        result = result * 31 + this.axleWeightKg;
        result = result * 31 + this.remainingRangeMr;
        result = result * 31 + this.uphillSlopeModifier;
        result = result * 31 + this.downhillSlopeModifier;
        result = result * 31 + NavUtils.hashCodeOrZero(this.connectors);
        result = result * 31 + NavUtils.hashCodeOrZero(this.loadTypes);
        result = result * 31 + NavUtils.hashCodeOrZero(this.adrCode);
        result = result * 31 + NavUtils.hashCodeOrZero(this.fuelTypes);
        result = result * 31 + NavUtils.hashCodeOrZero(this.engineTypes);
        result = result * 31 + this.accelerationEfficiency;
        result = result * 31 + this.decelerationEfficiency;
        result = result * 31 + this.uphillEfficiency;
        result = result * 31 + this.downhillEfficiency;
        result = result * 31 + NavUtils.hashCodeOrZero(this.constantSpeedConsumptions);
        result = result * 31 + this.currentChargeWh;
        result = result * 31 + this.maxChargeWh;
        result = result * 31 + this.auxiliaryPowerW;
        result = result * 31 + this.minChargeAtDestinationWh;
        result = result * 31 + this.minChargeAtChargingStopWh;
        result = result * 31 + NavUtils.hashCodeOrZero(this.chargingModes);
        return result * 31 + NavUtils.hashCodeOrZero(this.equipmentTypes);
    }

    public int heightTens() {
        return divideRoundUpByTen(this.heightMm);
    }

    public int lengthTens() {
        return divideRoundUpByTen(this.lengthMm);
    }

    /**
     * Builds a debug description holding every field, including the ones serialize omits. The
     * connector and adapter lists are added only when the engine types include an electric engine.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SigVehicleProfile(");
        sb.append("id=");
        sb.append(this.profileId);
        sb.append(",");
        sb.append("name=");
        sb.append(this.profileName);
        sb.append(",");
        sb.append("registration=");
        sb.append(this.registration);
        sb.append(",");
        sb.append("active=");
        sb.append(this.active);
        sb.append(",");
        sb.append("usable=");
        sb.append(this.usable);
        sb.append(",");
        sb.append("vehicleType=");
        sb.append(this.vehicleType);
        sb.append(",");
        sb.append("weight_kg=");
        sb.append(this.weightKg);
        sb.append(",");
        sb.append("axle_weight_kg=");
        sb.append(this.axleWeightKg);
        sb.append(",");
        sb.append("length_mm=");
        sb.append(this.lengthMm);
        sb.append(",");
        sb.append("width_mm=");
        sb.append(this.widthMm);
        sb.append(",");
        sb.append("height_mm=");
        sb.append(this.heightMm);
        sb.append(",");
        sb.append("speed_m/hr=");
        sb.append(this.maxSpeedMh);
        sb.append(",");
        sb.append("hazmat=");
        sb.append(this.loadTypes.toString());
        sb.append(",");
        sb.append("adr code=");
        sb.append(this.adrCode);
        sb.append(",");
        sb.append("registration=");
        sb.append(this.registration);
        sb.append(",");
        sb.append("engine=");
        sb.append(this.engineTypes.toString());
        sb.append(",");
        sb.append("preferred engine type=");
        sb.append(this.preferredEngineType.name());
        if (this.engineTypes.contains(EngineKind.ELECTRIC_ENGINE)) {
            sb.append(",");
            sb.append("supported connector=");
            // Counts entries so that a comma goes only between names, and so "none" is printed
            // when the set is empty.
            int connectorCount = 0;
            for (Connector connector : this.connectors) {
                int nextCount = connectorCount + 1;
                if (connectorCount > 0) {
                    sb.append(",");
                }
                sb.append(connector.connectorType.name());
                connectorCount = nextCount;
            }
            if (connectorCount == 0) {
                sb.append("none");
            }
            sb.append(",");
            sb.append("supported connector adapters=");
            int adapterCount = 0;
            for (ConnectorAdapter adapter : this.adapters) {
                int nextCount = adapterCount + 1;
                if (adapterCount > 0) {
                    sb.append(",");
                }
                sb.append(adapter.connectorType.name());
                adapterCount = nextCount;
            }
            if (adapterCount == 0) {
                sb.append("none");
            }
        }
        sb.append(",");
        sb.append("engine composition=");
        PowerType powerType = this.engineComposition;
        sb.append(powerType != null ? powerType.name() : "null");
        sb.append(",");
        sb.append("fuelTypes=");
        sb.append(this.fuelTypes.toString());
        sb.append(",");
        sb.append("isCommercial=");
        sb.append(this.commercial);
        sb.append(",");
        sb.append(TAG_REMAINING_RANGE);
        sb.append('=');
        sb.append(this.remainingRangeMr);
        sb.append(",");
        sb.append(TAG_UPHILL_SLOPE_MODIFIER);
        sb.append('=');
        sb.append(this.uphillSlopeModifier);
        sb.append(",");
        sb.append(TAG_DOWNHILL_SLOPE_MODIFIER);
        sb.append('=');
        sb.append(this.downhillSlopeModifier);
        sb.append(",");
        sb.append("AccelerationEfficiency");
        sb.append('=');
        sb.append(this.accelerationEfficiency);
        sb.append(",");
        sb.append("DecelerationEfficiency");
        sb.append('=');
        sb.append(this.decelerationEfficiency);
        sb.append(",");
        sb.append("UphillEfficiency");
        sb.append('=');
        sb.append(this.uphillEfficiency);
        sb.append(",");
        sb.append("DownhillEfficiency");
        sb.append('=');
        sb.append(this.downhillEfficiency);
        sb.append(",");
        sb.append(TAG_CONSTANT_SPEED_CONSUMPTION);
        List<SpeedConsumptionPoint> consumptions = this.constantSpeedConsumptions;
        sb.append(consumptions != null ? consumptions.toString() : "null");
        sb.append(",");
        sb.append("CurrentChargeInWh");
        sb.append('=');
        sb.append(this.currentChargeWh);
        sb.append(",");
        sb.append("MaxChargeInWh");
        sb.append('=');
        sb.append(this.maxChargeWh);
        sb.append(",");
        sb.append(TAG_AUXILLARY_POWER_IN_W);
        sb.append('=');
        sb.append(this.auxiliaryPowerW);
        sb.append(",");
        sb.append("MinChargeAtDestinationInWh");
        sb.append('=');
        sb.append(this.minChargeAtDestinationWh);
        sb.append(",");
        sb.append("MinChargeAtChargingStopInWh");
        sb.append('=');
        sb.append(this.minChargeAtChargingStopWh);
        sb.append(",");
        sb.append("ChargingModes");
        sb.append('=');
        List<String> modes = this.chargingModes;
        sb.append(modes != null ? modes.toString() : "null");
        sb.append(",");
        sb.append("EquipmentTypes");
        sb.append('=');
        sb.append(this.equipmentTypes.toString());
        return sb.toString();
    }

    /**
     * Wraps the result of FormattingUtils.collectConnectorTypes in a new ArrayList, so the caller
     * gets a list it can change.
     */
    public List<ConnectorType> getCompatibleSockets() {
        return new ArrayList(FormattingUtils.collectConnectorTypes(this.adapters, this.connectors));
    }

    public int widthTens() {
        return divideRoundUpByTen(this.widthMm);
    }

    /**
     * Because equals ignores name, registration, active and usable, a profile with id 1 whose
     * other compared fields match DEFAULT counts as default even after being renamed.
     */
    public boolean isDefault() {
        return this.profileId == 1 && DEFAULT.equals(this);
    }

    public boolean isSystemProfile() {
        // The literal is compared first, so a profileName that was set to null yields false
        // instead of throwing.
        return "__SystemProfile".equals(this.profileName);
    }

    /**
     * Fields are public and may be assigned directly. Most collections start as the very objects
     * of the defaults copy below, so the builder fills that copy's collections, and build() copies
     * them again into the new profile.
     */
    public static final class Builder implements VehicleProfileTask.VehicleTag {
        public int accelerationEfficiency;
        public boolean active;
        /**
         * The same set object as defaults.adapters. setAdapters, copyFrom and parseCsv change its
         * contents and never replace the reference.
         */
        public final Set<ConnectorAdapter> adapters;
        public int auxiliaryPowerW;
        public int axleWeightKg;
        public TunnelCategory adrCode;
        public List<String> chargingModes;
        public boolean commercial;
        public final Set<Connector> connectors;
        public List<SpeedConsumptionPoint> constantSpeedConsumptions;
        public int currentChargeWh;
        public int decelerationEfficiency;
        public int downhillEfficiency;
        public int downhillSlopeModifier;
        public EngineKind preferredEngineType;
        /**
         * Unlike the other collections, this is the builder's own set, copied from the default
         * composition's power sources.
         */
        public final EnumSet<EngineKind> engineTypes;
        public PowerType engineComposition;
        public final List<FuelType> fuelTypes;
        public int heightMm;
        public int lengthMm;
        public final EnumSet<HazmatClass> loadTypes;
        public int maxChargeWh;
        public int maxSpeedMh;
        public int minChargeAtChargingStopWh;
        public int minChargeAtDestinationWh;
        public String profileName;
        public long profileId;
        public String registration;
        public int remainingRangeMr;
        public VehicleType vehicleType;
        public int uphillEfficiency;
        public int uphillSlopeModifier;
        public boolean usable;
        public EnumSet<TrailerType> equipmentTypes;
        public int weightKg;
        public int widthMm;
        /**
         * Instance field initializers run before the constructor body, so this copy exists when
         * the constructor reads from it.
         */
        public final VehicleProfile defaults = VehicleProfile.defaults();

        /**
         * Skips a point that is already present according to equals. Insertion order is kept,
         * which matters because profile equality compares this list in order.
         */
        public Builder addConstantSpeedConsumption(SpeedConsumptionPoint speedConsumptionPoint) {
            if (!this.constantSpeedConsumptions.contains(speedConsumptionPoint)) {
                this.constantSpeedConsumptions.add(speedConsumptionPoint);
            }
            return this;
        }

        /**
         * Adds each fuel type at most once and keeps insertion order, so duplicate calls leave the
         * list unchanged.
         */
        public Builder addFuelType(FuelType fuelType) {
            if (!this.fuelTypes.contains(fuelType)) {
                this.fuelTypes.add(fuelType);
            }
            return this;
        }

        /**
         * Adjusts the builder's own fields before constructing, so a later build() sees the
         * adjusted state. The profile it returns holds copies of the builder's collections.
         */
        public VehicleProfile build() {
            boolean isBicycle = this.vehicleType == VehicleType.BICYCLE;
            boolean isPedestrian = this.vehicleType == VehicleType.PEDESTRIAN;
            // Bicycles and pedestrians have neither engines nor fuel
            if (isBicycle || isPedestrian) {
                this.fuelTypes.clear();
                this.engineTypes.clear();
            } else if (this.engineTypes.isEmpty()) {
                this.engineTypes.add(EngineKind.COMBUSTION_ENGINE);
            }
            EngineKind electric = EngineKind.ELECTRIC_ENGINE;
            EngineKind combustion = EngineKind.COMBUSTION_ENGINE;
            // Derived only when the composition is null, which happens when parseCsv met an
            // unknown composition name or a caller cleared the field. Both engines give HYBRID,
            // electric alone gives ELECTRIC, and anything else gives COMBUSTION, including the
            // emptied set of a bicycle.
            if (this.engineComposition == null) {
                if (this.engineTypes.contains(combustion) && this.engineTypes.contains(electric)) {
                    this.engineComposition = PowerType.HYBRID;
                } else if (this.engineTypes.contains(electric)) {
                    this.engineComposition = PowerType.ELECTRIC;
                } else {
                    this.engineComposition = PowerType.COMBUSTION;
                }
            }
            // An EnumSet iterates in declaration order, so a preferred engine missing from the set
            // is replaced by the first declared kind present. With an empty set it is left as it
            // was.
            if (!this.engineTypes.contains(this.preferredEngineType) && !this.engineTypes.isEmpty()) {
                this.preferredEngineType = this.engineTypes.iterator().next();
            }
            // The constructor can still throw IllegalStateException here, because it checks the
            // preferred engine against the composition's power sources and not against
            // engineTypes.
            VehicleProfile vehicleProfile = new VehicleProfile(this.profileId, this.active, this.usable, this.vehicleType, this.weightKg, this.axleWeightKg, this.lengthMm, this.widthMm, this.heightMm, this.maxSpeedMh, this.remainingRangeMr, this.uphillSlopeModifier, this.downhillSlopeModifier, this.loadTypes, this.adrCode, this.profileName, this.registration, this.engineTypes, this.preferredEngineType, this.engineComposition, this.fuelTypes, this.connectors, this.adapters, this.commercial, this.accelerationEfficiency, this.decelerationEfficiency, this.uphillEfficiency, this.downhillEfficiency, this.constantSpeedConsumptions, this.currentChargeWh, this.maxChargeWh, this.auxiliaryPowerW, this.minChargeAtDestinationWh, this.minChargeAtChargingStopWh, this.chargingModes, this.equipmentTypes);
            return vehicleProfile;
        }

        /**
         * Matches on toString rather than the constant name. It returns null for unknown text, and
         * parseCsv then skips that connector or adapter.
         */
        public final ConnectorType parsePlugType(String value) {
            for (ConnectorType connectorType : ConnectorType.values()) {
                if (connectorType.toString().equals(value)) {
                    return connectorType;
                }
            }
            return null;
        }

        /**
         * Returns null for unknown text, which makes build() derive the composition from the
         * engine types.
         */
        public final PowerType parseEngineComposition(String value) {
            for (PowerType powerType : PowerType.values()) {
                if (powerType.toString().equals(value)) {
                    return powerType;
                }
            }
            return null;
        }

        /**
         * Unknown text falls back to a combustion engine, so parsed engine fields are never null.
         */
        public final EngineKind parseEngineType(String value) {
            for (EngineKind engineKind : EngineKind.values()) {
                if (engineKind.toString().equals(value)) {
                    return engineKind;
                }
            }
            return EngineKind.COMBUSTION_ENGINE;
        }

        /**
         * Copies every field, including profileId, active and usable, which equals ignores.
         * Collections are cleared and refilled, so the builder keeps its own collection objects.
         */
        public Builder copyFrom(VehicleProfile vehicleProfile) {
            this.profileId = vehicleProfile.profileId;
            this.active = vehicleProfile.active;
            this.usable = vehicleProfile.usable;
            this.vehicleType = vehicleProfile.vehicleType;
            this.weightKg = vehicleProfile.weightKg;
            this.axleWeightKg = vehicleProfile.axleWeightKg;
            // Goes through the setters so the copied dimensions pass through roundToTen again.
            setLengthMm(vehicleProfile.lengthMm);
            setWidthMm(vehicleProfile.widthMm);
            setHeightMm(vehicleProfile.heightMm);
            this.maxSpeedMh = vehicleProfile.maxSpeedMh;
            this.remainingRangeMr = vehicleProfile.remainingRangeMr;
            this.uphillSlopeModifier = vehicleProfile.uphillSlopeModifier;
            this.downhillSlopeModifier = vehicleProfile.downhillSlopeModifier;
            this.loadTypes.clear();
            this.loadTypes.addAll(vehicleProfile.loadTypes);
            this.adrCode = vehicleProfile.adrCode;
            this.profileName = vehicleProfile.profileName;
            this.registration = vehicleProfile.registration;
            this.engineTypes.clear();
            // Engine types come from the source's composition and not from its engineTypes field.
            // setEngineComposition just below rebuilds them the same way.
            for (EngineKind engineKind : vehicleProfile.engineComposition.powerSources) {
                this.engineTypes.add(engineKind);
            }
            this.preferredEngineType = vehicleProfile.preferredEngineType;
            setEngineComposition(vehicleProfile.engineComposition);
            this.connectors.clear();
            this.connectors.addAll(vehicleProfile.connectors);
            this.adapters.clear();
            this.adapters.addAll(vehicleProfile.adapters);
            this.fuelTypes.clear();
            this.fuelTypes.addAll(vehicleProfile.fuelTypes);
            this.commercial = vehicleProfile.commercial;
            this.accelerationEfficiency = vehicleProfile.accelerationEfficiency;
            this.decelerationEfficiency = vehicleProfile.decelerationEfficiency;
            this.uphillEfficiency = vehicleProfile.uphillEfficiency;
            this.downhillEfficiency = vehicleProfile.downhillEfficiency;
            this.constantSpeedConsumptions.clear();
            this.constantSpeedConsumptions.addAll(vehicleProfile.constantSpeedConsumptions);
            this.currentChargeWh = vehicleProfile.currentChargeWh;
            this.maxChargeWh = vehicleProfile.maxChargeWh;
            this.auxiliaryPowerW = vehicleProfile.auxiliaryPowerW;
            this.minChargeAtDestinationWh = vehicleProfile.minChargeAtDestinationWh;
            this.minChargeAtChargingStopWh = vehicleProfile.minChargeAtChargingStopWh;
            this.chargingModes.clear();
            this.chargingModes.addAll(vehicleProfile.chargingModes);
            this.equipmentTypes.clear();
            this.equipmentTypes.addAll(vehicleProfile.equipmentTypes);
            return this;
        }

        /**
         * Reads text in the serialize layout into this builder's fields. The first nine fields
         * must exist and hold valid numbers; otherwise an array index or number format exception
         * is thrown. Later fields are read only while present, so a shorter string leaves the
         * remaining builder values untouched.
         */
        public Builder parseCsv(String csv) {
            String[] tokens = csv.split(",");
            ArrayList merged = new ArrayList();
            int token = 0;
            while (token < tokens.length) {
                // A token is kept whole unless it opens a brace it does not close. For example,
                // "{Van, blue}" splits into "{Van" and " blue}", which are joined back with the
                // comma.
                if (!tokens[token].startsWith("{") || tokens[token].endsWith("}")) {
                    merged.add(tokens[token]);
                } else {
                    // Rejoins a brace-enclosed value that the split cut apart at its commas
                    StringBuffer buffer = new StringBuffer();
                    // Without a closing brace, every remaining token is joined into this one
                    // field, each followed by a comma.
                    while (token < tokens.length && !tokens[token].endsWith("}")) {
                        buffer.append(tokens[token] + ",");
                        token++;
                    }
                    if (token < tokens.length) {
                        buffer.append(tokens[token]);
                    }
                    merged.add(buffer.toString());
                }
                token++;
            }
            String[] fields = (String[]) merged.toArray(new String[merged.size()]);
            // The merged first field is unwrapped, so "{Van, blue}" becomes "Van, blue".
            this.profileName = VehicleProfile.unwrapField(fields[0]);
            String typeName = fields[1];
            VehicleType[] vehicleTypes = VehicleType.values();
            int length = vehicleTypes.length;
            int typeIndex = 0;
            VehicleType parsedType;
            // Searches the vehicle types by toString and falls back to CAR when no type matches.
            while (true) {
                if (typeIndex >= length) {
                    parsedType = VehicleType.CAR;
                    break;
                }
                parsedType = vehicleTypes[typeIndex];
                if (parsedType.toString().equals(typeName)) {
                    break;
                }
                typeIndex++;
            }
            this.vehicleType = parsedType;
            // Boolean.valueOf gives true only for "true" in any letter case, and false for
            // anything else.
            this.active = Boolean.valueOf(fields[2]).booleanValue();
            this.weightKg = Integer.parseInt(fields[3]);
            this.axleWeightKg = Integer.parseInt(fields[4]);
            this.lengthMm = VehicleProfile.roundToTen(Integer.parseInt(fields[5]));
            this.widthMm = VehicleProfile.roundToTen(Integer.parseInt(fields[6]));
            this.heightMm = VehicleProfile.roundToTen(Integer.parseInt(fields[7]));
            this.maxSpeedMh = Integer.parseInt(fields[8]);
            int i = 9;
            // Reads tag and value pairs from position 9 onward. Each tag needs a following value,
            // and unknown load names are skipped.
            while (i < fields.length && VehicleProfile.TAG_HAZMAT.equals(fields[i])) {
                String loadTypeName = fields[i + 1];
                HazmatClass loadType = null;
                for (HazmatClass hazmatClass : HazmatClass.values()) {
                    if (hazmatClass.toString().equals(loadTypeName)) {
                        loadType = hazmatClass;
                        break;
                    }
                }
                if (loadType != null) {
                    this.loadTypes.add(loadType);
                }
                i += 2;
            }
            // valueOf matches the constant name exactly and throws IllegalArgumentException for an
            // unknown code.
            if (i < fields.length && VehicleProfile.TAG_ADR_CODE.equals(fields[i])) {
                this.adrCode = TunnelCategory.valueOf(fields[i + 1]);
                i += 2;
            }
            // The registration is untagged and identified only by its position after the optional
            // hazardous-load and ADR sections.
            if (i < fields.length) {
                this.registration = VehicleProfile.unwrapField(fields[i]);
                i++;
            }
            // Only engineTypes is cleared before parsing. The other collections are added to, so
            // parsing into a fresh Builder reproduces the serialized values exactly.
            this.engineTypes.clear();
            while (i < fields.length && VehicleProfile.TAG_ENGINE_TYPE.equals(fields[i])) {
                this.engineTypes.add(parseEngineType(fields[i + 1]));
                i += 2;
            }
            while (i < fields.length && VehicleProfile.TAG_FUEL_TYPE.equals(fields[i])) {
                String fuelTypeName = fields[i + 1];
                FuelType fuelType = null;
                for (FuelType candidate : FuelType.values()) {
                    if (candidate.toString().equals(fuelTypeName)) {
                        fuelType = candidate;
                        break;
                    }
                }
                if (fuelType != null && !this.fuelTypes.contains(fuelType)) {
                    this.fuelTypes.add(fuelType);
                }
                i += 2;
            }
            if (i < fields.length) {
                this.commercial = Boolean.valueOf(fields[i]).booleanValue();
                i++;
            }
            if (i < fields.length) {
                this.remainingRangeMr = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.uphillSlopeModifier = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.downhillSlopeModifier = Integer.parseInt(fields[i]);
                i++;
            }
            // The untagged preferred engine. A tagged PreferredEngine found later overrides it.
            if (i < fields.length) {
                this.preferredEngineType = parseEngineType(fields[i]);
                i++;
            }
            while (i < fields.length && VehicleProfile.TAG_CONNECTOR_TYPE.equals(fields[i])) {
                ConnectorType connectorType = parsePlugType(fields[i + 1]);
                if (connectorType != null) {
                    this.connectors.add(new Connector(connectorType));
                }
                i += 2;
            }
            while (i < fields.length && VehicleProfile.TAG_ADAPTER_TYPE.equals(fields[i])) {
                ConnectorType adapterType = parsePlugType(fields[i + 1]);
                if (adapterType != null) {
                    this.adapters.add(new ConnectorAdapter(adapterType));
                }
                i += 2;
            }
            // The tagged branch reads a composition and an optional PreferredEngine pair. Any
            // other field here is taken as an untagged composition.
            if (i < fields.length) {
                if (VehicleProfile.TAG_ENGINE_COMPOSITION.equals(fields[i])) {
                    this.engineComposition = parseEngineComposition(fields[i + 1]);
                    i += 2;
                    if (i < fields.length && VehicleProfile.TAG_PREFERRED_ENGINE.equals(fields[i])) {
                        this.preferredEngineType = parseEngineType(fields[i + 1]);
                        i += 2;
                    }
                } else {
                    // Older format: untagged composition without a preferred engine
                    this.engineComposition = parseEngineComposition(fields[i]);
                    // Text without the tag carries no preferred engine, so electric is chosen when
                    // it is among the parsed engine types and combustion otherwise.
                    this.preferredEngineType = this.engineTypes.contains(EngineKind.ELECTRIC_ENGINE) ? EngineKind.ELECTRIC_ENGINE : EngineKind.COMBUSTION_ENGINE;
                    i++;
                }
            }
            if (i < fields.length) {
                this.accelerationEfficiency = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.decelerationEfficiency = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.uphillEfficiency = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.downhillEfficiency = Integer.parseInt(fields[i]);
                i++;
            }
            while (i < fields.length && VehicleProfile.TAG_CONSTANT_SPEED_CONSUMPTION.equals(fields[i])) {
                // The packed int is split: shifting right by 16 and casting to short gives the
                // first argument, and the cast alone gives the low half. For example, 3276900
                // gives 50 and 100. A low half of 0xFFFF becomes -1 through sign extension.
                SpeedConsumptionPoint speedConsumptionPoint = new SpeedConsumptionPoint((short) (Integer.valueOf(Integer.parseInt(fields[i + 1])).intValue() >> 16), (short) Integer.valueOf(Integer.parseInt(fields[i + 1])).intValue());
                if (!this.constantSpeedConsumptions.contains(speedConsumptionPoint)) {
                    this.constantSpeedConsumptions.add(speedConsumptionPoint);
                }
                i += 2;
            }
            if (i < fields.length) {
                this.currentChargeWh = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.maxChargeWh = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.auxiliaryPowerW = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.minChargeAtDestinationWh = Integer.parseInt(fields[i]);
                i++;
            }
            if (i < fields.length) {
                this.minChargeAtChargingStopWh = Integer.parseInt(fields[i]);
                i++;
            }
            // The bounds check before each value lets a trailing tag with no value end the loop
            // without an exception.
            while (i < fields.length && VehicleProfile.TAG_CHARGING_MODE.equals(fields[i])) {
                i++;
                if (i < fields.length) {
                    this.chargingModes.add(fields[i]);
                    i++;
                }
            }
            // TrailerType.valueOf requires the exact constant name and throws for unknown text.
            while (i < fields.length && VehicleProfile.TAG_EQUIPMENT_TYPE.equals(fields[i])) {
                this.equipmentTypes.add(TrailerType.valueOf(fields[i + 1]));
                i += 2;
            }
            return this;
        }

        /**
         * Replaces engineTypes with the composition's power sources, which discards any engine
         * types added earlier. The argument must not be null.
         */
        public Builder setEngineComposition(PowerType powerType) {
            this.engineComposition = powerType;
            this.engineTypes.clear();
            this.engineTypes.addAll(this.engineComposition.powerSources);
            return this;
        }

        /**
         * Rounds down like the constructor, so 2499 is stored as 2490. Direct assignment to the
         * public field skips this rounding, but build() rounds again.
         */
        public Builder setHeightMm(int heightMm) {
            this.heightMm = VehicleProfile.roundToTen(heightMm);
            return this;
        }

        public Builder setLengthMm(int lengthMm) {
            this.lengthMm = VehicleProfile.roundToTen(lengthMm);
            return this;
        }

        /**
         * Scalars and the composition come from the defaults copy. The collections, except
         * engineTypes, become the copy's own objects. The profile id, active and usable fields
         * keep Java's default values.
         */
        public Builder() {
            VehicleProfile vehicleProfile = this.defaults;
            this.vehicleType = vehicleProfile.vehicleType;
            this.weightKg = vehicleProfile.weightKg;
            this.axleWeightKg = vehicleProfile.axleWeightKg;
            this.lengthMm = vehicleProfile.lengthMm;
            this.widthMm = vehicleProfile.widthMm;
            this.heightMm = vehicleProfile.heightMm;
            this.maxSpeedMh = vehicleProfile.maxSpeedMh;
            this.remainingRangeMr = vehicleProfile.remainingRangeMr;
            this.uphillSlopeModifier = vehicleProfile.uphillSlopeModifier;
            this.downhillSlopeModifier = vehicleProfile.downhillSlopeModifier;
            this.loadTypes = vehicleProfile.loadTypes;
            this.adrCode = vehicleProfile.adrCode;
            this.profileName = vehicleProfile.profileName;
            this.registration = vehicleProfile.registration;
            this.engineTypes = EnumSet.copyOf(vehicleProfile.engineComposition.powerSources);
            this.preferredEngineType = vehicleProfile.preferredEngineType;
            this.engineComposition = vehicleProfile.engineComposition;
            this.connectors = vehicleProfile.connectors;
            this.adapters = vehicleProfile.adapters;
            this.fuelTypes = vehicleProfile.fuelTypes;
            this.commercial = vehicleProfile.commercial;
            this.accelerationEfficiency = vehicleProfile.accelerationEfficiency;
            this.decelerationEfficiency = vehicleProfile.decelerationEfficiency;
            this.uphillEfficiency = vehicleProfile.uphillEfficiency;
            this.downhillEfficiency = vehicleProfile.downhillEfficiency;
            this.constantSpeedConsumptions = vehicleProfile.constantSpeedConsumptions;
            this.currentChargeWh = vehicleProfile.currentChargeWh;
            this.maxChargeWh = vehicleProfile.maxChargeWh;
            this.auxiliaryPowerW = vehicleProfile.auxiliaryPowerW;
            this.minChargeAtDestinationWh = vehicleProfile.minChargeAtDestinationWh;
            this.minChargeAtChargingStopWh = vehicleProfile.minChargeAtChargingStopWh;
            this.chargingModes = vehicleProfile.chargingModes;
            this.equipmentTypes = vehicleProfile.equipmentTypes;
        }

        /**
         * Each option left null keeps the builder's current value. A non-null collection replaces
         * the builder's collection contents rather than adding to them. Options are read as
         * follows: vehicleType sets remainingRangeMr, avoidances sets connectors, profileOptions
         * sets fuelTypes, maxHeight sets currentChargeWh and maxWeight sets auxiliaryPowerW.
         */
        public Builder applyUpdate(VehicleRoutingOptions vehicleRoutingOptions) {
            Integer remainingRange = vehicleRoutingOptions.vehicleType;
            if (remainingRange != null) {
                this.remainingRangeMr = remainingRange.intValue();
            }
            if (vehicleRoutingOptions.avoidances != null) {
                this.connectors.clear();
                this.connectors.addAll(vehicleRoutingOptions.avoidances);
            }
            if (vehicleRoutingOptions.profileOptions != null) {
                this.fuelTypes.clear();
                this.fuelTypes.addAll(vehicleRoutingOptions.profileOptions);
            }
            Integer currentCharge = vehicleRoutingOptions.maxHeight;
            if (currentCharge != null) {
                this.currentChargeWh = currentCharge.intValue();
            }
            Integer auxiliaryPower = vehicleRoutingOptions.maxWeight;
            if (auxiliaryPower != null) {
                this.auxiliaryPowerW = auxiliaryPower.intValue();
            }
            return this;
        }

        /**
         * Replaces the contents of the existing set and keeps its identity. The argument must not
         * be null, since addAll throws for null.
         */
        public Builder setAdapters(Collection<ConnectorAdapter> collection) {
            this.adapters.clear();
            this.adapters.addAll(collection);
            return this;
        }

        /**
         * Rounds down to a multiple of ten, so 2555 becomes 2550, which matches how the
         * constructor stores widths.
         */
        public Builder setWidthMm(int widthMm) {
            this.widthMm = VehicleProfile.roundToTen(widthMm);
            return this;
        }
    }
}
