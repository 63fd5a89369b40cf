package app.util;

import app.settings.PreferenceStore;

/**
 * Values kept as a delimited string in the setting
 */
public class DelimitedSetting
{
    /**
     * An item that contains "##" will be split into two items when it is read back.
     */
    public static final String DELIMITER = "##";
    /**
     * A shared empty array, returned whenever the setting is empty or missing.
     */
    public static final String[] EMPTY = new String[0];
    public final PreferenceStore settings;
    public final String key;
    public final int itemCount;

    public DelimitedSetting(PreferenceStore settingsvalues,
                            String settingKey,
                            int itemCount)
    {
        settings = settingsvalues;
        key = settingKey;
        this.itemCount = itemCount;
    }

    /**
     * Appends the leading string array items into a String using the delimiter while omitting matching elements.
     *
     * @param input       The input string array.
     * @param exclude     The string that does not need to be added to the output string
     * @param outStr      The builder to hold the output data.
     * @param maxSize     The number of leading items to consider
     */
    public final void appendExcluding(final String[] input, final String exclude, final StringBuilder outStr, final int maxSize) {

        // maxSize equal to input.length is allowed. A negative maxSize appends nothing.
        if (maxSize > input.length) {
            throw new IllegalArgumentException("Invalid lastItem: stringArray.length = " + input.length + " lastItem = " + maxSize);
        } else {
            final int start = outStr.length();
            for (int i = 0; i < maxSize; i++){
                // Throws if an item considered here is null. A null exclude value never matches
                // anything.
                if (!input[i].equals(exclude)) {
                    // The delimiter is written only between items appended by this call; for
                    // ["a","b"] with "a" excluded the output is "b".
                    if (outStr.length() > start) {
                        outStr.append(DelimitedSetting.DELIMITER);
                    }
                    outStr.append(input[i]);
                }
            }
        }
    }

    /**
     * Get all items stored in the setting
     * @return the items array
     */
    public String[] getItems() {
        final String delimitedSearchValues = settings.getStringOrDefault(key, "");
        if (delimitedSearchValues.length() > 0) {
            final String[] items;
            // String.split drops trailing empty strings, so "a####" reads back as ["a"].
            items = delimitedSearchValues.split(DelimitedSetting.DELIMITER);
            return items;
        }
        return EMPTY;
    }
}
