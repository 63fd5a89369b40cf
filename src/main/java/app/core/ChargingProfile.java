/*
 * Serializable description of a charging capability: maximum current as a float, maximum power and
 * phase count as ints, and a connector type. Each ConnectorType constant carries its own external
 * spelling in value.
 */
package app.core;

import java.io.Serializable;

public interface ChargingProfile extends Serializable {
    float getMaxCurrent();

    int getMaxPower();

    ConnectorType getConnectorType();

    int getPhaseCount();


    enum ConnectorType {
        UNKNOWN("UNKNOWN"),
        STANDARD_HOUSE_HOLD_COUNTRY_SPECIFIC("StandardHouseholdCountrySpecific"),
        IEC62196_TYPE_1("IEC62196Type1"),
        IEC62196_TYPE_1_CCS("IEC62196Type1CCS"),
        IEC62196_TYPE_2("IEC62196Type2"),
        IEC62196_TYPE_2_CCS("IEC62196Type2CCS"),
        IEC62196_TYPE_3("IEC62196Type3"),
        CHADEMO("Chademo"),
        GBT20234_PART_2("GBT20234Part2"),
        GBT20234_PART_3("GBT20234Part3"),
        IEC60309_AC_1_PHASE_BLUE("IEC60309AC1PhaseBlue"),
        IEC60309_AC_3_PHASE_RED("IEC60309AC3PhaseRed"),
        IEC60309_DC_PHASE_WHITE("IEC60309DCWhite"),
        TESLA("Tesla"),
        IEC62196_TYPE_2_CABLE_ATTACHED("IEC62196Type2CableAttached"),
        IEC62196_TYPE_2_OUTLET("IEC62196Type2Outlet"),
        IEC62196_TYPE_3_OUTLET("IEC62196Type3Outlet");

        /**
         * Camel-case form that differs from the constant name; for example, IEC62196_TYPE_2_CCS
         * holds "IEC62196Type2CCS". No lookup from string to constant is given here.
         */
        public final String value;

        ConnectorType(String value) {
            this.value = value;
        }
    }
}
