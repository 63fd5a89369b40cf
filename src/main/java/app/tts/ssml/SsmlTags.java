package app.tts.ssml;

import java.util.regex.Pattern;

public final class SsmlTags {
    public static final Pattern closingTagPattern = Pattern.compile("</speak>");
    // 32 is Pattern.DOTALL
    public static final Pattern openingTagPattern = Pattern.compile("<\\?xml.*?>.*?<speak.*?>", 32);

    /**
     * Removes the XML header, the opening speak tag and every closing speak tag, leaving the inner
     * markup.
     */
    public static String stripSsmlTags(String ssml) {
        return closingTagPattern.matcher(openingTagPattern.matcher(ssml).replaceAll("")).replaceAll("");
    }
}
