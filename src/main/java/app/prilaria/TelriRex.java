package app.prilaria;

import android.net.Uri;

import app.util.CountryCodes.CountryCode;
import app.util.Preconditions;
import app.util.StateCodes.StateCode;

import java.io.Serializable;
import java.util.Objects;

/**
 * Road Shield model.
 *
 * Road Shield can either be a text shield or an image shield.
 */
public class TelriRex
        implements Serializable {

    /**
     * Null when the shield was built from an image URI; the first constructor never leaves it
     * null.
     */
    public final PrilaRiaType type;

    /**
     * Null when the shield was built from a type; the second constructor never leaves it null.
     * Uri is not serializable, so a read-back shield parses it again from imageUriText.
     */
    public final transient Uri imageUri;

    /**
     * The string imageUri was parsed from; null exactly when imageUri is.
     */
    private final String imageUriText;

    /**
     * Never null: both constructors reject a null text, which lets equals and hashCode call it
     * directly.
     */
    public final String text;

    /**
     * Nullable in both variants; compared by == in equals because it is an enum.
     */
    public final Direction direction;

    /**
     * Optional and nullable; compared with == in equals, so two shields match only when they hold
     * the same instance.
     */
    public final CountryCode countryId;

    /**
     * Optional and nullable; compared with == in equals, so two shields match only when they hold
     * the same instance.
     */
    public final StateCode stateId;

    /**
     * Road shield constructor.
     *
     * @param type one of the predefined types for road shields
     * @param text shield text
     * @param direction direction the shield represents or null if not available
     * @param countryId optional country id for which shield is for
     * @param stateId optional state id for which shield is for
     */
    public TelriRex(final PrilaRiaType type, final String text, final Direction direction,
                       final CountryCode countryId, final StateCode stateId) {
        // Fails fast so that a type-based shield always has a non-null type; only imageUri is left
        // null.
        Preconditions.requireNonNullWithMessage(type, "type");
        Preconditions.requireNonNullWithMessage(text, "text");

        this.type = type;
        // Explicitly null to mark this as a text shield. Code that branches on the variant can
        // test either type or imageUri.
        this.imageUri = null;
        this.imageUriText = null;
        this.text = text;
        this.direction = direction;
        this.countryId = countryId;
        this.stateId = stateId;
    }

    /**
     * Road shield constructor.
     *
     * @param imageUri image uri as String
     * @param text shield text
     * @param direction direction the shield represents or null if not available
     * @param countryId optional country id for which shield is for
     * @param stateId optional state id for which shield is for
     */
    public TelriRex(final String imageUri, final String text,
                       final Direction direction,
                       final CountryCode countryId, final StateCode stateId) {
        // A null string is rejected here rather than left to Uri.parse.
        Preconditions.requireNonNullWithMessage(imageUri, "imageUri");
        Preconditions.requireNonNullWithMessage(text, "text");

        // Null type marks an image shield. Exactly one of type and imageUri is set after either
        // constructor.
        this.type = null;
        // Uri.parse does not validate its input, so a malformed string still yields a Uri and no
        // exception is thrown here.
        this.imageUri = Uri.parse(imageUri);
        this.imageUriText = imageUri;
        this.text = text;
        this.direction = direction;
        this.countryId = countryId;
        this.stateId = stateId;
    }

    /**
     * An image shield read back is built again from its string, which sets imageUri.
     */
    private Object readResolve() {
        return imageUriText == null ? this : new TelriRex(imageUriText, text, direction, countryId, stateId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison keeps equals symmetric if a subclass is ever added, since
        // instanceof would let a subclass equal its parent.
        if (obj == null || TelriRex.class != obj.getClass()) {
            return false;
        }
        TelriRex that = (TelriRex) obj;
        // Safe without a null check because text is never null. The other fields may be null and
        // are compared accordingly.
        return text.equals(that.text) &&
                type == that.type &&
                Objects.equals(imageUri, that.imageUri) &&
                direction == that.direction &&
                countryId == that.countryId &&
                stateId == that.stateId;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal shields always hash equally. Enum hashes are
        // identity-based and can differ between runs, so these values must not be persisted.
        int result = text.hashCode();
        // Null fields contribute 0, matching equals, which treats two null values as equal.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        result = 31 * result + (countryId != null ? countryId.hashCode() : 0);
        result = 31 * result + (stateId != null ? stateId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PrilaRia{" +
                "mText='" + text + '\'' +
                ", mType=" + type +
                ", mImageUri=" + imageUri +
                ", mDirection=" + direction +
                ", mCountryId=" + countryId +
                ", mStateId=" + stateId +
                '}';
    }

    /**
     * Serialized by name, so renaming a constant breaks reading previously serialized shields.
     */
    public enum Direction {
        NORTH,
        SOUTH,
        EAST,
        WEST
    }



    /**
     * Java serialization stores these constants by name, so renaming or removing one breaks
     * deserialization of stored TelriRex instances. Reordering only changes ordinals.
     */
    public enum PrilaRiaType {
        /**
         * Fallback value for a type-based shield whose specific type is not known.
         */
        UNKNOWN,

        //EUROPEAN COUNTRIES

        //ANDORRA
        AND_CG,
        AND_CS,

        //AUSTRIA
        AUT_E,
        AUT_A, // Arterie Roads
        AUT_Dig, // Magnitude Digit
        AUT_S, // Settlement
        AUT_B,

        // BELGIUM
        BEL_E,
        BEL_A,
        BEL_R,
        BEL_B,
        BEL_N,

        // CZECH REPUBLIC
        CZE_E,
        CZE_D,
        CZE_R,
        CZE_Dig1,
        CZE_Dig4,

        // DENMARK
        DNK_E,
        DNK_O,
        DNK_Dig1,
        DNK_Dig3,

        //ESTONIA
        EST_E,
        EST_Dig1,
        EST_Dig2,
        EST_COMMUNAL,

        // FINLAND
        FIN_E,
        FIN_Vt, // Main Highway
        FIN_Kt, // County Highway
        FIN_Dig3,
        FIN_Dig4,

        // FRANCE
        FRA_A, // Autoroutes
        FRA_N, // National Roads
        FRA_E, // European Route
        FRA_D, // Departmental road

        // GERMANY
        DEU_A,
        DEU_E,
        DEU_B,

        // GREECE
        GRC_E,
        GRC_A,
        GRC_Dig, // Magnitude Digit
        GRC_NRR, // New Rural Road

        //ITALY
        ITA_A, // Autostrade
        ITA_T, // Tangenziale
        ITA_RA, // Roads with 3 digit number starting with 9
        ITA_E, // European Routes
        ITA_SS, // Strade Statali
        ITA_SC, // Regional Roads

        //LITHUANIA
        LTU_E,
        LTU_A,
        LTU_Dig,
        LTU_REGIONAL,

        //LUXEMBOURG
        LUX_E,
        LUX_A,
        LUX_B,
        LUX_N,
        LUX_CR,

        //HUNGARY
        HUN_E, // European Routes i.e. HU-E49
        HUN_M, // Motorway
        HUN_Dig, // Magnitude digit


        //MALTA
        MLT_Dig1,
        MLT_Dig3,

        //NETHERLANDS
        NLD_A,
        NLD_E,
        NLD_N,
        NLD_S,
        NLD_R,

        //NORWAY
        NOR_E,
        NOR_Dig1,
        NOR_Dig,
        NOR_Ring,

        // POLAND
        POL_E,
        POL_A,
        POL_S,
        POL_Dig1,
        POL_Dig3,

        // PORTUGAL
        PRT_E,
        PRT_A,
        PRT_IP,
        PRT_IC,
        PRT_N,
        PRT_R,
        PRT_EM,

        // SLOVAKIA
        SVK_E,
        SVK_D,
        SVK_R,
        SVK_Dig2,
        SVK_RING,

        // SLOVENIA
        SVN_E,
        SVN_A,
        SVN_H,
        SVN_Dig,

        // SPAIN
        ESP_AP,
        ESP_A,
        ESP_N,
        ESP_E,
        ESP_1,
        ESP_2,
        ESP_3,
        ESP_4,
        ESP_5,
        ESP_6,
        ESP_7,
        ESP_8,

        // SWEDEN
        SWE_E,
        SWE_Dig,

        // SWITZERLAND
        CHE_E,
        CHE_A,
        CHE_Dig,

        // IRELAND
        IRL_M,
        IRL_N,
        IRL_R,
        IRL_E,

        // UK
        GBR_M, // Motorways
        GBR_E, // European Route
        GBR_AM,
        GBR_ADig2,
        GBR_ADig3,
        GBR_ADig4,
        GBR_B,
        GBR_N,
        GBR_R,

        //BULGARIA
        BGR_E,
        BGR_A,
        BGR_Dig,

        //CROATIA
        HRV_E,
        HRV_A,
        HRV_B,
        HRV_Dig,
        HRV_Z,

        //Latvia
        LVA_E,
        LVA_A,
        LVA_P, // Priority Road

        LVA_1STCLASS,

        //Romania
        ROU_E,
        ROU_A,
        ROU_DN,
        ROU_DJ,
        ROU_DC,

        //Russia
        RUS_E,
        RUS_M,
        RUS_A,
        RUS_P,
        RUS_AH,

        //TURKEY
        TUR_E,
        TUR_O, // Otoyol
        TUR_D, // Devlet
        TUR_Dig,

        //UKRAINE
        UKR_E,
        UKR_M,
        UKR_H,
        UKR_P,
        UKR_T,

        //Serbia
        SRB_E,

        //Kosovo
        XKS_E,
        //Macedonia
        MAC_E,

        //Bosnia and Herzegovina
        BIH_E,
        BIH_1,
        BIH_2,
        BIH_3,

        //Montenegro
        MNE_E,
        MNE_1,
        MNE_2,

        //Albania
        ALB_E,
        ALB_1,
        ALB_2,

        //
        // NORTH AMERICA
        //

        //USA

        USA_INTERSTATE,
        USA_INTERSTATE_BL,
        USA_US_ROUTE,
        USA_US_BUSS_ROUTE,
        USA_COUNTY_ROUTE,
        USA_NATIONAL_FOREST,
        USA_GENERALHWY, 

        /**
         * Per-state route shields; the two-letter middle part is the US state abbreviation.
         */
        USA_AL_SR,
        USA_AK_SR,
        USA_AZ_SR,
        USA_AR_SR,
        USA_CA_SR,
        USA_CO_SR,
        USA_CT_SR,
        USA_DE_SR,
        USA_DC_SR,
        USA_FL_SR,
        USA_FL_SR_TOLL,
        USA_GA_SR,
        USA_HI_SR,
        USA_ID_SR,
        USA_IL_SR,
        USA_IN_SR,
        USA_IA_SR,
        USA_KS_SR,
        USA_KY_SR,
        USA_LA_SR,
        USA_ME_SR,
        USA_MD_SR,
        USA_MA_SR,
        USA_MI_SR,
        USA_MN_SR,
        USA_MS_SR,
        USA_MO_SR_P,
        USA_MO_SR_S,
        USA_MT_SR_P,
        USA_NE_SR,
        USA_NV_SR,
        USA_NH_SR,
        USA_NJ_SR,
        USA_NM_SR,
        USA_NY_SR,
        USA_NC_SR,
        USA_ND_SRDig1,
        USA_ND_SRDig3,
        USA_OH_SR,
        USA_OK_SR,
        USA_OR_SR,
        USA_PA_SR,
        USA_PA_TP,
        USA_RI_SR,
        USA_SC_SR,
        USA_SD_SR,
        USA_TN_SR_P,
        USA_TN_SR_S,
        USA_TX_SR,
        USA_UT_SR,
        USA_VT_SR,
        USA_VA_SR,
        USA_WA_SR,
        USA_WV_SR,
        USA_WI_SR,
        USA_WY_SR,


        //CANADA
        CAN_TRANS_CANADA,
        CAN_YELLOWHEAD_HIGHWAY,

        CAN_ONTARIO_HIGHWAY,
        CAN_ONTARIO_QUEEN_ELISABETH_WAY, // Queen Elisabeth Way Toronto
        CAN_ONTARIO_SECONDARY_HIGHWAY, // 100-series secondary roads (e.g., Ontario Highway 120).
        CAN_ONTARIO_TERTIARY_HIGHWAY, // Provincial unsigned highway
        CAN_ONTARIO_COUNTY_ROAD,
        CAN_ONTARIO_DON_VALLEY_PARKWAY, // Don Valley Parkway
        CAN_ONTARIO_GARDINER_EXPRESSWAY, // Gardiner Expressway

        CAN_QUEBEC_AUTOROUTE,
        CAN_QUEBEC_HIGHWAY,

        CAN_NOVA_SCOTIA_ARTERIAL_HIGHWAY, // Arterial Highway (100 series)
        CAN_NOVA_SCOTIA_TRUNK_HIGHWAY, // Trunk Highway (200 series)
        CAN_NOVA_SCOTIA_COLLECTOR_HIGHWAY, // Collector Highway (300)

        CAN_NEW_BRUNSWICK_ARTERIAL_HIGHWAY, // 1 or 2 digit-series
        CAN_NEW_BRUNSWICK_COLLECTOR_HIGHWAY, // Signed from Arterial Highway. Similar to Secondary Highway in other provinces.
        CAN_NEW_BRUNSWICK_LOCAL_HIGHWAY,

        CAN_MANITOBA_HIGHWAY,
        CAN_MANITOBA_YELLOWHEAD_HIGHWAY,
        CAN_MANITOBA_PROVINCIAL_ROAD,
        CAN_MANITOBA_WINNIPEG_CITY_ROUTE,

        CAN_BRITISH_COLUMBIA_HIGHWAY,
        CAN_BRITISH_COLUMBIA_YELLOWHEAD,
        CAN_BRITISH_COLUMBIA_CROWSNEST_HIGHWAY,

        CAN_PRINCE_EDWARD_ISLAND_HIGHWAY,

        CAN_SASKATCHEWAN_HIGHWAY,
        CAN_SASKATCHEWAN_MUNICIPAL_ROAD,
        CAN_SASKATCHEWAN_UNPAVED_HIGHWAY,
        CAN_SASKATCHEWAN_CAN_AM_HIGHWAY,

        CAN_ALBERTA_HIGHWAY_Dig1,
        CAN_ALBERTA_HIGHWAY_Dig3,
        CAN_ALBERTA_YELLOWHEAD_HIGHWAY,
        CAN_ALBERTA_CROWSNEST_HIGHWAY,

        CAN_NEWFOUNDLAND_AND_LABRADOR_HIGHWAY,

        CAN_NUNAVUT_HIGHWAY,

        //MEXICO
        MEX_FED_HIGHWAY,
        MEX_FED_HIGHWAY_TOLL,
        MEX_EJE,

        MEX_STATE_HIGHWAY,

        //
        // AUSTRALIA
        //

        // Roads in the Australian road route numbering system
        AUS_NATIONAL_HIGHWAY, // National highways grouped as part of the M route or A route
        AUS_M_ROUTE, // M routes
        AUS_A_ROUTE, // A routes are major arterial routes.
        AUS_NATIONAL_ROUTE_MARKER,

        AUS_TOURIST_DRIVE,

        // Roads in the Metropolitan or main road system
        AUS_NSW_METROADS,
        AUS_NSW_STATE_HIGHWAY, // State routes or highways numbers 1 to 78.

        // Roads in the Metropolitan or main road system
        AUS_STATE_M_ROAD, // Highly significant arterial route in their corresponding state
        AUS_STATE_A_ROAD, // Primary arterial roads
        AUS_STATE_B_ROAD, // Secondary arterial roads or major sub-arterials
        AUS_STATE_C_ROAD, // Other important routes



        //NZ
        NZ_STATE_HIGHWAY,
        NZ_TOURIST_DRIVE,



        //MOROCCO, NORTH AFRICA
        MAR_A, //Motorway icon
        MAR_N,  //National
        MAR_R, //Regional
        MAR_P, //Primary Urban

        //TUNISIA, NORTH AFRICA
        TUN_A, //Autoroute icon
        TUN_N,  //National
        TUN_R, //Regional
        TUN_L, //Local

        //MAURITANIA, NORTH WEST AFRICA
        MRT_N,

        //SENEGAL, WEST AFRICA
        SEN_N,

        //MALI, WEST AFRICA
        MLI_N,


        //ZAMBIA, CENTRAL AFRICA
        ZMB_T, //Trunk Roads
        ZMB_M, //Main Roads
        ZMB_D, //District Roads
        ZMB_RD, //RD (tertiary) Reclassified

        //GHANA, WEST AFRICA
        GHA_N, //Trunk Roads
        GHA_R, // Regional Roads
        GHA_IR, // Inter River

        //TOGO, WEST AFRICA
        TGO_N,  // National Roads

        //BURKINA FASO, WEST AFRICA
        BFA_N,
        BFA_R,
        BFA_D,

        //BENIN, WEST AFRICA
        BEN_RNIE,  // National Roads

        //NIGER, WEST AFRICA
        NER_N,

        //NIGERIA, WEST AFRICA
        NGA_NR,  // National Roads



        //CAMEROON, CENTRAL AFRICA
        CMR_N,



        //TAIWAN
        TWN_N,
        TWN_PH, //Provincial Highways
        TWN_PR, //Provincial Roads
        TWN_C,  //County Roads
        TWN_D,

        //CHINA
        CHN_N,
        CHN_CCM, //City Center Marker
        CHN_CRM, //Countryside Marker
        CHN_COM, //Connection Marker
        CHN_PM, //Provincial Marker
        CHN_PR, //Provincial Roads
        CHN_D,

        //BRAZIL
        BRA_RF, //Federal Roads
        BRA_RE, //Estadual Highways

        //MALAYSIA
        MYS_E, //Expressways
        MYS_S,


        //SINGAPORE
        SGP_E, //Expressways


        //UAE
        UAE_ER, // Highways
        UAE_M, // Motorways
        UAE_LR, // Local

        //BAHRAIN
        BHR_M,

        //JORDAN
        JOR_M, //Motorways
        JOR_NH, //Main Highways

        //KUWAIT
        KWT_M, //Motorways
        KWT_NH, //Main Highways

        //LEBANON
        LBN_M, //Motorways

        //OMAN
        OMN_M, //Motorways
        OMN_NH, //Main Highways

        //QATAR
        QAT_M, //Motorways
        QAT_NH, //Main Highways
        QAT_N, //National
        QAT_RING, //Ring

        //SAUDI ARABIA
        SAU_M, //Motorways
        SAU_MR, //Motor Roads
        SAU_SR, //Secondary Roads
        SAU_BR; //Branch Road

    }

}
