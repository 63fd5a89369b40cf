/*
 * Parsed payload holding free text as a single line. The constructor turns every line break into a
 * space, and equality and hashing are based on that stored text.
 */
package app.intent.parse.geo;

import app.intent.parse.ParseOutcome;

import java.util.regex.Pattern;

public class QueryText extends ParseOutcome {
    public final String text;

    public QueryText(String text) {
        // CRLF comes first in the pattern, so "a\r\nb\nc" becomes "a b c" with one space for each
        // break rather than two.
        this.text = Pattern.compile("\\r\\n|\\r|\\n").matcher("").reset(text).replaceAll(" ");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (QueryText.class != obj.getClass()) {
            return false;
        }
        QueryText other = (QueryText) obj;
        // A null text equals only another null text, which matches the 0 used for null in
        // hashCode.
        if (this.text == null) {
            if (other.text != null) {
                return false;
            }
        } else if (!this.text.equals(other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = (result * 31) + (this.text == null ? 0 : this.text.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
