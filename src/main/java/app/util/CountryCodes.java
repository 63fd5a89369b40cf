/*
 * Resolves country identifiers given as three-letter or two-letter code strings to a fixed enum of
 * countries, and falls back to one unknown constant for anything it cannot match. The enum
 * declares each constant with both codes. A static initializer fills one map keyed by both forms,
 * so a three-letter string and its two-letter partner lead to the same constant. fromCode is the
 * entry point: it turns null into the unknown constant, upper-cases the input and looks it up in
 * that map, so it never returns null. The same initializer builds a fixed EnumSet of 28 constants
 * for membership tests, and class initialization completes both before any static member is used.
 */
package app.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static state and one static method, so it is used without creating instances.
 * Everything it exposes is filled once, when the class is first initialized.
 */
public class CountryCodes {
    /**
     * Each constant carries its three-letter code in alpha3 and its two-letter code in alpha2,
     * both fixed by the constructor. The declaration order sets each constant's ordinal. That
     * order decides how EnumSet and EnumMap iterate, so inserting a constant in the middle shifts
     * the ordinals of every constant after it. Code that stores ordinals rather than names would
     * then read different countries.
     */
    public enum CountryCode {
	/**
	 * Constants are named COUNTRY_ followed by their alpha3 value and are declared in alphabetical
	 * order of that value. Adding a constant here is not enough for fromCode to find it: the
	 * static block needs a matching three-letter put and a matching two-letter put, or fromCode
	 * returns COUNTRY_UNKNOWN for both codes.
	 */
	COUNTRY_ABW("ABW", "AW" ), // ARUBA
	COUNTRY_AFG("AFG", "AF" ), // AFGHANISTAN
	COUNTRY_AGO("AGO", "AO" ), // ANGOLA
	COUNTRY_AIA("AIA", "AI" ), // ANGUILLA
	/**
	 * The two-letter code cannot be derived from the three-letter one. Here ALA pairs with AX, so
	 * both strings have to be written out per constant and mirrored in the map.
	 */
	COUNTRY_ALA("ALA", "AX" ), 
	COUNTRY_ALB("ALB", "AL" ), // ALBANIA
	COUNTRY_AND("AND", "AD" ), 
	COUNTRY_ARE("ARE", "AE" ), 
	COUNTRY_ARG("ARG", "AR" ), // ARGENTINA
	COUNTRY_ARM("ARM", "AM" ), // ARMENIA
	COUNTRY_ASM("ASM", "AS" ), // AMERICAN SAMOA
	COUNTRY_ATA("ATA", "AQ" ), // ANTARCTICA
	COUNTRY_ATF("ATF", "TF" ), 
	COUNTRY_ATG("ATG", "AG" ), // ANTIGUA AND BARBUDA
	COUNTRY_AUS("AUS", "AU" ), // AUSTRALIA
	COUNTRY_AUT("AUT", "AT" ), // AUSTRIA
	COUNTRY_AZE("AZE", "AZ" ), // AZERBAIJAN
	COUNTRY_BDI("BDI", "BI" ), // BURUNDI
	COUNTRY_BEL("BEL", "BE" ), // BELGIUM
	COUNTRY_BEN("BEN", "BJ" ), // BENIN
	COUNTRY_BES("BES", "BQ" ), 
	COUNTRY_BFA("BFA", "BF" ), // BURKINA FASO
	COUNTRY_BGD("BGD", "BD" ), // BANGLADESH
	COUNTRY_BGR("BGR", "BG" ), // BULGARIA
	COUNTRY_BHR("BHR", "BH" ), // BAHRAIN
	COUNTRY_BHS("BHS", "BS" ), // BAHAMAS
	COUNTRY_BIH("BIH", "BA" ), // BOSNIA AND HERZEGOVINA
	COUNTRY_BLM("BLM", "BL" ), 
	COUNTRY_BLR("BLR", "BY" ), // BELARUS
	COUNTRY_BLZ("BLZ", "BZ" ), // BELIZE
	COUNTRY_BMU("BMU", "BM" ), // BERMUDA
	COUNTRY_BOL("BOL", "BO" ), // BOLIVIA, PLURINATIONAL STATE OF
	COUNTRY_BRA("BRA", "BR" ), // BRAZIL
	COUNTRY_BRB("BRB", "BB" ), // BARBADOS
	COUNTRY_BRN("BRN", "BN" ), // BRUNEI DARUSSALAM
	COUNTRY_BTN("BTN", "BT" ), // BHUTAN
	COUNTRY_BVT("BVT", "BV" ), 
	COUNTRY_BWA("BWA", "BW" ), // BOTSWANA
	COUNTRY_CAF("CAF", "CF" ), // CENTRAL AFRICAN REPUBLIC
	COUNTRY_CAN("CAN", "CA" ), // CANADA
	COUNTRY_CCK("CCK", "CC" ), 
	COUNTRY_CHE("CHE", "CH" ), // SWITZERLAND
	COUNTRY_CHL("CHL", "CL" ), // CHILE
	COUNTRY_CHN("CHN", "CN" ), // CHINA
	/**
	 * Constants without a trailing name comment behave exactly like the others. Only the two code
	 * strings take part in lookups.
	 */
	COUNTRY_CIV("CIV", "CI" ), 
	COUNTRY_CMR("CMR", "CM" ), 
	COUNTRY_COD("COD", "CD" ), // CONGO, THE DEMOCRATIC REPUBLIC OF THE
	COUNTRY_COG("COG", "CG" ), // CONGO
	COUNTRY_COK("COK", "CK" ), // COOK ISLANDS
	COUNTRY_COL("COL", "CO" ), // COLOMBIA
	/**
	 * Another pair where the two-letter code does not start with the same letter: COM pairs with
	 * KM. A lookup of "km" therefore resolves to COUNTRY_COM, not to any constant whose name
	 * starts with K.
	 */
	COUNTRY_COM("COM", "KM" ),
	COUNTRY_CPV("CPV", "CV" ),
	COUNTRY_CRI("CRI", "CR" ),
	COUNTRY_CUB("CUB", "CU" ),
	COUNTRY_CUW("CUW", "CW" ),
	COUNTRY_CXR("CXR", "CX" ),
	/**
	 * CYM pairs with KY, while CYP just below pairs with CY. Looking up "cy" gives COUNTRY_CYP and
	 * "ky" gives COUNTRY_CYM, which shows why the second letter of the three-letter code is no
	 * guide.
	 */
	COUNTRY_CYM("CYM", "KY" ), // CAYMAN ISLANDS
	COUNTRY_CYP("CYP", "CY" ),
	COUNTRY_CZE("CZE", "CZ" ),
	COUNTRY_DEU("DEU", "DE" ),
	COUNTRY_DJI("DJI", "DJ" ),
	COUNTRY_DMA("DMA", "DM" ),
	COUNTRY_DNK("DNK", "DK" ), // DENMARK
	COUNTRY_DOM("DOM", "DO" ), // DOMINICAN REPUBLIC
	COUNTRY_DZA("DZA", "DZ" ),
	COUNTRY_ECU("ECU", "EC" ),
	COUNTRY_EGY("EGY", "EG" ),
	COUNTRY_ERI("ERI", "ER" ),
	COUNTRY_ESH("ESH", "EH" ),
	COUNTRY_ESP("ESP", "ES" ),
	COUNTRY_EST("EST", "EE" ), // ESTONIA
	COUNTRY_ETH("ETH", "ET" ), // ETHIOPIA
	COUNTRY_FIN("FIN", "FI" ), // FINLAND
	COUNTRY_FJI("FJI", "FJ" ), // FIJI
	COUNTRY_FLK("FLK", "FK" ), // FALKLAND ISLANDS (MALVINAS)
	COUNTRY_FRA("FRA", "FR" ), // FRANCE
	COUNTRY_FRO("FRO", "FO" ), 
	COUNTRY_FSM("FSM", "FM" ), // MICRONESIA, FEDERATED STATES OF
	COUNTRY_GAB("GAB", "GA" ), // GABON
	COUNTRY_GBR("GBR", "GB" ), // UNITED KINGDOM
	COUNTRY_GEO("GEO", "GE" ), // GEORGIA
	COUNTRY_GGY("GGY", "GG" ), 
	COUNTRY_GHA("GHA", "GH" ), // GHANA
	COUNTRY_GIB("GIB", "GI" ), // GIBRALTAR
	COUNTRY_GIN("GIN", "GN" ), // GUINEA
	COUNTRY_GLP("GLP", "GP" ), 
	COUNTRY_GMB("GMB", "GM" ), // GAMBIA
	COUNTRY_GNB("GNB", "GW" ), // GUINEA-BISSAU
	COUNTRY_GNQ("GNQ", "GQ" ), // EQUATORIAL GUINEA
	COUNTRY_GRC("GRC", "GR" ), // GREECE
	COUNTRY_GRD("GRD", "GD" ), // GRENADA
	COUNTRY_GRL("GRL", "GL" ), 
	COUNTRY_GTM("GTM", "GT" ), // GUATEMALA
	COUNTRY_GUF("GUF", "GF" ), 
	COUNTRY_GUM("GUM", "GU" ), // GUAM
	COUNTRY_GUY("GUY", "GY" ), // GUYANA
	COUNTRY_HKG("HKG", "HK" ), 
	COUNTRY_HMD("HMD", "HM" ), 
	COUNTRY_HND("HND", "HN" ), // HONDURAS
	COUNTRY_HRV("HRV", "HR" ), // CROATIA
	COUNTRY_HTI("HTI", "HT" ), // HAITI
	COUNTRY_HUN("HUN", "HU" ), // HUNGARY
	COUNTRY_IDN("IDN", "ID" ), // INDONESIA
	COUNTRY_IMN("IMN", "IM" ), 
	COUNTRY_IND("IND", "IN" ), // INDIA
	COUNTRY_IOT("IOT", "IO" ), // BRITISH INDIAN OCEAN TERRITORY
	COUNTRY_IRL("IRL", "IE" ), // IRELAND
	COUNTRY_IRN("IRN", "IR" ), // IRAN
	COUNTRY_IRQ("IRQ", "IQ" ), // IRAQ
	COUNTRY_ISL("ISL", "IS" ), // ICELAND
	COUNTRY_ISR("ISR", "IL" ), // ISRAEL
	COUNTRY_ITA("ITA", "IT" ), // ITALY
	COUNTRY_JAM("JAM", "JM" ), // JAMAICA
	COUNTRY_JEY("JEY", "JE" ), 
	COUNTRY_JOR("JOR", "JO" ), // JORDAN
	COUNTRY_JPN("JPN", "JP" ), // JAPAN
	COUNTRY_KAZ("KAZ", "KZ" ), // KAZAKHSTAN
	COUNTRY_KEN("KEN", "KE" ), // KENYA
	COUNTRY_KGZ("KGZ", "KG" ), // KYRGYZSTAN
	COUNTRY_KHM("KHM", "KH" ), // CAMBODIA
	COUNTRY_KIR("KIR", "KI" ), // KIRIBATI
	COUNTRY_KNA("KNA", "KN" ), // SAINT KITTS AND NEVIS
	COUNTRY_KOR("KOR", "KR" ), // KOREA, REPUBLIC OF
	COUNTRY_KWT("KWT", "KW" ), // KUWAIT
	COUNTRY_LAO("LAO", "LA" ), // LAO PEOPLE'S DEMOCRATIC REPUBLIC
	COUNTRY_LBN("LBN", "LB" ), // LEBANON
	COUNTRY_LBR("LBR", "LR" ), // LIBERIA
	COUNTRY_LBY("LBY", "LY" ), // LIBYAN ARAB JAMAHIRIYA
	COUNTRY_LCA("LCA", "LC" ), // SAINT LUCIA
	COUNTRY_LIE("LIE", "LI" ), // LIECHTENSTEIN
	COUNTRY_LKA("LKA", "LK" ), // SRI LANKA
	COUNTRY_LSO("LSO", "LS" ), // LESOTHO
	COUNTRY_LTU("LTU", "LT" ), // LITHUANIA
	COUNTRY_LUX("LUX", "LU" ), // LUXEMBOURG
	COUNTRY_LVA("LVA", "LV" ), // LATVIA
	COUNTRY_MAC("MAC", "MO" ), 
	COUNTRY_MAF("MAF", "MF" ), 
	COUNTRY_MAR("MAR", "MA" ), // MOROCCO
	COUNTRY_MCO("MCO", "MC" ), 
	COUNTRY_MDA("MDA", "MD" ), // MOLDOVA, REPUBLIC OF
	COUNTRY_MDG("MDG", "MG" ), // MADAGASCAR
	COUNTRY_MDV("MDV", "MV" ), // MALDIVES
	COUNTRY_MEX("MEX", "MX" ), // MEXICO
	COUNTRY_MHL("MHL", "MH" ), // MARSHALL ISLANDS
	COUNTRY_MKD("MKD", "MK" ), 
	COUNTRY_MLI("MLI", "ML" ), // MALI
	COUNTRY_MLT("MLT", "MT" ), // MALTA
	COUNTRY_MMR("MMR", "MM" ), // MYANMAR
	COUNTRY_MNE("MNE", "ME" ), 
	COUNTRY_MNG("MNG", "MN" ), 
	COUNTRY_MNP("MNP", "MP" ), // NORTHERN MARIANA ISLANDS
	COUNTRY_MOZ("MOZ", "MZ" ), // MOZAMBIQUE
	COUNTRY_MRT("MRT", "MR" ), // MAURITANIA
	COUNTRY_MSR("MSR", "MS" ), // MONTSERRAT
	COUNTRY_MTQ("MTQ", "MQ" ),
	COUNTRY_MUS("MUS", "MU" ), // MAURITIUS
	COUNTRY_MWI("MWI", "MW" ), // MALAWI
	COUNTRY_MYS("MYS", "MY" ), // MALAYSIA
	/**
	 * MYT pairs with YT, so the two-letter form shares only its last letter with the three-letter
	 * form.
	 */
	COUNTRY_MYT("MYT", "YT" ),
	COUNTRY_NAM("NAM", "NA" ), // NAMIBIA
	COUNTRY_NCL("NCL", "NC" ), 
	COUNTRY_NER("NER", "NE" ), // NIGER
	COUNTRY_NFK("NFK", "NF" ),
	COUNTRY_NGA("NGA", "NG" ), // NIGERIA
	COUNTRY_NIC("NIC", "NI" ), // NICARAGUA
	COUNTRY_NIU("NIU", "NU" ), // NIUE
	COUNTRY_NLD("NLD", "NL" ), // NETHERLANDS
	COUNTRY_NOR("NOR", "NO" ), // NORWAY
	COUNTRY_NPL("NPL", "NP" ), // NEPAL
	COUNTRY_NRU("NRU", "NR" ), // NAURU
	COUNTRY_NZL("NZL", "NZ" ), // NEW ZEALAND
	COUNTRY_OMN("OMN", "OM" ), // OMAN
	COUNTRY_PAK("PAK", "PK" ), // PAKISTAN
	COUNTRY_PAN("PAN", "PA" ), // PANAMA
	COUNTRY_PCN("PCN", "PN" ), 
	COUNTRY_PER("PER", "PE" ), // PERU
	COUNTRY_PHL("PHL", "PH" ), // PHILIPPINES
	COUNTRY_PLW("PLW", "PW" ), // PALAU
	COUNTRY_PNG("PNG", "PG" ), // PAPUA NEW GUINEA
	COUNTRY_POL("POL", "PL" ), // POLAND
	COUNTRY_PRI("PRI", "PR" ), // PUERTO RICO
	/**
	 * PRK pairs with KP, whereas KOR above pairs with KR. Both two-letter keys start with K even
	 * though their three-letter codes start with different letters.
	 */
	COUNTRY_PRK("PRK", "KP" ), // KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF
	COUNTRY_PRT("PRT", "PT" ), // PORTUGAL
	COUNTRY_PRY("PRY", "PY" ), // PARAGUAY
	COUNTRY_PSE("PSE", "PS" ), 
	COUNTRY_PYF("PYF", "PF" ), 
	COUNTRY_QAT("QAT", "QA" ), 
	COUNTRY_REU("REU", "RE" ), 
	COUNTRY_ROU("ROU", "RO" ), // ROMANIA
	COUNTRY_RUS("RUS", "RU" ), // RUSSIAN FEDERATION
	COUNTRY_RWA("RWA", "RW" ), // RWANDA
	COUNTRY_SAU("SAU", "SA" ), // SAUDI ARABIA
	COUNTRY_SDN("SDN", "SD" ), 
	COUNTRY_SEN("SEN", "SN" ), // SENEGAL
	COUNTRY_SGP("SGP", "SG" ), // SINGAPORE
	/**
	 * SGS pairs with GS and sits among the S constants because ordering follows alpha3, not
	 * alpha2.
	 */
	COUNTRY_SGS("SGS", "GS" ), 
	COUNTRY_SHN("SHN", "SH" ), // SAINT HELENA
	COUNTRY_SJM("SJM", "SJ" ), 
	COUNTRY_SLB("SLB", "SB" ), // SOLOMON ISLANDS
	COUNTRY_SLE("SLE", "SL" ), // SIERRA LEONE
	COUNTRY_SLV("SLV", "SV" ), // EL SALVADOR
	COUNTRY_SMR("SMR", "SM" ), // SAN MARINO
	COUNTRY_SOM("SOM", "SO" ), // SOMALIA
	COUNTRY_SPM("SPM", "PM" ), // SAINT PIERRE AND MIQUELON
	/**
	 * SRB pairs with RS, another case where alphabetical order by alpha3 and by alpha2 differ.
	 */
	COUNTRY_SRB("SRB", "RS" ), // SERBIA
	COUNTRY_SSD("SSD", "SS" ), // SOUTH SUDAN
	COUNTRY_STP("STP", "ST" ), // SAO TOME AND PRINCIPE
	COUNTRY_SUR("SUR", "SR" ), // SURINAME
	COUNTRY_SVK("SVK", "SK" ), // SLOVAKIA
	COUNTRY_SVN("SVN", "SI" ), // SLOVENIA
	COUNTRY_SWE("SWE", "SE" ), // SWEDEN
	COUNTRY_SWZ("SWZ", "SZ" ), // SWAZILAND
	COUNTRY_SXM("SXM", "SX" ), 
	COUNTRY_SYC("SYC", "SC" ), // SEYCHELLES
	COUNTRY_SYR("SYR", "SY" ), // SYRIAN ARAB REPUBLIC
	COUNTRY_TCA("TCA", "TC" ), // TURKS AND CAICOS ISLANDS
	COUNTRY_TCD("TCD", "TD" ), // CHAD
	COUNTRY_TGO("TGO", "TG" ), // TOGO
	COUNTRY_THA("THA", "TH" ), // THAILAND
	COUNTRY_TJK("TJK", "TJ" ), // TAJIKISTAN
	COUNTRY_TKL("TKL", "TK" ), // TOKELAU
	COUNTRY_TKM("TKM", "TM" ), // TURKMENISTAN
	COUNTRY_TLS("TLS", "TL" ), // TIMOR-LESTE
	COUNTRY_TON("TON", "TO" ), // TONGA
	COUNTRY_TTO("TTO", "TT" ), 
	COUNTRY_TUN("TUN", "TN" ), // TUNISIA
	COUNTRY_TUR("TUR", "TR" ), // TURKEY
	COUNTRY_TUV("TUV", "TV" ), 
	COUNTRY_TWN("TWN", "TW" ), // TAIWAN
	COUNTRY_TZA("TZA", "TZ" ), // TANZANIA
	COUNTRY_UGA("UGA", "UG" ), // UGANDA
	COUNTRY_UKR("UKR", "UA" ), // UKRAINE
	COUNTRY_UMI("UMI", "UM" ), 
	COUNTRY_URY("URY", "UY" ), // URUGUAY
	COUNTRY_USA("USA", "US" ), // UNITED STATES OF AMERICA
	COUNTRY_UZB("UZB", "UZ" ), // UZBEKISTAN
	COUNTRY_VAT("VAT", "VA" ), 
	COUNTRY_VCT("VCT", "VC" ), 
	COUNTRY_VEN("VEN", "VE" ), // VENEZUELA, BOLIVARIAN REPUBLIC OF
	COUNTRY_VGB("VGB", "VG" ), // VIRGIN ISLANDS, BRITISH
	COUNTRY_VIR("VIR", "VI" ), // VIRGIN ISLANDS, US
	COUNTRY_VNM("VNM", "VN" ), // VIET NAM
	COUNTRY_VUT("VUT", "VU" ), // VANUATU
	COUNTRY_WLF("WLF", "WF" ), 
	COUNTRY_WSM("WSM", "WS" ), // SAMOA
	/**
	 * XKS and XK follow the same pattern as the other constants. fromCode resolves them only
	 * because the static block lists both strings.
	 */
	COUNTRY_XKS("XKS", "XK" ), // KOSOVO
	COUNTRY_YEM("YEM", "YE" ), // YEMEN
	COUNTRY_ZAF("ZAF", "ZA" ), // SOUTH AFRICA
	COUNTRY_ZMB("ZMB", "ZM" ), // ZAMBIA
	COUNTRY_ZWE("ZWE", "ZW" ), // ZIMBABWE
	/**
	 * The fallback constant. fromCode returns it for null input, for any string that is not a key
	 * after upper-casing, and also for the keys "UNK" and "ZZ", which the static block maps to it
	 * explicitly. Callers cannot tell an explicit "ZZ" from an unmatched string by the result
	 * alone. Being declared last, it has the highest ordinal, so appending new countries after it
	 * would change that.
	 */
	COUNTRY_UNKNOWN("UNK", "ZZ" ); // UNKNOWN
	
