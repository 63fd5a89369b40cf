/*
 * Looks up, for a country code, the display name and flag resource that a given Context supplies
 * for it. Two static tables, filled once when the class initializes, map each code to an R.attr
 * theme attribute id rather than to a fixed resource, so the actual string or image can come from
 * whichever theme the Context carries. getCountryName and getFlagResId follow the same path: look
 * the code up in their table, pass the attribute id with the context to
 * NavUtils.resolveAttrResourceId, and treat -1 from it as failure. A code missing from a table, or
 * an attribute that does not resolve, gives null for a name and 0 for a flag, so callers must
 * handle both.
 */
package app.util;

import android.content.Context;

import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to get country name and flag.
 */
public class CountryResources {

    /**
     * Table from country code to name attribute, read by getCountryName. Its values are R.attr
     * ids, which identify theme attributes, not strings; the string id is known only after
     * resolving against a Context. The field reference is final but the HashMap behind it is not,
     * so entries can still be added or replaced at runtime and later lookups see them. HashMap
     * keeps no order, so iterating this map does not give the alphabetical order the entries are
     * written in; sort explicitly if a display list is built from it.
     */
    public final static Map<CountryCodes.CountryCode, Integer> countryNameIds = new HashMap<CountryCodes.CountryCode, Integer>();
    static {
        // This static block has to come after the field declaration, because static initializers
        // run in textual order and Java rejects using the field by simple name before it is
        // declared. Class initialization finishes both blocks before any static method here can
        // run, so lookups never see a half-filled table. A put with a key already present replaces
        // the earlier value, so a repeated code would keep only its last attribute.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ABW, R.attr.navui_country_name_aruba);
        // Entries are written in order of the code suffix, but that is only for reading; with a
        // HashMap, insertion order has no effect on lookups or on iteration.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_AFG, R.attr.navui_country_name_afghanistan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_AGO, R.attr.navui_country_name_angola);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_AIA, R.attr.navui_country_name_anguilla);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ALA, R.attr.navui_country_name_alland_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ALB, R.attr.navui_country_name_albania);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_AND, R.attr.navui_country_name_andorra);
        // Example: getCountryName(context, COUNTRY_ARE) gets this attribute id, which is nonzero,
        // resolves it against the context and, unless that yields -1, returns the string the
        // resolved id names. The attribute name says uae while the key says ARE; the lookup goes
        // only by the key.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ARE, R.attr.navui_country_name_uae);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ARG, R.attr.navui_country_name_argentina);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ARM, R.attr.navui_country_name_armenia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ASM, R.attr.navui_country_name_american_samoa);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ATA, R.attr.navui_country_name_antarctica);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ATF, R.attr.navui_country_name_french_southern_territories);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ATG, R.attr.navui_country_name_antigua_barbuda);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_AUS, R.attr.navui_country_name_australia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_AUT, R.attr.navui_country_name_austria);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_AZE, R.attr.navui_country_name_azerbaijan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BDI, R.attr.navui_country_name_burundi);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BEL, R.attr.navui_country_name_belgium);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BEN, R.attr.navui_country_name_benin);
        // Each key holds exactly one attribute, so a code standing for several islands, as here,
        // gets one combined name string, not a list of names.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BES, R.attr.navui_country_name_bonaire_sint_eustatius_saba);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BFA, R.attr.navui_country_name_burkina_faso);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BGD, R.attr.navui_country_name_bangladesh);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BGR, R.attr.navui_country_name_bulgaria);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BHR, R.attr.navui_country_name_bahrain);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BHS, R.attr.navui_country_name_bahamas);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BIH, R.attr.navui_country_name_bosnia_herzegovina);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BLM, R.attr.navui_country_name_saint_barthelemy);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BLR, R.attr.navui_country_name_belarus);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BLZ, R.attr.navui_country_name_belize);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BMU, R.attr.navui_country_name_bermuda);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BOL, R.attr.navui_country_name_bolivia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BRA, R.attr.navui_country_name_brazil);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BRB, R.attr.navui_country_name_barbados);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BRN, R.attr.navui_country_name_brunei);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BTN, R.attr.navui_country_name_bhutan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BVT, R.attr.navui_country_name_bouvet_island);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_BWA, R.attr.navui_country_name_botswana);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CAF, R.attr.navui_country_name_central_african_republic);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CAN, R.attr.navui_country_name_canada);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CCK, R.attr.navui_country_name_cocos_keeling_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CHE, R.attr.navui_country_name_switzerland);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CHL, R.attr.navui_country_name_chile);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CHN, R.attr.navui_country_name_china);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CIV, R.attr.navui_country_name_cote_d_ivoire);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CMR, R.attr.navui_country_name_cameroon);
        // COD and COG are separate keys with separate attributes; swapping them in an edit would
        // show the wrong name with no error, since nothing checks that a key and its attribute
        // belong together.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_COD, R.attr.navui_country_name_congo_democratic);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_COG, R.attr.navui_country_name_congo);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_COK, R.attr.navui_country_name_cook_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_COL, R.attr.navui_country_name_colombia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_COM, R.attr.navui_country_name_comoros);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CPV, R.attr.navui_country_name_cape_verde);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CRI, R.attr.navui_country_name_costa_rica);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CUB, R.attr.navui_country_name_cuba);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CUW, R.attr.navui_country_name_curacao);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CXR, R.attr.navui_country_name_christmas_island);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CYM, R.attr.navui_country_name_cayman_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CYP, R.attr.navui_country_name_cyprus);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_CZE, R.attr.navui_country_name_czech_republic);
        // Only an attribute id is stored for DEU; which text the user finally sees depends on what
        // the context passed to getCountryName resolves it to, so the same entry can yield
        // different strings under different themes.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_DEU, R.attr.navui_country_name_germany);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_DJI, R.attr.navui_country_name_djibouti);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_DMA, R.attr.navui_country_name_dominica);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_DNK, R.attr.navui_country_name_denmark);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_DOM, R.attr.navui_country_name_dominican_republic);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_DZA, R.attr.navui_country_name_algeria);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ECU, R.attr.navui_country_name_ecuador);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_EGY, R.attr.navui_country_name_egypt);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ERI, R.attr.navui_country_name_eritrea);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ESH, R.attr.navui_country_name_western_sahara);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ESP, R.attr.navui_country_name_spain);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_EST, R.attr.navui_country_name_estonia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ETH, R.attr.navui_country_name_ethiopia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_FIN, R.attr.navui_country_name_finland);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_FJI, R.attr.navui_country_name_fiji);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_FLK, R.attr.navui_country_name_falkland_islands_malvinas);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_FRA, R.attr.navui_country_name_france);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_FRO, R.attr.navui_country_name_faroe_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_FSM, R.attr.navui_country_name_micronesia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GAB, R.attr.navui_country_name_gabon);
        // A key's suffix and its attribute's name need not look alike, as with GBR and
        // united_kingdom; nothing in this class derives one from the other, so each pairing has to
        // be kept correct by hand.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GBR, R.attr.navui_country_name_united_kingdom);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GEO, R.attr.navui_country_name_georgia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GGY, R.attr.navui_country_name_guernsey);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GHA, R.attr.navui_country_name_ghana);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GIB, R.attr.navui_country_name_gibraltar);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GIN, R.attr.navui_country_name_guinea);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GLP, R.attr.navui_country_name_guadeloupe_frenchantilles);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GMB, R.attr.navui_country_name_gambia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GNB, R.attr.navui_country_name_guinea_bissau);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GNQ, R.attr.navui_country_name_equatorial_guinea);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GRC, R.attr.navui_country_name_greece);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GRD, R.attr.navui_country_name_grenada);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GRL, R.attr.navui_country_name_greenland);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GTM, R.attr.navui_country_name_guatemala);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GUF, R.attr.navui_country_name_french_guyana);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GUM, R.attr.navui_country_name_guam);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_GUY, R.attr.navui_country_name_guyana);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_HKG, R.attr.navui_country_name_hong_kong);
        // Every R.attr field named in these tables must exist in the generated R class, so
        // removing or renaming an attribute in the resources makes this file fail to compile
        // rather than fail at lookup time.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_HMD, R.attr.navui_country_name_heard_island_and_mcDonald_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_HND, R.attr.navui_country_name_honduras);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_HRV, R.attr.navui_country_name_croatia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_HTI, R.attr.navui_country_name_haiti);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_HUN, R.attr.navui_country_name_hungary);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_IDN, R.attr.navui_country_name_indonesia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_IMN, R.attr.navui_country_name_isle_of_man);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_IND, R.attr.navui_country_name_india);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_IOT, R.attr.navui_country_name_british_indian_ocean_territory);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_IRL, R.attr.navui_country_name_ireland);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_IRN, R.attr.navui_country_name_iran);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_IRQ, R.attr.navui_country_name_iraq);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ISL, R.attr.navui_country_name_iceland);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ISR, R.attr.navui_country_name_israel);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ITA, R.attr.navui_country_name_italy);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_JAM, R.attr.navui_country_name_jamaica);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_JEY, R.attr.navui_country_name_jersey);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_JOR, R.attr.navui_country_name_jordan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_JPN, R.attr.navui_country_name_japan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KAZ, R.attr.navui_country_name_kazakhstan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KEN, R.attr.navui_country_name_kenya);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KGZ, R.attr.navui_country_name_kyrgyzstan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KHM, R.attr.navui_country_name_cambodia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KIR, R.attr.navui_country_name_kiribati);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KNA, R.attr.navui_country_name_saint_kitts_and_nevis);
        // KOR and the PRK entry further down are distinct keys with distinct attributes that
        // differ only in their attribute names, so edits to either must keep each key paired with
        // its own attribute.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KOR, R.attr.navui_country_name_republic_of_korea);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_KWT, R.attr.navui_country_name_kuwait);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LAO, R.attr.navui_country_name_lao_people_democratic_republic);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LBN, R.attr.navui_country_name_lebanon);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LBR, R.attr.navui_country_name_liberia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LBY, R.attr.navui_country_name_libya);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LCA, R.attr.navui_country_name_saint_lucia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LIE, R.attr.navui_country_name_liechtenstein);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LKA, R.attr.navui_country_name_sri_lanka);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LSO, R.attr.navui_country_name_lesotho);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LTU, R.attr.navui_country_name_lithuania);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LUX, R.attr.navui_country_name_luxembourg);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_LVA, R.attr.navui_country_name_latvia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MAC, R.attr.navui_country_name_macao);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MAF, R.attr.navui_country_name_saint_martin_french_part);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MAR, R.attr.navui_country_name_morocco);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MCO, R.attr.navui_country_name_monaco);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MDA, R.attr.navui_country_name_moldova);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MDG, R.attr.navui_country_name_madagascar);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MDV, R.attr.navui_country_name_maldives);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MEX, R.attr.navui_country_name_mexico);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MHL, R.attr.navui_country_name_marshall_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MKD, R.attr.navui_country_name_macedonia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MLI, R.attr.navui_country_name_mali);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MLT, R.attr.navui_country_name_malta);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MMR, R.attr.navui_country_name_myanmar);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MNE, R.attr.navui_country_name_montenegro);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MNG, R.attr.navui_country_name_mongolia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MNP, R.attr.navui_country_name_northern_mariana_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MOZ, R.attr.navui_country_name_mozambique);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MRT, R.attr.navui_country_name_mauritania);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MSR, R.attr.navui_country_name_montserrat);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MTQ, R.attr.navui_country_name_martinique);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MUS, R.attr.navui_country_name_mauritius);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MWI, R.attr.navui_country_name_malawi);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MYS, R.attr.navui_country_name_malaysia);
        // MYT is paired with an attribute whose name mentions reunion, while REU has its own entry
        // further down; the two keys resolve independently, and what each shows depends only on
        // its own attribute.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_MYT, R.attr.navui_country_name_mayotte_reunion);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NAM, R.attr.navui_country_name_namibia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NCL, R.attr.navui_country_name_new_caledonia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NER, R.attr.navui_country_name_niger);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NFK, R.attr.navui_country_name_norfolk_island);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NGA, R.attr.navui_country_name_nigeria);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NIC, R.attr.navui_country_name_nicaragua);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NIU, R.attr.navui_country_name_niue);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NLD, R.attr.navui_country_name_netherlands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NOR, R.attr.navui_country_name_norway);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NPL, R.attr.navui_country_name_nepal);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NRU, R.attr.navui_country_name_nauru);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_NZL, R.attr.navui_country_name_new_zealand);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_OMN, R.attr.navui_country_name_oman);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PAK, R.attr.navui_country_name_pakistan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PAN, R.attr.navui_country_name_panama);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PCN, R.attr.navui_country_name_pitcairn);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PER, R.attr.navui_country_name_peru);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PHL, R.attr.navui_country_name_philippines);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PLW, R.attr.navui_country_name_palau);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PNG, R.attr.navui_country_name_papua_new_guinea);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_POL, R.attr.navui_country_name_poland);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PRI, R.attr.navui_country_name_puerto_rico);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PRK, R.attr.navui_country_name_democratic_people_republic_of_korea);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PRT, R.attr.navui_country_name_portugal);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PRY, R.attr.navui_country_name_paraguay);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PSE, R.attr.navui_country_name_palestine);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_PYF, R.attr.navui_country_name_french_polynesia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_QAT, R.attr.navui_country_name_qatar);
        // REU resolves through this attribute alone, separate from the one stored for MYT, so
        // changing either entry leaves the other code's name unaffected.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_REU, R.attr.navui_country_name_reunion);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ROU, R.attr.navui_country_name_romania);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_RUS, R.attr.navui_country_name_russia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_RWA, R.attr.navui_country_name_rwanda);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SAU, R.attr.navui_country_name_saudi);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SDN, R.attr.navui_country_name_sudan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SEN, R.attr.navui_country_name_senegal);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SGP, R.attr.navui_country_name_singapore);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SGS, R.attr.navui_country_name_south_georgia_and_the_south_sandwich_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SHN, R.attr.navui_country_name_saint_helena_ascension_and_tristan_da_cunha);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SJM, R.attr.navui_country_name_svalbard_and_jan_mayen);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SLB, R.attr.navui_country_name_solomon_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SLE, R.attr.navui_country_name_sierra_leone);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SLV, R.attr.navui_country_name_el_salvador);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SMR, R.attr.navui_country_name_san_marino);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SOM, R.attr.navui_country_name_somalia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SPM, R.attr.navui_country_name_saint_pierre_and_miquelon);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SRB, R.attr.navui_country_name_serbia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SSD, R.attr.navui_country_name_south_sudan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_STP, R.attr.navui_country_name_sao_tome_and_principe);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SUR, R.attr.navui_country_name_suriname);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SVK, R.attr.navui_country_name_slovakia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SVN, R.attr.navui_country_name_slovenia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SWE, R.attr.navui_country_name_sweden);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SWZ, R.attr.navui_country_name_swaziland);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SXM, R.attr.navui_country_name_sint_maarten_dutch_part);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SYC, R.attr.navui_country_name_seychelles);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_SYR, R.attr.navui_country_name_syrian_arab_republic);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TCA, R.attr.navui_country_name_turks_and_caicos_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TCD, R.attr.navui_country_name_chad);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TGO, R.attr.navui_country_name_togo);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_THA, R.attr.navui_country_name_thailand);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TJK, R.attr.navui_country_name_tajikistan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TKL, R.attr.navui_country_name_tokelau);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TKM, R.attr.navui_country_name_turkmenistan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TLS, R.attr.navui_country_name_timor_leste);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TON, R.attr.navui_country_name_tonga);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TTO, R.attr.navui_country_name_trinidad_and_tobago);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TUN, R.attr.navui_country_name_tunisia);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TUR, R.attr.navui_country_name_turkey);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TUV, R.attr.navui_country_name_tuvalu);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TWN, R.attr.navui_country_name_taiwan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_TZA, R.attr.navui_country_name_tanzania);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_UGA, R.attr.navui_country_name_uganda);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_UKR, R.attr.navui_country_name_ukraine);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_UMI, R.attr.navui_country_name_united_states_minor_outlying_islands);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_URY, R.attr.navui_country_name_uruguay);
        // Example for COUNTRY_USA: getCountryName finds this attribute id, NavUtils resolves it
        // with the context to a resource id, and getResources().getString returns the text; if
        // that resolution yields -1, the same call returns null instead.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_USA, R.attr.navui_country_name_usa);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_UZB, R.attr.navui_country_name_uzbekistan);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_VAT, R.attr.navui_country_name_vatican_city);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_VCT, R.attr.navui_country_name_saint_vincent_and_the_grenadines);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_VEN, R.attr.navui_country_name_venezuela);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_VGB, R.attr.navui_country_name_virgin_islands_british);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_VIR, R.attr.navui_country_name_virgin_islands_usa);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_VNM, R.attr.navui_country_name_vietnam);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_VUT, R.attr.navui_country_name_vanuatu);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_WLF, R.attr.navui_country_name_wallis_and_futuna);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_WSM, R.attr.navui_country_name_samoa);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_XKS, R.attr.navui_country_name_kosovo);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_YEM, R.attr.navui_country_name_yemen);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ZAF, R.attr.navui_country_name_south_africa);
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ZMB, R.attr.navui_country_name_zambia);
        // A country needs a put here and one in the flag table below to get both a name and a
        // flag; with only one of them, getCountryName and getFlagResId disagree, one finding the
        // code and the other returning null or 0.
        countryNameIds.put(CountryCodes.CountryCode.COUNTRY_ZWE, R.attr.navui_country_name_zimbabwe);
    }
    /**
     * Table from country code to flag attribute, read by getFlagResId. It is built the same way as
     * countryNameIds, in its own static block that must follow this declaration, and its values
     * are again theme attribute ids that become resource ids only after resolving against a
     * Context. Final applies only to the reference; the HashMap itself can still change at
     * runtime. A code absent here makes getFlagResId return 0 even when the name table has it.
     */
    public final static Map<CountryCodes.CountryCode, Integer> countryFlagIds = new HashMap<CountryCodes.CountryCode, Integer>();
    static{
        // AFG is put here before ABW, the reverse of the name table; because HashMap ignores
        // insertion order, the two tables need not list their codes in the same sequence.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_AFG, R.attr.navui_flag_afghanistan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ABW, R.attr.navui_flag_aruba);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_AGO, R.attr.navui_flag_angola);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_AIA, R.attr.navui_flag_anguila);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ALA, R.attr.navui_flag_aland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ALB, R.attr.navui_flag_albania);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_AND, R.attr.navui_flag_andorra);
        // Example: getFlagResId(context, COUNTRY_ARE) reads this attribute id, which is nonzero,
        // so it is resolved against the context; a result other than -1 is returned as the flag
        // resource id, and -1 makes the method return 0.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ARE, R.attr.navui_flag_uae);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ARG, R.attr.navui_flag_argentina);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ARM, R.attr.navui_flag_armenia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ASM, R.attr.navui_flag_american_samoa);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ATA, R.attr.navui_flag_antarctica);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ATF, R.attr.navui_flag_french_southern_territories);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ATG, R.attr.navui_flag_antigua_and_barbuda);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_AUS, R.attr.navui_flag_australia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_AUT, R.attr.navui_flag_austria);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_AZE, R.attr.navui_flag_azerbaijan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BDI, R.attr.navui_flag_burundi);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BEL, R.attr.navui_flag_belgium);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BEN, R.attr.navui_flag_benin);
        // Flag attributes can carry shorter names than the matching name attributes, as with
        // bonaire here; still only one flag attribute is stored per key, even where the name
        // attribute covers several places.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BES, R.attr.navui_flag_bonaire);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BFA, R.attr.navui_flag_burkina_faso);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BGD, R.attr.navui_flag_bangladesh);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BGR, R.attr.navui_flag_bulgaria);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BHR, R.attr.navui_flag_bahrain);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BHS, R.attr.navui_flag_bahamas);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BIH, R.attr.navui_flag_bosnia_herzegovina);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BLM, R.attr.navui_flag_saint_barthelemy);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BLR, R.attr.navui_flag_belarus);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BLZ, R.attr.navui_flag_belize);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BMU, R.attr.navui_flag_bermuda);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BOL, R.attr.navui_flag_bolivia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BRA, R.attr.navui_flag_brazil);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BRB, R.attr.navui_flag_barbados);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BRN, R.attr.navui_flag_brunei);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BTN, R.attr.navui_flag_bhutan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BVT, R.attr.navui_flag_bouvet_island);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_BWA, R.attr.navui_flag_botswana);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CAF, R.attr.navui_flag_central_african_republic);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CAN, R.attr.navui_flag_canada);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CCK, R.attr.navui_flag_cocos_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CHE, R.attr.navui_flag_switzerland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CHL, R.attr.navui_flag_chile);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CHN, R.attr.navui_flag_china);
        // The flag attribute for CIV is named ivory_coast while the name table uses cote_d_ivoire;
        // the shared key is the only thing that links the two.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CIV, R.attr.navui_flag_ivory_coast);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CMR, R.attr.navui_flag_cameroon);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_COD, R.attr.navui_flag_congo_democratic);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_COG, R.attr.navui_flag_congo);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_COK, R.attr.navui_flag_cook_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_COL, R.attr.navui_flag_colombia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_COM, R.attr.navui_flag_comoros);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CPV, R.attr.navui_flag_cape_verde);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CRI, R.attr.navui_flag_costa_rica);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CUB, R.attr.navui_flag_cuba);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CUW, R.attr.navui_flag_curacao);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CXR, R.attr.navui_flag_christmas_island);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CYM, R.attr.navui_flag_cayman_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CYP, R.attr.navui_flag_cyprus);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_CZE, R.attr.navui_flag_czech_republic);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_DEU, R.attr.navui_flag_germany);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_DJI, R.attr.navui_flag_djibouti);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_DMA, R.attr.navui_flag_dominica);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_DNK, R.attr.navui_flag_denmark);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_DOM, R.attr.navui_flag_dominican_republic);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_DZA, R.attr.navui_flag_algeria);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ECU, R.attr.navui_flag_ecuador);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_EGY, R.attr.navui_flag_egypt);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ERI, R.attr.navui_flag_eritrea);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ESH, R.attr.navui_flag_western_sahara);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ESP, R.attr.navui_flag_spain);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_EST, R.attr.navui_flag_estonia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ETH, R.attr.navui_flag_ethiopia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_FIN, R.attr.navui_flag_finland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_FJI, R.attr.navui_flag_fiji);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_FLK, R.attr.navui_flag_falkland_islands);
        // Worked case: getFlagResId(context, COUNTRY_FRA) takes this attribute id and calls
        // NavUtils.resolveAttrResourceId(context, id). If that returns anything but -1, the value
        // is handed back as the flag resource id; if it returns -1, the method returns 0.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_FRA, R.attr.navui_flag_france);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_FRO, R.attr.navui_flag_faroe_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_FSM, R.attr.navui_flag_micronesia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GAB, R.attr.navui_flag_gabon);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GBR, R.attr.navui_flag_united_kingdom);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GEO, R.attr.navui_flag_georgia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GGY, R.attr.navui_flag_guernsey);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GHA, R.attr.navui_flag_ghana);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GIB, R.attr.navui_flag_gibraltar);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GIN, R.attr.navui_flag_guinea);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GLP, R.attr.navui_flag_guadeloupe_frenchantilles);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GMB, R.attr.navui_flag_gambia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GNB, R.attr.navui_flag_guinea_bissau);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GNQ, R.attr.navui_flag_equatorial_guinea);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GRC, R.attr.navui_flag_greece);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GRD, R.attr.navui_flag_grenada);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GRL, R.attr.navui_flag_greenland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GTM, R.attr.navui_flag_guatemala);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GUF, R.attr.navui_flag_french_guyana);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GUM, R.attr.navui_flag_guam);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_GUY, R.attr.navui_flag_guyana);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_HKG, R.attr.navui_flag_hong_kong);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_HMD, R.attr.navui_flag_heard_island);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_HND, R.attr.navui_flag_honduras);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_HRV, R.attr.navui_flag_croatia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_HTI, R.attr.navui_flag_haiti);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_HUN, R.attr.navui_flag_hungary);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_IDN, R.attr.navui_flag_indonesia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_IMN, R.attr.navui_flag_isle_of_man);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_IND, R.attr.navui_flag_india);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_IOT, R.attr.navui_flag_british_indian_ocean_territory);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_IRL, R.attr.navui_flag_ireland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_IRN, R.attr.navui_flag_iran);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_IRQ, R.attr.navui_flag_iraq);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ISL, R.attr.navui_flag_iceland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ISR, R.attr.navui_flag_israel);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ITA, R.attr.navui_flag_italy);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_JAM, R.attr.navui_flag_jamaica);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_JEY, R.attr.navui_flag_jersey);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_JOR, R.attr.navui_flag_jordan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_JPN, R.attr.navui_flag_japan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KAZ, R.attr.navui_flag_kazakhstan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KEN, R.attr.navui_flag_kenya);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KGZ, R.attr.navui_flag_kyrgyzstan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KHM, R.attr.navui_flag_cambodia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KIR, R.attr.navui_flag_kiribati);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KNA, R.attr.navui_flag_saint_kitts_and_nevis);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KOR, R.attr.navui_flag_republic_of_korea);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_KWT, R.attr.navui_flag_kuwait);
        // The flag attribute for LAO uses the short form laos, unlike the longer name attribute;
        // both still sit under the same key, which is all a lookup uses.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LAO, R.attr.navui_flag_laos);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LBN, R.attr.navui_flag_lebanon);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LBR, R.attr.navui_flag_liberia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LBY, R.attr.navui_flag_libya);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LCA, R.attr.navui_flag_saint_lucia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LIE, R.attr.navui_flag_liechtenstein);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LKA, R.attr.navui_flag_sri_lanka);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LSO, R.attr.navui_flag_lesotho);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LTU, R.attr.navui_flag_lithuania);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LUX, R.attr.navui_flag_luxembourg);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_LVA, R.attr.navui_flag_latvia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MAC, R.attr.navui_flag_macao);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MAF, R.attr.navui_flag_saint_martin_french);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MAR, R.attr.navui_flag_morocco);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MCO, R.attr.navui_flag_monaco);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MDA, R.attr.navui_flag_moldova);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MDG, R.attr.navui_flag_madagascar);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MDV, R.attr.navui_flag_maldives);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MEX, R.attr.navui_flag_mexico);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MHL, R.attr.navui_flag_marshall_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MKD, R.attr.navui_flag_macedonia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MLI, R.attr.navui_flag_mali);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MLT, R.attr.navui_flag_malta);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MMR, R.attr.navui_flag_myanmar);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MNE, R.attr.navui_flag_montenegro);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MNG, R.attr.navui_flag_mongolia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MNP, R.attr.navui_flag_mariana_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MOZ, R.attr.navui_flag_mozambique);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MRT, R.attr.navui_flag_mauritania);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MSR, R.attr.navui_flag_montserrat);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MTQ, R.attr.navui_flag_martinique);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MUS, R.attr.navui_flag_mauritius);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MWI, R.attr.navui_flag_malawi);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MYS, R.attr.navui_flag_malaysia);
        // As in the name table, the flag attribute for MYT mentions reunion while REU has its own
        // flag entry; each key resolves only its own attribute.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_MYT, R.attr.navui_flag_mayotte_reunion);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NAM, R.attr.navui_flag_namibia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NCL, R.attr.navui_flag_new_caledonia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NER, R.attr.navui_flag_niger);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NFK, R.attr.navui_flag_norfolk_island);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NGA, R.attr.navui_flag_nigeria);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NIC, R.attr.navui_flag_nicaragua);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NIU, R.attr.navui_flag_niue);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NLD, R.attr.navui_flag_netherlands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NOR, R.attr.navui_flag_norway);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NPL, R.attr.navui_flag_nepal);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NRU, R.attr.navui_flag_nauru);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_NZL, R.attr.navui_flag_new_zealand);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_OMN, R.attr.navui_flag_oman);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PAK, R.attr.navui_flag_pakistan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PAN, R.attr.navui_flag_panama);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PCN, R.attr.navui_flag_pitcairn);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PER, R.attr.navui_flag_peru);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PHL, R.attr.navui_flag_philippines);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PLW, R.attr.navui_flag_palau);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PNG, R.attr.navui_flag_papua_new_guinea);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_POL, R.attr.navui_flag_poland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PRI, R.attr.navui_flag_puerto_rico);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PRK, R.attr.navui_flag_democratic_people_republic_of_korea);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PRT, R.attr.navui_flag_portugal);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PRY, R.attr.navui_flag_paraguay);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PSE, R.attr.navui_flag_palastinian);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_PYF, R.attr.navui_flag_french_polynesia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_QAT, R.attr.navui_flag_qatar);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_REU, R.attr.navui_flag_reunion);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ROU, R.attr.navui_flag_romania);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_RUS, R.attr.navui_flag_russia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_RWA, R.attr.navui_flag_rwanda);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SAU, R.attr.navui_flag_saudi);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SDN, R.attr.navui_flag_sudan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SEN, R.attr.navui_flag_senegal);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SGP, R.attr.navui_flag_singapore);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SGS, R.attr.navui_flag_south_georgia);
        // The flag attribute for SHN names fewer places than its name attribute; the pairing is by
        // key, not by matching attribute names.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SHN, R.attr.navui_flag_ascension_and_tristan_da_cunha);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SJM, R.attr.navui_flag_svalbard_jan_mayen);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SLB, R.attr.navui_flag_solomon_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SLE, R.attr.navui_flag_sierra_leone);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SLV, R.attr.navui_flag_el_salvador);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SMR, R.attr.navui_flag_san_marino);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SOM, R.attr.navui_flag_somalia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SPM, R.attr.navui_flag_saint_pierre_miquelon);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SRB, R.attr.navui_flag_serbia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SSD, R.attr.navui_flag_south_sudan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_STP, R.attr.navui_flag_sao_tome_and_principe);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SUR, R.attr.navui_flag_suriname);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SVK, R.attr.navui_flag_slovakia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SVN, R.attr.navui_flag_slovenia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SWE, R.attr.navui_flag_sweden);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SWZ, R.attr.navui_flag_swaziland);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SXM, R.attr.navui_flag_saint_maarten_dutch);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SYC, R.attr.navui_flag_seychelles);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_SYR, R.attr.navui_flag_syrian);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TCA, R.attr.navui_flag_turks_and_caicos_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TCD, R.attr.navui_flag_chad);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TGO, R.attr.navui_flag_togo);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_THA, R.attr.navui_flag_thailand);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TJK, R.attr.navui_flag_tajikistan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TKL, R.attr.navui_flag_tokelau);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TKM, R.attr.navui_flag_turkmenistan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TLS, R.attr.navui_flag_timor_leste);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TON, R.attr.navui_flag_tonga);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TTO, R.attr.navui_flag_trinidad_and_tobago);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TUN, R.attr.navui_flag_tunisia);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TUR, R.attr.navui_flag_turkey);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TUV, R.attr.navui_flag_tuvalu);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TWN, R.attr.navui_flag_taiwan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_TZA, R.attr.navui_flag_tanzania);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_UGA, R.attr.navui_flag_uganda);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_UKR, R.attr.navui_flag_ukraine);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_UMI, R.attr.navui_flag_united_states_minor_outlying_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_URY, R.attr.navui_flag_uruguay);
        // COUNTRY_USA has an entry in both tables, so a caller gets both a name and a flag for it;
        // a code present in only one table yields just one of the two.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_USA, R.attr.navui_flag_usa);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_UZB, R.attr.navui_flag_uzbekistan);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_VAT, R.attr.navui_flag_vatican_city);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_VCT, R.attr.navui_flag_saint_vincent_and_the_grenadines);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_VEN, R.attr.navui_flag_venezuela);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_VGB, R.attr.navui_flag_british_virgin_islands);
        // VGB and VIR use a different naming order here than in the name table; lookups are keyed
        // only by code, so that difference has no effect on results.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_VIR, R.attr.navui_flag_american_virgin_islands);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_VNM, R.attr.navui_flag_vietnam);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_VUT, R.attr.navui_flag_vanuatu);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_WLF, R.attr.navui_flag_wallis_and_futuna);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_WSM, R.attr.navui_flag_samoa);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_XKS, R.attr.navui_flag_kosovo);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_YEM, R.attr.navui_flag_yemen);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ZAF, R.attr.navui_flag_south_africa);
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ZMB, R.attr.navui_flag_zambia);
        // Both tables end at ZWE; a country added to one block should also be added to the other
        // so that getCountryName and getFlagResId agree about it.
        countryFlagIds.put(CountryCodes.CountryCode.COUNTRY_ZWE, R.attr.navui_flag_zimbabwe);
    }

    /**
     * Returns the resource id of the flag for a country, or 0 when none is available. It takes the
     * flag attribute from countryFlagIds and lets NavUtils.resolveAttrResourceId turn it into a
     * resource id using the given context, so the same code can give different flags under
     * different themes. 0 covers three cases: a null code, a code not in the table, and an
     * attribute whose resolution returns -1. Android never assigns 0 as a resource id, so callers
     * can test the result against 0 before using it.
     */
    public static int getFlagResId(Context context, CountryCodes.CountryCode p_countryCode) {
        // The table is read twice so that null is never unboxed: a missing key returns null, the
        // conditional picks the literal 0, and only a present Integer is unboxed to int. Unboxing
        // the first get directly would throw NullPointerException for an unknown code. A null
        // p_countryCode is handled the same way, since HashMap accepts a null key in get and no
        // null key was stored.
        int l_countryFlagensId = countryFlagIds.get(p_countryCode) == null ? 0 : countryFlagIds.get(p_countryCode);
        // Generated R ids are nonzero, so 0 here only means the code had no entry; skipping
        // resolution in that case avoids passing an invalid attribute id to NavUtils.
        if (l_countryFlagensId != 0) {
            // Resolution uses the context passed in, so two contexts with different themes can
            // yield different resource ids for the same country code.
            int l_countryResId = NavUtils.resolveAttrResourceId(context, l_countryFlagensId);
            // -1 is the only value treated as a failed resolution; any other value is returned
            // unchanged as the flag id without further checks.
            if (l_countryResId != -1) {
                return l_countryResId;
            }
        }
        // Reached both for an unknown code and for a failed resolution; callers cannot tell which
        // from the return value alone.
        return 0;
    }

    /**
     * Returns the display name for a country code, or null when none can be produced. The path
     * matches getFlagResId: find the name attribute in countryNameIds, resolve it with NavUtils
     * against the context, and treat -1 as failure; on success the resolved id is read as a string
     * through the same context's resources. The text is whatever those resources hold for the
     * resolved id under their current configuration, such as locale. A null or unknown code, or an
     * unresolved attribute, all give null, so callers displaying the result must handle null.
     */
    public static String getCountryName(Context context, CountryCodes.CountryCode p_countryCode) {
        // Same double lookup as in getFlagResId: checking for null before unboxing keeps an
        // unknown or null code from throwing NullPointerException and maps it to 0 instead.
        int l_countryNameAttrId = countryNameIds.get(p_countryCode) == null ? 0 : countryNameIds.get(p_countryCode);
        // A nonzero value means the code is in the table, since no generated attribute id is 0;
        // only then is resolution attempted.
        if (l_countryNameAttrId != 0) {
            // The context is used twice, here to resolve the attribute and below to read the
            // string, so both steps see the same theme and resources.
            int l_countryResId = NavUtils.resolveAttrResourceId(context, l_countryNameAttrId);
            // Only -1 is treated as failure; any other resolved value goes straight to getString.
            if (l_countryResId != -1) {
                // getString reads the text for the current configuration of this context's
                // resources, so the same code can return different text in different locales. If
                // the resolved id does not name an existing resource, Resources.getString throws
                // Resources.NotFoundException instead of returning null.
                return context.getResources().getString(l_countryResId);
            }
        }
        // Null here covers both an unknown code and an attribute that did not resolve; unlike the
        // flag method, the failure value is null rather than 0.
        return null;
    }
}
