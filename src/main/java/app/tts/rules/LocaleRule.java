/*
 * A rule node that groups voices by locale before passing them to its child rules, in one of three
 * modes chosen from a case-insensitive string. MAPPING finds the LocaleMapping for the configured
 * locale and, per criterion, collects its matching voices and the mapping's default voices,
 * setting each visited voice's enabled flag. PER_LANGUAGE sorts voices by language and country and
 * runs the children once per locale group. ANY runs the children on all voices at once. applyRules
 * appends each child's output to the result and then clears the working list so it can hold the
 * next group.
 */
package app.tts.rules;

import app.nav.base.voice.VoiceDescriptor;
import app.util.DebugFlags;
import app.voice.settings.base.UnitsProvider;
import voice.selection.VoiceSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleRule extends Rule {
    public final LocaleRuleType type;
    public final UnitsProvider mappingSource;
    public final List<LocaleMapping> mappings;

    /**
     * Orders by language code, then country code, as plain string comparisons, e.g. de_AT before
     * de_DE before en_GB.
     */
    public static class LocaleComparator implements Comparator, Serializable {
        @Override
        public int compare(Object a, Object b) {
            VoiceDescriptor voice1 = (VoiceDescriptor) a;
            VoiceDescriptor voice2 = (VoiceDescriptor) b;
            Locale locale1 = voice1.getLocale();
            Locale locale2 = voice2.getLocale();
            int result = locale1.getLanguage().compareTo(locale2.getLanguage());
            return result == 0 ? locale1.getCountry().compareTo(locale2.getCountry()) : result;
        }
    }

    public enum LocaleRuleType {
        MAPPING,
        PER_LANGUAGE,
        ANY
    }

    /**
     * "mapping" and "perlanguage" select their modes; any other string selects ANY.
     */
    public LocaleRule(UnitsProvider mapping, List<LocaleMapping> mappings, String rule) {
        if (rule.equalsIgnoreCase("mapping")) {
            this.type = LocaleRuleType.MAPPING;
        } else if (rule.equalsIgnoreCase("perlanguage")) {
            this.type = LocaleRuleType.PER_LANGUAGE;
        } else {
            this.type = LocaleRuleType.ANY;
        }
        this.children = new ArrayList();
        this.mappingSource = mapping;
        this.mappings = mappings;
    }

    @Override
    public List<VoiceDescriptor> filter(List<VoiceDescriptor> voices) {
        switch (this.type.ordinal()) {
            case 0:
                // Assumes the source is a VoiceSelector whose lastKnownLocale looks like
                // "nl_BE": characters 0-1 are the language and 3-4 the country, with "xx" and "XX"
                // when it is shorter.
                String lastLocale = ((VoiceSelector) this.mappingSource).lastKnownLocale;
                int length = lastLocale.length();
                String languageCode = length >= 2 ? lastLocale.substring(0, 2) : "xx";
                String countryCode = length >= 5 ? lastLocale.substring(3, 5) : "XX";
                Locale currentLocale = new Locale(languageCode, countryCode);
                if (DebugFlags.verbose) {
                    new StringBuilder().append("Configuration locale is: ").append(currentLocale);
                }
                LocaleMapping dataMapping = null;
                List<VoiceDescriptor> result = new ArrayList();
                List<VoiceDescriptor> toApply = new ArrayList();
                Iterator<LocaleMapping> iter = this.mappings.iterator();
                // An exact locale match stops the search at once; otherwise the last mapping with
                // the same language is kept, so nl_XX takes whichever nl mapping comes last in
                // list order.
                while (iter.hasNext()) {
                    LocaleMapping m = iter.next();
                    if (m.locale.equals(currentLocale)) {
                        dataMapping = m;
                        break;
                    } else if (m.locale.getLanguage().equals(currentLocale.getLanguage())) {
                        dataMapping = m;
                    }
                }
                if (dataMapping != null) {
                    for (LocaleCriteria criteria : dataMapping.voices) {
                        Iterator<VoiceDescriptor> viter = voices.iterator();
                        while (viter.hasNext()) {
                            boolean matches;
                            VoiceDescriptor voice = viter.next();
                            // Each visited voice is disabled first and re-enabled only as a
                            // default voice or a type match, so voices that no criterion matches
                            // stay in the caller's list disabled.
                            voice.setEnabled(false);
                            // Default voices, matched by name case-insensitively, go straight into
                            // the result without passing through the children, ahead of the
                            // children's output for this criterion.
                            if (voice.getKind() == VoiceDescriptor.VoiceKind.TTS && voice.getName().equalsIgnoreCase(dataMapping.defaultTtsVoice)) {
                                viter.remove();
                                result.add(voice);
                                voice.setEnabled(true);
                            } else if (voice.getKind() == VoiceDescriptor.VoiceKind.CannedVoice && voice.getName().equalsIgnoreCase(dataMapping.defaultCannedVoice)) {
                                viter.remove();
                                result.add(voice);
                                voice.setEnabled(true);
                            } else if (isSameLocale(voice, criteria.locale, true)) {
                                toApply.add(voice);
                                viter.remove();
                                matches = false;
                                // A null type enables any kind, a CannedVoice criterion also
                                // enables Celebrity voices, and otherwise the kinds must be equal.
                                if (criteria.type == null || ((criteria.type == VoiceDescriptor.VoiceKind.CannedVoice && voice.getKind() == VoiceDescriptor.VoiceKind.Celebrity) || criteria.type == voice.getKind())) {
                                    matches = true;
                                }
                                if (matches) {
                                    voice.setEnabled(true);
                                }
                            }
                        }
                        // The children run once per criterion, so the result is the per-criterion
                        // groups concatenated in criterion order.
                        applyRules(toApply, result, this.children);
                    }
                }
                // With no mapping for the language the result is empty and the caller's list is
                // left unchanged.
                return result;
            case 1:
                List<VoiceDescriptor> result2 = new ArrayList();
                List<VoiceDescriptor> toApply2 = new ArrayList();
                Locale lastLoc = null;
                // The sort works on a copy and the caller's list is emptied, because all voices
                // move into the groups below.
                List<VoiceDescriptor> sorted = new ArrayList(voices);
                voices.clear();
                Collections.sort(sorted, new LocaleComparator());
                for (VoiceDescriptor voice2 : sorted) {
                    if (lastLoc == null) {
                        lastLoc = voice2.getLocale();
                    }
                    // Compares three-letter language and country codes without the any-country
                    // rule, so sorted de_AT, de_DE, en_GB form three groups; a voice whose locale
                    // has no three-letter code compares as different and starts a new group.
                    if (!isSameLocale(voice2, lastLoc, false)) {
                        applyRules(toApply2, result2, this.children);
                    }
                    lastLoc = voice2.getLocale();
                    toApply2.add(voice2);
                }
                // Flushes the last group; with empty input the children are still called once,
                // with an empty list.
                applyRules(toApply2, result2, this.children);
                return result2;
            case 2:
                List<VoiceDescriptor> result3 = new ArrayList();
                // All voices form a single group, and the caller's list is emptied as in
                // PER_LANGUAGE.
                List<VoiceDescriptor> toApply3 = new ArrayList(voices);
                voices.clear();
                applyRules(toApply3, result3, this.children);
                return result3;
            default:
                throw new RuntimeException("Unknown LocaleRule type:" + this.type);
        }
    }

    @Override
    public String toString() {
        return "LocaleRule (" + this.type + ")";
    }

    /**
     * Each rule gets the same toApply list, so a rule that removes voices from its input changes
     * what later rules receive; the clear comes after the addAll calls, which have already copied
     * the elements.
     */
    public static void applyRules(List<VoiceDescriptor> toApply, List<VoiceDescriptor> target, List<Rule> rules) {
        for (Rule rule : rules) {
            target.addAll(rule.filter(toApply));
        }
        toApply.clear();
    }

    /**
     * Compares three-letter ISO codes; with anyCountry, an empty country in l2 (a mapping's "*")
     * matches any country, and a locale without such codes counts as different.
     */
    public static boolean isSameLocale(VoiceDescriptor voiceDescriptor, Locale l2, boolean anyCountry) {
        Locale l1 = voiceDescriptor.getLocale();
        try {
            // getISO3Language and getISO3Country throw MissingResourceException for codes with no
            // three-letter form, which is handled below.
            if (!l2.getISO3Language().equals(l1.getISO3Language())) {
                return false;
            }
            // Example: l2 = Locale("nl") with anyCountry matches an nl_BE voice; without
            // anyCountry, the empty three-letter country "" differs from "BEL" and the match
            // fails.
            if ((anyCountry && l2.getCountry().isEmpty()) || l2.getISO3Country().equals(l1.getISO3Country())) {
                return true;
            }
            return false;
        } catch (MissingResourceException e) {
            if (DebugFlags.localeWarnings) {
                new StringBuilder().append("locale not supported ").append(l2);
            }
            return false;
        }
    }
}
