/*
 * Holds static lookup tables filled once in the class initializer and uses one of them to decide
 * whether a three-character language code matches a Java Locale. The check maps the locale's
 * lowercase toString form to a three-letter code, then compares only the first two characters of
 * that code and of the given one.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class LocaleMatcher
{
  /**
   * Nineteen three-letter codes, kept in the order they are added below.
   */
  public static List<String> languageCodes;
  /**
   * Maps a locale key to another locale key, such as "en_au" to "en_gb", or a bare language like
   * "de" to "de_de".
   */
  public static Map<String, String> localeFallbacks;
  /**
   * Keys are lowercase and come in three shapes: a two-letter language, two-letter
   * language_country, and three-letter language_country. Several keys share one value, e.g. "de",
   * "de_de", "ger_deu" and "deu_deu" all map to "ged".
   */
  public static Map<String, String> threeLetterByLocale;
  
  static
  {
    Pattern.compile("([a-zA-Z]{2,3})_([a-zA-Z]{2,3}).*");
    // The lookup below lowercases the locale with Locale.US, so a key here is only found if it is
    // lowercase.
    threeLetterByLocale = new HashMap<>();
    threeLetterByLocale.put("en", "eng");
    threeLetterByLocale.put("de", "ged");
    threeLetterByLocale.put("nl", "dun");
    threeLetterByLocale.put("fr", "frf");
    threeLetterByLocale.put("es", "spm");
    threeLetterByLocale.put("pt", "ptp");
    threeLetterByLocale.put("en_us", "enu");
    threeLetterByLocale.put("en_gb", "eng");
    threeLetterByLocale.put("fr_fr", "frf");
    threeLetterByLocale.put("es_mx", "spm");
    threeLetterByLocale.put("es_us", "spm");
    threeLetterByLocale.put("fr_ca", "frc");
    threeLetterByLocale.put("pt_br", "ptb");
    threeLetterByLocale.put("nl_be", "dub");
    threeLetterByLocale.put("nl_nl", "dun");
    threeLetterByLocale.put("it_it", "iti");
    threeLetterByLocale.put("de_de", "ged");
    threeLetterByLocale.put("es_es", "spe");
    threeLetterByLocale.put("cs_cz", "czc");
    threeLetterByLocale.put("da_dk", "dad");
    threeLetterByLocale.put("fi_fi", "fif");
    threeLetterByLocale.put("el_gr", "grg");
    threeLetterByLocale.put("hu_hu", "huh");
    threeLetterByLocale.put("no_no", "non");
    threeLetterByLocale.put("nb_no", "non");
    threeLetterByLocale.put("pl_pl", "plp");
    threeLetterByLocale.put("pt_pt", "ptp");
    threeLetterByLocale.put("ro_ro", "ror");
    threeLetterByLocale.put("ru_ru", "rur");
    threeLetterByLocale.put("sk_sk", "sks");
    threeLetterByLocale.put("sv_se", "sws");
    threeLetterByLocale.put("ar_ww", "ara");
    threeLetterByLocale.put("en_au", "ena");
    threeLetterByLocale.put("en_in", "eni");
    threeLetterByLocale.put("id_id", "idi");
    threeLetterByLocale.put("jp_jp", "jpj");
    threeLetterByLocale.put("zh_cn", "mnc");
    threeLetterByLocale.put("zh_tw", "mnt");
    threeLetterByLocale.put("ko_tw", "chi");
    threeLetterByLocale.put("zh_hk", "cah");
    threeLetterByLocale.put("hi_in", "hii");
    threeLetterByLocale.put("ko_kr", "kok");
    threeLetterByLocale.put("th_th", "tht");
    threeLetterByLocale.put("tr_tr", "trt");
    threeLetterByLocale.put("ara_are", "arw");
    threeLetterByLocale.put("chi_chn", "mnc");
    threeLetterByLocale.put("zho_chn", "mnc");
    threeLetterByLocale.put("chi_hkg", "cah");
    threeLetterByLocale.put("zho_hkg", "cah");
    threeLetterByLocale.put("chi_twn", "mnt");
    threeLetterByLocale.put("zho_twn", "mnt");
    threeLetterByLocale.put("ces_cze", "czc");
    threeLetterByLocale.put("cze_cze", "czc");
    threeLetterByLocale.put("dan_dnk", "dad");
    threeLetterByLocale.put("dut_bel", "dub");
    threeLetterByLocale.put("dut_nld", "dun");
    threeLetterByLocale.put("eng_aus", "ena");
    threeLetterByLocale.put("eng_gbr", "eng");
    threeLetterByLocale.put("eng_ind", "eni");
    threeLetterByLocale.put("eng_usa", "enu");
    threeLetterByLocale.put("fin_fin", "fif");
    threeLetterByLocale.put("fra_can", "frc");
    threeLetterByLocale.put("fre_can", "frc");
    threeLetterByLocale.put("fra_fra", "frf");
    threeLetterByLocale.put("fre_fra", "frf");
    threeLetterByLocale.put("ger_deu", "ged");
    threeLetterByLocale.put("deu_deu", "ged");
    threeLetterByLocale.put("gre_grc", "grg");
    threeLetterByLocale.put("ell_grc", "grg");
    threeLetterByLocale.put("hin_ind", "hii");
    threeLetterByLocale.put("hun_hun", "huh");
    threeLetterByLocale.put("ind_ind", "idi");
    threeLetterByLocale.put("ita_ita", "iti");
    threeLetterByLocale.put("jpn_jpn", "jpj");
    threeLetterByLocale.put("kor_kor", "kok");
    threeLetterByLocale.put("nld_bel", "dub");
    threeLetterByLocale.put("nld_nld", "dun");
    threeLetterByLocale.put("nor_nor", "non");
    threeLetterByLocale.put("pol_pol", "plp");
    threeLetterByLocale.put("por_bra", "ptb");
    threeLetterByLocale.put("por_prt", "ptp");
    threeLetterByLocale.put("rum_rou", "ror");
    threeLetterByLocale.put("ron_rou", "ror");
    threeLetterByLocale.put("rus_rus", "rur");
    threeLetterByLocale.put("slk_svk", "sks");
    threeLetterByLocale.put("slo_svk", "sks");
    threeLetterByLocale.put("spa_esp", "spe");
    threeLetterByLocale.put("spa_mex", "spm");
    threeLetterByLocale.put("swe_swe", "sws");
    threeLetterByLocale.put("tha_tha", "tht");
    threeLetterByLocale.put("tur_tur", "trt");
    localeFallbacks = new HashMap<>();
    localeFallbacks.put("nl_be", "nl_nl");
    localeFallbacks.put("en_au", "en_gb");
    localeFallbacks.put("en_nz", "en_gb");
    localeFallbacks.put("en_ie", "en_gb");
    localeFallbacks.put("en_mt", "en_gb");
    localeFallbacks.put("en_za", "en_gb");
    localeFallbacks.put("fr_be", "fr_fr");
    localeFallbacks.put("fr_ch", "fr_fr");
    localeFallbacks.put("fr_lu", "fr_fr");
    localeFallbacks.put("fr_mc", "fr_fr");
    localeFallbacks.put("de_at", "de_de");
    localeFallbacks.put("de_li", "de_de");
    localeFallbacks.put("de_ch", "de_de");
    localeFallbacks.put("de_lu", "de_de");
    localeFallbacks.put("it_ch", "it_it");
    localeFallbacks.put("it_sm", "it_it");
    localeFallbacks.put("it_va", "it_it");
    localeFallbacks.put("es_AD", "es_es");
    localeFallbacks.put("nl", "nl_nl");
    localeFallbacks.put("en", "en_gb");
    localeFallbacks.put("fr", "fr_fr");
    localeFallbacks.put("de", "de_de");
    localeFallbacks.put("it", "it_it");
    localeFallbacks.put("es", "es_es");
    languageCodes = new ArrayList<>();
    languageCodes.add("czc");
    languageCodes.add("dad");
    languageCodes.add("dun");
    languageCodes.add("eng");
    languageCodes.add("enu");
    languageCodes.add("fif");
    languageCodes.add("frc");
    languageCodes.add("frf");
    languageCodes.add("ged");
    languageCodes.add("grg");
    languageCodes.add("iti");
    languageCodes.add("non");
    languageCodes.add("plp");
    languageCodes.add("ptb");
    languageCodes.add("ptp");
    languageCodes.add("spe");
    languageCodes.add("spm");
    languageCodes.add("sws");
    languageCodes.add("trt");
  }
  
  /**
   * Returns true only for a three-character code and a non-null locale whose table entry starts
   * with the same two letters, ignoring the code's case; a null languageCode throws
   * NullPointerException.
   */
  public static boolean isVoiceSupportingLanguage(String languageCode, Locale locale)
  {
    if (DebugFlags.voiceLogging)
    {
      String message = "isVoiceSupportingLanguage: NuanceLanguageCode: " + languageCode + " voice locale: " + locale;
    }
    // Any other length, or a null locale, returns false without a lookup.
    if ((languageCode.length() == 3) && (locale != null))
    {
      // Locale.US keeps lowercasing independent of the device's default locale, whose rules can
      // change letters such as I.
      String lowerCode = languageCode.toLowerCase(Locale.US);
      String codePrefix = lowerCode != null ? lowerCode.substring(0, 2) : null;
      // Locale.toString joins language and country with "_", so Locale("en", "US") becomes "en_us"
      // and finds "enu"; a locale carrying a variant or script gives a longer string that has no
      // entry.
      String localeCode = threeLetterByLocale.get(locale.toString().toLowerCase(Locale.US));
      // Only two characters are compared, so code "ENU" with locale en_US gives "en" against "en"
      // and returns true, and so does "ENG"; a locale with no entry compares against null and
      // returns false.
      return codePrefix.equals(localeCode != null ? localeCode.substring(0, 2) : null);
    }
    return false;
  }
}
