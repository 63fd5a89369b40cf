package app.tts.ssml;

import java.util.regex.Pattern;

public final class SsmlTags {
    public static final Pattern closingTagPattern = Pattern.compile("</speak>");
    public static final Pattern openingTagPattern = Pattern.compile("(?:<\\?xml.*?>.*?)?<speak.*?>", Pattern.DOTALL);

    /**
     * Removes the XML header if there is one, the opening speak tag and every closing speak tag,
     * leaving the inner markup.
     */
    public static String stripSsmlTags(String ssml) {
        return closingTagPattern.matcher(openingTagPattern.matcher(ssml).replaceAll("")).replaceAll("");
    }
}
