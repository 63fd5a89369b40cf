/*
 * Turns raw place-lookup attributes into the app's detail objects and renders tagged setting
 * values as text. The charging, fuel and parking parsers take string maps with colon-separated
 * keys, keep only the keys of their own section, gather related keys into records and translate
 * numeric code strings into enum constants. currencyFromCode serves both the fuel and parking
 * parsers, and getOrPut backs the parking parser's indexed records. Charging and fuel records end
 * wherever the group id changes between consecutive keys, so their results depend on the input
 * map's iteration order. The SettingValue and Attribute helpers branch on the value's tag and call
 * the matching typed getter.
 */
package app.location.lookup;

import com.obsatro.navui.sigtaskkit.reflection.handlers.VehicleProfileHandler;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.support.Log2;
import app.core.Access;
import app.core.ChargingProfile;
import app.core.FuelProfile;
import app.core.PoiAttributes;
import app.core.result.PlaceResult;
import app.plate.parse.PlateValidity;
import app.poi.detail.ChargingStationDetails;
import app.poi.detail.EvConnector;
import app.poi.detail.FuelDetails;
import app.poi.detail.ParkingDetails;
import app.util.CurrencyCode;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.reflection.MalformedParameterException;
import d.a.h.attribute.Attribute;
import app.location.info.LocationInfoAttribute;
import d.a.h.setting2.SettingValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers plus one public static field. No method here keeps state between
 * calls, so each result depends only on the arguments passed in, though getOrPut does change the
 * map it is given.
 */
public final class AttributeMapper {
    public static PlateValidity plateValidity;

    /**
     * Writes the array as comma-separated numbers with no spaces, so {4, 0, 17} appends "4,0,17"
     * and an empty array appends nothing. The counter only decides whether a separator goes before
     * an entry, so the first entry gets none. It appends to the caller's builder instead of
     * returning text, which lets valueToString and describeValue splice the list into their own
     * output. A MalformedParameterException from the getter propagates to the caller, which may
     * already have appended a prefix.
     */
    public static void appendInt8Array(SettingValue value, StringBuilder valueDescriptor) throws MalformedParameterException {
        short[] array = value.getEiSetting2ValueTypeArrayUnsignedInt8();
        int counter = 0;
        for (short entry : array) {
            if (counter++ > 0) {
                valueDescriptor.append(",");
            }
            valueDescriptor.append(entry);
        }
    }

    /**
     * Returns true only when value is non-null, tagged 2 and its int equals test. A null value or
     * any other tag yields false without calling the getter, so a string "5" never matches the int
     * 5.
     */
    public static boolean matchesInt(SettingValue value, int test) {
        boolean result = false;
        if (value != null && value.discriminator == 2) { // 2 = int value
            try {
                result = value.getEiSetting2ValueTypeInt() == test;
            } catch (MalformedParameterException e) {
                // The checked exception is rewrapped as an unchecked IllegalArgumentException, so
                // the method needs no throws clause. The original is kept as the cause, so its
                // stack trace still shows.
                throw new IllegalArgumentException("error during value comparison", e);
            }
        }
        return result;
    }

    /**
     * Same scheme as matchesInt, but for tag 3. A null test also gives false, so two nulls never
     * match. test is the receiver of equals, so a null string inside the value yields false rather
     * than a NullPointerException. With ignoreCase, "Berlin" matches "BERLIN"; without it they
     * differ.
     */
    public static boolean matchesString(SettingValue value, String test, boolean ignoreCase) {
        boolean result = false;
        if (value != null && test != null && value.discriminator == 3) { // 3 = string value
            try {
                String param = value.getEiSetting2ValueTypeString();
                if (ignoreCase) {
                    result = test.equalsIgnoreCase(param);
                } else {
                    result = test.equals(param);
                }
            } catch (MalformedParameterException e) {
                throw new IllegalArgumentException("error during value comparison", e);
            }
        }
        return result;
    }

    /**
     * Boolean counterpart for tag 1. A null value or another tag returns false whatever test is,
     * so matchesBool(null, false) is false as well.
     */
    public static boolean matchesBool(SettingValue value, boolean test) {
        boolean result = false;
        if (value != null && value.discriminator == 1) { // 1 = boolean value
            try {
                result = value.getEiSetting2ValueTypeBool() == test;
            } catch (MalformedParameterException e) {
                throw new IllegalArgumentException("error during value comparison", e);
            }
        }
        return result;
    }

    /**
     * Replaces each result with its parent, keeping input order and size, so three results give
     * three parents even when some share a parent. The (T) cast is unchecked under erasure, so a
     * parent of the wrong type is not caught here; the ClassCastException surfaces later, where
     * the caller reads the element as T. A null inputList throws NullPointerException from size().
     */
    static public <T extends PlaceResult> List<T> mapToList(Collection<? extends PlaceResult> inputList) {
        List<T> list = new ArrayList<>(inputList.size());
        for (PlaceResult place : inputList) {
            list.add((T) place.getParent());
        }
        return list;
    }

