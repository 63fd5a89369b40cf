/*
 * Builds a lookup table, once when the class is initialized, that maps each listed
 * TelriRex.PrilaRiaType constant to an Android theme attribute id from the generated R.attr class.
 * The static block below is the only code that fills the single public static map. Nothing here
 * reads the map: callers get an id with shieldStyles.get(type) and must resolve it against a theme
 * to reach an actual style. Several keys share one attribute id, so the mapping is many-to-one. A
 * key that is never put here makes get return null.
 */
package app.telrirex;

import com.obsatro.gplay.navapp.nds.R;

import app.prilaria.TelriRex;

import java.util.HashMap;
import java.util.Map;

/**
 * The class holds only static state. Being final, it cannot be subclassed, and all of its content
 * lives in the one map and the initializer that fills it.
 */
public final class PrilaRiaStyles {
    /**
     * Values are R.attr ids, which name theme attributes rather than styles, so the style a key
     * leads to depends on the theme in force when the id is resolved. The field is final only as a
     * reference: any code that sees it can still change the plain HashMap through put or remove. A
     * lookup by an unlisted key returns null, and unboxing that null straight into an int throws
     * NullPointerException.
     */
    public static final Map<TelriRex.PrilaRiaType, Integer> shieldStyles = new HashMap<>();

