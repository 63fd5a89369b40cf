/*
 * Encodes a voice descriptor into one %%-delimited record and reads fields back out of such
 * records. It also derives display names, name qualifiers and short labels from voice names.
 * encodeVoiceRecord writes the fields in the order the groups of DELIMITED_PATTERN expect, and the
 * parse and getter methods read those groups back. Name handling relies on NAME_SUFFIX_PATTERN,
 * which splits a trailing parenthesised qualifier off a name.
 */
package app.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceDescriptor.VoiceKind;
import app.nav.base.voice.VoiceDescriptor.VoiceVersion;

public final class VoiceNameUtils {
    /**
     * Locale with an empty language, returned for null or unmatched records.
     */
    public static final Locale EMPTY_LOCALE = new Locale("");
    /**
     * Groups: 1 kind id, 2 ISO3 language, 3 optional ISO3 country, 4 display name, 5 full name, 6
     * label, 7 gender word, 8 qualifier; a field containing %% moves the split points.
     */
    public static final Pattern DELIMITED_PATTERN = Pattern.compile("(\\d+)%%(\\w\\w\\w)(\\w\\w\\w)?%%(.*)%%(.*)%%(.*)%%(.*)%%(.*)?");
    public static final Pattern NAME_SUFFIX_PATTERN = Pattern.compile("^(.*)\\s\\((.*)\\)$");

