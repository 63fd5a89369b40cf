package app.navigation.guidance;

import android.content.Context;
import android.util.Pair;

import app.search.hierarchical.SearchItem;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A comparator for SearchItems in which names "1", "2", ..., "10" will be correctly ordered as 1, 2, ..., 10.
 */
public class NaturalNameComparator implements Comparator, Serializable {

    /**
     * Matches each maximal run of ASCII or Unicode decimal digits; compareNumbers parses such a
     * run as a BigInteger, so runs of any length compare by value.
     */
    public static final Pattern DIGITS = Pattern.compile("\\d+");
    public final Context         context;

    public NaturalNameComparator(final Context context)
    {
        this.context = context;
    }

    @Override
    public int compare(Object itemA, Object itemB) {
        SearchItem a = (SearchItem)itemA;
        SearchItem b = (SearchItem)itemB;
        // Names are resolved against the held context on every comparison, so sorting resolves
        // each item's text many times.
        String nameA = a.getInputText().resolve(context);
        String nameB = b.getInputText().resolve(context);
        if (nameA.equals(nameB)) {
            return 0;
        } else {
            Matcher matcherA = DIGITS.matcher(nameA);
            Matcher matcherB = DIGITS.matcher(nameB);

            // do both names contain a number?
            if (matcherA.find() && matcherB.find()) {
                // names are equal up to this point
                int start = 0;
                // Walks the shared prefix but stops at the first digit, so a common leading number
                // is kept in both texts and still compared numerically.
                while (start < nameA.length() && start < nameB.length() && nameA.charAt(start) == nameB.charAt(start) && !Character.isDigit(nameA.charAt(start))) {
                    start++;
                }
                // names are equal from this point onwards
                int end = 0;
                // The suffix scan runs only when neither name is used up by the prefix; otherwise
                // end stays 0.
                if (start < nameA.length() && start < nameB.length()) {
                    int index = 1;
                    // Mirrors the prefix scan from the back and also stops at digits. For "Exit 2
                    // north" and "Exit 10 north", start is 5 and end is 6, leaving "2" and "10".
                    while (index <= nameA.length() && index <= nameB.length() && nameA.charAt(nameA.length() - index) == nameB.charAt(nameB.length() - index) && !Character.isDigit(nameA.charAt(nameA.length() - index))) {
                        end++;
                        index++;
                    }
                }

                // Both names are cut at the same start index because the prefix is identical in
                // both.
                Pair<String, String> pair = new Pair<>(nameA.substring(start, nameA.length() - end), nameB.substring(start, nameB.length() - end));
                String textA = pair.first;
                String textB = pair.second;

                // charAt(0) throws if a trimmed text is empty, which can happen when one name is
                // the other plus an extra ending.
                boolean numberA = Character.isDigit(textA.charAt(0));
                boolean numberB = Character.isDigit(textB.charAt(0));
                if (numberA && !numberB) {
                    // numbers before strings
                    return -1;
                } else if (!numberA && numberB) {
                    // numbers before strings
                    return 1;
                } else if (numberA || numberB) {
                    // Compares the first digit run of each whole name, not the run inside textA
                    // and textB; these agree when the names share their non-digit prefix.
                    int result = compareNumbers(matcherA.group(), matcherB.group());
                    if (result == 0) {
                        // try again, in case a second number is found later on
                        if (matcherA.find() && matcherB.find()) {
                            // Only the second runs decide here; a third number is never looked at.
                            return compareNumbers(matcherA.group(), matcherB.group());
                        } else {
                            // compare the remainder of the string
                            return textA.compareTo(textB);
                        }
                    } else {
                        // the first numbers differ
                        return result;
                    }
                } else {
                    return textA.compareTo(textB);
                }
            } else {
                return nameA.compareTo(nameB);
            }
        }
    }

    /**
     * Compares two strings of digits by their integer values.
     *
     * @param numberA The first number to compare
     * @param numberB The second number to compare
     *
     * @return an integer indicating which of the numbers should be ordered as first
     * (negative value for "first before second" and positive value for "second before first")
     */
    public final int compareNumbers(String numberA, String numberB)
    {
        return new BigInteger(numberA).compareTo(new BigInteger(numberB));
    }
}