    /**
     * Builds charging-station details from the keys that pass the "evs" section check.
     * Station-wide keys set the counts and the access type, and keys under restrictedusergroups
     * and connectortype carry a group id in their fourth segment. Returns null when no key passes,
     * which keeps "no charging data" apart from a station with no connectors. Every numeric value
     * goes through Integer.parseInt or Float.parseFloat, so one malformed value throws
     * NumberFormatException out of the whole call. A key with no colon throws
     * ArrayIndexOutOfBoundsException at source[1].
     */
    public static Access parseChargingStation(Map<String, String> pois) {
        // One insertion-ordered map per connector group. It holds that group's raw key/value pairs
        // until the second pass decodes them.
        List<Map<String, Object>> connectors = new ArrayList<>();
        // -1 marks a count that was not supplied. Both station counts stay -1 when their key is
        // absent and are passed on to ChargingStationDetails unchanged.
        int cp_max = -1;
        int cp_available = -1;
        List<Access.Clientele> restrictedUserGroups = new ArrayList<>(0);
        List<ChargingProfile> evConnectors = new ArrayList<>(0);
        // Stays null when no accesstype key is present or when its code matches no Visibility2
        // value.
        Access.Visibility2 accessType = null;
        boolean hasEvData = false;
        // Group ids of the previous run. A new group begins only when the id differs from the one
        // just seen, so grouping works on runs of consecutive keys in the map's iteration order.
        // With connector ids arriving 1,1,2,1, the connectors list gets three maps, and the second
        // map for id 1 stays separate from the first.
        String lastGroupId = null;
        String lastConnectorGroupId = null;
        Map<String, Object> currentConnector = null;

        for (Map.Entry<String, String> poi : pois.entrySet()) {
            String pid = poi.getKey();
            String[] source = pid.split(":");
            // Keys outside the evs section are skipped. Only keys that get past this check set
            // hasEvData.
            if (!"evs".contains(source[1])) {
                continue;
            }
            hasEvData = true;
            // Station-wide keys are matched by their exact full key, so they need the "ttattr"
            // prefix and no group id. A value "4" sets cp_max to 4, and a repeated key overwrites
            // the earlier value.
            if (pid.equals("ttattr:evs:maxnrofchargepoints")) {
                cp_max = Integer.parseInt(poi.getValue());
            } else if (pid.equals("ttattr:evs:chargepointsavailable")) {
                cp_available = Integer.parseInt(poi.getValue());
            } else if (pid.equals("ttattr:evs:accesstype")) {
                int accessTypeId = Integer.parseInt(poi.getValue());
                // Linear search of Visibility2 by numeric value, where the first matching constant
                // wins. An unmatched code leaves any access type set by an earlier key in place.
                for (Access.Visibility2 type : Access.Visibility2.values()) {
                    if (type.value == accessTypeId) {
                        accessType = type;
                        break;
                    }
                }
            } else if (pid.startsWith("ttattr:evs:restrictedusergroups") && source.length > 3) {
                // Reached only when the key has a fourth segment, which serves as the group id.
                String groupId = source[3];
                // Only the first key of each run of one group id is examined; later keys in the
                // same run are ignored whatever their suffix. That first key adds a Clientele only
                // if the key ends with "group" and its value matches a constant, and an unmatched
                // value adds nothing.
                if (lastGroupId == null || !lastGroupId.equals(groupId)) {
                    lastGroupId = groupId;
                    if (poi.getKey().endsWith("group")) {
                        int restrictedGroupValue = Integer.parseInt(poi.getValue());
                        for (Access.Clientele value : Access.Clientele.values()) {
                            if (value.value == restrictedGroupValue) {
                                restrictedUserGroups.add(value);
                                break;
                            }
                        }
                    }
                }
            } else if (pid.startsWith("ttattr:evs:connectortype") && source.length > 3) {
                String connectorGroupId = source[3];
                // When the id changes, a fresh LinkedHashMap is opened and appended, and it keeps
                // keys in arrival order. currentConnector is non-null at the put below because the
                // first connectortype key always finds lastConnectorGroupId null and opens a map.
                if (lastConnectorGroupId == null || !lastConnectorGroupId.equals(connectorGroupId)) {
                    lastConnectorGroupId = connectorGroupId;
                    currentConnector = new LinkedHashMap<>();
                    connectors.add(currentConnector);
                }
                currentConnector.put(pid, poi.getValue());
            }
        }
        if (!hasEvData) {
            return null;
        }
        // Declared outside the loop but reset for each connector below, so one connector's type
        // never leaks into the next.
        ChargingProfile.ConnectorType connectorType = ChargingProfile.ConnectorType.UNKNOWN;

        for (Map<String, Object> item : connectors) {
            if (item.isEmpty()) {
                continue;
            }
            // determine connector details:
            //  connector type, maximum_nr_of_chargepoints, nr_of_chargepoints_available, max_charging_power
            connectorType = ChargingProfile.ConnectorType.UNKNOWN;
            // Per-connector values default to -1, or -1f for power, so an absent field reaches
            // EvConnector as -1 rather than as zero.
            int maxChargingPoints = -1;
            int availableChargingPoints = -1;
            float maxChargingPower = -1f;

            for (Map.Entry<String, Object> connector : item.entrySet()) {
                String connectorKey = connector.getKey();

                // Matching is by suffix: any key ending in "type" is decoded as the connector
                // type, and if a group holds two such keys, the later one wins. The cast to String
                // holds because the first pass stored only the String values of the input map.
                if (connectorKey.endsWith("type")) {
                    int cType = Integer.parseInt((String) connector.getValue());
                    // Codes 1 and 2 both give the household type, 3 to 17 each map to one
                    // constant, and any other code, including 0 or a negative number, gives
                    // UNKNOWN. For example, "6" yields IEC62196_TYPE_2_CCS.
                    switch (cType) {
                        // country specific
                        case 1:
                        case 2:
                            connectorType = ChargingProfile.ConnectorType.STANDARD_HOUSE_HOLD_COUNTRY_SPECIFIC;
                            break;
                        case 3:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_1;
                            break;
                        case 4:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_1_CCS;
                            break;
                        case 5:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_2;
                            break;
                        case 6:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_2_CCS;
                            break;
                        case 7:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_3;
                            break;
                        case 8:
                            connectorType = ChargingProfile.ConnectorType.CHADEMO;
                            break;
                        case 9:
                            connectorType = ChargingProfile.ConnectorType.GBT20234_PART_2;
                            break;
                        case 10:
                            connectorType = ChargingProfile.ConnectorType.GBT20234_PART_3;
                            break;
                        case 11:
                            connectorType = ChargingProfile.ConnectorType.IEC60309_AC_1_PHASE_BLUE;
                            break;
                        case 12:
                            connectorType = ChargingProfile.ConnectorType.IEC60309_AC_3_PHASE_RED;
                            break;
                        case 13:
                            connectorType = ChargingProfile.ConnectorType.IEC60309_DC_PHASE_WHITE;
                            break;
                        case 14:
                            connectorType = ChargingProfile.ConnectorType.TESLA;
                            break;
                        case 15:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_2_CABLE_ATTACHED;
                            break;
                        case 16:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_2_OUTLET;
                            break;
                        case 17:
                            connectorType = ChargingProfile.ConnectorType.IEC62196_TYPE_3_OUTLET;
                            break;
                        default:
                            connectorType = ChargingProfile.ConnectorType.UNKNOWN;
                            break;
                    }
                } else if (connectorKey.endsWith("maxnrofchargepoints")) {
                    maxChargingPoints = Integer.parseInt((String) connector.getValue());
                } else if (connectorKey.endsWith("chargepointsavailable")) {
                    availableChargingPoints = Integer.parseInt((String) connector.getValue());
                } else if (connectorKey.endsWith("maxchargingpower")) {
                    // Float.parseFloat accepts forms such as "22", "22.0" or "2.2e1", and all of
                    // them give 22.0f.
                    maxChargingPower = Float.parseFloat((String) connector.getValue());
                }
            }
            // One EvConnector is made per group, in the order the groups first appeared, even when
            // a group held no recognised key. Such a connector has UNKNOWN type and -1 for every
            // number.
            EvConnector chargingConnector = new EvConnector(connectorType,
                    maxChargingPoints, availableChargingPoints, maxChargingPower);
            evConnectors.add(chargingConnector);
        }

        // The restricted groups and connectors are passed as lists that may be empty but are never
        // null.
        ChargingStationDetails chargingStation = new ChargingStationDetails(cp_max, cp_available, accessType,
                restrictedUserGroups, evConnectors);

        if (DebugFlags.DEBUG_UI) {
            String message = "Creating SigPoiChargingStationDetails: " + chargingStation;
        }
        return chargingStation;
    }

