/*
 * Rewrites the digit runs inside text into a locale's digits while keeping leading zeros, and can
 * carry Android text spans over to the rewritten string. localizeString and localizeSequence skip
 * work when no digit is present and hand the text to localizeNumbers. localizeSequence then copies
 * style spans from the original with copySpans. findLongestMatch and join are separate string
 * helpers, and Match is the result of findLongestMatch.
 */
package app.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;
import android.text.style.UpdateAppearance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NumberLocalizer {
    /**
     * isDecimal selects this pattern so that a fraction with a dot, comma or Arabic decimal
     * separator, such as "3,5", is rewritten as one number.
     */
    public static final Pattern decimalPattern = Pattern.compile("\\d+(?:[.,٫]\\d+)?");
    public static final Pattern integerPattern = Pattern.compile("\\d+");
    /**
     * Matches a run of zeros not preceded by a digit or dot, that is, a number's leading zeros:
     * "007" yields "00", while neither zero in "10.05" is counted.
     */
    public static final Pattern leadingZeroPattern = Pattern.compile("(?<![0-9.])[0]+");
    public static final Map<String, String> arabicDigits = new HashMap<String, String>() {
        {
            put("٠", "0");
            put("١", "1");
            put("٢", "2");
            put("٣", "3");
            put("٤", "4");
            put("٥", "5");
            put("٦", "6");
            put("٧", "7");
            put("٨", "8");
            put("٩", "9");
        }
    };

    public static boolean containsDigits(String input) {
        return integerPattern.matcher(input).find();
    }

    /**
     * Copies spans of each class in whichclasses from input onto output, handling one class per
     * recursive call and keeping each span's start, end and flags. Null means the three standard
     * style classes, and an empty array ends the recursion. Positions are reused unchanged, so
     * they must fit within output.
     */
    public static SpannableString copySpans(SpannableString input, SpannableString output, Class<?>... whichclasses) {
        if (whichclasses == null) {
            return copySpans(input, output, CharacterStyle.class, ParagraphStyle.class, UpdateAppearance.class);
        } else if (whichclasses.length == 0) {
            return output;
        } else {
            // Collects the points where spans of the current class begin or end. For a length-10
            // input with one span over 4..10 the list is [0, 4], giving segments 0..4 and 4..10.
            List<Integer> nextStarts = new ArrayList<>();
            int end = 0;
            while (end < input.length()) {
                nextStarts.add(Integer.valueOf(end));
                end = input.nextSpanTransition(end, input.length(), whichclasses[0]);
            }
            int index = 0;
            while (index < nextStarts.size()) {
                int start = nextStarts.get(index).intValue();
                end = index + 1;
                int index2 = input.length();
                if (end < nextStarts.size()) {
                    index2 = nextStarts.get(end).intValue();
                }
                for (Object span : input.getSpans(start, index2, whichclasses[0])) {
                    // Range and flags are read from the span itself, so a span over several
                    // segments keeps its whole range.
                    output.setSpan(span, input.getSpanStart(span), input.getSpanEnd(span), input.getSpanFlags(span));
                }
                index = end;
            }
            return copySpans(input, output, (Class[]) Arrays.copyOfRange(whichclasses, 1, whichclasses.length));
        }
    }

    /**
     * Finds the longest prefix of target that appears in source, starting at index 0 or just after
     * whitespace, and returns its length and start, or Match(-1, -1) if there is none. For "new
     * york" and "york" the run starts at 4 and reaches 4 characters, giving Match(4, 4). With
     * "ayork" the 'y' follows a letter, so no run starts.
     */
    public static Match findLongestMatch(String source, String target) {
        char[] sourceCharacters = source.toCharArray();
        char[] targetCharacters = target.toCharArray();
        int longestMatchLength = -1;
        int start = -1;
        boolean inMatch = false;
        int matchLength = 0;
        int startPosition = 0;
        for (int i = 0; i < sourceCharacters.length; i++) {
            // A run ends when the whole target is matched, a character differs, or a run would
            // start mid-word; the character that ends a run is not retried as a new start.
            if (matchLength >= targetCharacters.length || sourceCharacters[i] != targetCharacters[matchLength] || (!inMatch && (i != 0 && !Character.isWhitespace(sourceCharacters[i - 1])))) {
                if (inMatch && matchLength > longestMatchLength) {
                    start = startPosition;
                    longestMatchLength = matchLength;
                }
                matchLength = 0;
                inMatch = false;
            } else {
                if (matchLength == 0) {
                    startPosition = i;
                }
                matchLength++;
                inMatch = true;
            }
        }
        // A run still open at the end of source is recorded here, since the loop records a run
        // only when it breaks.
        if (inMatch && matchLength > longestMatchLength) {
            start = startPosition;
            longestMatchLength = matchLength;
        }
        return new Match(longestMatchLength, start);
    }

    /**
     * The separator is added only after something has been written, so an empty first item adds
     * none: ["", "a"] with "," gives "a".
     */
    public static String join(Collection<String> collection, String separator) {
        if (collection == null || collection.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : collection) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Spanned text is rebuilt only when it holds digits, and its spans are then copied onto the
     * new string; otherwise the spanned copy is returned as it is.
     */
    public static CharSequence localizeSequence(Locale locale, CharSequence text, boolean isDecimal) {
        if (!(text instanceof SpannableString) && !(text instanceof SpannableStringBuilder)) {
            return localizeNumbers(locale, text.toString(), isDecimal);
        }
        SpannableString spannableString = SpannableString.valueOf(text);
        if (containsDigits(spannableString.toString())) {
            return copySpans(spannableString, new SpannableString(localizeNumbers(locale, spannableString.toString(), isDecimal)), (Class<?>[]) null);
        }
        return spannableString;
    }

    public static String localizeString(Locale locale, String text, boolean isDecimal) {
        if (!containsDigits(text)) {
            return text;
        }
        return localizeNumbers(locale, text, isDecimal);
    }

    /**
     * Each number found is rebuilt as locale-zero padding for its leading zeros plus the
     * locale-formatted value, then swapped for the first occurrence of its text in the result.
     * With a US locale, "007" becomes "00" plus "7", and "0" stays "0" because a zero value adds
     * nothing after the padding.
     */
    public static String localizeNumbers(Locale locale, String text, boolean isDecimal) {
        Matcher matcher = (isDecimal ? decimalPattern : integerPattern).matcher(text);
        while (matcher.find()) {
            String originalNumber = matcher.group();
            // Comma and Arabic decimal separators become a dot so the number parses, and keys of
            // arabicDigits become their ASCII digits.
            String languageSpecificNumber = originalNumber.replaceAll("[,٫]", ".");
            for (Map.Entry<String, String> entry : arabicDigits.entrySet()) {
                if (languageSpecificNumber.contains(entry.getKey())) {
                    languageSpecificNumber = languageSpecificNumber.replaceAll(entry.getKey(), entry.getValue());
                }
            }
            StringBuilder sb = new StringBuilder();
            Matcher leadingZeros = leadingZeroPattern.matcher(languageSpecificNumber);
            // The locale's zero digit, taken from formatting 0, pads the leading zeros.
            char zeroChar = String.format(locale, "%d", new Object[]{0}).charAt(0);
            if (leadingZeros.find()) {
                int length = leadingZeros.group().length();
                StringBuilder zeros = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    zeros.append(zeroChar);
                }
                sb.append(zeros.toString());
            }
            try {
                long number = Long.parseLong(languageSpecificNumber);
                // A zero value is skipped because its digits were already written as leading
                // zeros.
                if (number != 0) {
                    sb.append(String.format(locale, "%d", new Object[]{Long.valueOf(number)}));
                }
            } catch (NumberFormatException e) {
                // Decimals go through "%f" and are cut to at most the original text length; a
                // leading locale zero is dropped first to offset the already-written zeros.
                String formatted = String.format(locale, "%f", new Object[]{Double.valueOf(languageSpecificNumber)});
                if (formatted.charAt(0) == zeroChar) {
                    sb.append(formatted.substring(1, Math.min(originalNumber.length(), formatted.length())));
                } else {
                    sb.append(formatted.substring(0, Math.min(originalNumber.length(), formatted.length())));
                }
            }
            // The matcher keeps scanning the original text while replacements go into text.
            text = text.replaceFirst(originalNumber, sb.toString());
        }
        return text;
    }

    /**
     * Result of findLongestMatch, compared by count and startIndex, with -1 in both when nothing
     * matched.
     */
    public static final class Match {
        public final int count;
        public final int startIndex;

        public Match(int count2, int startIndex2) {
            this.count = count2;
            this.startIndex = startIndex2;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || NumberLocalizer.Match.class != obj.getClass()) {
                return false;
            }
            Match that = (Match) obj;
            if (this.count != that.count || this.startIndex != that.startIndex) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return ((this.count + 31) * 31) + this.startIndex;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Match(count=");
            builder.append(this.count);
            builder.append(",startIndex=");
            builder.append(this.startIndex);
            builder.append(")");
            return builder.toString();
        }
    }
}
