package app.routes.format;

import com.obsatro.gplay.navapp.nds.R;

import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

import java.text.DecimalFormat;

/**
 * Helper class to format file sizes to human readable format.
 */
public final class ByteSizeFormatter {

    // Shown instead of a formatted value that comes out as "0".
    public static final StaticStringDescriptor ZERO_SIZE =
            new StaticStringDescriptor(new DecimalFormat("#.#").format(0.1));

    /**
     * Formats the {@code bytes} in MB if the value is less than 1 GB, otherwise in GB.
     * Sizes from 10 MB up to 1 GB are shown without a fraction digit.
     * A result that comes out as "0" is replaced by {@link #ZERO_SIZE}.
     *
     * @throws IllegalArgumentException if {@code bytes} is negative
     */
    public static QuantityDescriptor formatSize(final long bytes) {
        // Converting to double once lets the thresholds below use decimal units (1 GB = 1E09
        // bytes).
        final double size = bytes;
        final double scaledSize;
        String numberFormat = "#.#";
        int unitValueAttr = R.attr.navui_megabytes;

        if (size >= 1E09) {
            scaledSize = size / 1E09;
            unitValueAttr = R.attr.navui_gigabytes;
        } else if (size >= 1E06) {
            scaledSize = size / 1E06;
            // From 10 MB on, the fraction digit is dropped, e.g. 23,456,789 bytes gives "23"
            // rather than "23.5".
            if (size >= 1E07){
                numberFormat = "#";
            }

        } else if (bytes > 0) {
            // Sizes below 1 MB still use MB, e.g. 250,000 bytes gives "0.2".
            scaledSize = size / 1E06;
        } else if (bytes == 0) {
            // Zero uses the integer pattern, so it formats to "0" and is replaced by ZERO_SIZE
            // below.
            scaledSize = 0.0;
            numberFormat = "#";
        } else {
            // Only negative input reaches here, since the branches above cover every value of zero
            // or more.
            throw new IllegalArgumentException(
                    String.format(
                            "Formatting sizes less than 0 Bytes is not allowed! Argument = %d",
                            bytes));
        }
        final String result = new DecimalFormat(numberFormat).format(scaledSize);
        // Small positive sizes such as 40,000 bytes round to "0" and are shown as ZERO_SIZE too,
        // so a nonzero size never reads as zero.
        if (result.equals("0")) {
            return new QuantityDescriptor(ZERO_SIZE, new ThemeStringDescriptor(unitValueAttr));
        } else {
            return new QuantityDescriptor(new StaticStringDescriptor(result),
                    new ThemeStringDescriptor(unitValueAttr));
        }
    }

    /**
     * Formats the {@code bytes} using the {@code formatSize} method and joins value and unit
     * with a space.
     */
    public static StringDescriptor formatSizeLabel(final long bytes) {
        final QuantityDescriptor quantity = formatSize(bytes);
        return new ConcatenatingStringDescriptor(quantity.value, new StaticStringDescriptor(" "), quantity.unit);
    }
}
