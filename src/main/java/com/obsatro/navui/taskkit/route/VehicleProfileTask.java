/*
 * Serves vehicle profiles: a current profile, a profile per VehicleType, the supported vehicle
 * types, fuel types and connector types, and a VehicleTag. applyProfile takes
 * VehicleRoutingOptions and updateProfile takes a tag and a flag; each answers through a listener
 * carrying the profile and an int. Five listener kinds with add and remove pairs report category,
 * engine, fuel types, vehicle list and vehicle type.
 */
package com.obsatro.navui.taskkit.route;

import app.core.ConnectorType;
import app.core.MscContext;
import app.core.value.VehicleRoutingOptions;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.List;

public interface VehicleProfileTask extends MscContext {
    void addCategoryListener(VehicleCategoryListener vehicleCategoryListener);

    void addEngineListener(EngineListener engineListener);

    void addFuelTypeListener(FuelTypeListener fuelTypeListener);

    void addVehicleListListener(VehicleListListener vehicleListListener);

    void addVehicleTypeListener(VehicleTypeListener vehicleTypeListener);

    void applyProfile(VehicleProfile vehicleProfile, VehicleRoutingOptions vehicleRoutingOptions, VehicleWeightListener vehicleWeightListener);

    /**
     * Tests a set of HazmatClass values against one TunnelCategory and returns a boolean.
     */
    boolean isCompatible(EnumSet<VehicleProfile.HazmatClass> enumSet, VehicleProfile.TunnelCategory tunnelCategory);

    void updateProfile(VehicleProfile vehicleProfile, VehicleTag vehicleTag, boolean z, VehicleCapacityListener vehicleCapacityListener);

    void removeCategoryListener(VehicleCategoryListener vehicleCategoryListener);

    void removeEngineListener(EngineListener engineListener);

    void removeFuelTypeListener(FuelTypeListener fuelTypeListener);

    void removeVehicleListListener(VehicleListListener vehicleListListener);

    void removeVehicleTypeListener(VehicleTypeListener vehicleTypeListener);

    VehicleProfile getCurrentProfile();

    VehicleProfile getProfile();

    VehicleProfile getProfileFor(VehicleProfile.VehicleType vehicleType);

    VehicleTag getVehicleTag();

    List<ConnectorType> getVehicles();

    List<VehicleProfile.FuelType> getFuelTypes();

    EnumSet<VehicleProfile.VehicleType> getVehicleTypes();

    void setVehicleTag(VehicleTag vehicleTag);

    public interface EngineListener {
        void onEngine(VehicleProfile.EngineKind engineKind);
    }

    public interface FuelTypeListener {
        void onFuelTypes(List<VehicleProfile.FuelType> list);
    }

    public interface SeatCountListener {
        void onSeatCount(int i);
    }

    public interface VehicleAxleListener {
        void onAxles(VehicleProfile vehicleProfile, int i);
    }

    public interface VehicleCapacityListener {
        void onCapacity(VehicleProfile vehicleProfile, int i);
    }

    public interface VehicleCategoryListener {
        void onCategory(VehicleProfile.PowerType powerType);
    }

    public interface VehicleListListener {
        void onVehicles(List<ConnectorType> list);
    }

    /**
     * A Serializable profile type whose only members are nested enums for engines, fuels, hazmat
     * classes, power, trailers, vehicle types and tunnels.
     */
    public interface VehicleProfile extends Serializable {
        public enum EngineKind {
            COMBUSTION_ENGINE(0),
            ELECTRIC_ENGINE(1);
            
            /**
             * Holds the int given to each constant: 0 for COMBUSTION_ENGINE and 1 for
             * ELECTRIC_ENGINE. Unlike ordinal, this value does not change if the constants are
             * reordered.
             */
            public int code;

            private EngineKind(int i) {
                this.code = i;
            }
        }