	/**
	 * Enum constructors can only run during constant creation, once per constant, so alpha3 and
	 * alpha2 are set exactly once and never change. The arguments are taken as given: the
	 * constructor does not check their length or case, so the literals must be upper-case to line
	 * up with the upper-cased lookups in fromCode.
	 */
	private CountryCode(String alpha3, String alpha2) {
	    this.alpha3 = alpha3;
	    this.alpha2 = alpha2;
	}
	
	/**
	 * Public and final, read directly by callers instead of through a getter. The static block
	 * repeats these strings as literal map keys rather than reading this field, so editing a code
	 * here without editing the matching put leaves fromCode resolving the old string.
	 */
	public final String alpha3;
	/**
	 * Same rules as alpha3: always two characters for the declared constants, upper-case, and
	 * duplicated by a literal put in the second block of the static initializer.
	 */
	public final String alpha2;
    }

    /**
     * Accepts either code form, in any letter case, and returns a constant in every case. Tracing
     * "de": it is not null, upper-cases to "DE", the map holds "DE" for COUNTRY_DEU, so that
     * constant is returned. Tracing "deu" gives the same constant through the three-letter key.
     * Input is not trimmed, so " de" or "de " misses the map and yields COUNTRY_UNKNOWN, and so
     * does the empty string.
     */
    public static CountryCode fromCode(String country_code) {
	// Guards the toUpperCase call below, which would otherwise throw a NullPointerException. Null
	// is mapped to the same fallback as an unmatched code.
	if(country_code == null) return CountryCode.COUNTRY_UNKNOWN;
	// Uses Locale.ENGLISH rather than the default locale because case mapping is locale-dependent.
	// Under a Turkish default locale "i" upper-cases to a dotted capital I, so "it" would not
	// become "IT" and would miss the map. With the fixed locale, ASCII letters map to their plain
	// capitals. The parameter is reassigned, so only the normalized form is used afterwards.
	country_code = country_code.toUpperCase(Locale.ENGLISH);
	// A single hash lookup in the combined map. The map holds only upper-case keys, so this call
	// relies on the normalization above.
	CountryCode x = countryByCode.get(country_code);
	// HashMap.get returns null for an absent key, and this turns that into the fallback constant
	// so callers never need a null check.
	if(x == null) return CountryCode.COUNTRY_UNKNOWN;
	return x;
    }
    