    /**
     * Translates a numeric currency code into a CurrencyCode constant, and the mapping is
     * many-to-one. 36, 42, 46, 88, 89, 99, 131 and 132 all give CURRENCY_EUR; 49, 51, 65 and 70
     * give CURRENCY_GBP; 8 and 148 give CURRENCY_AUD; 153 and 172 give CURRENCY_USD. So a constant
     * cannot be mapped back to a single code. Codes 135 and 255, and anything outside 1 to 172,
     * give CURRENCY_UNKNOWN, so the method never returns null and never throws.
     */
    public static CurrencyCode currencyFromCode(int currencyCode) {
        switch (currencyCode) {
            case 1:
                return CurrencyCode.CURRENCY_AED;
            case 2:
                return CurrencyCode.CURRENCY_AFN;
            case 3:
                return CurrencyCode.CURRENCY_ALL;
            case 4:
                return CurrencyCode.CURRENCY_AMD;
            case 5:
                return CurrencyCode.CURRENCY_ANG;
            case 6:
                return CurrencyCode.CURRENCY_AOA;
            case 7:
                return CurrencyCode.CURRENCY_ARS;
            case 8:
                return CurrencyCode.CURRENCY_AUD;
            case 9:
                return CurrencyCode.CURRENCY_AWG;
            case 10:
                return CurrencyCode.CURRENCY_AZM;
            case 11:
                return CurrencyCode.CURRENCY_BAM;
            case 12:
                return CurrencyCode.CURRENCY_BBD;
            case 13:
                return CurrencyCode.CURRENCY_BDT;
            case 14:
                return CurrencyCode.CURRENCY_BGN;
            case 15:
                return CurrencyCode.CURRENCY_BHD;
            case 16:
                return CurrencyCode.CURRENCY_BIF;
            case 17:
                return CurrencyCode.CURRENCY_BMD;
            case 18:
                return CurrencyCode.CURRENCY_BND;
            case 19:
                return CurrencyCode.CURRENCY_BOB;
            case 20:
                return CurrencyCode.CURRENCY_BRL;
            case 21:
                return CurrencyCode.CURRENCY_BSD;
            case 22:
                return CurrencyCode.CURRENCY_BTN;
            case 23:
                return CurrencyCode.CURRENCY_BWP;
            case 24:
                return CurrencyCode.CURRENCY_BYR;
            case 25:
                return CurrencyCode.CURRENCY_BZD;
            case 26:
                return CurrencyCode.CURRENCY_CAD;
            case 27:
                return CurrencyCode.CURRENCY_CDF;
            case 28:
                return CurrencyCode.CURRENCY_CHF;
            case 29:
                return CurrencyCode.CURRENCY_CLP;
            case 30:
                return CurrencyCode.CURRENCY_CNY;
            case 31:
                return CurrencyCode.CURRENCY_COP;
            case 32:
                return CurrencyCode.CURRENCY_CRC;
            case 33:
                return CurrencyCode.CURRENCY_RSD;
            case 34:
                return CurrencyCode.CURRENCY_CUP;
            case 35:
                return CurrencyCode.CURRENCY_CVE;
            case 36:
                return CurrencyCode.CURRENCY_EUR;
            case 37:
                return CurrencyCode.CURRENCY_CZK;
            case 38:
                return CurrencyCode.CURRENCY_DJF;
            case 39:
                return CurrencyCode.CURRENCY_DKK;
            case 40:
                return CurrencyCode.CURRENCY_DOP;
            case 41:
                return CurrencyCode.CURRENCY_DZD;
            case 42:
                return CurrencyCode.CURRENCY_EUR;
            case 43:
                return CurrencyCode.CURRENCY_EGP;
            case 44:
                return CurrencyCode.CURRENCY_ERN;
            case 45:
                return CurrencyCode.CURRENCY_ETB;
            case 46:
                return CurrencyCode.CURRENCY_EUR;
            case 47:
                return CurrencyCode.CURRENCY_FJD;
            case 48:
                return CurrencyCode.CURRENCY_FKP;
            case 49:
                return CurrencyCode.CURRENCY_GBP;
            case 50:
                return CurrencyCode.CURRENCY_GEL;
            case 51:
                return CurrencyCode.CURRENCY_GBP;
            case 52:
                return CurrencyCode.CURRENCY_GHS;
            case 53:
                return CurrencyCode.CURRENCY_GIP;
            case 54:
                return CurrencyCode.CURRENCY_GMD;
            case 55:
                return CurrencyCode.CURRENCY_GNF;
            case 56:
                return CurrencyCode.CURRENCY_GTQ;
            case 57:
                return CurrencyCode.CURRENCY_GYD;
            case 58:
                return CurrencyCode.CURRENCY_HKD;
            case 59:
                return CurrencyCode.CURRENCY_HNL;
            case 60:
                return CurrencyCode.CURRENCY_HRK;
            case 61:
                return CurrencyCode.CURRENCY_HTG;
            case 62:
                return CurrencyCode.CURRENCY_HUF;
            case 63:
                return CurrencyCode.CURRENCY_IDR;
            case 64:
                return CurrencyCode.CURRENCY_ILS;
            case 65:
                return CurrencyCode.CURRENCY_GBP;
            case 66:
                return CurrencyCode.CURRENCY_INR;
            case 67:
                return CurrencyCode.CURRENCY_IQD;
            case 68:
                return CurrencyCode.CURRENCY_IRR;
            case 69:
                return CurrencyCode.CURRENCY_ISK;
            case 70:
                return CurrencyCode.CURRENCY_GBP;
            case 71:
                return CurrencyCode.CURRENCY_JMD;
            case 72:
                return CurrencyCode.CURRENCY_JOD;
            case 73:
                return CurrencyCode.CURRENCY_JPY;
            case 74:
                return CurrencyCode.CURRENCY_KES;
            case 75:
                return CurrencyCode.CURRENCY_KGS;
            case 76:
                return CurrencyCode.CURRENCY_KHR;
            case 77:
                return CurrencyCode.CURRENCY_KMF;
            case 78:
                return CurrencyCode.CURRENCY_KPW;
            case 79:
                return CurrencyCode.CURRENCY_KRW;
            case 80:
                return CurrencyCode.CURRENCY_KWD;
            case 81:
                return CurrencyCode.CURRENCY_KYD;
            case 82:
                return CurrencyCode.CURRENCY_KZT;
            case 83:
                return CurrencyCode.CURRENCY_LAK;
            case 84:
                return CurrencyCode.CURRENCY_LBP;
            case 85:
                return CurrencyCode.CURRENCY_LKR;
            case 86:
                return CurrencyCode.CURRENCY_LRD;
            case 87:
                return CurrencyCode.CURRENCY_LSL;
            case 88:
                return CurrencyCode.CURRENCY_EUR;
            case 89:
                return CurrencyCode.CURRENCY_EUR;
            case 90:
                return CurrencyCode.CURRENCY_LYD;
            case 91:
                return CurrencyCode.CURRENCY_MAD;
            case 92:
                return CurrencyCode.CURRENCY_MDL;
            case 93:
                return CurrencyCode.CURRENCY_MGA;
            case 94:
                return CurrencyCode.CURRENCY_MKD;
            case 95:
                return CurrencyCode.CURRENCY_MMK;
            case 96:
                return CurrencyCode.CURRENCY_MNT;
            case 97:
                return CurrencyCode.CURRENCY_MOP;
            case 98:
                return CurrencyCode.CURRENCY_MRO;
            case 99:
                return CurrencyCode.CURRENCY_EUR;
            case 100:
                return CurrencyCode.CURRENCY_MUR;
            case 101:
                return CurrencyCode.CURRENCY_MVR;
            case 102:
                return CurrencyCode.CURRENCY_MWK;
            case 103:
                return CurrencyCode.CURRENCY_MXN;
            case 104:
                return CurrencyCode.CURRENCY_MYR;
            case 105:
                return CurrencyCode.CURRENCY_MZN;
            case 106:
                return CurrencyCode.CURRENCY_NAD;
            case 107:
                return CurrencyCode.CURRENCY_NGN;
            case 108:
                return CurrencyCode.CURRENCY_NIO;
            case 109:
                return CurrencyCode.CURRENCY_NOK;
            case 110:
                return CurrencyCode.CURRENCY_NPR;
            case 111:
                return CurrencyCode.CURRENCY_NZD;
            case 112:
                return CurrencyCode.CURRENCY_OMR;
            case 113:
                return CurrencyCode.CURRENCY_PAB;
            case 114:
                return CurrencyCode.CURRENCY_PEN;
            case 115:
                return CurrencyCode.CURRENCY_PGK;
            case 116:
                return CurrencyCode.CURRENCY_PHP;
            case 117:
                return CurrencyCode.CURRENCY_PKR;
            case 118:
                return CurrencyCode.CURRENCY_PLN;
            case 119:
                return CurrencyCode.CURRENCY_PYG;
            case 120:
                return CurrencyCode.CURRENCY_QAR;
            case 121:
                return CurrencyCode.CURRENCY_RON;
            case 122:
                return CurrencyCode.CURRENCY_RUB;
            case 123:
                return CurrencyCode.CURRENCY_RWF;
            case 124:
                return CurrencyCode.CURRENCY_SAR;
            case 125:
                return CurrencyCode.CURRENCY_SBD;
            case 126:
                return CurrencyCode.CURRENCY_SCR;
            case 127:
                return CurrencyCode.CURRENCY_SDG;
            case 128:
                return CurrencyCode.CURRENCY_SEK;
            case 129:
                return CurrencyCode.CURRENCY_SGD;
            case 130:
                return CurrencyCode.CURRENCY_SHP;
            case 131:
                return CurrencyCode.CURRENCY_EUR;
            case 132:
                return CurrencyCode.CURRENCY_EUR;
            case 133:
                return CurrencyCode.CURRENCY_SLL;
            case 134:
                return CurrencyCode.CURRENCY_SOS;
            case 135:
                return CurrencyCode.CURRENCY_UNKNOWN;
            case 136:
                return CurrencyCode.CURRENCY_SRD;
            case 137:
                return CurrencyCode.CURRENCY_STD;
            case 138:
                return CurrencyCode.CURRENCY_SVC;
            case 139:
                return CurrencyCode.CURRENCY_SYP;
            case 140:
                return CurrencyCode.CURRENCY_SZL;
            case 141:
                return CurrencyCode.CURRENCY_THB;
            case 142:
                return CurrencyCode.CURRENCY_TJS;
            case 143:
                return CurrencyCode.CURRENCY_TMT;
            case 144:
                return CurrencyCode.CURRENCY_TND;
            case 145:
                return CurrencyCode.CURRENCY_TOP;
            case 146:
                return CurrencyCode.CURRENCY_TRY;
            case 147:
                return CurrencyCode.CURRENCY_TTD;
            case 148:
                return CurrencyCode.CURRENCY_AUD;
            case 149:
                return CurrencyCode.CURRENCY_TWD;
            case 150:
                return CurrencyCode.CURRENCY_TZS;
            case 151:
                return CurrencyCode.CURRENCY_UAH;
            case 152:
                return CurrencyCode.CURRENCY_UGX;
            case 153:
                return CurrencyCode.CURRENCY_USD;
            case 154:
                return CurrencyCode.CURRENCY_UYU;
            case 155:
                return CurrencyCode.CURRENCY_UZS;
            case 156:
                return CurrencyCode.CURRENCY_VES;
            case 157:
                return CurrencyCode.CURRENCY_VND;
            case 158:
                return CurrencyCode.CURRENCY_VUV;
            case 159:
                return CurrencyCode.CURRENCY_WST;
            case 160:
                return CurrencyCode.CURRENCY_XAF;
            case 161:
                return CurrencyCode.CURRENCY_XAG;
            case 162:
                return CurrencyCode.CURRENCY_XAU;
            case 163:
                return CurrencyCode.CURRENCY_XCD;
            case 164:
                return CurrencyCode.CURRENCY_XDR;
            case 165:
                return CurrencyCode.CURRENCY_XOF;
            case 166:
                return CurrencyCode.CURRENCY_XPD;
            case 167:
                return CurrencyCode.CURRENCY_XPF;
            case 168:
                return CurrencyCode.CURRENCY_XPT;
            case 169:
                return CurrencyCode.CURRENCY_YER;
            case 170:
                return CurrencyCode.CURRENCY_ZAR;
            case 171:
                return CurrencyCode.CURRENCY_ZMW;
            case 172:
                return CurrencyCode.CURRENCY_USD;
            case 255:
                return CurrencyCode.CURRENCY_UNKNOWN;
            default:
                return CurrencyCode.CURRENCY_UNKNOWN;
        }
    }

