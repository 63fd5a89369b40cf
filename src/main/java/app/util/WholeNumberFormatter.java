/*
 * Turns a Float into plain text of its nearest whole number, rounding halves to even: 2.5 gives
 * "2" and 3.5 gives "4", never in exponent form.
 */
package app.util;

import app.data.Mapper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public final class WholeNumberFormatter implements Mapper<Float, String>, Serializable {
    public final MeasureFormatter formatter;

    public WholeNumberFormatter(MeasureFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public final String apply(Float input) {
        MeasureFormatter measureFormatter = this.formatter;
        float value = input.floatValue();
        // A null formatter throws NullPointerException here.
        Objects.requireNonNull(measureFormatter);
        return new BigDecimal((double) value).setScale(0, RoundingMode.HALF_EVEN).toPlainString();
    }
}