    static {
        // The JVM runs this block once, on first initialization of the class, and finishes it
        // before other threads can reach the field through the class. Each put autoboxes the int
        // id into an Integer. If a key were put twice, the later put would replace the earlier
        // value. HashMap does not keep insertion order, so the order of these lines does not
        // affect lookups or iteration order.
        shieldStyles.put(TelriRex.PrilaRiaType.UNKNOWN, R.attr.navui_prilaRiaUNKNOWNStyle);
        // AND_CG and AND_CS each get their own attribute. Every distinct R.attr name is generated
        // with its own id, so the two lookups return different values and a theme can style them
        // apart.
        shieldStyles.put(TelriRex.PrilaRiaType.AND_CG, R.attr.navui_prilaRiaANDCGStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AND_CS, R.attr.navui_prilaRiaANDCSStyle);
        // The five AUT_ keys map to five different attributes. AUT_Dig sits between AUT_A and
        // AUT_S here, but lookups go by key, so its position in the list has no effect.
        shieldStyles.put(TelriRex.PrilaRiaType.AUT_E, R.attr.navui_prilaRiaAUTEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUT_A, R.attr.navui_prilaRiaAUTAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUT_Dig, R.attr.navui_prilaRiaAUTDigStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUT_S, R.attr.navui_prilaRiaAUTSStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUT_B, R.attr.navui_prilaRiaAUTBStyle);
        // For example, get(BEL_R) yields the boxed id of navui_prilaRiaBELRStyle, never the BEL_B
        // value, because each BEL_ key names a different attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.BEL_E, R.attr.navui_prilaRiaBELEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BEL_A, R.attr.navui_prilaRiaBELAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BEL_R, R.attr.navui_prilaRiaBELRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BEL_B, R.attr.navui_prilaRiaBELBStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BEL_N, R.attr.navui_prilaRiaBELNStyle);
        // CZE_E, CZE_D and CZE_R take letter-suffixed attributes, and the two keys after them take
        // numbered ones. All five ids differ.
        shieldStyles.put(TelriRex.PrilaRiaType.CZE_E, R.attr.navui_prilaRiaCZEEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CZE_D, R.attr.navui_prilaRiaCZEDStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CZE_R, R.attr.navui_prilaRiaCZERStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CZE_Dig1, R.attr.navui_prilaRiaCZEDig1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.CZE_Dig4, R.attr.navui_prilaRiaCZEDig4Style);
        // DNK_Dig1 and DNK_Dig3 are separate keys with separate attributes. A caller must pick the
        // right key before the lookup, because this table does no selection of its own.
        shieldStyles.put(TelriRex.PrilaRiaType.DNK_E, R.attr.navui_prilaRiaDNKEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.DNK_O, R.attr.navui_prilaRiaDNKOStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.DNK_Dig1, R.attr.navui_prilaRiaDNKDig1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.DNK_Dig3, R.attr.navui_prilaRiaDNKDig3Style);
        shieldStyles.put(TelriRex.PrilaRiaType.EST_E, R.attr.navui_prilaRiaESTEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.EST_Dig1, R.attr.navui_prilaRiaESTDig1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.EST_Dig2, R.attr.navui_prilaRiaESTDig2Style);
        // The attribute name keeps the spelled-out suffix unchanged, so get(EST_COMMUNAL) returns
        // the id of navui_prilaRiaESTCOMMUNALStyle.
        shieldStyles.put(TelriRex.PrilaRiaType.EST_COMMUNAL, R.attr.navui_prilaRiaESTCOMMUNALStyle);
        // The FIN_ keys keep mixed-case suffixes such as Vt and Kt in both the key and the
        // attribute name. Renaming a key means editing only the first argument. Renaming an
        // attribute means editing this R.attr reference and the resource that declares the
        // attribute, or the reference will not compile.
        shieldStyles.put(TelriRex.PrilaRiaType.FIN_E, R.attr.navui_prilaRiaFINEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.FIN_Vt, R.attr.navui_prilaRiaFINVtStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.FIN_Kt, R.attr.navui_prilaRiaFINKtStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.FIN_Dig3, R.attr.navui_prilaRiaFINDig3Style);
        shieldStyles.put(TelriRex.PrilaRiaType.FIN_Dig4, R.attr.navui_prilaRiaFINDig4Style);
        // Each of the four FRA_ keys maps to its own attribute. FRA_A comes first in this group,
        // while other groups start with E, which changes nothing at lookup time.
        shieldStyles.put(TelriRex.PrilaRiaType.FRA_A, R.attr.navui_prilaRiaFRAAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.FRA_N, R.attr.navui_prilaRiaFRANStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.FRA_E, R.attr.navui_prilaRiaFRAEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.FRA_D, R.attr.navui_prilaRiaFRADStyle);
        // DEU_A, DEU_E and DEU_B each resolve to a separate attribute, so restyling one of them in
        // a theme leaves the other two untouched.
        shieldStyles.put(TelriRex.PrilaRiaType.DEU_A, R.attr.navui_prilaRiaDEUAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.DEU_E, R.attr.navui_prilaRiaDEUEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.DEU_B, R.attr.navui_prilaRiaDEUBStyle);
        // GRC_NRR uses a three-letter suffix, and its attribute, navui_prilaRiaGRCNRRStyle, keeps
        // that suffix exactly.
        shieldStyles.put(TelriRex.PrilaRiaType.GRC_E, R.attr.navui_prilaRiaGRCEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GRC_A, R.attr.navui_prilaRiaGRCAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GRC_Dig, R.attr.navui_prilaRiaGRCDigStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GRC_NRR, R.attr.navui_prilaRiaGRCNRRStyle);
        // The six ITA_ keys, including the two-letter RA, SS and SC suffixes, each get a distinct
        // attribute. get(ITA_SS) and get(ITA_SC) therefore return different ids.
        shieldStyles.put(TelriRex.PrilaRiaType.ITA_A, R.attr.navui_prilaRiaITAAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ITA_T, R.attr.navui_prilaRiaITATStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ITA_RA, R.attr.navui_prilaRiaITARAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ITA_E, R.attr.navui_prilaRiaITAEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ITA_SS, R.attr.navui_prilaRiaITASSStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ITA_SC, R.attr.navui_prilaRiaITASCStyle);
        // LTU_REGIONAL sits beside the short-suffixed LTU_ keys but is still a one-to-one entry
        // pointing to navui_prilaRiaLTUREGIONALStyle.
        shieldStyles.put(TelriRex.PrilaRiaType.LTU_E, R.attr.navui_prilaRiaLTUEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LTU_A, R.attr.navui_prilaRiaLTUAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LTU_Dig, R.attr.navui_prilaRiaLTUDigStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LTU_REGIONAL, R.attr.navui_prilaRiaLTUREGIONALStyle);
        // The LUX_ group has five keys, and LUX_CR keeps its two-letter suffix in the attribute
        // name.
        shieldStyles.put(TelriRex.PrilaRiaType.LUX_E, R.attr.navui_prilaRiaLUXEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LUX_A, R.attr.navui_prilaRiaLUXAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LUX_B, R.attr.navui_prilaRiaLUXBStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LUX_N, R.attr.navui_prilaRiaLUXNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LUX_CR, R.attr.navui_prilaRiaLUXCRStyle);
        // HUN_E, HUN_M and HUN_Dig each point to their own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.HUN_E, R.attr.navui_prilaRiaHUNEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.HUN_M, R.attr.navui_prilaRiaHUNMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.HUN_Dig, R.attr.navui_prilaRiaHUNDigStyle);
        // The MLT_ group has only numbered keys here, Dig1 and Dig3, with no lettered MLT_ key, so
        // any other MLT_ constant gets null from get.
        shieldStyles.put(TelriRex.PrilaRiaType.MLT_Dig1, R.attr.navui_prilaRiaMLTDig1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.MLT_Dig3, R.attr.navui_prilaRiaMLTDig3Style);
        // NLD_ keys A, E, N, S and R each have their own attribute, so the five lookups give five
        // different ids.
        shieldStyles.put(TelriRex.PrilaRiaType.NLD_A, R.attr.navui_prilaRiaNLDAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NLD_E, R.attr.navui_prilaRiaNLDEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NLD_N, R.attr.navui_prilaRiaNLDNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NLD_S, R.attr.navui_prilaRiaNLDSStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NLD_R, R.attr.navui_prilaRiaNLDRStyle);
        // NOR_Ring keeps mixed case in the key and the attribute, whereas SVK_RING below is upper
        // case. The two are unrelated keys with unrelated attributes.
        shieldStyles.put(TelriRex.PrilaRiaType.NOR_E, R.attr.navui_prilaRiaNOREStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NOR_Dig1, R.attr.navui_prilaRiaNORDig1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.NOR_Dig, R.attr.navui_prilaRiaNORDigStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NOR_Ring, R.attr.navui_prilaRiaNORRingStyle);
        // POL_Dig1 and POL_Dig3 appear after the lettered POL_ keys. All five map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.POL_E, R.attr.navui_prilaRiaPOLEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.POL_A, R.attr.navui_prilaRiaPOLAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.POL_S, R.attr.navui_prilaRiaPOLSStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.POL_Dig1, R.attr.navui_prilaRiaPOLDig1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.POL_Dig3, R.attr.navui_prilaRiaPOLDig3Style);
        // The PRT_ group has seven keys, including IP, IC and EM, and each resolves to a
        // differently named attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.PRT_E, R.attr.navui_prilaRiaPRTEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.PRT_A, R.attr.navui_prilaRiaPRTAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.PRT_IP, R.attr.navui_prilaRiaPRTIPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.PRT_IC, R.attr.navui_prilaRiaPRTICStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.PRT_N, R.attr.navui_prilaRiaPRTNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.PRT_R, R.attr.navui_prilaRiaPRTRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.PRT_EM, R.attr.navui_prilaRiaPRTEMStyle);
        // For example, get(SVK_Dig2) returns the id of navui_prilaRiaSVKDig2Style, and
        // get(SVK_RING) returns that of navui_prilaRiaSVKRINGStyle.
        shieldStyles.put(TelriRex.PrilaRiaType.SVK_E, R.attr.navui_prilaRiaSVKEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SVK_D, R.attr.navui_prilaRiaSVKDStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SVK_R, R.attr.navui_prilaRiaSVKRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SVK_Dig2, R.attr.navui_prilaRiaSVKDig2Style);
        shieldStyles.put(TelriRex.PrilaRiaType.SVK_RING, R.attr.navui_prilaRiaSVKRINGStyle);
        // SVN_E, SVN_A, SVN_H and SVN_Dig map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.SVN_E, R.attr.navui_prilaRiaSVNEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SVN_A, R.attr.navui_prilaRiaSVNAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SVN_H, R.attr.navui_prilaRiaSVNHStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SVN_Dig, R.attr.navui_prilaRiaSVNDigStyle);
        // ESP_AP, ESP_A, ESP_N and ESP_E are the lettered ESP_ keys, and each has its own
        // attribute, unlike the numbered keys that follow.
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_AP, R.attr.navui_prilaRiaESPAPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_A, R.attr.navui_prilaRiaESPAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_N, R.attr.navui_prilaRiaESPNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_E, R.attr.navui_prilaRiaESPEStyle);
        // Every key from ESP_1 to ESP_8 receives the same attribute, navui_prilaRiaESP1Style, so
        // get(ESP_6) returns an Integer equal to get(ESP_1). To give one of them a different look,
        // change its line to another declared attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_1, R.attr.navui_prilaRiaESP1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_2, R.attr.navui_prilaRiaESP1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_3, R.attr.navui_prilaRiaESP1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_4, R.attr.navui_prilaRiaESP1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_5, R.attr.navui_prilaRiaESP1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_6, R.attr.navui_prilaRiaESP1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_7, R.attr.navui_prilaRiaESP1Style);
        // ESP_8 is the last key sharing the ESP1 attribute. Changing the theme value of that one
        // attribute restyles all eight numbered ESP_ keys together.
        shieldStyles.put(TelriRex.PrilaRiaType.ESP_8, R.attr.navui_prilaRiaESP1Style);
        // SWE_E and SWE_Dig are the only SWE_ entries.
        shieldStyles.put(TelriRex.PrilaRiaType.SWE_E, R.attr.navui_prilaRiaSWEEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SWE_Dig, R.attr.navui_prilaRiaSWEDigStyle);
        // CHE_E, CHE_A and CHE_Dig map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.CHE_E, R.attr.navui_prilaRiaCHEEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHE_A, R.attr.navui_prilaRiaCHEAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHE_Dig, R.attr.navui_prilaRiaCHEDigStyle);
        // The four IRL_ keys list E last. Each still resolves to its own attribute, whatever its
        // position.
        shieldStyles.put(TelriRex.PrilaRiaType.IRL_M, R.attr.navui_prilaRiaIRLMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.IRL_N, R.attr.navui_prilaRiaIRLNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.IRL_R, R.attr.navui_prilaRiaIRLRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.IRL_E, R.attr.navui_prilaRiaIRLEStyle);
        // GBR_AM is a separate key from GBR_M, and its attribute is navui_prilaRiaGBRAMStyle, not
        // the GBR_M one.
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_M, R.attr.navui_prilaRiaGBRMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_E, R.attr.navui_prilaRiaGBREStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_AM, R.attr.navui_prilaRiaGBRAMStyle);
        // GBR_ADig2, GBR_ADig3 and GBR_ADig4 each name a different attribute, so they do not share
        // a style the way the numbered ESP_ keys do.
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_ADig2, R.attr.navui_prilaRiaGBRADig2Style);
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_ADig3, R.attr.navui_prilaRiaGBRADig3Style);
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_ADig4, R.attr.navui_prilaRiaGBRADig4Style);
        // GBR_B, GBR_N and GBR_R complete the GBR_ group with one attribute each.
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_B, R.attr.navui_prilaRiaGBRBStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_N, R.attr.navui_prilaRiaGBRNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GBR_R, R.attr.navui_prilaRiaGBRRStyle);
        // BGR_E, BGR_A and BGR_Dig map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.BGR_E, R.attr.navui_prilaRiaBGREStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BGR_A, R.attr.navui_prilaRiaBGRAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BGR_Dig, R.attr.navui_prilaRiaBGRDigStyle);
        // HRV_ has five keys, and HRV_Z resolves to navui_prilaRiaHRVZStyle.
        shieldStyles.put(TelriRex.PrilaRiaType.HRV_E, R.attr.navui_prilaRiaHRVEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.HRV_A, R.attr.navui_prilaRiaHRVAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.HRV_B, R.attr.navui_prilaRiaHRVBStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.HRV_Dig, R.attr.navui_prilaRiaHRVDigStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.HRV_Z, R.attr.navui_prilaRiaHRVZStyle);
        // LVA_E, LVA_A and LVA_P each get their own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.LVA_E, R.attr.navui_prilaRiaLVAEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LVA_A, R.attr.navui_prilaRiaLVAAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LVA_P, R.attr.navui_prilaRiaLVAPStyle);
        // The key spells LVA_1STCLASS with an underscore, but the attribute name drops it
        // (LVA1STCLASS), so a text search for one spelling will not find the other.
        shieldStyles.put(TelriRex.PrilaRiaType.LVA_1STCLASS, R.attr.navui_prilaRiaLVA1STCLASSStyle);
        // ROU_DN, ROU_DJ and ROU_DC each have a separate attribute despite their shared
        // DN/DJ/DC-style prefix.
        shieldStyles.put(TelriRex.PrilaRiaType.ROU_E, R.attr.navui_prilaRiaROUEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ROU_A, R.attr.navui_prilaRiaROUAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ROU_DN, R.attr.navui_prilaRiaROUDNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ROU_DJ, R.attr.navui_prilaRiaROUDJStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ROU_DC, R.attr.navui_prilaRiaROUDCStyle);
        // The five RUS_ keys map one-to-one. RUS_AH resolves to navui_prilaRiaRUSAHStyle, not the
        // RUS_A attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.RUS_E, R.attr.navui_prilaRiaRUSEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.RUS_M, R.attr.navui_prilaRiaRUSMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.RUS_A, R.attr.navui_prilaRiaRUSAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.RUS_P, R.attr.navui_prilaRiaRUSPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.RUS_AH, R.attr.navui_prilaRiaRUSAHStyle);
        // TUR_E, TUR_O, TUR_D and TUR_Dig map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.TUR_E, R.attr.navui_prilaRiaTUREStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TUR_O, R.attr.navui_prilaRiaTUROStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TUR_D, R.attr.navui_prilaRiaTURDStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TUR_Dig, R.attr.navui_prilaRiaTURDigStyle);
        // UKR_ has five lettered keys, and each has its own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.UKR_E, R.attr.navui_prilaRiaUKREStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.UKR_M, R.attr.navui_prilaRiaUKRMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.UKR_H, R.attr.navui_prilaRiaUKRHStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.UKR_P, R.attr.navui_prilaRiaUKRPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.UKR_T, R.attr.navui_prilaRiaUKRTStyle);
        // SRB_E, XKS_E and MAC_E are single-key groups. Any other constant with those prefixes
        // gets null from get.
        shieldStyles.put(TelriRex.PrilaRiaType.SRB_E, R.attr.navui_prilaRiaSRBEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.XKS_E, R.attr.navui_prilaRiaXKSEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MAC_E, R.attr.navui_prilaRiaMACEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BIH_E, R.attr.navui_prilaRiaBIHEStyle);
        // BIH_1, BIH_2 and BIH_3 each point to a numbered attribute of their own, so get(BIH_2)
        // differs from get(BIH_1), unlike ESP_2 and ESP_1 above.
        shieldStyles.put(TelriRex.PrilaRiaType.BIH_1, R.attr.navui_prilaRiaBIH1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.BIH_2, R.attr.navui_prilaRiaBIH2Style);
        shieldStyles.put(TelriRex.PrilaRiaType.BIH_3, R.attr.navui_prilaRiaBIH3Style);
        // MNE_E, MNE_1 and MNE_2 follow the same one-to-one numbered pattern as BIH_.
        shieldStyles.put(TelriRex.PrilaRiaType.MNE_E, R.attr.navui_prilaRiaMNEEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MNE_1, R.attr.navui_prilaRiaMNE1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.MNE_2, R.attr.navui_prilaRiaMNE2Style);
        // ALB_E, ALB_1 and ALB_2 map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.ALB_E, R.attr.navui_prilaRiaALBEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ALB_1, R.attr.navui_prilaRiaALB1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.ALB_2, R.attr.navui_prilaRiaALB2Style);
        // From here on, attribute names use mixed-case words, such as USAInterstateStyle, instead
        // of echoing the upper-case key. Each R.attr name has to be copied exactly.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_INTERSTATE, R.attr.navui_prilaRiaUSAInterstateStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_INTERSTATE_BL, R.attr.navui_prilaRiaUSAInterstateBlStyle);
        // USA_US_BUSS_ROUTE resolves to navui_prilaRiaUSAUSBussRouteStyle, a different attribute
        // from USA_US_ROUTE.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_US_ROUTE, R.attr.navui_prilaRiaUSAUSRouteStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_US_BUSS_ROUTE, R.attr.navui_prilaRiaUSAUSBussRouteStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_COUNTY_ROUTE, R.attr.navui_prilaRiaUSACountyRouteStyle);
        // This attribute's name, navui_prilaRiaNationalForestStyle, has no USA segment, unlike its
        // neighbours. The lookup is still one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NATIONAL_FOREST, R.attr.navui_prilaRiaNationalForestStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_GENERALHWY, R.attr.navui_prilaRiaUSAGeneralHWYStyle);
        // Each USA_xx_SR key carries its two-letter segment into the attribute name. For example,
        // USA_CA_SR maps to navui_prilaRiaUSACASRStyle.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_AL_SR, R.attr.navui_prilaRiaUSAALSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_AK_SR, R.attr.navui_prilaRiaUSAAKSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_AZ_SR, R.attr.navui_prilaRiaUSAAZSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_AR_SR, R.attr.navui_prilaRiaUSAARSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_CA_SR, R.attr.navui_prilaRiaUSACASRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_CO_SR, R.attr.navui_prilaRiaUSACOSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_CT_SR, R.attr.navui_prilaRiaUSACTSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_DE_SR, R.attr.navui_prilaRiaUSADESRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_DC_SR, R.attr.navui_prilaRiaUSADCSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_FL_SR, R.attr.navui_prilaRiaUSAFLSRStyle);
        // USA_FL_SR_TOLL is a separate key from USA_FL_SR, with its own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_FL_SR_TOLL, R.attr.navui_prilaRiaUSAFLSRTOLLStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_GA_SR, R.attr.navui_prilaRiaUSAGASRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_HI_SR, R.attr.navui_prilaRiaUSAHISRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_ID_SR, R.attr.navui_prilaRiaUSAIDSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_IL_SR, R.attr.navui_prilaRiaUSAILSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_IN_SR, R.attr.navui_prilaRiaUSAINSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_IA_SR, R.attr.navui_prilaRiaUSAIASRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_KS_SR, R.attr.navui_prilaRiaUSAKSSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_KY_SR, R.attr.navui_prilaRiaUSAKYSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_LA_SR, R.attr.navui_prilaRiaUSALASRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_ME_SR, R.attr.navui_prilaRiaUSAMESRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MD_SR, R.attr.navui_prilaRiaUSAMDSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MA_SR, R.attr.navui_prilaRiaUSAMASRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MI_SR, R.attr.navui_prilaRiaUSAMISRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MN_SR, R.attr.navui_prilaRiaUSAMNSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MS_SR, R.attr.navui_prilaRiaUSAMSSRStyle);
        // USA_MO_ has two keys, SR_P and SR_S, each with its own attribute. USA_MT_ has only SR_P,
        // so a USA_MT_SR_S constant, if one exists, gets null from get.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MO_SR_P, R.attr.navui_prilaRiaUSAMOSRPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MO_SR_S, R.attr.navui_prilaRiaUSAMOSRSStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_MT_SR_P, R.attr.navui_prilaRiaUSAMTSRPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NE_SR, R.attr.navui_prilaRiaUSANESRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NV_SR, R.attr.navui_prilaRiaUSANVSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NH_SR, R.attr.navui_prilaRiaUSANHSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NJ_SR, R.attr.navui_prilaRiaUSANJSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NM_SR, R.attr.navui_prilaRiaUSANMSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NY_SR, R.attr.navui_prilaRiaUSANYSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_NC_SR, R.attr.navui_prilaRiaUSANCSRStyle);
        // USA_ND_ is split into SRDig1 and SRDig3 keys, each with its own attribute. There is no
        // plain USA_ND_SR entry.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_ND_SRDig1, R.attr.navui_prilaRiaUSANDSRDig1Style);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_ND_SRDig3, R.attr.navui_prilaRiaUSANDSRDig3Style);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_OH_SR, R.attr.navui_prilaRiaUSAOHSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_OK_SR, R.attr.navui_prilaRiaUSAOKSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_OR_SR, R.attr.navui_prilaRiaUSAORSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_PA_SR, R.attr.navui_prilaRiaUSAPASRStyle);
        // USA_PA_TP sits beside USA_PA_SR and resolves to navui_prilaRiaUSAPATPStyle.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_PA_TP, R.attr.navui_prilaRiaUSAPATPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_RI_SR, R.attr.navui_prilaRiaUSARISRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_SC_SR, R.attr.navui_prilaRiaUSASCSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_SD_SR, R.attr.navui_prilaRiaUSASDSRStyle);
        // USA_TN_SR_P and USA_TN_SR_S follow the same P/S split as the USA_MO_ keys.
        shieldStyles.put(TelriRex.PrilaRiaType.USA_TN_SR_P, R.attr.navui_prilaRiaUSATNSRPStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_TN_SR_S, R.attr.navui_prilaRiaUSATNSRSStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_TX_SR, R.attr.navui_prilaRiaUSATXSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_UT_SR, R.attr.navui_prilaRiaUSAUTSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_VT_SR, R.attr.navui_prilaRiaUSAVTSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_VA_SR, R.attr.navui_prilaRiaUSAVASRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_WA_SR, R.attr.navui_prilaRiaUSAWASRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_WV_SR, R.attr.navui_prilaRiaUSAWVSRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_WI_SR, R.attr.navui_prilaRiaUSAWISRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.USA_WY_SR, R.attr.navui_prilaRiaUSAWYSRStyle);
        // The CAN_ keys use long descriptive names, and their attributes switch to a Can prefix in
        // mixed case.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_TRANS_CANADA, R.attr.navui_prilaRiaCanTransCanadaStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_YELLOWHEAD_HIGHWAY, R.attr.navui_prilaRiaCanYellowheadHighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ONTARIO_HIGHWAY, R.attr.navui_prilaRiaCanOntarioHighwayStyle);
        // The seven CAN_ONTARIO_ keys each resolve to a different attribute, so the Ontario
        // highway, county road and named-route keys can be styled apart.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ONTARIO_QUEEN_ELISABETH_WAY, R.attr.navui_prilaRiaCanOntarioQueenElisabethWayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ONTARIO_SECONDARY_HIGHWAY, R.attr.navui_prilaRiaCanOntarioSecondaryhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ONTARIO_TERTIARY_HIGHWAY, R.attr.navui_prilaRiaCanOntarioTertiaryhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ONTARIO_COUNTY_ROAD, R.attr.navui_prilaRiaCanOntarioCountyroadStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ONTARIO_DON_VALLEY_PARKWAY, R.attr.navui_prilaRiaCanOntarioDonValleyParkwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ONTARIO_GARDINER_EXPRESSWAY, R.attr.navui_prilaRiaCanOntarioGardinerExpresswayStyle);
        // CAN_QUEBEC_AUTOROUTE and CAN_QUEBEC_HIGHWAY map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_QUEBEC_AUTOROUTE, R.attr.navui_prilaRiaCanQuebecAutorouteStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_QUEBEC_HIGHWAY, R.attr.navui_prilaRiaCanQuebecHighwayStyle);
        // The CAN_NOVA_SCOTIA_ and CAN_NEW_BRUNSWICK_ keys have three entries each, all with
        // distinct attributes.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NOVA_SCOTIA_ARTERIAL_HIGHWAY, R.attr.navui_prilaRiaCanNovaScotiaArterialhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NOVA_SCOTIA_TRUNK_HIGHWAY, R.attr.navui_prilaRiaCanNovaScotiaTrunkhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NOVA_SCOTIA_COLLECTOR_HIGHWAY, R.attr.navui_prilaRiaCanNovaScotiaCollectorhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NEW_BRUNSWICK_ARTERIAL_HIGHWAY, R.attr.navui_prilaRiaCanNewBrunswickArterialhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NEW_BRUNSWICK_COLLECTOR_HIGHWAY, R.attr.navui_prilaRiaCanNewBrunswickCollectorhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NEW_BRUNSWICK_LOCAL_HIGHWAY, R.attr.navui_prilaRiaCanNewBrunswickLocalhighwayStyle);
        // The four CAN_MANITOBA_ keys, including the city-route key, map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_MANITOBA_HIGHWAY, R.attr.navui_prilaRiaCanManitobaHighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_MANITOBA_YELLOWHEAD_HIGHWAY, R.attr.navui_prilaRiaCanManitobaYellowheadhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_MANITOBA_PROVINCIAL_ROAD, R.attr.navui_prilaRiaCanManitobaProvincialroadStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_MANITOBA_WINNIPEG_CITY_ROUTE, R.attr.navui_prilaRiaCanManitobaWinnipegcityrouteStyle);
        // The three CAN_BRITISH_COLUMBIA_ keys each get their own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_BRITISH_COLUMBIA_HIGHWAY, R.attr.navui_prilaRiaCanBritishColumbiaHighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_BRITISH_COLUMBIA_YELLOWHEAD, R.attr.navui_prilaRiaCanBritishColumbiaYellowheadStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_BRITISH_COLUMBIA_CROWSNEST_HIGHWAY, R.attr.navui_prilaRiaCanBritishColumbiaCrowsnesthighwayStyle);
        // CAN_PRINCE_EDWARD_ISLAND_HIGHWAY is a single-key group.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_PRINCE_EDWARD_ISLAND_HIGHWAY, R.attr.navui_prilaRiaCanPrinceEdwardIslandHighwayStyle);
        // The four CAN_SASKATCHEWAN_ keys map one-to-one. The last one's attribute is spelled
        // CanAmhighway.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_SASKATCHEWAN_HIGHWAY, R.attr.navui_prilaRiaCanSaskatchewanHighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_SASKATCHEWAN_MUNICIPAL_ROAD, R.attr.navui_prilaRiaCanSaskatchewanMunicipalroadStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_SASKATCHEWAN_UNPAVED_HIGHWAY, R.attr.navui_prilaRiaCanSaskatchewanUnpavedhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_SASKATCHEWAN_CAN_AM_HIGHWAY, R.attr.navui_prilaRiaCanSaskatchewanCanAmhighwayStyle);
        // The key suffix Dig1 appears in the attribute name as Highway1Digit, and Dig3 as
        // Highway3Digit, so the key and attribute spell the same distinction differently.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ALBERTA_HIGHWAY_Dig1, R.attr.navui_prilaRiaCanAlbertaHighway1DigitStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ALBERTA_HIGHWAY_Dig3, R.attr.navui_prilaRiaCanAlbertaHighway3DigitStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ALBERTA_YELLOWHEAD_HIGHWAY, R.attr.navui_prilaRiaCanAlbertaYellowheadhighwayStyle);
        // The attribute is referenced under its declared spelling,
        // CanAlbertaCrowsnesthihgwayStyle. Any edit must keep this reference matching the declared
        // attribute name, or it will not compile.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_ALBERTA_CROWSNEST_HIGHWAY, R.attr.navui_prilaRiaCanAlbertaCrowsnesthihgwayStyle);
        // CAN_NEWFOUNDLAND_AND_LABRADOR_HIGHWAY has its own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NEWFOUNDLAND_AND_LABRADOR_HIGHWAY, R.attr.navui_prilaRiaCanNewfoundlandandLabradorHighwayStyle);
        // CAN_NUNAVUT_HIGHWAY is a listed key, so get returns a non-null value. That value equals
        // get(UNKNOWN), and both resolve to the same style.
        shieldStyles.put(TelriRex.PrilaRiaType.CAN_NUNAVUT_HIGHWAY, R.attr.navui_prilaRiaUNKNOWNStyle);
        // MEX_FED_HIGHWAY_TOLL is a separate key from MEX_FED_HIGHWAY. MEX_EJE and
        // MEX_STATE_HIGHWAY each also have their own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.MEX_FED_HIGHWAY, R.attr.navui_prilaRiaMEXFedHighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MEX_FED_HIGHWAY_TOLL, R.attr.navui_prilaRiaMEXFedHighwayTollStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MEX_EJE, R.attr.navui_prilaRiaMEXEjeStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MEX_STATE_HIGHWAY, R.attr.navui_prilaRiaMEXStateHighwayStyle);
        // The AUS_ national and route keys come first, each one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_NATIONAL_HIGHWAY, R.attr.navui_prilaRiaAusNationalhighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_M_ROUTE, R.attr.navui_prilaRiaAusMrouteStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_A_ROUTE, R.attr.navui_prilaRiaAusArouteStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_NATIONAL_ROUTE_MARKER, R.attr.navui_prilaRiaAusNationalroutemarkerStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_TOURIST_DRIVE, R.attr.navui_prilaRiaAusTouristdriveStyle);
        // The two AUS_NSW_ keys are separate from the AUS_STATE_ keys below, so each has its own
        // attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_NSW_METROADS, R.attr.navui_prilaRiaAusNSWMetroadsStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_NSW_STATE_HIGHWAY, R.attr.navui_prilaRiaAusNSWStatehighwayStyle);
        // AUS_STATE_M_ROAD to AUS_STATE_C_ROAD map to four lettered attributes, in M, A, B, C
        // order.
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_STATE_M_ROAD, R.attr.navui_prilaRiaAusStateMroadStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_STATE_A_ROAD, R.attr.navui_prilaRiaAusStateAroadStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_STATE_B_ROAD, R.attr.navui_prilaRiaAusStateBroadStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.AUS_STATE_C_ROAD, R.attr.navui_prilaRiaAusStateCroadStyle);
        // NZ_STATE_HIGHWAY and NZ_TOURIST_DRIVE are distinct from the AUS_TOURIST_DRIVE entry, and
        // each has its own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.NZ_STATE_HIGHWAY, R.attr.navui_prilaRiaNZStatehighwayStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NZ_TOURIST_DRIVE, R.attr.navui_prilaRiaNZTouristdriveStyle);
        // MAR_A, MAR_N, MAR_R and MAR_P map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.MAR_A, R.attr.navui_prilaRiaMARAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MAR_N, R.attr.navui_prilaRiaMARNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MAR_R, R.attr.navui_prilaRiaMARRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MAR_P, R.attr.navui_prilaRiaMARPStyle);
        // TUN_A, TUN_N, TUN_R and TUN_L map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.TUN_A, R.attr.navui_prilaRiaTUNAStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TUN_N, R.attr.navui_prilaRiaTUNNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TUN_R, R.attr.navui_prilaRiaTUNRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TUN_L, R.attr.navui_prilaRiaTUNLStyle);
        // MRT_N, SEN_N and MLI_N are single-key groups.
        shieldStyles.put(TelriRex.PrilaRiaType.MRT_N, R.attr.navui_prilaRiaMRTNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SEN_N, R.attr.navui_prilaRiaSENNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MLI_N, R.attr.navui_prilaRiaMLINStyle);
        // ZMB_RD has its own attribute, separate from ZMB_D, and the ZMB_ group has four keys in
        // all.
        shieldStyles.put(TelriRex.PrilaRiaType.ZMB_T, R.attr.navui_prilaRiaZMBTStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ZMB_M, R.attr.navui_prilaRiaZMBMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ZMB_D, R.attr.navui_prilaRiaZMBDStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.ZMB_RD, R.attr.navui_prilaRiaZMBRDStyle);
        // GHA_IR resolves to navui_prilaRiaGHAIRStyle, distinct from GHA_R.
        shieldStyles.put(TelriRex.PrilaRiaType.GHA_N, R.attr.navui_prilaRiaGHANStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GHA_R, R.attr.navui_prilaRiaGHARStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.GHA_IR, R.attr.navui_prilaRiaGHAIRStyle);
        // TGO_N is a single key. The BFA_ keys N, R and D each have their own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.TGO_N, R.attr.navui_prilaRiaTGONStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BFA_N, R.attr.navui_prilaRiaBFANStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BFA_R, R.attr.navui_prilaRiaBFARStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BFA_D, R.attr.navui_prilaRiaBFADStyle);
        // BEN_RNIE keeps its four-letter suffix in the attribute name. NER_N, NGA_NR and CMR_N
        // follow as single entries.
        shieldStyles.put(TelriRex.PrilaRiaType.BEN_RNIE, R.attr.navui_prilaRiaBENRNIEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NER_N, R.attr.navui_prilaRiaNERNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.NGA_NR, R.attr.navui_prilaRiaNGANRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CMR_N, R.attr.navui_prilaRiaCMRNStyle);
        // TWN_PH and TWN_PR differ only in the last letter of the suffix, and they point to
        // different attributes.
        shieldStyles.put(TelriRex.PrilaRiaType.TWN_N, R.attr.navui_prilaRiaTWNNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TWN_PH, R.attr.navui_prilaRiaTWNPHStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TWN_PR, R.attr.navui_prilaRiaTWNPRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TWN_C, R.attr.navui_prilaRiaTWNCStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.TWN_D, R.attr.navui_prilaRiaTWNDStyle);
        // The seven CHN_ keys each resolve to a different attribute, including the three-letter
        // CCM, CRM and COM suffixes.
        shieldStyles.put(TelriRex.PrilaRiaType.CHN_N, R.attr.navui_prilaRiaCHNNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHN_CCM, R.attr.navui_prilaRiaCHNCCMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHN_CRM, R.attr.navui_prilaRiaCHNCRMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHN_COM, R.attr.navui_prilaRiaCHNCOMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHN_PM, R.attr.navui_prilaRiaCHNPMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHN_PR, R.attr.navui_prilaRiaCHNPRStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.CHN_D, R.attr.navui_prilaRiaCHNDStyle);
        // BRA_RF and BRA_RE map one-to-one.
        shieldStyles.put(TelriRex.PrilaRiaType.BRA_RF, R.attr.navui_prilaRiaBRARFStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.BRA_RE, R.attr.navui_prilaRiaBRAREStyle);
        // MYS_E, MYS_S and SGP_E each get their own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.MYS_E, R.attr.navui_prilaRiaMYSEStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.MYS_S, R.attr.navui_prilaRiaMYSSStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SGP_E, R.attr.navui_prilaRiaSGPEStyle);
        // UAE_ER, UAE_M and UAE_LR map one-to-one. These are the last keys in the block with their
        // own attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.UAE_ER, R.attr.navui_prilaRiaUAEERStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.UAE_M, R.attr.navui_prilaRiaUAEMStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.UAE_LR, R.attr.navui_prilaRiaUAELRStyle);
        // From BHR_M to the end, all sixteen keys reuse the UNKNOWN attribute, so each get returns
        // the same Integer as get(UNKNOWN). Giving a key its own look means pointing its line at a
        // newly declared attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.BHR_M, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.JOR_M, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.JOR_NH, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.KWT_M, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.KWT_NH, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.LBN_M, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.OMN_M, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.OMN_NH, R.attr.navui_prilaRiaUNKNOWNStyle);
        // The four QAT_ keys, including QAT_RING, all resolve to the UNKNOWN attribute.
        shieldStyles.put(TelriRex.PrilaRiaType.QAT_M, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.QAT_NH, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.QAT_N, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.QAT_RING, R.attr.navui_prilaRiaUNKNOWNStyle);
        // The SAU_ keys are the last puts. Once they run, class initialization of the map is
        // complete, and later changes can come only from code calling put or remove on the public
        // field.
        shieldStyles.put(TelriRex.PrilaRiaType.SAU_M, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SAU_MR, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SAU_SR, R.attr.navui_prilaRiaUNKNOWNStyle);
        shieldStyles.put(TelriRex.PrilaRiaType.SAU_BR, R.attr.navui_prilaRiaUNKNOWNStyle);
    }
}