    /**
     * Kind id 3, locale en_US, name "Jack (Yards)", label "Y" and male give "3%%engUSA%%Jack%%Jack
     * (Yards)%%Y%%male%%Yards". A missing kind, locale or name gives "". getISO3Language and
     * getISO3Country throw MissingResourceException for codes with no three-letter form.
     */
    public static String encodeVoiceRecord(VoiceDescriptor voice) {
        if (voice != null
                && voice.getKind() != null
                && voice.getLocale() != null
                && voice.getName() != null) {
            int kindId = voice.getKind().id;
            String isoLanguage = voice.getLocale().getISO3Language();
            String isoCountry = voice.getLocale().getISO3Country();
            String name = voice.getName();
            String displayName = getDisplayName(voice);
            String voiceLabel = getVoiceLabel(voice);
            String gender = voice.getGender() ? "male" : "female";
            String displayGenderLength = extractNameQualifier(voice);
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.toString(kindId));
            sb.append("%%");
            sb.append(isoLanguage);
            sb.append(isoCountry);
            sb.append("%%");
            sb.append(displayName);
            sb.append("%%");
            sb.append(name);
            sb.append("%%");
            sb.append(voiceLabel);
            sb.append("%%");
            sb.append(gender);
            sb.append("%%");
            sb.append(displayGenderLength);
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Uses the stored three-letter codes as they are: "engUSA" gives language "eng" and country
     * "USA", while "eng" alone gives a language-only locale.
     */
    public static Locale parseLocale(String encodedString) {
        if (encodedString == null) {
            return EMPTY_LOCALE;
        }
        Matcher matcher = DELIMITED_PATTERN.matcher(encodedString);
        if (matcher.matches()) {
            String lang = matcher.group(2);
            if (lang == null) {
                return EMPTY_LOCALE;
            }
            String country = matcher.group(3);
            if (country == null) {
                return new Locale(lang);
            }
            return new Locale(lang, country);
        }
        return EMPTY_LOCALE;
    }

    /**
     * Needs a non-null name. A "(VIF12)" tag, in any case, gives V1_2; "(VIF15)" or any other
     * "(VIF" tag gives V1_5_EXTENDED; no tag gives V1_0.
     */
    public static VoiceVersion detectRecordingVersion(String voiceName) {
        VoiceVersion version = VoiceVersion.RECORDED_V1_5_EXTENDED;
        String parsedName = voiceName.trim().toUpperCase(Locale.US);
        if (parsedName.contains("(VIF12)")) {
            return VoiceVersion.RECORDED_V1_2_MULTI_UNIT_CELEB;
        } else if(parsedName.contains("(VIF15)")) {
            return version;
        }

        if (parsedName.contains("(VIF")) {
            if (DebugFlags.DEBUG_UI) {
            }
            return version;
        }
        return VoiceVersion.RECORDED_V1_0_ORIGINAL;
    }

    /**
     * "Jack (Yards)" gives "Yards"; a null name, or one with no trailing parenthesised part, gives
     * "". The voice must not be null.
     */
    public static String extractNameQualifier(final VoiceDescriptor voice) {
        String name = voice.getName();
        if (name == null) {
            return "";
        }
        Matcher matcher = NAME_SUFFIX_PATTERN.matcher(name);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return "";
    }

    public static String getDisplayName(final VoiceDescriptor voice) {
        return stripNameSuffix(voice.getName());
    }

    /**
     * Returns the gender word field; a null record throws here, unlike the neighbouring getters.
     */
    public static String getTrailingField(final String encodedString) {
        Matcher matcher = DELIMITED_PATTERN.matcher(encodedString);
        if (matcher.matches()) {
            return matcher.group(7);
        }
        return "";
    }

    public static String getSecondaryField(final String encodedString) {
        if (encodedString == null) {
            return "";
        }
        Matcher matcher = DELIMITED_PATTERN.matcher(encodedString);
        if (matcher.matches()) {
            return matcher.group(5);
        }
        return "";
    }

    public static String getTertiaryField(final String encodedString) {
        if (encodedString == null) {
            return "";
        }
        Matcher matcher = DELIMITED_PATTERN.matcher(encodedString);
        if (matcher.matches()) {
            return matcher.group(4);
        }
        return "";
    }

    /**
     * Kinds other than Celebrity and CannedVoice keep "*", and a null voice gives "". For
     * Celebrity the checks run in order: a (VIF12) tag gives "MY", another VIF tag "*", a
     * qualifier containing yards "Y", meters or metres "M". Otherwise ISO3 country USA gives "Y",
     * any other country "M", and no locale "". A Celebrity voice needs a non-null name.
     */
    public static String getVoiceLabel(final VoiceDescriptor voice) {
        String result = "*";
        VoiceVersion version = VoiceVersion.RECORDED_V1_5_EXTENDED;
        if (voice == null) {
            return "";
        }
        VoiceKind kind = voice.getKind();
        VoiceKind celebrityKind = VoiceKind.Celebrity;
        if (kind == celebrityKind) {
            String length = extractNameQualifier(voice);
            Locale locale = Locale.US;
            String lengthLower = length.toLowerCase(locale);
            String versionMethodNameUpper = voice.getName().toUpperCase(locale);
            if (versionMethodNameUpper.trim().contains("(VIF12)")) {
                result = "MY";
            } else if (detectRecordingVersion(versionMethodNameUpper) == version) {
                result = "*";
            } else if (lengthLower.contains("yards")) {
                result = "Y";
            } else if (lengthLower.contains("meters") || lengthLower.contains("metres")) {
                result = "M";
            } else {
                Locale voiceLocale = voice.getLocale();
                if (voiceLocale == null) {
                    result = "";
                } else {
                    String countryIsoUpper = voiceLocale.getISO3Country();
                    CountryCodes.CountryCode countryCode = CountryCodes.CountryCode.COUNTRY_USA;
                    if (countryIsoUpper.equalsIgnoreCase("USA")) {
                        result = "Y";
                    } else {
                        result = "M";
                    }
                }
            }
        } else if (kind == VoiceKind.CannedVoice) {
            // For CannedVoice a null name gives "", and any VIF tag except (VIF12) gives "*".
            // Anything else goes to the name checks, where the two named voices give "F" and "M"
            // and every other name gives "MY".
            String currentVoiceName = voice.getName();
            if (currentVoiceName == null) {
                result = "";
            } else if (detectRecordingVersion(currentVoiceName.trim()) == version) {
                result = "*";
            } else if (currentVoiceName.trim().equalsIgnoreCase("Mandy")) {
                result = "F";
            } else if (currentVoiceName.trim().equalsIgnoreCase("Marika")) {
                result = "M";
            } else {
                result = "MY";
            }
        }
        return result;
    }

    /**
     * Looks the kind id up in VoiceKind.byId; null or unmatched input gives null, and an id too
     * large for int throws NumberFormatException.
     */
    public static VoiceKind parseCategory(String encodedString) {
        if (encodedString == null) {
            return null;
        }
        Matcher matcher = DELIMITED_PATTERN.matcher(encodedString);
        if (matcher.matches()) {
            return VoiceKind.byId.get(Integer.parseInt(matcher.group(1)));
        }
        return null;
    }

    /**
     * "Jack (Yards)" gives "Jack". A stripped part ending in "-" loses its last two characters, so
     * "Jack - (Yards)" also gives "Jack". Names without the suffix, and stripped parts of two
     * characters or fewer ending in "-", come back unchanged.
     */
    public static String stripNameSuffix(String voiceName) {
        if (voiceName == null) {
            return "";
        }
        Matcher matcher = NAME_SUFFIX_PATTERN.matcher(voiceName);
        if (matcher.matches()) {
            String name = matcher.group(1).trim();
            if (!name.endsWith("-")) {
                return name;
            }
            int length = name.length();
            if (length > 2) {
                return name.substring(0, length - 2).trim();
            }
        }
        return voiceName;
    }
}
