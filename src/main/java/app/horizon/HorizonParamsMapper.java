/*
 * Translates app-side vehicle horizon settings into welnenix HorizonParameters and converts
 * welnenix places back into app GeoPoints. The static maps pair welnenix enum values with their
 * app or task-kit counterparts for lookups elsewhere. buildHorizonParameters is the path
 * VehicleHorizonTaskImpl uses both when starting a horizon and when changing its parameters.
 */
package app.horizon;

import com.obsatro.welnenix.common.CategoryType;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Location;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.vehiclehorizon.DangerousGoodsRestriction;
import com.obsatro.welnenix.vehiclehorizon.GeneralRoadData;
import com.obsatro.welnenix.vehiclehorizon.HorizonParameters;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.GeoPoint;
import app.core.Place2;
import app.core.GeoPoint2;
import app.poi.convert.CategoryMapping;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class HorizonParamsMapper {

    /**
     * ADR tunnel category A maps to NONE; B to E map to the task-kit category of the same letter.
     * Lookups of any other key return null.
     */
    public static final Map<DangerousGoodsRestriction.AdrTunnelCategory, VehicleProfileTask.VehicleProfile.TunnelCategory> adrTunnelCategoryMap = MapsKt.mapOf(
            TuplesKt.to(DangerousGoodsRestriction.AdrTunnelCategory.A, VehicleProfileTask.VehicleProfile.TunnelCategory.NONE),
            TuplesKt.to(DangerousGoodsRestriction.AdrTunnelCategory.B, VehicleProfileTask.VehicleProfile.TunnelCategory.B),
            TuplesKt.to(DangerousGoodsRestriction.AdrTunnelCategory.C, VehicleProfileTask.VehicleProfile.TunnelCategory.C),
            TuplesKt.to(DangerousGoodsRestriction.AdrTunnelCategory.D, VehicleProfileTask.VehicleProfile.TunnelCategory.D),
            TuplesKt.to(DangerousGoodsRestriction.AdrTunnelCategory.E, VehicleProfileTask.VehicleProfile.TunnelCategory.E)
    );

    /**
     * Ten welnenix loads map to US hazmat classes 1 to 9 plus the EU water-harm class.
     * GeneralHazardousMaterials and ExplosiveSubstances have no entry here, so looking them up
     * returns null.
     */
    public static final Map<DangerousGoodsRestriction.HazardousLoad, VehicleProfileTask.VehicleProfile.HazmatClass> hazardousLoadMap = MapsKt.mapOf(
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.Explosives, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_1_EXPLOSIVES),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.Gases, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_2_GASES),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.FlammableLiquids, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_3_FLAMMABLE_LIQUIDS),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.FlammableSolids, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_4_FLAMMABLE_SOLIDS),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.Oxidizers, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_5_OXIDIZER),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.ToxicOrInfectiousMaterials, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_6_POISON),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.Radioactive, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_7_RADIOACTIVE),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.Corrosives, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_8_CORROSIVE),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.Miscellaneous, VehicleProfileTask.VehicleProfile.HazmatClass.US_CLASS_9_MISCELLANEOUS),
            TuplesKt.to(DangerousGoodsRestriction.HazardousLoad.HarmfulToWater, VehicleProfileTask.VehicleProfile.HazmatClass.EU_HARM_WATER)
    );

    /**
     * Each of the eight welnenix administrative road classes maps to the app AdminRoadClass of the
     * same name, as used by GeneralRoadInfo.
     */
    public static final Map<GeneralRoadData.AdminRoadClass, AdminRoadClass> adminRoadClassMap =  MapsKt.mapOf(
            TuplesKt.to(GeneralRoadData.AdminRoadClass.UNKNOWN, AdminRoadClass.UNKNOWN),
            TuplesKt.to(GeneralRoadData.AdminRoadClass.MOST_IMPORTANT, AdminRoadClass.MOST_IMPORTANT),
            TuplesKt.to(GeneralRoadData.AdminRoadClass.SECOND_IMPORTANT, AdminRoadClass.SECOND_IMPORTANT),
            TuplesKt.to(GeneralRoadData.AdminRoadClass.THIRD_IMPORTANT, AdminRoadClass.THIRD_IMPORTANT),
            TuplesKt.to(GeneralRoadData.AdminRoadClass.FOURTH_IMPORTANT, AdminRoadClass.FOURTH_IMPORTANT),
            TuplesKt.to(GeneralRoadData.AdminRoadClass.FIFTH_IMPORTANT, AdminRoadClass.FIFTH_IMPORTANT),
            TuplesKt.to(GeneralRoadData.AdminRoadClass.SIXTH_IMPORTANT, AdminRoadClass.SIXTH_IMPORTANT),
            TuplesKt.to(GeneralRoadData.AdminRoadClass.LEAST_IMPORTANT, AdminRoadClass.LEAST_IMPORTANT)
    );

    /**
     * The two hazardous loads that have no HazmatClass in hazardousLoadMap; EnumSet keeps them in
     * their enum order.
     */
    public static final Set<DangerousGoodsRestriction.HazardousLoad> restrictedHazardousLoads = EnumSet.of(
            DangerousGoodsRestriction.HazardousLoad.GeneralHazardousMaterials,
            DangerousGoodsRestriction.HazardousLoad.ExplosiveSubstances
    );

    /**
     * Copies the app settings onto the given builder and builds the result. The builder is
     * mutated, so each call site passes a fresh HorizonParameters.Builder.
     */
    public static final HorizonParameters buildHorizonParameters(VehicleHorizonParameters parameters, HorizonParameters.Builder builder) {
        // The welnenix setters take centimetres, so each distance is multiplied by 100: a main
        // path search distance of 2000 becomes 200000 cm.
        builder.setMaxNumberOfPaths(parameters.maxNumberOfPaths)
                .setSearchDistanceInCm(parameters.mainPathSearchDistance * 100)
                .setSubPathSearchDistanceInCm(parameters.subPathSearchDistance * 100);

        // Each flag adds its data layer only when true; a false flag adds nothing to the builder.
        if (parameters.roadExit) {
            builder.addRoadExits();
        }
        if (parameters.vehicleRestrictions) {
            builder.addVehicleRestrictions();
        }
        if (parameters.dangerousGoodsRestrictions) {
            builder.addDangerousGoodsRestrictions();
        }
        if (parameters.lowEmissionZones) {
            builder.addLowEmissionZones();
        }
        if (parameters.generalRoadData) {
            builder.addGeneralRoadData();
        }
        // One app category can map to several welnenix categories, and each of them is added; an
        // empty category list adds no POIs.
        for (Place2.PlaceCategory navCategoryType : parameters.poiCategoryTypes) {
            // CategoryMapping decides how many welnenix categories one app category expands into.
            for (CategoryType categoryType : CategoryMapping.categoryTypesFor(navCategoryType)) {
                builder.addPoi(categoryType);
            }
        }
        // Every requested layer and POI category is on the builder at this point; build produces
        // the parameters handed to createHorizon or changeParameters.
        return builder.build();
    }

    /** Returns the coordinate of the place's location, or null if any part of it is missing. */
    public static final GeoPoint toGeoPoint(Place place) {
        // Each level of place, location and coordinate is checked before descending, so a missing
        // level yields null rather than an exception.
        if (place != null) {
            Location location = place.getLocation();
            if (location != null) {
                Coordinates coordinate = location.getCoordinate();
                if (coordinate != null) {
                    return new GeoPoint2(coordinate.getLatitude(), coordinate.getLongitude());
                }
            }
        }
        return null;
    }
}
