package app.util;

import android.text.TextUtils;

import app.screen.NavUtils;

/**
 * Formats a string for speech: as an ssml phoneme command when a phoneme and a language are given,
 * otherwise as a say-as command with the address category.
 */
public final class SsmlPhonemeFormatter extends TemplatedString {

    public SsmlPhonemeFormatter(String fallback, String phoneme, String language) {
        super(fallback, phoneme, language);
    }

    @Override
    public String format(String fallback, String phoneme, String language) {
        //The result is padded with spaces.
        final StringBuilder stringBuilder = new StringBuilder();

        // Nothing to speak
        if (TextUtils.isEmpty(fallback)) {
            // Returns the input itself, which may be null or empty, without the space padding.
            return fallback;
        }

        if (TextUtils.isEmpty(phoneme) || TextUtils.isEmpty(language)) {
            // If either phoneme or language are not given, fallback to using the sayAs SSML tag
            // on the basic address text with category set to 'address'.
            stringBuilder.append(" ")
                    .append(NavUtils.sayAs("address", fallback))
                    .append(" ");
        } else {
            //Phoneme SSML tag with escaped attributes and text.
            stringBuilder.append(" ")
                    .append("<phoneme alphabet=\"" + NavUtils.escapeXml("lhp") + "\" "
                            + "language=\"" + NavUtils.escapeXml(language) + "\" "
                            + "ph=\"" + NavUtils.escapeXml(phoneme) + "\"> " + NavUtils.escapeXml(fallback) + " </phoneme>")
                    .append(" ");
        }

        return stringBuilder.toString();
    }
}