    /**
     * Returns the text from the last dot to the end, dot included. "route.backup.gpx" gives
     * ".gpx", "name." gives ".", ".hidden" gives the whole ".hidden", and "notes" with no dot
     * gives null. Only the last dot counts.
     */
    public static String getFileExtension(String filename) {
        Preconditions.requireNonNullWithMessage(filename, "filename");
        int dotPosition = filename.lastIndexOf(".");
        if (dotPosition != -1) {
            return filename.substring(dotPosition);
        }
        return null;
    }

    /**
     * Builds one FuelProfile per run of keys with the same third segment under "ttattr:fuel", and
     * decodes each key by its fourth segment. Unlike the charging and parking parsers, it returns
     * an empty list, not null, when the map holds no fuel keys. Runs are cut where the id changes
     * in iteration order, so ids arriving 1,2,1 yield three entries.
     */
    public static List<FuelProfile> parseFuelPrices(Map<String, String> pois) {
        List<FuelProfile> fuelDetailsList = new ArrayList<FuelProfile>();
        List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
        String lastDetailsId = null;
        Map<String, Object> currentDetails = null;
        for (Map.Entry<String, String> poi : pois.entrySet()) {
            String pid = poi.getKey();
            String[] source = pid.split(":");
            // Both prefix segments must match exactly. A key of just "ttattr:fuel" throws
            // ArrayIndexOutOfBoundsException at source[2] on the next line.
            if ("ttattr".equals(source[0]) && "fuel".equals(source[1])) {
                String detailsId = source[2];
                // The first matching key finds lastDetailsId null and opens a map, so
                // currentDetails is always set before the put below.
                if (lastDetailsId == null || !lastDetailsId.equals(detailsId)) {
                    lastDetailsId = detailsId;
                    currentDetails = new LinkedHashMap<String, Object>();
                    details.add(currentDetails);
                }
                currentDetails.put(pid, poi.getValue());
            }
        }
        for (Map<String, Object> fuel : details) {
            if (fuel.isEmpty()) {
                continue;
            }
            // determine the details of one fuel
            FuelProfile.FuelUnit fuelUnit = FuelProfile.FuelUnit.UNKNOWN;
            // Every field starts at an UNKNOWN constant or at null, so a fuel group that lacks a
            // key still yields a FuelDetails with that field unset. A group holding only a name
            // has a null price and UNKNOWN type, unit and currency.
            VehicleProfileTask.VehicleProfile.FuelType fuelType = VehicleProfileTask.VehicleProfile.FuelType.UNKNOWN;
            CurrencyCode currencyType = CurrencyCode.CURRENCY_UNKNOWN;
            String displayName = null;
            BigDecimal price = null;

            for (Map.Entry<String, Object> connector : fuel.entrySet()) {
                String key = connector.getKey();
                String[] fuelKeyParts = key.split(":");
                // The fourth segment picks the field. A fuel key with only three segments throws
                // ArrayIndexOutOfBoundsException here, and a later key for the same field
                // overwrites the earlier value.
                switch (fuelKeyParts[3]) {
                    case "type": {
                        String value = (String) connector.getValue();
                        // Fuel types are looked up by their string name in
                        // VehicleProfileHandler.fuelTypesByName. A name that lookup does not know
                        // comes back null and is replaced by UNKNOWN.
                        fuelType = VehicleProfileHandler.fuelTypesByName.get(value);
                        if (fuelType == null) {
                            if (DebugFlags.DEBUG_TRACE) {
                                value = (String) connector.getValue();
                            }
                            fuelType = VehicleProfileTask.VehicleProfile.FuelType.UNKNOWN;
                        }
                        break;
                    }
                    case "unit":
                        int unitTypeCode = Integer.parseInt((String) connector.getValue());
                        // Codes 1 to 7 map to units, 255 to UNDEFINED and any other code to
                        // UNKNOWN, so UNDEFINED and UNKNOWN stay distinct.
                        switch (unitTypeCode) {
                            case 255:
                                fuelUnit = FuelProfile.FuelUnit.UNDEFINED;
                                break;
                            case 1:
                                fuelUnit = FuelProfile.FuelUnit.LITER;
                                break;
                            case 2:
                                fuelUnit = FuelProfile.FuelUnit.IMPERIAL_GALLON;
                                break;
                            case 3:
                                fuelUnit = FuelProfile.FuelUnit.US_GALLON;
                                break;
                            case 4:
                                fuelUnit = FuelProfile.FuelUnit.CUBIC_METERS;
                                break;
                            case 5:
                                fuelUnit = FuelProfile.FuelUnit.KWH;
                                break;
                            case 6:
                                fuelUnit = FuelProfile.FuelUnit.KG;
                                break;
                            case 7:
                                fuelUnit = FuelProfile.FuelUnit.GGE;
                                break;
                            default:
                                fuelUnit = FuelProfile.FuelUnit.UNKNOWN;
                                break;
                        }
                        break;
                    case "price":
                        // BigDecimal keeps the decimal string exactly, so "1.799" stays 1.799 with
                        // scale 3 instead of a rounded binary value. A malformed price throws
                        // NumberFormatException.
                        price = new BigDecimal((String) connector.getValue());
                        break;
                    case "currency":
                        int currencyCode = Integer.parseInt((String) connector.getValue());
                        // Fuel currencies use the same numeric table as parking tariffs.
                        currencyType = currencyFromCode(currencyCode);
                        break;
                    case "name":
                        displayName = (String) connector.getValue();
                        break;
                    default:
                        if (DebugFlags.DEBUG_TRACE) {
                            key = connector.getKey();
                            String value = (String) connector.getValue();
                        }
                        break;
                }
            }
            // A FuelDetails is added for each group, in the order the groups appeared, whether or
            // not any of its keys were recognised.
            FuelProfile fuelDetails = new FuelDetails(displayName, fuelType,
                    price, currencyType, fuelUnit);
            fuelDetailsList.add(fuelDetails);
        }
        return fuelDetailsList;
    }

