/*
 * Catalogue of numbered settings, where each key pairs a numeric id with the Setting2 type that
 * describes its allowed values. Every Setting2 implementation turns itself into a SettingValue
 * through toValue and tests a received SettingValue through matches, using the static factories of
 * SettingValue and the AttributeMapper helpers. Enum-based option types expose their fixed choices
 * through mOptions, so a received value can be mapped back by asking each option whether it
 * matches. StringSetting and IntSettingValue are plain classes that are built with a value at run
 * time instead.
 */
package app.nav.client.tasks.settings;

import app.location.lookup.AttributeMapper;
import app.util.CountryCodes;
import d.a.h.setting2.SettingValue;

public enum SettingKey {
    DAY_NIGHT_MODE(264L, DayNightSetting.class),
    DATAUSAGE_CONSENT(251L, DataUsageConsentSetting.class),
    LOCALE(200L, LocaleSetting.class),
    LANGUAGE(266L, LocaleSetting.class),
    DECIDE_BY_STEERING(270L, DecideBySteeringSetting.class),
    HOME_COUNTRY(265L, StringSetting.class),
    NAVCLOUD_CONNECTION(320L, IntToggleSetting.class),
    THREE_SIXTY_RANGE(300L, RangeToggleSetting.class),
    THREE_SIXTY_RANGE_COMPUTATION_MODE(301L, RoutingModeSetting.class),
    TRAFFIC_SERIALIZATION(330L, IntSettingValue.class);

    /**
     * Numeric id of the key, taken verbatim from the constant's first argument, for example 264
     * for DAY_NIGHT_MODE.
     */
    public final long mValue;
    /**
     * Fixed choices for this key; LOCALE and LANGUAGE hold the same LocaleSetting constants.
     */
    public final Setting2[] mOptions;

    SettingKey(final long value, final Class<? extends Setting2> options) {
        mValue = value;
        // Class.getEnumConstants returns null for a class that is not an enum, so HOME_COUNTRY and
        // TRAFFIC_SERIALIZATION end up with a null mOptions, which must be checked before
        // iterating.
        mOptions = options.getEnumConstants();
    }

    /**
     * Contract for one setting value: toValue builds the outgoing SettingValue, and matches tests
     * an incoming one against this value.
     */
    public interface Setting2 {
        SettingValue toValue();

        boolean matches(SettingValue settingValue);
    }

    /**
     * Country setting held as a CountryCode; it is sent and compared as the country's alpha3 code,
     * with the matchesString flag set to false.
     */
    public static final class StringSetting implements Setting2 {
        public final CountryCodes.CountryCode value;

        public StringSetting(final CountryCodes.CountryCode value) {
            this.value = value;
        }

        /**
         * Resolves the code through CountryCodes.fromCode; toValue and matches then read alpha3
         * from the result, so that lookup must yield a non-null CountryCode.
         */
        public StringSetting(final String code) {
            value = CountryCodes.fromCode(code);
        }

        @Override
        public SettingValue toValue() {
            return SettingValue.EiSetting2ValueTypeString(value.alpha3);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesString(settingValue, value.alpha3, false);
        }
    }

    /**
     * Sent as an int: NIGHT sends 1 and DAY_LIGHT sends 0, and matching compares against the same
     * numbers.
     */
    public enum DayNightSetting implements Setting2 {
        NIGHT(1),
        DAY_LIGHT(0);

        public final int value;

        private DayNightSetting(final int value) { this.value = value; }

        @Override
        public SettingValue toValue() {
            return SettingValue.EiSetting2ValueTypeInt(value);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesInt(settingValue, value);
        }
    }

    /**
     * Consent flag sent as a boolean SettingValue; ENABLED corresponds to true.
     */
    public enum DataUsageConsentSetting implements Setting2 {
        ENABLED(true),
        DISABLED(false);

        public final boolean value;

        private DataUsageConsentSetting(final boolean value) {this.value = value;}

