/*
 * Picks the script a piece of text needs by matching each character against fixed character
 * ranges. Each range group names a fallback script and may list languages whose presence among the
 * system locales overrides it, so the same characters can map to different scripts on different
 * devices. detectScript collects every non-DEFAULT script it finds and returns the one declared
 * earliest in the enum, or DEFAULT when it finds none.
 */
package app.text;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public enum ScriptLocale {
    DEFAULT,
    CHINESE,
    THAI,
    KOREAN,
    JAPANESE,
    VIETNAMESE,
    ARABIC;

    // Character ranges per script, with system-locale overrides for ranges shared between languages
    public static final Collection<ScriptRange> SCRIPT_RANGES;

    /**
     * Inclusive bounds over single UTF-16 char values; start equal to end holds one character, and
     * start above end is rejected.
     */
    public static class CharRange {
        public final char start;
        public final char end;

        public CharRange(char start, char end) {
            if (start <= end) {
                this.start = start;
                this.end = end;
                return;
            }
            throw new IllegalArgumentException("start cannot be greater than end");
        }
    }

    /**
     * Ties a language to the script chosen when a system locale has that language; only the
     * language part of the locale is compared.
     */
    public static class LocaleMapping {
        public final Locale locale;
        public final ScriptLocale script;

        public LocaleMapping(Locale locale, ScriptLocale script) {
            this.locale = locale;
            this.script = script;
        }
    }

    /**
     * Groups ranges that share one outcome: localeMappings, when not null, are tried first, and
     * fallbackScript is used when none matches.
     */
    public static class ScriptRange {
        public final List<CharRange> charRanges;
        public final List<LocaleMapping> localeMappings;
        public final ScriptLocale fallbackScript;

        /**
         * Leaves localeMappings null, so characters in these ranges always resolve to
         * fallbackScript whatever the system locale.
         */
        public ScriptRange(List<CharRange> charRanges, ScriptLocale fallbackScript) {
            this.charRanges = charRanges;
            this.localeMappings = null;
            this.fallbackScript = fallbackScript;
        }

        public ScriptRange(List<CharRange> charRanges, List<LocaleMapping> localeMappings, ScriptLocale fallbackScript) {
            this.charRanges = charRanges;
            this.localeMappings = localeMappings;
            this.fallbackScript = fallbackScript;
        }
    }

    static {
        SCRIPT_RANGES = Arrays.asList(new ScriptRange[]{
                new ScriptRange(Arrays.asList(new CharRange[]{new CharRange('\u4e00', '\u9fff')}),
                        Arrays.asList(new LocaleMapping[]{new LocaleMapping(Locale.CHINESE, CHINESE), new LocaleMapping(Locale.JAPANESE, JAPANESE)}), CHINESE),
                new ScriptRange(Arrays.asList(new CharRange[]{new CharRange('\u0e00', '\u0e7f')}), THAI),
                new ScriptRange(Arrays.asList(new CharRange[]{new CharRange('\uac00', '\ud7af'), new CharRange('\u1100', '\u11ff')}), KOREAN),
                new ScriptRange(Arrays.asList(new CharRange[]{new CharRange('\u3040', '\u312f')}), JAPANESE),
                new ScriptRange(Arrays.asList(new CharRange[]{new CharRange('\u1ea0', '\u1ef9')}), VIETNAMESE),
                new ScriptRange(Arrays.asList(new CharRange[]{new CharRange('\u0080', '\u00ff'), new CharRange('\u0100', '\u024f'), new CharRange('\u0300', '\u036f')}),
                        Arrays.asList(new LocaleMapping[]{new LocaleMapping(new Locale("vi"), VIETNAMESE)}), DEFAULT),
                new ScriptRange(Arrays.asList(new CharRange[]{new CharRange('\u0600', '\u06ff')}),
                        Arrays.asList(new LocaleMapping[]{new LocaleMapping(new Locale("ar"), ARABIC)}), DEFAULT)});
    }

    public static ScriptLocale detectScript(CharSequence charSequence) {
        ScriptLocale scriptLocale = DEFAULT;
        if (charSequence != null) {
            int length = charSequence.length();
            // Sorted by enum ordinal, so first() is the earliest-declared script; with Thai and
            // Korean characters in one string, THAI is returned.
            TreeSet treeSet = new TreeSet();
            // Indexes UTF-16 units, so a character outside the Basic Multilingual Plane is checked
            // as two surrogates, neither of which lies in any range.
            for (int i = 0; i < length; i++) {
                char charAt = charSequence.charAt(i);
                ScriptLocale scriptFor = null;
                Iterator<ScriptRange> it = SCRIPT_RANGES.iterator();
                while (it.hasNext()) {
                    ScriptRange scriptRange = it.next();
                    boolean inRange = false;
                    Iterator<CharRange> charRanges = scriptRange.charRanges.iterator();
                    while (charRanges.hasNext()) {
                        CharRange charRange = charRanges.next();
                        if (charAt >= charRange.start && charAt <= charRange.end) {
                            inRange = true;
                            break;
                        }
                    }
                    if (!inRange) {
                        continue;
                    }
                    // System locales are read again for every matching character; from API 24 the
                    // whole locale list is searched in order, and before that only the primary
                    // locale.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                        if (scriptRange.localeMappings != null) {
                            // The labelled break ends both loops at the first locale, in list
                            // order, whose language matches any mapping; with system locales ja
                            // then zh, a character from the first group gives JAPANESE.
                            search:
                            for (int localeIndex = 0; localeIndex < locales.size(); localeIndex++) {
                                Locale locale = locales.get(localeIndex);
                                Iterator<LocaleMapping> localeMappings = scriptRange.localeMappings.iterator();
                                while (localeMappings.hasNext()) {
                                    LocaleMapping localeMapping = localeMappings.next();
                                    if (locale.getLanguage().equals(localeMapping.locale.getLanguage())) {
                                        scriptFor = localeMapping.script;
                                        break search;
                                    }
                                }
                            }
                        }
                    } else {
                        Locale locale = Resources.getSystem().getConfiguration().locale;
                        if (scriptRange.localeMappings != null) {
                            Iterator<LocaleMapping> localeMappings = scriptRange.localeMappings.iterator();
                            while (localeMappings.hasNext()) {
                                LocaleMapping localeMapping = localeMappings.next();
                                if (locale.getLanguage().equals(localeMapping.locale.getLanguage())) {
                                    scriptFor = localeMapping.script;
                                    break;
                                }
                            }
                        }
                    }
                    if (scriptFor == null) {
                        scriptFor = scriptRange.fallbackScript;
                    }
                    // Stops at the first group containing the character; a character in no group
                    // leaves scriptFor null and adds nothing.
                    break;
                }
                // DEFAULT is never added, so it is returned only when nothing else is found.
                if (scriptFor != null && scriptFor != scriptLocale) {
                    treeSet.add(scriptFor);
                }
            }
            if (!treeSet.isEmpty()) {
                return (ScriptLocale) treeSet.first();
            }
        }
        return scriptLocale;
    }
}
