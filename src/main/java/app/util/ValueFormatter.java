package app.util;

import app.core.AddressFields;

/**
 * Interface for formatting values to display or log.
 *
 */
public interface ValueFormatter {

    /**
     * A short title, e.g. for displaying in a narrow list item text field.
     * @param fields the data to be formatted.
     * @return the formatted title.
     */
    String formatTitle(AddressFields fields);

    /**
     * A summary, e.g. for a pop-up balloon.
     * @param fields the data to be formatted.
     * @return the formatted data.
     */
    String formatSummary(AddressFields fields);
}