    /**
     * Reads a 32-bit int from an attribute tagged 4 and maps a nil attribute, tag 1, to 0, so a
     * stored zero and a missing value look the same to the caller. Any other tag throws
     * IllegalArgumentException naming the tag. For example, a string attribute, tagged 2 as
     * readStringOrNil treats it, gives "Expected Int or Nil result but got 2".
     */
    public static int readIntOrNil(Attribute result) throws MalformedParameterException {
        int returnVal;
        switch (result.type) {
            case 1:   // nil value
                returnVal = 0;
                break;
            case 4:   // int value
                returnVal = result.getEiCommonAttributeTypeInt32();
                break;
            default:
                String message = String.format("Expected Int or Nil result but got %d", result.type);
                throw new IllegalArgumentException(message);
        }
        return returnVal;
    }

    /**
     * Renders the value without a type label: a bool as "true" or "false", an int in decimal, a
     * string as is, an array as "1,2,3", and any other tag as "nil?". A null value throws
     * NullPointerException at the discriminator read.
     */
    public static String valueToString(SettingValue value) {
        StringBuilder valueDescriptor = new StringBuilder();
        try {
            switch (value.discriminator) {
                case 1:  // Boolean value
                    valueDescriptor.append(value.getEiSetting2ValueTypeBool());
                    break;
                case 2:  // Int value
                    valueDescriptor.append(value.getEiSetting2ValueTypeInt());
                    break;
                case 3:  // String value
                    valueDescriptor.append(value.getEiSetting2ValueTypeString());
                    break;
                case 4:  // ArrayUnsignedInt8 value
                    appendInt8Array(value, valueDescriptor);
                    break;
                default:  // nil value
                    valueDescriptor.append("nil?");
                    break;
            }
        } catch (MalformedParameterException e) {
            // Returning "" here discards whatever was already appended, so a failed read looks the
            // same as an empty string value.
            return "";
        }
        return valueDescriptor.toString();
    }

    // returns the value stored under key, storing defaultValue first if there is none
    @SuppressWarnings("unchecked")
    public static Object getOrPut(Map map, int key, Object defaultValue) {
        // The key is autoboxed to Integer, so it matches Integer keys such as those in the parking
        // maps. A key mapped to null counts as missing and is overwritten with defaultValue. The
        // caller builds defaultValue before the call, so a fresh object is constructed even when
        // an entry already exists, and that object is then dropped. The raw Map type skips generic
        // checks, so a wrong type only fails at the caller's cast on the result.
        Object existingValue = map.get(key);
        if (existingValue == null) {
            map.put(key, defaultValue);
            return defaultValue;
        }
        return existingValue;
    }