    /**
     * Keys are upper-case strings of length three or length two, values are enum constants. A
     * three-letter key can never equal a two-letter key, so both forms share one map without
     * overwriting each other. The reference is final and assigned once in the static block, but
     * the map itself is a plain HashMap. Direct callers must upper-case their own keys, because
     * get does no normalization.
     */
    public static final Map<String, CountryCode> countryByCode;
    /**
     * Holds the 28 constants listed in the static block. EnumSet.contains is a bit test on the
     * constant's ordinal, so checking whether a constant returned by fromCode is in the set is
     * constant-time. COUNTRY_UNKNOWN is not in it, so unmatched or null input tests as outside the
     * set.
     */
    public static final EnumSet<CountryCode> euMembers;
    
    static {
        // Created with the default initial capacity. The 502 puts that follow trigger several
        // internal resizes during class initialization only. After that the map is only read by
        // fromCode.
        countryByCode = new HashMap<String, CountryCode>();
        // First block: one three-letter key per constant, listed in the same order as the enum
        // declaration. This makes it easy to compare the two lists side by side when a constant is
        // added or removed.
        countryByCode.put("ABW", CountryCode.COUNTRY_ABW);
        countryByCode.put("AFG", CountryCode.COUNTRY_AFG);
        countryByCode.put("AGO", CountryCode.COUNTRY_AGO);
        countryByCode.put("AIA", CountryCode.COUNTRY_AIA);
        countryByCode.put("ALA", CountryCode.COUNTRY_ALA);
        countryByCode.put("ALB", CountryCode.COUNTRY_ALB);
        countryByCode.put("AND", CountryCode.COUNTRY_AND);
        countryByCode.put("ARE", CountryCode.COUNTRY_ARE);
        countryByCode.put("ARG", CountryCode.COUNTRY_ARG);
        countryByCode.put("ARM", CountryCode.COUNTRY_ARM);
        countryByCode.put("ASM", CountryCode.COUNTRY_ASM);
        countryByCode.put("ATA", CountryCode.COUNTRY_ATA);
        countryByCode.put("ATF", CountryCode.COUNTRY_ATF);
        countryByCode.put("ATG", CountryCode.COUNTRY_ATG);
        countryByCode.put("AUS", CountryCode.COUNTRY_AUS);
        countryByCode.put("AUT", CountryCode.COUNTRY_AUT);
        countryByCode.put("AZE", CountryCode.COUNTRY_AZE);
        countryByCode.put("BDI", CountryCode.COUNTRY_BDI);
        countryByCode.put("BEL", CountryCode.COUNTRY_BEL);
        countryByCode.put("BEN", CountryCode.COUNTRY_BEN);
        countryByCode.put("BES", CountryCode.COUNTRY_BES);
        countryByCode.put("BFA", CountryCode.COUNTRY_BFA);
        countryByCode.put("BGD", CountryCode.COUNTRY_BGD);
        countryByCode.put("BGR", CountryCode.COUNTRY_BGR);
        countryByCode.put("BHR", CountryCode.COUNTRY_BHR);
        countryByCode.put("BHS", CountryCode.COUNTRY_BHS);
        countryByCode.put("BIH", CountryCode.COUNTRY_BIH);
        countryByCode.put("BLM", CountryCode.COUNTRY_BLM);
        countryByCode.put("BLR", CountryCode.COUNTRY_BLR);
        countryByCode.put("BLZ", CountryCode.COUNTRY_BLZ);
        countryByCode.put("BMU", CountryCode.COUNTRY_BMU);
        countryByCode.put("BOL", CountryCode.COUNTRY_BOL);
        countryByCode.put("BRA", CountryCode.COUNTRY_BRA);
        countryByCode.put("BRB", CountryCode.COUNTRY_BRB);
        countryByCode.put("BRN", CountryCode.COUNTRY_BRN);
        countryByCode.put("BTN", CountryCode.COUNTRY_BTN);
        countryByCode.put("BVT", CountryCode.COUNTRY_BVT);
        countryByCode.put("BWA", CountryCode.COUNTRY_BWA);
        countryByCode.put("CAF", CountryCode.COUNTRY_CAF);
        countryByCode.put("CAN", CountryCode.COUNTRY_CAN);
        countryByCode.put("CCK", CountryCode.COUNTRY_CCK);
        countryByCode.put("CHE", CountryCode.COUNTRY_CHE);
        countryByCode.put("CHL", CountryCode.COUNTRY_CHL);
        countryByCode.put("CHN", CountryCode.COUNTRY_CHN);
        countryByCode.put("CIV", CountryCode.COUNTRY_CIV);
        countryByCode.put("CMR", CountryCode.COUNTRY_CMR);
        countryByCode.put("COD", CountryCode.COUNTRY_COD);
        countryByCode.put("COG", CountryCode.COUNTRY_COG);
        countryByCode.put("COK", CountryCode.COUNTRY_COK);
        countryByCode.put("COL", CountryCode.COUNTRY_COL);
        countryByCode.put("COM", CountryCode.COUNTRY_COM);
        countryByCode.put("CPV", CountryCode.COUNTRY_CPV);
        countryByCode.put("CRI", CountryCode.COUNTRY_CRI);
        countryByCode.put("CUB", CountryCode.COUNTRY_CUB);
        countryByCode.put("CUW", CountryCode.COUNTRY_CUW);
        countryByCode.put("CXR", CountryCode.COUNTRY_CXR);
        countryByCode.put("CYM", CountryCode.COUNTRY_CYM);
        countryByCode.put("CYP", CountryCode.COUNTRY_CYP);
        countryByCode.put("CZE", CountryCode.COUNTRY_CZE);
        // "DEU" is a three-letter key for COUNTRY_DEU. Its two-letter partner "DE" appears in the
        // second block, and both lead fromCode to the same constant.
        countryByCode.put("DEU", CountryCode.COUNTRY_DEU);
        countryByCode.put("DJI", CountryCode.COUNTRY_DJI);
        countryByCode.put("DMA", CountryCode.COUNTRY_DMA);
        countryByCode.put("DNK", CountryCode.COUNTRY_DNK);
        countryByCode.put("DOM", CountryCode.COUNTRY_DOM);
        countryByCode.put("DZA", CountryCode.COUNTRY_DZA);
        countryByCode.put("ECU", CountryCode.COUNTRY_ECU);
        countryByCode.put("EGY", CountryCode.COUNTRY_EGY);
        countryByCode.put("ERI", CountryCode.COUNTRY_ERI);
        countryByCode.put("ESH", CountryCode.COUNTRY_ESH);
        countryByCode.put("ESP", CountryCode.COUNTRY_ESP);
        countryByCode.put("EST", CountryCode.COUNTRY_EST);
        countryByCode.put("ETH", CountryCode.COUNTRY_ETH);
        countryByCode.put("FIN", CountryCode.COUNTRY_FIN);
        countryByCode.put("FJI", CountryCode.COUNTRY_FJI);
        countryByCode.put("FLK", CountryCode.COUNTRY_FLK);
        countryByCode.put("FRA", CountryCode.COUNTRY_FRA);
        countryByCode.put("FRO", CountryCode.COUNTRY_FRO);
        countryByCode.put("FSM", CountryCode.COUNTRY_FSM);
        countryByCode.put("GAB", CountryCode.COUNTRY_GAB);
        countryByCode.put("GBR", CountryCode.COUNTRY_GBR);
        countryByCode.put("GEO", CountryCode.COUNTRY_GEO);
        countryByCode.put("GGY", CountryCode.COUNTRY_GGY);
        countryByCode.put("GHA", CountryCode.COUNTRY_GHA);
        countryByCode.put("GIB", CountryCode.COUNTRY_GIB);
        countryByCode.put("GIN", CountryCode.COUNTRY_GIN);
        countryByCode.put("GLP", CountryCode.COUNTRY_GLP);
        countryByCode.put("GMB", CountryCode.COUNTRY_GMB);
        countryByCode.put("GNB", CountryCode.COUNTRY_GNB);
        countryByCode.put("GNQ", CountryCode.COUNTRY_GNQ);
        countryByCode.put("GRC", CountryCode.COUNTRY_GRC);
        countryByCode.put("GRD", CountryCode.COUNTRY_GRD);
        countryByCode.put("GRL", CountryCode.COUNTRY_GRL);
        countryByCode.put("GTM", CountryCode.COUNTRY_GTM);
        countryByCode.put("GUF", CountryCode.COUNTRY_GUF);
        countryByCode.put("GUM", CountryCode.COUNTRY_GUM);
        countryByCode.put("GUY", CountryCode.COUNTRY_GUY);
        countryByCode.put("HKG", CountryCode.COUNTRY_HKG);
        countryByCode.put("HMD", CountryCode.COUNTRY_HMD);
        countryByCode.put("HND", CountryCode.COUNTRY_HND);
        countryByCode.put("HRV", CountryCode.COUNTRY_HRV);
        countryByCode.put("HTI", CountryCode.COUNTRY_HTI);
        countryByCode.put("HUN", CountryCode.COUNTRY_HUN);
        countryByCode.put("IDN", CountryCode.COUNTRY_IDN);
        countryByCode.put("IMN", CountryCode.COUNTRY_IMN);
        countryByCode.put("IND", CountryCode.COUNTRY_IND);
        countryByCode.put("IOT", CountryCode.COUNTRY_IOT);
        countryByCode.put("IRL", CountryCode.COUNTRY_IRL);
        countryByCode.put("IRN", CountryCode.COUNTRY_IRN);
        countryByCode.put("IRQ", CountryCode.COUNTRY_IRQ);
        countryByCode.put("ISL", CountryCode.COUNTRY_ISL);
        countryByCode.put("ISR", CountryCode.COUNTRY_ISR);
        countryByCode.put("ITA", CountryCode.COUNTRY_ITA);
        countryByCode.put("JAM", CountryCode.COUNTRY_JAM);
        countryByCode.put("JEY", CountryCode.COUNTRY_JEY);
        countryByCode.put("JOR", CountryCode.COUNTRY_JOR);
        countryByCode.put("JPN", CountryCode.COUNTRY_JPN);
        countryByCode.put("KAZ", CountryCode.COUNTRY_KAZ);
        countryByCode.put("KEN", CountryCode.COUNTRY_KEN);
        countryByCode.put("KGZ", CountryCode.COUNTRY_KGZ);
        countryByCode.put("KHM", CountryCode.COUNTRY_KHM);
        countryByCode.put("KIR", CountryCode.COUNTRY_KIR);
        countryByCode.put("KNA", CountryCode.COUNTRY_KNA);
        countryByCode.put("KOR", CountryCode.COUNTRY_KOR);
        countryByCode.put("KWT", CountryCode.COUNTRY_KWT);
        countryByCode.put("LAO", CountryCode.COUNTRY_LAO);
        countryByCode.put("LBN", CountryCode.COUNTRY_LBN);
        countryByCode.put("LBR", CountryCode.COUNTRY_LBR);
        countryByCode.put("LBY", CountryCode.COUNTRY_LBY);
        countryByCode.put("LCA", CountryCode.COUNTRY_LCA);
        countryByCode.put("LIE", CountryCode.COUNTRY_LIE);
        countryByCode.put("LKA", CountryCode.COUNTRY_LKA);
        countryByCode.put("LSO", CountryCode.COUNTRY_LSO);
        countryByCode.put("LTU", CountryCode.COUNTRY_LTU);
        countryByCode.put("LUX", CountryCode.COUNTRY_LUX);
        countryByCode.put("LVA", CountryCode.COUNTRY_LVA);
        countryByCode.put("MAC", CountryCode.COUNTRY_MAC);
        countryByCode.put("MAF", CountryCode.COUNTRY_MAF);
        countryByCode.put("MAR", CountryCode.COUNTRY_MAR);
        countryByCode.put("MCO", CountryCode.COUNTRY_MCO);
        countryByCode.put("MDA", CountryCode.COUNTRY_MDA);
        countryByCode.put("MDG", CountryCode.COUNTRY_MDG);
        countryByCode.put("MDV", CountryCode.COUNTRY_MDV);
        countryByCode.put("MEX", CountryCode.COUNTRY_MEX);
        countryByCode.put("MHL", CountryCode.COUNTRY_MHL);
        countryByCode.put("MKD", CountryCode.COUNTRY_MKD);
        countryByCode.put("MLI", CountryCode.COUNTRY_MLI);
        countryByCode.put("MLT", CountryCode.COUNTRY_MLT);
        countryByCode.put("MMR", CountryCode.COUNTRY_MMR);
        countryByCode.put("MNE", CountryCode.COUNTRY_MNE);
        countryByCode.put("MNG", CountryCode.COUNTRY_MNG);
        countryByCode.put("MNP", CountryCode.COUNTRY_MNP);
        countryByCode.put("MOZ", CountryCode.COUNTRY_MOZ);
        countryByCode.put("MRT", CountryCode.COUNTRY_MRT);
        countryByCode.put("MSR", CountryCode.COUNTRY_MSR);
        countryByCode.put("MTQ", CountryCode.COUNTRY_MTQ);
        countryByCode.put("MUS", CountryCode.COUNTRY_MUS);
        countryByCode.put("MWI", CountryCode.COUNTRY_MWI);
        countryByCode.put("MYS", CountryCode.COUNTRY_MYS);
        countryByCode.put("MYT", CountryCode.COUNTRY_MYT);
        countryByCode.put("NAM", CountryCode.COUNTRY_NAM);
        countryByCode.put("NCL", CountryCode.COUNTRY_NCL);
        countryByCode.put("NER", CountryCode.COUNTRY_NER);
        countryByCode.put("NFK", CountryCode.COUNTRY_NFK);
        countryByCode.put("NGA", CountryCode.COUNTRY_NGA);
        countryByCode.put("NIC", CountryCode.COUNTRY_NIC);
        countryByCode.put("NIU", CountryCode.COUNTRY_NIU);
        countryByCode.put("NLD", CountryCode.COUNTRY_NLD);
        countryByCode.put("NOR", CountryCode.COUNTRY_NOR);
        countryByCode.put("NPL", CountryCode.COUNTRY_NPL);
        countryByCode.put("NRU", CountryCode.COUNTRY_NRU);
        countryByCode.put("NZL", CountryCode.COUNTRY_NZL);
        countryByCode.put("OMN", CountryCode.COUNTRY_OMN);
        countryByCode.put("PAK", CountryCode.COUNTRY_PAK);
        countryByCode.put("PAN", CountryCode.COUNTRY_PAN);
        countryByCode.put("PCN", CountryCode.COUNTRY_PCN);
        countryByCode.put("PER", CountryCode.COUNTRY_PER);
        countryByCode.put("PHL", CountryCode.COUNTRY_PHL);
        countryByCode.put("PLW", CountryCode.COUNTRY_PLW);
        countryByCode.put("PNG", CountryCode.COUNTRY_PNG);
        countryByCode.put("POL", CountryCode.COUNTRY_POL);
        countryByCode.put("PRI", CountryCode.COUNTRY_PRI);
        countryByCode.put("PRK", CountryCode.COUNTRY_PRK);
        countryByCode.put("PRT", CountryCode.COUNTRY_PRT);
        countryByCode.put("PRY", CountryCode.COUNTRY_PRY);
        countryByCode.put("PSE", CountryCode.COUNTRY_PSE);
        countryByCode.put("PYF", CountryCode.COUNTRY_PYF);
        countryByCode.put("QAT", CountryCode.COUNTRY_QAT);
        countryByCode.put("REU", CountryCode.COUNTRY_REU);
        countryByCode.put("ROU", CountryCode.COUNTRY_ROU);
        countryByCode.put("RUS", CountryCode.COUNTRY_RUS);
        countryByCode.put("RWA", CountryCode.COUNTRY_RWA);
        countryByCode.put("SAU", CountryCode.COUNTRY_SAU);
        countryByCode.put("SDN", CountryCode.COUNTRY_SDN);
        countryByCode.put("SEN", CountryCode.COUNTRY_SEN);
        countryByCode.put("SGP", CountryCode.COUNTRY_SGP);
        countryByCode.put("SGS", CountryCode.COUNTRY_SGS);
        countryByCode.put("SHN", CountryCode.COUNTRY_SHN);
        countryByCode.put("SJM", CountryCode.COUNTRY_SJM);
        countryByCode.put("SLB", CountryCode.COUNTRY_SLB);
        countryByCode.put("SLE", CountryCode.COUNTRY_SLE);
        countryByCode.put("SLV", CountryCode.COUNTRY_SLV);
        countryByCode.put("SMR", CountryCode.COUNTRY_SMR);
        countryByCode.put("SOM", CountryCode.COUNTRY_SOM);
        countryByCode.put("SPM", CountryCode.COUNTRY_SPM);
        countryByCode.put("SRB", CountryCode.COUNTRY_SRB);
        countryByCode.put("SSD", CountryCode.COUNTRY_SSD);
        countryByCode.put("STP", CountryCode.COUNTRY_STP);
        countryByCode.put("SUR", CountryCode.COUNTRY_SUR);
        countryByCode.put("SVK", CountryCode.COUNTRY_SVK);
        countryByCode.put("SVN", CountryCode.COUNTRY_SVN);
        countryByCode.put("SWE", CountryCode.COUNTRY_SWE);
        countryByCode.put("SWZ", CountryCode.COUNTRY_SWZ);
        countryByCode.put("SXM", CountryCode.COUNTRY_SXM);
        countryByCode.put("SYC", CountryCode.COUNTRY_SYC);
        countryByCode.put("SYR", CountryCode.COUNTRY_SYR);
        countryByCode.put("TCA", CountryCode.COUNTRY_TCA);
        countryByCode.put("TCD", CountryCode.COUNTRY_TCD);
        countryByCode.put("TGO", CountryCode.COUNTRY_TGO);
        countryByCode.put("THA", CountryCode.COUNTRY_THA);
        countryByCode.put("TJK", CountryCode.COUNTRY_TJK);
        countryByCode.put("TKL", CountryCode.COUNTRY_TKL);
        countryByCode.put("TKM", CountryCode.COUNTRY_TKM);
        countryByCode.put("TLS", CountryCode.COUNTRY_TLS);
        countryByCode.put("TON", CountryCode.COUNTRY_TON);
        countryByCode.put("TTO", CountryCode.COUNTRY_TTO);
        countryByCode.put("TUN", CountryCode.COUNTRY_TUN);
        countryByCode.put("TUR", CountryCode.COUNTRY_TUR);
        countryByCode.put("TUV", CountryCode.COUNTRY_TUV);
        countryByCode.put("TWN", CountryCode.COUNTRY_TWN);
        countryByCode.put("TZA", CountryCode.COUNTRY_TZA);
        countryByCode.put("UGA", CountryCode.COUNTRY_UGA);
        countryByCode.put("UKR", CountryCode.COUNTRY_UKR);
        countryByCode.put("UMI", CountryCode.COUNTRY_UMI);
        countryByCode.put("URY", CountryCode.COUNTRY_URY);
        // After this put, fromCode("usa") and fromCode("USA") both return COUNTRY_USA, since the
        // input is upper-cased before lookup.
        countryByCode.put("USA", CountryCode.COUNTRY_USA);
        countryByCode.put("UZB", CountryCode.COUNTRY_UZB);
        countryByCode.put("VAT", CountryCode.COUNTRY_VAT);
        countryByCode.put("VCT", CountryCode.COUNTRY_VCT);
        countryByCode.put("VEN", CountryCode.COUNTRY_VEN);
        countryByCode.put("VGB", CountryCode.COUNTRY_VGB);
        countryByCode.put("VIR", CountryCode.COUNTRY_VIR);
        countryByCode.put("VNM", CountryCode.COUNTRY_VNM);
        countryByCode.put("VUT", CountryCode.COUNTRY_VUT);
        countryByCode.put("WLF", CountryCode.COUNTRY_WLF);
        countryByCode.put("WSM", CountryCode.COUNTRY_WSM);
        countryByCode.put("XKS", CountryCode.COUNTRY_XKS);
        countryByCode.put("YEM", CountryCode.COUNTRY_YEM);
        countryByCode.put("ZAF", CountryCode.COUNTRY_ZAF);
        countryByCode.put("ZMB", CountryCode.COUNTRY_ZMB);
        countryByCode.put("ZWE", CountryCode.COUNTRY_ZWE);
        // Registers the fallback's own three-letter code. fromCode("unk") therefore finds a real
        // entry rather than missing, though the result is the same constant a miss would produce.
        countryByCode.put("UNK", CountryCode.COUNTRY_UNKNOWN);

        
        // Second block: one two-letter key per constant, again in enum declaration order. Because
        // the two-letter strings differ in length from every three-letter key, none of these puts
        // can replace an entry from the first block.
        countryByCode.put("AW", CountryCode.COUNTRY_ABW);
        countryByCode.put("AF", CountryCode.COUNTRY_AFG);
        countryByCode.put("AO", CountryCode.COUNTRY_AGO);
        countryByCode.put("AI", CountryCode.COUNTRY_AIA);
        // "AX" maps to COUNTRY_ALA, matching the alpha2 value declared on that constant. Lookups
        // of either "ax" or "ala" therefore return the same constant.
        countryByCode.put("AX", CountryCode.COUNTRY_ALA);
        countryByCode.put("AL", CountryCode.COUNTRY_ALB);
        countryByCode.put("AD", CountryCode.COUNTRY_AND);
        countryByCode.put("AE", CountryCode.COUNTRY_ARE);
        countryByCode.put("AR", CountryCode.COUNTRY_ARG);
        countryByCode.put("AM", CountryCode.COUNTRY_ARM);
        countryByCode.put("AS", CountryCode.COUNTRY_ASM);
        countryByCode.put("AQ", CountryCode.COUNTRY_ATA);
        countryByCode.put("TF", CountryCode.COUNTRY_ATF);
        countryByCode.put("AG", CountryCode.COUNTRY_ATG);
        countryByCode.put("AU", CountryCode.COUNTRY_AUS);
        countryByCode.put("AT", CountryCode.COUNTRY_AUT);
        countryByCode.put("AZ", CountryCode.COUNTRY_AZE);
        countryByCode.put("BI", CountryCode.COUNTRY_BDI);
        countryByCode.put("BE", CountryCode.COUNTRY_BEL);
        countryByCode.put("BJ", CountryCode.COUNTRY_BEN);
        countryByCode.put("BQ", CountryCode.COUNTRY_BES);
        countryByCode.put("BF", CountryCode.COUNTRY_BFA);
        countryByCode.put("BD", CountryCode.COUNTRY_BGD);
        countryByCode.put("BG", CountryCode.COUNTRY_BGR);
        countryByCode.put("BH", CountryCode.COUNTRY_BHR);
        countryByCode.put("BS", CountryCode.COUNTRY_BHS);
        countryByCode.put("BA", CountryCode.COUNTRY_BIH);
        countryByCode.put("BL", CountryCode.COUNTRY_BLM);
        countryByCode.put("BY", CountryCode.COUNTRY_BLR);
        countryByCode.put("BZ", CountryCode.COUNTRY_BLZ);
        countryByCode.put("BM", CountryCode.COUNTRY_BMU);
        countryByCode.put("BO", CountryCode.COUNTRY_BOL);
        countryByCode.put("BR", CountryCode.COUNTRY_BRA);
        countryByCode.put("BB", CountryCode.COUNTRY_BRB);
        countryByCode.put("BN", CountryCode.COUNTRY_BRN);
        countryByCode.put("BT", CountryCode.COUNTRY_BTN);
        countryByCode.put("BV", CountryCode.COUNTRY_BVT);
        countryByCode.put("BW", CountryCode.COUNTRY_BWA);
        countryByCode.put("CF", CountryCode.COUNTRY_CAF);
        countryByCode.put("CA", CountryCode.COUNTRY_CAN);
        countryByCode.put("CC", CountryCode.COUNTRY_CCK);
        countryByCode.put("CH", CountryCode.COUNTRY_CHE);
        countryByCode.put("CL", CountryCode.COUNTRY_CHL);
        countryByCode.put("CN", CountryCode.COUNTRY_CHN);
        countryByCode.put("CI", CountryCode.COUNTRY_CIV);
        countryByCode.put("CM", CountryCode.COUNTRY_CMR);
        countryByCode.put("CD", CountryCode.COUNTRY_COD);
        countryByCode.put("CG", CountryCode.COUNTRY_COG);
        countryByCode.put("CK", CountryCode.COUNTRY_COK);
        countryByCode.put("CO", CountryCode.COUNTRY_COL);
        // "KM" is placed in the C section because ordering here follows the constant, COUNTRY_COM,
        // not the key.
        countryByCode.put("KM", CountryCode.COUNTRY_COM);
        countryByCode.put("CV", CountryCode.COUNTRY_CPV);
        countryByCode.put("CR", CountryCode.COUNTRY_CRI);
        countryByCode.put("CU", CountryCode.COUNTRY_CUB);
        countryByCode.put("CW", CountryCode.COUNTRY_CUW);
        countryByCode.put("CX", CountryCode.COUNTRY_CXR);
        // "KY" goes to COUNTRY_CYM and "CY" on the next line to COUNTRY_CYP. Swapping these two
        // values would quietly send each code to the other constant, since nothing checks a key
        // against the constant's alpha2 field.
        countryByCode.put("KY", CountryCode.COUNTRY_CYM);
        countryByCode.put("CY", CountryCode.COUNTRY_CYP);
        countryByCode.put("CZ", CountryCode.COUNTRY_CZE);
        countryByCode.put("DE", CountryCode.COUNTRY_DEU);
        countryByCode.put("DJ", CountryCode.COUNTRY_DJI);
        countryByCode.put("DM", CountryCode.COUNTRY_DMA);
        countryByCode.put("DK", CountryCode.COUNTRY_DNK);
        countryByCode.put("DO", CountryCode.COUNTRY_DOM);
        countryByCode.put("DZ", CountryCode.COUNTRY_DZA);
        countryByCode.put("EC", CountryCode.COUNTRY_ECU);
        countryByCode.put("EG", CountryCode.COUNTRY_EGY);
        countryByCode.put("ER", CountryCode.COUNTRY_ERI);
        countryByCode.put("EH", CountryCode.COUNTRY_ESH);
        countryByCode.put("ES", CountryCode.COUNTRY_ESP);
        countryByCode.put("EE", CountryCode.COUNTRY_EST);
        countryByCode.put("ET", CountryCode.COUNTRY_ETH);
        countryByCode.put("FI", CountryCode.COUNTRY_FIN);
        countryByCode.put("FJ", CountryCode.COUNTRY_FJI);
        countryByCode.put("FK", CountryCode.COUNTRY_FLK);
        countryByCode.put("FR", CountryCode.COUNTRY_FRA);
        countryByCode.put("FO", CountryCode.COUNTRY_FRO);
        countryByCode.put("FM", CountryCode.COUNTRY_FSM);
        countryByCode.put("GA", CountryCode.COUNTRY_GAB);
        countryByCode.put("GB", CountryCode.COUNTRY_GBR);
        countryByCode.put("GE", CountryCode.COUNTRY_GEO);
        countryByCode.put("GG", CountryCode.COUNTRY_GGY);
        countryByCode.put("GH", CountryCode.COUNTRY_GHA);
        countryByCode.put("GI", CountryCode.COUNTRY_GIB);
        countryByCode.put("GN", CountryCode.COUNTRY_GIN);
        countryByCode.put("GP", CountryCode.COUNTRY_GLP);
        countryByCode.put("GM", CountryCode.COUNTRY_GMB);
        countryByCode.put("GW", CountryCode.COUNTRY_GNB);
        countryByCode.put("GQ", CountryCode.COUNTRY_GNQ);
        countryByCode.put("GR", CountryCode.COUNTRY_GRC);
        countryByCode.put("GD", CountryCode.COUNTRY_GRD);
        countryByCode.put("GL", CountryCode.COUNTRY_GRL);
        countryByCode.put("GT", CountryCode.COUNTRY_GTM);
        countryByCode.put("GF", CountryCode.COUNTRY_GUF);
        countryByCode.put("GU", CountryCode.COUNTRY_GUM);
        countryByCode.put("GY", CountryCode.COUNTRY_GUY);
        countryByCode.put("HK", CountryCode.COUNTRY_HKG);
        countryByCode.put("HM", CountryCode.COUNTRY_HMD);
        countryByCode.put("HN", CountryCode.COUNTRY_HND);
        countryByCode.put("HR", CountryCode.COUNTRY_HRV);
        countryByCode.put("HT", CountryCode.COUNTRY_HTI);
        countryByCode.put("HU", CountryCode.COUNTRY_HUN);
        countryByCode.put("ID", CountryCode.COUNTRY_IDN);
        countryByCode.put("IM", CountryCode.COUNTRY_IMN);
        countryByCode.put("IN", CountryCode.COUNTRY_IND);
        countryByCode.put("IO", CountryCode.COUNTRY_IOT);
        countryByCode.put("IE", CountryCode.COUNTRY_IRL);
        countryByCode.put("IR", CountryCode.COUNTRY_IRN);
        countryByCode.put("IQ", CountryCode.COUNTRY_IRQ);
        countryByCode.put("IS", CountryCode.COUNTRY_ISL);
        countryByCode.put("IL", CountryCode.COUNTRY_ISR);
        countryByCode.put("IT", CountryCode.COUNTRY_ITA);
        countryByCode.put("JM", CountryCode.COUNTRY_JAM);
        countryByCode.put("JE", CountryCode.COUNTRY_JEY);
        countryByCode.put("JO", CountryCode.COUNTRY_JOR);
        countryByCode.put("JP", CountryCode.COUNTRY_JPN);
        countryByCode.put("KZ", CountryCode.COUNTRY_KAZ);
        countryByCode.put("KE", CountryCode.COUNTRY_KEN);
        countryByCode.put("KG", CountryCode.COUNTRY_KGZ);
        countryByCode.put("KH", CountryCode.COUNTRY_KHM);
        countryByCode.put("KI", CountryCode.COUNTRY_KIR);
        countryByCode.put("KN", CountryCode.COUNTRY_KNA);
        countryByCode.put("KR", CountryCode.COUNTRY_KOR);
        countryByCode.put("KW", CountryCode.COUNTRY_KWT);
        countryByCode.put("LA", CountryCode.COUNTRY_LAO);
        countryByCode.put("LB", CountryCode.COUNTRY_LBN);
        countryByCode.put("LR", CountryCode.COUNTRY_LBR);
        countryByCode.put("LY", CountryCode.COUNTRY_LBY);
        countryByCode.put("LC", CountryCode.COUNTRY_LCA);
        countryByCode.put("LI", CountryCode.COUNTRY_LIE);
        countryByCode.put("LK", CountryCode.COUNTRY_LKA);
        countryByCode.put("LS", CountryCode.COUNTRY_LSO);
        countryByCode.put("LT", CountryCode.COUNTRY_LTU);
        countryByCode.put("LU", CountryCode.COUNTRY_LUX);
        countryByCode.put("LV", CountryCode.COUNTRY_LVA);
        countryByCode.put("MO", CountryCode.COUNTRY_MAC);
        countryByCode.put("MF", CountryCode.COUNTRY_MAF);
        countryByCode.put("MA", CountryCode.COUNTRY_MAR);
        countryByCode.put("MC", CountryCode.COUNTRY_MCO);
        countryByCode.put("MD", CountryCode.COUNTRY_MDA);
        countryByCode.put("MG", CountryCode.COUNTRY_MDG);
        countryByCode.put("MV", CountryCode.COUNTRY_MDV);
        countryByCode.put("MX", CountryCode.COUNTRY_MEX);
        countryByCode.put("MH", CountryCode.COUNTRY_MHL);
        countryByCode.put("MK", CountryCode.COUNTRY_MKD);
        countryByCode.put("ML", CountryCode.COUNTRY_MLI);
        countryByCode.put("MT", CountryCode.COUNTRY_MLT);
        countryByCode.put("MM", CountryCode.COUNTRY_MMR);
        countryByCode.put("ME", CountryCode.COUNTRY_MNE);
        countryByCode.put("MN", CountryCode.COUNTRY_MNG);
        countryByCode.put("MP", CountryCode.COUNTRY_MNP);
        countryByCode.put("MZ", CountryCode.COUNTRY_MOZ);
        countryByCode.put("MR", CountryCode.COUNTRY_MRT);
        countryByCode.put("MS", CountryCode.COUNTRY_MSR);
        countryByCode.put("MQ", CountryCode.COUNTRY_MTQ);
        countryByCode.put("MU", CountryCode.COUNTRY_MUS);
        countryByCode.put("MW", CountryCode.COUNTRY_MWI);
        countryByCode.put("MY", CountryCode.COUNTRY_MYS);
        // "YT" maps to COUNTRY_MYT, so it sits among the M entries even though it starts with Y.
        countryByCode.put("YT", CountryCode.COUNTRY_MYT);
        countryByCode.put("NA", CountryCode.COUNTRY_NAM);
        countryByCode.put("NC", CountryCode.COUNTRY_NCL);
        countryByCode.put("NE", CountryCode.COUNTRY_NER);
        countryByCode.put("NF", CountryCode.COUNTRY_NFK);
        countryByCode.put("NG", CountryCode.COUNTRY_NGA);
        countryByCode.put("NI", CountryCode.COUNTRY_NIC);
        countryByCode.put("NU", CountryCode.COUNTRY_NIU);
        countryByCode.put("NL", CountryCode.COUNTRY_NLD);
        countryByCode.put("NO", CountryCode.COUNTRY_NOR);
        countryByCode.put("NP", CountryCode.COUNTRY_NPL);
        countryByCode.put("NR", CountryCode.COUNTRY_NRU);
        countryByCode.put("NZ", CountryCode.COUNTRY_NZL);
        countryByCode.put("OM", CountryCode.COUNTRY_OMN);
        countryByCode.put("PK", CountryCode.COUNTRY_PAK);
        countryByCode.put("PA", CountryCode.COUNTRY_PAN);
        countryByCode.put("PN", CountryCode.COUNTRY_PCN);
        countryByCode.put("PE", CountryCode.COUNTRY_PER);
        countryByCode.put("PH", CountryCode.COUNTRY_PHL);
        countryByCode.put("PW", CountryCode.COUNTRY_PLW);
        countryByCode.put("PG", CountryCode.COUNTRY_PNG);
        countryByCode.put("PL", CountryCode.COUNTRY_POL);
        countryByCode.put("PR", CountryCode.COUNTRY_PRI);
        // "KP" resolves to COUNTRY_PRK, while "KR" above resolves to COUNTRY_KOR. Both keys start
        // with K but belong to constants in different sections of the enum.
        countryByCode.put("KP", CountryCode.COUNTRY_PRK);
        countryByCode.put("PT", CountryCode.COUNTRY_PRT);
        countryByCode.put("PY", CountryCode.COUNTRY_PRY);
        countryByCode.put("PS", CountryCode.COUNTRY_PSE);
        countryByCode.put("PF", CountryCode.COUNTRY_PYF);
        countryByCode.put("QA", CountryCode.COUNTRY_QAT);
        countryByCode.put("RE", CountryCode.COUNTRY_REU);
        countryByCode.put("RO", CountryCode.COUNTRY_ROU);
        countryByCode.put("RU", CountryCode.COUNTRY_RUS);
        countryByCode.put("RW", CountryCode.COUNTRY_RWA);
        countryByCode.put("SA", CountryCode.COUNTRY_SAU);
        countryByCode.put("SD", CountryCode.COUNTRY_SDN);
        countryByCode.put("SN", CountryCode.COUNTRY_SEN);
        countryByCode.put("SG", CountryCode.COUNTRY_SGP);
        countryByCode.put("GS", CountryCode.COUNTRY_SGS);
        countryByCode.put("SH", CountryCode.COUNTRY_SHN);
        countryByCode.put("SJ", CountryCode.COUNTRY_SJM);
        countryByCode.put("SB", CountryCode.COUNTRY_SLB);
        countryByCode.put("SL", CountryCode.COUNTRY_SLE);
        countryByCode.put("SV", CountryCode.COUNTRY_SLV);
        countryByCode.put("SM", CountryCode.COUNTRY_SMR);
        countryByCode.put("SO", CountryCode.COUNTRY_SOM);
        countryByCode.put("PM", CountryCode.COUNTRY_SPM);
        countryByCode.put("RS", CountryCode.COUNTRY_SRB);
        countryByCode.put("SS", CountryCode.COUNTRY_SSD);
        countryByCode.put("ST", CountryCode.COUNTRY_STP);
        countryByCode.put("SR", CountryCode.COUNTRY_SUR);
        countryByCode.put("SK", CountryCode.COUNTRY_SVK);
        countryByCode.put("SI", CountryCode.COUNTRY_SVN);
        countryByCode.put("SE", CountryCode.COUNTRY_SWE);
        countryByCode.put("SZ", CountryCode.COUNTRY_SWZ);
        countryByCode.put("SX", CountryCode.COUNTRY_SXM);
        countryByCode.put("SC", CountryCode.COUNTRY_SYC);
        countryByCode.put("SY", CountryCode.COUNTRY_SYR);
        countryByCode.put("TC", CountryCode.COUNTRY_TCA);
        countryByCode.put("TD", CountryCode.COUNTRY_TCD);
        countryByCode.put("TG", CountryCode.COUNTRY_TGO);
        countryByCode.put("TH", CountryCode.COUNTRY_THA);
        countryByCode.put("TJ", CountryCode.COUNTRY_TJK);
        countryByCode.put("TK", CountryCode.COUNTRY_TKL);
        countryByCode.put("TM", CountryCode.COUNTRY_TKM);
        countryByCode.put("TL", CountryCode.COUNTRY_TLS);
        countryByCode.put("TO", CountryCode.COUNTRY_TON);
        countryByCode.put("TT", CountryCode.COUNTRY_TTO);
        countryByCode.put("TN", CountryCode.COUNTRY_TUN);
        countryByCode.put("TR", CountryCode.COUNTRY_TUR);
        countryByCode.put("TV", CountryCode.COUNTRY_TUV);
        countryByCode.put("TW", CountryCode.COUNTRY_TWN);
        countryByCode.put("TZ", CountryCode.COUNTRY_TZA);
        countryByCode.put("UG", CountryCode.COUNTRY_UGA);
        countryByCode.put("UA", CountryCode.COUNTRY_UKR);
        countryByCode.put("UM", CountryCode.COUNTRY_UMI);
        countryByCode.put("UY", CountryCode.COUNTRY_URY);
        // Tracing fromCode("us"): it upper-cases to "US", this entry matches, and COUNTRY_USA is
        // returned. Its alpha3 field then yields "USA", which converts a two-letter code to a
        // three-letter one.
        countryByCode.put("US", CountryCode.COUNTRY_USA);
        countryByCode.put("UZ", CountryCode.COUNTRY_UZB);
        countryByCode.put("VA", CountryCode.COUNTRY_VAT);
        countryByCode.put("VC", CountryCode.COUNTRY_VCT);
        countryByCode.put("VE", CountryCode.COUNTRY_VEN);
        countryByCode.put("VG", CountryCode.COUNTRY_VGB);
        countryByCode.put("VI", CountryCode.COUNTRY_VIR);
        countryByCode.put("VN", CountryCode.COUNTRY_VNM);
        countryByCode.put("VU", CountryCode.COUNTRY_VUT);
        countryByCode.put("WF", CountryCode.COUNTRY_WLF);
        countryByCode.put("WS", CountryCode.COUNTRY_WSM);
        // Pairs with the "XKS" key from the first block, so both forms resolve to COUNTRY_XKS.
        countryByCode.put("XK", CountryCode.COUNTRY_XKS);
        countryByCode.put("YE", CountryCode.COUNTRY_YEM);
        countryByCode.put("ZA", CountryCode.COUNTRY_ZAF);
        countryByCode.put("ZM", CountryCode.COUNTRY_ZMB);
        countryByCode.put("ZW", CountryCode.COUNTRY_ZWE);
        // Registers the fallback's two-letter code. With "UNK" above, it is one of two keys that
        // explicitly resolve to COUNTRY_UNKNOWN.
        countryByCode.put("ZZ", CountryCode.COUNTRY_UNKNOWN);
        
        // Built in the same static block as the map, after it, though it does not depend on the
        // map. EnumSet.of takes the constants in any order and drops repeats. Iteration always
        // follows enum declaration order, not the order written here: for example, COUNTRY_GBR is
        // listed last but iterates between COUNTRY_FRA and COUNTRY_GRC. The argument list contains
        // 28 constants across its three lines.
        euMembers = EnumSet.of(
    		CountryCode.COUNTRY_AUT, CountryCode.COUNTRY_BEL, CountryCode.COUNTRY_BGR, CountryCode.COUNTRY_HRV, CountryCode.COUNTRY_CYP, CountryCode.COUNTRY_CZE, CountryCode.COUNTRY_DNK, CountryCode.COUNTRY_EST, CountryCode.COUNTRY_FIN, CountryCode.COUNTRY_FRA, CountryCode.COUNTRY_GRC, 
    		CountryCode.COUNTRY_ESP, CountryCode.COUNTRY_NLD, CountryCode.COUNTRY_IRL, CountryCode.COUNTRY_LTU, CountryCode.COUNTRY_LUX, CountryCode.COUNTRY_LVA, CountryCode.COUNTRY_MLT, CountryCode.COUNTRY_DEU, CountryCode.COUNTRY_POL, CountryCode.COUNTRY_PRT, CountryCode.COUNTRY_ROU, 
    		CountryCode.COUNTRY_SVK, CountryCode.COUNTRY_SVN, CountryCode.COUNTRY_SWE, CountryCode.COUNTRY_HUN, CountryCode.COUNTRY_ITA, CountryCode.COUNTRY_GBR);
    }
    
}