        @Override
        public SettingValue toValue() { return SettingValue.EiSetting2ValueTypeBool(value); }


        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesBool(settingValue, value);
        }
    }

    /**
     * Display locale options. Each has a full locale code and, for most entries, a short language
     * code that serves as a fallback when matching. Entries built with one argument have a null
     * languageCode and only match their full code.
     */
    public enum LocaleSetting implements Setting2 {
        AFRIKAANS("af-ZA", "af"),
        ALBANIAN("sq-AL", "sq"),
        BULGARIAN("bg-BG", "bg"),
        CATALAN("ca-ES", "ca"),
        CROATIAN("hr-HR", "hr"),
        CZECH("cs-CZ", "cs"),
        DANISH("da-DK", "da"),
        DUTCH("nl-NL", "nl"),
        DUTCH_BELGIUM("nl-BE"),
        ENGLISH_UK("en-GB", "en"),
        ENGLISH_USA("en-US"),
        ESTONIAN("et-EE", "et"),
        FINNISH("fi-Fi", "fi"),
        FRENCH("fr-FR", "fr"),
        FRENCH_CANADA("fr-CA"),
        GERMAN("de-DE", "de"),
        GREEK("el-GR", "el"),
        HEBREW("he-IL", "he"),
        HUNGARIAN("hu-HU", "hu"),
        ITALIAN("it-IT", "it"),
        LATVIAN("lv-LV", "lv"),
        LITHUANIAN("lt-LT", "lt"),
        NORWEGIAN("no-NO", "no"),
        NORWEGIAN_BOKMAL("nb-NO", "nb"),
        POLISH("pl-PL", "pl"),
        PORTUGUESE("pt-PT", "pt"),
        PORTUGUESE_BRAZIL("pt-BR"),
        ROMANIAN("ro-RO", "ro"),
        RUSSIAN("ru-RU", "ru"),
        SERBIAN("sr-RS", "sr"),
        SLOVAK("sk-SK", "sk"),
        SLOVENIAN("sl-SI", "sl"),
        SPANISH("es-ES"),
        SPANISH_LATIN_AMERICA("es-419", "es"),
        SWEDISH("sv-SE", "sv"),
        TURKISH("tr-TR", "tr"),
        CHINA("zh-CN", "zh"),
        CHINA_HONGKONG("zh-HK"),
        CHINA_TAIWAN("zh-TW"),
        ARABIC("ar", "ar"),
        THAI("th-TH", "th"),
        INDONESIAN("in-ID", "in"),
        JAPANESE("ja-JP", "ja"),
        KOREAN("ko-KR", "ko"),
        VIETNAMESE("vi-VN", "vi");

        public final String localeCode;
        public final String languageCode;


        LocaleSetting(final String localeCode) {
            this(localeCode, null);
        }

        LocaleSetting(final String localeCode, final String languageCode) {
            this.languageCode = languageCode;
            this.localeCode = localeCode;
        }

        // Norwegian Bokmål is exchanged as plain Norwegian
        @Override
        public SettingValue toValue() {
            if (NORWEGIAN_BOKMAL.equals(this)) {
                return SettingValue.EiSetting2ValueTypeString(LocaleSetting.NORWEGIAN.localeCode);
            }

            return SettingValue.EiSetting2ValueTypeString(localeCode);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            // The full code is tried first, with Bokmål compared as NORWEGIAN's no-NO, so a
            // received no-NO matches both NORWEGIAN and NORWEGIAN_BOKMAL.
            if (AttributeMapper.matchesString(settingValue,
                    NORWEGIAN_BOKMAL.equals(this) ?
                            LocaleSetting.NORWEGIAN.localeCode :
                            localeCode, true)) {
                return true;
            }

            // Falls back on the language code, with nb compared as no. For example, a received es
            // matches SPANISH_LATIN_AMERICA, whose languageCode is es, but not SPANISH, whose
            // languageCode is null; likewise en matches ENGLISH_UK but not ENGLISH_USA.
            return languageCode != null &&
                    AttributeMapper.matchesString(
                            settingValue, languageCode.equals("nb") ? "no" : languageCode, true);
        }
    }

    public enum DecideBySteeringSetting implements Setting2 {
        ENABLED(true),
        DISABLED(false);

        public final boolean value;

        private DecideBySteeringSetting(final boolean value) { this.value = value; }

        @Override
        public SettingValue toValue() {
            return SettingValue.EiSetting2ValueTypeBool(value);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesBool(settingValue, value);
        }
    }

    /**
     * Toggle sent as an int rather than a boolean: ENABLED sends 1 and DISABLED sends 0.
     */
    public enum IntToggleSetting implements Setting2 {
        ENABLED(1),
        DISABLED(0);

        public final int value;

        private IntToggleSetting(final int value) { this.value = value; }

        @Override
        public SettingValue toValue() {
            return SettingValue.EiSetting2ValueTypeInt(value);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesInt(settingValue, value);
        }
    }

    /**
     * Same boolean encoding as DataUsageConsentSetting, used by THREE_SIXTY_RANGE.
     */
    public enum RangeToggleSetting implements Setting2 {
        ENABLED(true),
        DISABLED(false);

        public final boolean value;

        private RangeToggleSetting(final boolean value) { this.value = value; }

        @Override
        public SettingValue toValue() {
            return SettingValue.EiSetting2ValueTypeBool(value);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesBool(settingValue, value);
        }
    }

    /**
     * Sent as an int: ONBOARD 0, ONLINE 1, HYBRID 2. matches compares this number, not the
     * ordinal.
     */
    public enum RoutingModeSetting implements Setting2 {
        ONBOARD(0),
        ONLINE(1),
        HYBRID(2);

        public final int value;

        private RoutingModeSetting(final int value) { this.value = value; }

        @Override
        public SettingValue toValue() {
            return SettingValue.EiSetting2ValueTypeInt(value);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesInt(settingValue, value);
        }
    }

    /**
     * Free-form int setting created with any value at run time; toValue and matches use that int
     * directly.
     */
    public static final class IntSettingValue implements Setting2 {
        public final int value;

        public IntSettingValue(final int value) {
            super();
            this.value = value;
        }


        @Override
        public SettingValue toValue() {
            return SettingValue.EiSetting2ValueTypeInt(value);
        }

        @Override
        public boolean matches(final SettingValue settingValue) {
            return AttributeMapper.matchesInt(settingValue, value);
        }
    }
}
