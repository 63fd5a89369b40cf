/*
 * Holds, for one UI language, a locale, default TTS and canned voice names and a list of
 * LocaleCriteria, and contains the SAX handler that builds these from XML. The parser tracks
 * whether it is inside a language element. Outside it, name_code and homecountry_code describe the
 * mapping itself; inside it, name_code, country_code and type describe one criterion, added when
 * the language element closes. A voices start tag creates the criteria list, and each closing
 * uilanguage tag appends a finished LocaleMapping to the list given to the parser.
 */
package app.tts.rules;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocaleMapping {
    public Locale locale;
    public String defaultCannedVoice;
    public String defaultTtsVoice;
    public List<LocaleCriteria> voices;

    public static class LocaleMappingParser extends DefaultHandler {
        /**
         * The caller's list, filled in document order as each uilanguage element closes.
         */
        public final List<LocaleMapping> mappings;
        /**
         * Decides whether name_code belongs to the mapping (false) or to a criterion (true); set
         * by a language start tag and cleared by its end tag.
         */
        public boolean inLanguage;
        /**
         * All characters() chunks of an element are joined, so text split across several callbacks
         * is kept whole.
         */
        public boolean collectingText;
        /**
         * Cleared by every start tag, so it holds only the text read since the most recent start
         * tag.
         */
        public String textBuffer;
        public String homeCountryCode;
        public String countryCode;
        public String defaultCannedVoice;
        public String defaultTtsVoice;
        public String languageNameCode;
        public String nameCode;
        public String voiceType;
        public List<LocaleCriteria> voices;

        public LocaleMappingParser(List<LocaleMapping> list) {
            this.mappings = list;
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            boolean skipDefaultReset = false;
            // The buffer is cleared first, so text from an earlier element never leaks into this
            // one.
            this.textBuffer = null;
            if (name.equalsIgnoreCase("uilanguage")) {
                skipDefaultReset = true;
            } else if (this.inLanguage) {
                skipDefaultReset = false;
            } else if (name.equalsIgnoreCase("name_code")) {
                this.collectingText = true;
                skipDefaultReset = true;
            } else if (name.equalsIgnoreCase("homecountry_code")) {
                this.collectingText = true;
                skipDefaultReset = true;
            } else if (name.equalsIgnoreCase("default_tts_voice")) {
                this.collectingText = true;
                skipDefaultReset = true;
            } else if (name.equalsIgnoreCase("default_canned_voice")) {
                this.collectingText = true;
                skipDefaultReset = true;
            }
            // Reached for tags inside a language element and for tags outside it that the first
            // chain did not handle, such as voices and language.
            if (!skipDefaultReset) {
                if (name.equalsIgnoreCase("voices")) {
                    this.voices = new ArrayList();
                } else if (name.equalsIgnoreCase("language")) {
                    this.inLanguage = true;
                } else if (name.equalsIgnoreCase("name_code")) {
                    this.collectingText = true;
                } else if (name.equalsIgnoreCase("country_code")) {
                    this.collectingText = true;
                } else if (name.equalsIgnoreCase("type")) {
                    this.collectingText = true;
                }
            }
            super.startElement(uri, localName, name, attributes);
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            // When language ends up false, the second chain below handles the tag as part of a
            // criterion or the voices list.
            boolean language = true;
            if (name.equalsIgnoreCase("uilanguage")) {
                // Builds the mapping from values gathered since earlier tags, and then replaces
                // its empty voices list with the list started by the last voices tag.
                LocaleMapping currentMapping = new LocaleMapping(this.nameCode, this.homeCountryCode, this.defaultTtsVoice, this.defaultCannedVoice);
                currentMapping.voices = this.voices;
                // The default voice names are cleared so the next uilanguage starts without them.
                this.defaultTtsVoice = null;
                this.defaultCannedVoice = null;
                this.mappings.add(currentMapping);
            } else if (this.inLanguage) {
                language = false;
            } else if (name.equalsIgnoreCase("name_code")) {
                this.nameCode = this.textBuffer;
                this.collectingText = false;
            } else if (name.equalsIgnoreCase("homecountry_code")) {
                this.homeCountryCode = this.textBuffer;
                this.collectingText = false;
            } else if (name.equalsIgnoreCase("default_tts_voice")) {
                this.defaultTtsVoice = this.textBuffer;
                this.textBuffer = null;
                this.collectingText = false;
            } else if (name.equalsIgnoreCase("default_canned_voice")) {
                this.defaultCannedVoice = this.textBuffer;
                this.textBuffer = null;
                this.collectingText = false;
            } else {
                language = false;
            }
            if (!language) {
                if (name.equalsIgnoreCase("language")) {
                    // One criterion is added per closed language element, built from the
                    // name_code, country_code and type text read inside it.
                    this.voices.add(new LocaleCriteria(this.languageNameCode, this.countryCode, this.voiceType));
                    this.inLanguage = false;
                } else if (name.equalsIgnoreCase("name_code")) {
                    this.languageNameCode = this.textBuffer;
                    this.collectingText = false;
                } else if (name.equalsIgnoreCase("country_code")) {
                    this.countryCode = this.textBuffer;
                    this.collectingText = false;
                } else if (name.equalsIgnoreCase("type")) {
                    this.voiceType = this.textBuffer;
                    this.collectingText = false;
                }
            }
            super.endElement(uri, localName, name);
        }

        @Override
        public void characters(char[] chars, int start, int length) throws SAXException {
            // Text outside a collecting element, such as whitespace between tags, is ignored.
            if (this.collectingText) {
                String chunk = new String(chars, start, length);
                this.textBuffer = this.textBuffer == null ? chunk : this.textBuffer + chunk;
            }
            super.characters(chars, start, length);
        }
    }

    /**
     * A home country of "*" gives a language-only locale, e.g. "nl" with "*" becomes Locale("nl")
     * with an empty country.
     */
    public LocaleMapping(String nameCode, String homeCountryCode, String defaultTtsVoice, String defaultCannedVoice) {
        if (homeCountryCode.equalsIgnoreCase("*")) {
            this.locale = new Locale(nameCode);
        } else {
            this.locale = new Locale(nameCode, homeCountryCode);
        }
        // Starts empty; the parser replaces this list when the uilanguage element closes.
        this.voices = new ArrayList();
        this.defaultTtsVoice = defaultTtsVoice;
        this.defaultCannedVoice = defaultCannedVoice;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LocaleMapping{");
        sb.append(this.locale);
        sb.append("=");
        sb.append(this.voices);
        sb.append("; mDefaultTtsVoice='");
        sb.append(this.defaultTtsVoice);
        sb.append('\'');
        sb.append(" mDefaultCannedVoice='");
        sb.append(this.defaultCannedVoice);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
