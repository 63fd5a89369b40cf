package app.text;

/**
 * Prepares text for the speech engine once its SSML tags are stripped.
 */
public final class TextPreprocessor {

    private TextPreprocessor() {
    }

    /** Collapses runs of whitespace, line breaks included, into single spaces and trims the ends. */
    public static String preprocess(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}