    /**
     * Builds ParkingDetails from keys whose second segment is "parking", with the third segment
     * selecting a section. The facilities, openinghours, pricingpayment and parkinfo sections
     * parse an integer index from a later segment and use getOrPut, so all keys with one index
     * update the same record whatever their order. The service section puts straight into its map
     * by index, and scalar sections write straight into the builder or spotCounts, where a
     * repeated key overwrites. A non-numeric index or value throws NumberFormatException, and a
     * key with too few segments for its section throws ArrayIndexOutOfBoundsException.
     */
    public static PoiAttributes parseParkingDetails(Map<String, String> pois) {
        ParkingDetails.ParkingDetailsBuilder parkingDetailsBuilder = new ParkingDetails.ParkingDetailsBuilder();

        // Each indexed section's map is created on its first key and otherwise stays null. The
        // null checks at the end then leave the matching builder field unassigned for sections
        // that never appeared.
        Map<Integer, ParkingDetails.OpeningHours> openingHourMap = null;
        Map<Integer, PoiAttributes.Service> serviceMap = null;
        // Unlike the maps, spotCounts always exists and is always handed to the builder, even when
        // no sizerestrictions key arrives.
        ParkingDetails.SpotCounts spotCounts = new ParkingDetails.SpotCounts();
        Map<Integer, ParkingDetails.SpotList> spotListMap = null;
        Map<Integer, ParkingDetails.SpotRestriction> spotRestrictionMap = null;
        Map<Integer, ParkingDetails.ParkingTariff> tariffMap = null;

        boolean hasPrkData = false;

        for (Map.Entry<String, String> element : pois.entrySet()) {
            String key = element.getKey();
            String[] parkingKeyParts = key.split(":");
            if (!"parking".equals(parkingKeyParts[1])) {
                continue;
            }
            hasPrkData = true;
            switch (parkingKeyParts[2]) {
                case "facilities":
                    String strValue = element.getValue();
                    // A facilities key needs at least five segments, where [3] is the spot-list
                    // index and [4] the attribute. The SpotList is created for any such key, so an
                    // index seen only with other attributes still yields a SpotList with no added
                    // features.
                    if (parkingKeyParts.length > 4) {
                        if (spotListMap == null) spotListMap = new HashMap<>();
                        ParkingDetails.SpotList spotList = (ParkingDetails.SpotList) getOrPut(spotListMap, Integer.parseInt(parkingKeyParts[3]), new ParkingDetails.SpotList());
                        switch (parkingKeyParts[4]) {
                            case "availablefeatures":
                                int spotFeatureType = Integer.parseInt(strValue);
                                PoiAttributes.Facility spotFeature;
                                // Only code 5 is recognised, as TOILET. Every other code is still
                                // added as UNKNOWN, so the spots collection receives one add per
                                // availablefeatures key.
                                switch (spotFeatureType) {
                                    case 5:
                                        spotFeature = PoiAttributes.Facility.TOILET;
                                        break;
                                    default:
                                        spotFeature = PoiAttributes.Facility.UNKNOWN;
                                        break;
                                }
                                spotList.spots.add(spotFeature);
                                break;
                        }
                    }
                    break;
                case "openinghours":
                    strValue = element.getValue();
                    if (parkingKeyParts.length > 2) {
                        if (openingHourMap == null) openingHourMap = new HashMap<>();
                        // [3] is the opening-hours index, and all keys with that index fill the
                        // same OpeningHours object, whatever their order.
                        ParkingDetails.OpeningHours openingHours = (ParkingDetails.OpeningHours) getOrPut(openingHourMap, Integer.parseInt(parkingKeyParts[3]), new ParkingDetails.OpeningHours());
                        switch (parkingKeyParts[4]) {
                            case "openinghourstype":
                                int strVal = Integer.parseInt(strValue);
                                // Code 1 gives ENTRY_HOURS; any other code, including 0, gives
                                // UNKNOWN.
                                switch (strVal) {
                                    case 1:
                                        openingHours.type = PoiAttributes.OpeningType.ENTRY_HOURS;
                                        break;
                                    default:
                                        openingHours.type = PoiAttributes.OpeningType.UNKNOWN;
                                        break;
                                }
                                break;
                            case "openinghoursinfo":
                                // Info keys carry a sixth segment naming the field, and a shorter
                                // key is ignored. day is stored as the parsed number, while start
                                // and stop keep the raw string as received, with no time parsing
                                // here.
                                if (parkingKeyParts.length > 5) {
                                    switch (parkingKeyParts[5]) {
                                        case "day":
                                            int dayType = Integer.parseInt(strValue);
                                            openingHours.day = dayType;
                                            break;
                                        case "start":
                                            openingHours.start = strValue;
                                            break;
                                        case "stop":
                                            openingHours.stop = strValue;
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                    break;
                case "maxnrofspots":
                    // These three counts are plain overwrites, so if a key repeats, the last one
                    // in iteration order wins.
                    parkingDetailsBuilder.maxSpots = Integer.parseInt(element.getValue());
                    break;
                case "parkingoccupancy":
                    parkingDetailsBuilder.totalCount = Integer.parseInt(element.getValue());
                    break;
                case "spotsavailable":
                    parkingDetailsBuilder.availableSpots = Integer.parseInt(element.getValue());
                    break;
                case "pricingpayment":
                    strValue = element.getValue();
                    if (parkingKeyParts.length > 2) {
                        if (tariffMap == null) tariffMap = new HashMap<>();
                        // [3] is the tariff index and [4] names the tariff field. Every field key
                        // for one index updates the same ParkingTariff.
                        ParkingDetails.ParkingTariff parkingTariff = (ParkingDetails.ParkingTariff) getOrPut(tariffMap, Integer.parseInt(parkingKeyParts[3]), new ParkingDetails.ParkingTariff());
                        String strKey = parkingKeyParts[4];
                        switch (strKey) {
                            case "feetype":
                                int containsPricing = Integer.parseInt(strValue);
                                PoiAttributes.PriceType tariffUnit = PoiAttributes.PriceType.UNKNOWN;
                                // Codes 1 to 12 map to price types; any other code leaves UNKNOWN
                                // instead of failing.
                                switch (containsPricing) {
                                    case 1:
                                        tariffUnit = PoiAttributes.PriceType.MINIMUM;
                                        break;
                                    case 2:
                                        tariffUnit = PoiAttributes.PriceType.MAXIMUM;
                                        break;
                                    case 3:
                                        tariffUnit = PoiAttributes.PriceType.ADDITIONAL;
                                        break;
                                    case 4:
                                        tariffUnit = PoiAttributes.PriceType.SEASON_TICKET;
                                        break;
                                    case 5:
                                        tariffUnit = PoiAttributes.PriceType.TEMPORARY_PRICE;
                                        break;
                                    case 6:
                                        tariffUnit = PoiAttributes.PriceType.NIGHT_PRICE;
                                        break;
                                    case 7:
                                        tariffUnit = PoiAttributes.PriceType.DAY_PRICE;
                                        break;
                                    case 8:
                                        tariffUnit = PoiAttributes.PriceType.MONTH_PRICE;
                                        break;
                                    case 9:
                                        tariffUnit = PoiAttributes.PriceType.YEAR_PRICE;
                                        break;
                                    case 10:
                                        tariffUnit = PoiAttributes.PriceType.FIRST_HOUR_PRICE;
                                        break;
                                    case 11:
                                        tariffUnit = PoiAttributes.PriceType.FREE_PARKING;
                                        break;
                                    case 12:
                                        tariffUnit = PoiAttributes.PriceType.FLAT;
                                        break;
                                }

                                parkingTariff.unit = tariffUnit;
                                break;
                            case "duration":
                                // Durations add up: each duration key converts its amount to
                                // seconds by the unit in the sixth segment and adds that to the
                                // tariff's current interval. "Hours" with "1" followed by
                                // "Minutes" with "30" gives 3600 + 1800 = 5400. Unit names match
                                // case-sensitively, and an unrecognised unit such as "hours" adds
                                // 0. A month counts as 31 days and a year as 12 such months, so
                                // "Years" with "1" adds 32140800; a count of 67 years or more
                                // exceeds the int range and wraps negative without an exception.
                                int prevDuration = parkingTariff.interval;
                                int interval = 0;
                                if (parkingKeyParts.length > 4) {
                                    switch (parkingKeyParts[5]) {
                                        case "Months":
                                            interval = 60 * 60 * 24 * 31 * Integer.parseInt(strValue);
                                            break;
                                        case "Minutes":
                                            interval = 60 * Integer.parseInt(strValue);
                                            break;
                                        case "Days":
                                            interval = 60 * 60 * 24 * Integer.parseInt(strValue);
                                            break;
                                        case "Hours":
                                            interval = 60 * 60 * Integer.parseInt(strValue);
                                            break;
                                        case "Years":
                                            interval = 60 * 60 * 24 * 31 * 12 * Integer.parseInt(strValue);
                                            break;
                                        case "Seconds":
                                            interval = Integer.parseInt(strValue);
                                            break;
                                    }
                                }
                                interval += prevDuration;
                                parkingTariff.interval = interval;
                                break;
                            case "amount":
                                // Float.valueOf stores the amount as a binary float, so a value
                                // such as "1.10" is held approximately, unlike the BigDecimal fuel
                                // prices.
                                parkingTariff.rate = Float.valueOf(strValue);
                                break;
                            case "currency":
                                int currencyCode = Integer.parseInt(strValue);
                                // Uses the same numeric table as fuel prices, so an unknown code
                                // gives CURRENCY_UNKNOWN.
                                parkingTariff.currency = currencyFromCode(currencyCode);
                                break;
                            case "details":
                                // extras belongs to the tariff object, so details records live
                                // inside their tariff. They are indexed by the sixth segment, and
                                // the seventh segment names the field.
                                Map<Integer, Object> attributesMap = parkingTariff.extras;
                                if (parkingKeyParts.length > 4) {
                                    ParkingDetails.ParkingAttributes attributes = (ParkingDetails.ParkingAttributes) getOrPut(attributesMap, Integer.parseInt(parkingKeyParts[5]), new ParkingDetails.ParkingAttributes());
                                    switch (parkingKeyParts[6]) {
                                        case "method":
                                            strValue = element.getValue();
                                            int paymentMethod = Integer.parseInt(strValue);
                                            // 1 gives CASH, 2 gives CREDIT_CARD and any other code
                                            // gives UNKNOWN. A later method key for the same index
                                            // overwrites the earlier one.
                                            switch (paymentMethod) {
                                                case 1:
                                                    attributes.category = PoiAttributes.PaymentKind.CASH;
                                                    break;
                                                case 2:
                                                    attributes.category = PoiAttributes.PaymentKind.CREDIT_CARD;
                                                    break;
                                                default:
                                                    attributes.category = PoiAttributes.PaymentKind.UNKNOWN;
                                            }
                                            break;
                                        case "brand":
                                            strValue = element.getValue();
                                            // Brand values are appended rather than replaced, so
                                            // one details record can collect several brands.
                                            attributes.tags.add(strValue);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                    break;
                case "parkinfo":
                    String value = element.getValue();
                    if (parkingKeyParts.length > 4) {
                        if (spotRestrictionMap == null) spotRestrictionMap = new HashMap<>();
                        // Restriction records are indexed by the fifth segment, not the fourth as
                        // in the other indexed sections; here the fourth segment names the
                        // sub-section. A record is created for any parkinfo key with at least five
                        // segments, even when its sub-section is not "contact".
                        ParkingDetails.SpotRestriction spotRestriction = (ParkingDetails.SpotRestriction) getOrPut(spotRestrictionMap, Integer.parseInt(parkingKeyParts[4]), new ParkingDetails.SpotRestriction());
                        String parkingRestrictionKey = parkingKeyParts[3];
                        switch (parkingRestrictionKey) {
                            case "contact":
                                String restrictionKey = parkingKeyParts[5];
                                switch (restrictionKey) {
                                    case "type":
                                        int restrictionType = Integer.parseInt(value);
                                        PoiAttributes.ContactType restrictionVerbal = PoiAttributes.ContactType.UNKNOWN;
                                        // Code 1 gives TELEPHONE and 4 gives INTERNET_ADDR; any
                                        // other code keeps UNKNOWN. The text for the contact comes
                                        // from the separate "info" key and is stored as label.
                                        switch (restrictionType) {
                                            case 1:
                                                restrictionVerbal = PoiAttributes.ContactType.TELEPHONE;
                                                break;
                                            case 4:
                                                restrictionVerbal = PoiAttributes.ContactType.INTERNET_ADDR;
                                                break;
                                        }
                                        spotRestriction.type = restrictionVerbal;
                                        break;
                                    case "info":
                                        spotRestriction.label = value;
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                case "tendency":
                    int aggregatedParkingLevel = Integer.parseInt(element.getValue());
                    PoiAttributes.MemoryEvent availability = PoiAttributes.MemoryEvent.UNKNOWN;
                    // 255 gives UNDECODABLE, 1 to 7 map to trend values, and anything else,
                    // including 0, leaves UNKNOWN.
                    switch (aggregatedParkingLevel) {
                        case 255:
                            availability = PoiAttributes.MemoryEvent.UNDECODABLE;
                            break;
                        case 7:
                            availability = PoiAttributes.MemoryEvent.EMPTYING_QUICKLY;
                            break;
                        case 6:
                            availability = PoiAttributes.MemoryEvent.EMPTYING;
                            break;
                        case 5:
                            availability = PoiAttributes.MemoryEvent.EMPTYING_SLOWLY;
                            break;
                        case 4:
                            availability = PoiAttributes.MemoryEvent.UNCHANGING;
                            break;
                        case 3:
                            availability = PoiAttributes.MemoryEvent.FILL_SLOWLY;
                            break;
                        case 2:
                            availability = PoiAttributes.MemoryEvent.FILLING;
                            break;
                        case 1:
                            availability = PoiAttributes.MemoryEvent.FILLING_QUICKLY;
                            break;
                    }

                    parkingDetailsBuilder.availability = availability;
                    break;
                case "sizerestrictions":
                    strValue = element.getValue();
                    // The fourth segment picks one of four spotCounts fields. Other names are
                    // ignored, and a repeated name overwrites the earlier value.
                    String valueKey = parkingKeyParts[3];
                    switch (valueKey) {
                        case "length":
                            spotCounts.reserved = Integer.parseInt(strValue);
                            break;
                        case "width":
                            spotCounts.available = Integer.parseInt(strValue);
                            break;
                        case "height":
                            spotCounts.capacity = Integer.parseInt(strValue);
                            break;
                        case "weight":
                            spotCounts.outOfService = Integer.parseInt(strValue);
                            break;
                    }
                    break;
                case "fillstate":
                    int parkingLevel = Integer.parseInt(element.getValue());
                    PoiAttributes.StorageEvent fillLevel = PoiAttributes.StorageEvent.UNKNOWN;
                    // Uses the same pattern as tendency: 255 gives UNDECODABLE, 1 to 6 map to
                    // states and anything else leaves UNKNOWN. The result goes to the builder's
                    // kind field.
                    switch (parkingLevel) {
                        case 255:
                            fillLevel = PoiAttributes.StorageEvent.UNDECODABLE;
                            break;
                        case 6:
                            fillLevel = PoiAttributes.StorageEvent.SPECIAL_CONDITIONS_APPLY;
                            break;
                        case 5:
                            fillLevel = PoiAttributes.StorageEvent.NO_PARKING_ALLOWED;
                            break;
                        case 4:
                            fillLevel = PoiAttributes.StorageEvent.CLOSED;
                            break;
                        case 3:
                            fillLevel = PoiAttributes.StorageEvent.VACANT;
                            break;
                        case 2:
                            fillLevel = PoiAttributes.StorageEvent.BUSY;
                            break;
                        case 1:
                            fillLevel = PoiAttributes.StorageEvent.FULL;
                            break;
                    }

                    parkingDetailsBuilder.kind = fillLevel;
                    break;
                case "service":
                    strValue = element.getValue();
                    if (parkingKeyParts.length > 2) {
                        if (serviceMap == null) serviceMap = new HashMap<>();
                        // Services are keyed by index [3] with a plain put, so a later key with
                        // the same index replaces the earlier service. Code 9 gives CARWASH and
                        // any other code gives UNKNOWN.
                        int serviceType = Integer.parseInt(strValue);
                        switch (serviceType) {
                            case 9:
                                serviceMap.put(Integer.parseInt(parkingKeyParts[3]), PoiAttributes.Service.CARWASH);
                                break;
                            default:
                                serviceMap.put(Integer.parseInt(parkingKeyParts[3]), PoiAttributes.Service.UNKNOWN);
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // hasPrkData is set before the section switch, so a parking key in a section the switch
        // does not handle still produces a non-null result.
        if (!hasPrkData) {
            return null;
        }
        // The maps become arrays in HashMap iteration order, so array positions need not match the
        // parsed indexes or the order the keys arrived in.
        if (openingHourMap != null && !openingHourMap.isEmpty()) {
            parkingDetailsBuilder.openingHours = openingHourMap.values().toArray(new ParkingDetails.OpeningHours[openingHourMap.size()]);
        }
        if (serviceMap != null && !serviceMap.isEmpty()) {
            parkingDetailsBuilder.spotLimits = serviceMap.values().toArray(new PoiAttributes.Service[serviceMap.size()]);
        }
        parkingDetailsBuilder.spotCounts = spotCounts;
        if (spotListMap != null && !spotListMap.isEmpty()) {
            parkingDetailsBuilder.spotGroups = spotListMap.values().toArray(new ParkingDetails.SpotList[spotListMap.size()]);
        }
        if (spotRestrictionMap != null && !spotRestrictionMap.isEmpty()) {
            parkingDetailsBuilder.spotRestrictions = spotRestrictionMap.values().toArray(new ParkingDetails.SpotRestriction[spotRestrictionMap.size()]);
        }
        if (tariffMap != null && !tariffMap.isEmpty()) {
            parkingDetailsBuilder.prices = tariffMap.values().toArray(new ParkingDetails.ParkingTariff[tariffMap.size()]);
        }
        // The builder is passed whole to the constructor, so every field set above takes effect
        // only here.
        ParkingDetails parkingDetails = new ParkingDetails(parkingDetailsBuilder);
        if (DebugFlags.DEBUG_UI) {
            String message = parkingDetails.toString();
        }
        if (DebugFlags.DEBUG_DUMP) {
            String dump = parkingDetails.toString();
        }
        return parkingDetails;
    }

    /**
     * Works like valueToString but labels the value and wraps it, with the prefix from
     * Log2.newBuilder and a closing "]" appended. An array gets no label before its numbers. On
     * MalformedParameterException the result is "", and a null value throws NullPointerException.
     */
    public static String describeValue(SettingValue value) {
        StringBuilder valueDescriptor = Log2.newBuilder("TiSetting2Value[type:");
        try {
            switch (value.discriminator) {
                case 1:  // Boolean value
                    valueDescriptor.append("boolean value:").append(value.getEiSetting2ValueTypeBool());
                    break;
                case 2:  // Int value
                    valueDescriptor.append("string value:").append(value.getEiSetting2ValueTypeInt());
                    break;
                case 3:  // String value
                    valueDescriptor.append("string value:").append(value.getEiSetting2ValueTypeString());
                    break;
                case 4:  // ArrayUnsignedInt8 value
                    appendInt8Array(value, valueDescriptor);
                    break;
                default:  // nil value
                    valueDescriptor.append("nil?");
                    break;
            }
        } catch (MalformedParameterException e) {
            return "";
        }
        valueDescriptor.append("]");
        return valueDescriptor.toString();
    }

    /**
     * Mirror of readIntOrNil for strings. Tag 2 returns the string and nil, tag 1, returns "", so
     * an empty string and a missing value cannot be told apart. Any other tag, such as the int tag
     * 4, throws IllegalArgumentException.
     */
    public static String readStringOrNil(Attribute result) throws MalformedParameterException {
        String returnVal = "";
        switch (result.type) {
            case 1:  // nil value
                returnVal = "";
                break;
            case 2:  // string value
                returnVal = result.getEiCommonAttributeTypeString();
                break;
            default:
                String message = String.format("Expected Int or Nil result but got %d", result.type);
                throw new IllegalArgumentException(message);
        }
        return returnVal;
    }

    /**
     * Adds a vehicle type for every key whose third segment passes the "vehicletype" check, in the
     * iteration order of the converted map. A key with fewer than three segments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<VehicleProfileTask.VehicleProfile.VehicleType> parseVehicleTypes(LocationInfoAttribute locationInfo)
            throws MalformedParameterException {
        List<VehicleProfileTask.VehicleProfile.VehicleType> vehicleTypes = new ArrayList<>();
        // The location info is flattened into a string map first, and each of its keys is then
        // split on colons.
        Map<String, String> locationMap = LocationInfoUtils.toStringMap(locationInfo);

        for (Map.Entry<String, String> element : locationMap.entrySet()) {
            String key = element.getKey();
            String[] keyParts = key.split(":");
            if ("vehicletype".contains(keyParts[2])) {
                // Byte.parseByte accepts only -128 to 127, so a value such as "300" or "x" throws
                // NumberFormatException. Code 2 gives CAR and 3 gives TRUCK; any other code adds
                // null, so the list can hold nulls as well as duplicates.
                byte vehicleTypeCode = Byte.parseByte(element.getValue());
                VehicleProfileTask.VehicleProfile.VehicleType mapped = null;
                switch (vehicleTypeCode) {
                    case 2:
                        mapped = VehicleProfileTask.VehicleProfile.VehicleType.CAR;
                        break;
                    case 3:
                        mapped = VehicleProfileTask.VehicleProfile.VehicleType.TRUCK;
                        break;
                }
                vehicleTypes.add(mapped);
            }
        }
        return vehicleTypes;
    }

    /**
     * Integer division truncates toward zero before the comparison, so the result is true only
     * from 6000 upward. 5999 / 1000 is 5 and gives false, while 6000 / 1000 is 6 and gives true.
     * Zero and negative inputs give false.
     */
    public static boolean isHighPower(final int maxPower) {
        int divPower = maxPower / 1000;
        return divPower > 5;
    }


}