        /**
         * FuelType carries no data, so its only number is its ordinal. UNKNOWN is at 0, and
         * inserting a constant shifts every later ordinal.
         */
        public enum FuelType {
            UNKNOWN,
            UNLEADED_PETROL_US87,
            UNLEADED_PETROL_95,
            MIDGRADE_UNLEADED_PETROL_US89,
            MIDGRADE_UNLEADED_PETROL_98,
            HIGHGRADE_UNLEADED_PETROL_US89,
            HIGHGRADE_UNLEADED_PETROL_98,
            LEADED_PETROL_US87,
            LEADED_PETROL_95,
            LEADED_PETROL_US89,
            LEADED_PETROL_98,
            PETROL_WITH_LEAD,
            BIO_PETROL,
            DIESEL,
            BIO_DIESEL,
            DIESEL_COMMERCIAL,
            LIQUEFIED_PETROLEUM_GAS,
            COMPRESSED_NATURAL_GAS,
            ETHANOL,
            ETHANOL_85,
            HYDROGEN,
            ADBLUE,
            LIQUEFIED_NATURAL_GAS
        }

        public enum HazmatClass {
            US_CLASS_1_EXPLOSIVES,
            US_CLASS_2_GASES,
            US_CLASS_3_FLAMMABLE_LIQUIDS,
            US_CLASS_4_FLAMMABLE_SOLIDS,
            US_CLASS_5_OXIDIZER,
            US_CLASS_6_POISON,
            US_CLASS_7_RADIOACTIVE,
            US_CLASS_8_CORROSIVE,
            US_CLASS_9_MISCELLANEOUS,
            EU_HARM_WATER
        }

        /**
         * COMBUSTION and ELECTRIC each hold one EngineKind and HYBRID holds both, so
         * HYBRID.powerSources.contains(ELECTRIC_ENGINE) is true.
         */
        public enum PowerType {
            COMBUSTION(EnumSet.of(EngineKind.COMBUSTION_ENGINE)),
            ELECTRIC(EnumSet.of(EngineKind.ELECTRIC_ENGINE)),
            HYBRID(EnumSet.of(EngineKind.COMBUSTION_ENGINE, EngineKind.ELECTRIC_ENGINE));
            
            public final EnumSet<EngineKind> powerSources;

            private PowerType(EnumSet<EngineKind> enumSet) {
                this.powerSources = enumSet;
            }
        }

        public enum TrailerType {
            TRAILER,
            CARAVAN,
            SEMITRAILER,
            SNOWCHAINS
        }

        /**
         * The typeCodes 0 to 7 each appear once but not in declaration order: BUS is 4, while
         * TRUCK, declared after it, is 1.
         */
        public enum VehicleType {
            CAR(0, 40),
            BUS(4, 20),
            TRUCK(1, 10),
            TAXI(2, 50),
            VAN(3, 30),
            BICYCLE(6, 60),
            PEDESTRIAN(7, 70),
            MOTORCYCLE(5, 80);
            
            /**
             * topSpeed values are distinct multiples of ten, from 10 for TRUCK up to 80 for
             * MOTORCYCLE.
             */
            public final int topSpeed;
            public final int typeCode;

            /**
             * The arguments are in the reverse order of the fields: the first becomes typeCode and
             * the second topSpeed, so MOTORCYCLE(5, 80) gives typeCode 5 and topSpeed 80.
             */
            private VehicleType(int i, int i2) {
                this.topSpeed = i2;
                this.typeCode = i;
            }
        }

        /**
         * NONE followed by B to E; isCompatible takes exactly one of these.
         */
        public enum TunnelCategory {
            NONE,
            B,
            C,
            D,
            E
        }
    }

    /**
     * A type with no members, read and written through getVehicleTag and setVehicleTag and passed
     * to updateProfile.
     */
    public interface VehicleTag {
    }

    public interface VehicleTypeListener {
        void onVehicleType(VehicleProfile.VehicleType vehicleType);
    }

    public interface VehicleWeightListener {
        void onWeight(VehicleProfile vehicleProfile, int i);
    }

    public interface VehicleWidthListener {
        void onWidth(VehicleProfile vehicleProfile, int i);
    }
}
