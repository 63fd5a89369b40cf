package javax.measure;

import java.math.BigDecimal;
import java.math.MathContext;

import javax.measure.converter.AddConverter;
import javax.measure.converter.RationalConverter;
import javax.measure.converter.UnitConverter;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * <p> This class represents a measure whose value is an arbitrary-precision
 *     {@link BigDecimal}.</p>
 *
 */
public class DecimalMeasure<Q extends Quantity> extends Measure<BigDecimal, Q> {

    /**
     * Holds the serial identifier of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the measurement value.
     */
    private final BigDecimal _value;

    /**
     * Holds the measurement unit.
     */
    private final Unit<Q> _unit;

    /**
     * Default constructor.
     *
     * @param value the measurement value.
     * @param unit the measurement unit.
     */
    public DecimalMeasure(BigDecimal value, Unit<Q> unit) {
        // Both fields are stored exactly as passed, with no null check and no rounding, so the
        // scale and precision of value are kept.
        _value = value;
        _unit = unit;
    }

    /**
     * Returns a <code>DecimalMeasure</code> of the specified value using
     * the specified unit, with no rounding operation applied.
     *
     * @param value
     *            the numeric value of the measurement.
     * @param unit
     *            the unit in which is expressed this measurement.
     */
    public static <Q extends Quantity> DecimalMeasure<Q> valueOf(
            BigDecimal value, Unit<Q> unit) {
        return new DecimalMeasure<Q>(value, unit);
    }

    @Override
    public double doubleValue(Unit<Q> unit) {
        Unit<Q> u = _unit;
        // The identity test comes before equals to skip it in the common case. A matching unit
        // returns the raw value and never builds a converter.
        if ((unit == u) || (unit.equals(_unit)))
            return _value.doubleValue();
        UnitConverter cvtr = _unit.getConverterTo(unit);
        return cvtr.convert(_value.doubleValue());
    }

    @Override
    public Unit<Q> getUnit() {
        return _unit;
    }

    /**
     * Returns the measure represented by the specified character
     * sequence. The unit identifier if any, is separated from the
     * numeric part by one or more whitespaces (as defined by
     * {@link Character#isWhitespace(char)}).
     *
     * @param csq the representation of the measure to parse.
     * @throws NumberFormatException if the specified sequence cannot
     *          be parsed as a measure.
     */
    public static <Q extends Quantity> DecimalMeasure<Q> valueOf(CharSequence csq) {
        // The numeric part ends at the first whitespace, and the unit starts at the next
        // non-whitespace character. For "12.5 km", end is 4 and unitIndex is 5.
        String str = csq.toString();
        int end = str.length();
        int unitIndex = -1;
        for (int i=0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                for (int j=i+1; j<str.length(); j++) {
                    if (!Character.isWhitespace(str.charAt(j))) {
                        unitIndex = j;
                        break;
                    }
                }
                end = i;
                break;
            }
        }
        // Leading whitespace leaves an empty numeric part. BigDecimal rejects that, like any
        // malformed number, with NumberFormatException.
        BigDecimal value = new BigDecimal(str.substring(0, end));
        // unitIndex is -1 when no unit follows, including when there is only trailing whitespace.
        // That case falls back to Unit.ONE. The cast does not check Q.
        Unit<Q> unit = (unitIndex <= 0) ? (Unit<Q>) Unit.ONE
                : (Unit<Q>) Unit.valueOf(str.substring(unitIndex));
        return DecimalMeasure.valueOf(value, unit);
    }

    @Override
    public BigDecimal getValue() {
        return _value;
    }

    @Override
    public DecimalMeasure<Q> to(Unit<Q> unit) {
        // A null context asks for exact arithmetic in every branch below.
        return to(unit, null);
    }

    public DecimalMeasure<Q> to(Unit<Q> unit, MathContext context) {
        // The same unit returns this, so no rounding is applied even when a context is given.
        if ((unit == _unit) || (unit.equals(_unit)))
            return this; // Same unit.

        UnitConverter cvtr = _unit.getConverterTo(unit);
        if (cvtr instanceof RationalConverter) {
            RationalConverter rc = (RationalConverter) cvtr;
            BigDecimal a = BigDecimal.valueOf(rc.getDividend());
            BigDecimal b = BigDecimal.valueOf(rc.getDivisor());
            if (context == null) {
                // Without a context, divide throws ArithmeticException when the quotient does not
                // terminate. For example, a divisor of 3 with a dividend of 1 fails.
                return DecimalMeasure.valueOf(_value.multiply(a).divide(b),
                        unit);
            } else {
                // Rounding happens twice here, once after the multiply and once after the divide.
                return DecimalMeasure.valueOf(_value.multiply(a, context)
                        .divide(b, context), unit);
            }
        } else { // Uses double conversions.
            if (cvtr.isLinear()) {
                // The scale factor comes from a double, so it is only as exact as its double
                // representation, whatever the context is.
                BigDecimal a = BigDecimal.valueOf(cvtr.convert(1.0));
                return DecimalMeasure.valueOf((context == null) ? _value
                        .multiply(a) : _value.multiply(a, context), unit);
            } else {
                // An offset-only converter is applied by exact addition, so the value is never
                // routed through a double.
                if (cvtr instanceof AddConverter) { // Preserve exactness.
                    BigDecimal b = BigDecimal.valueOf(((AddConverter) cvtr)
                            .getOffset());
                    return DecimalMeasure.valueOf((context == null) ? _value
                            .add(b) : _value.add(b, context), unit);
                } else { // Other cvtr.
                    // Any other converter goes through a double both ways, and context is ignored
                    // here.
                    BigDecimal value = BigDecimal.valueOf(cvtr
                            .convert(_value.doubleValue()));
                    return DecimalMeasure.valueOf(value, unit);
                }
            }
        }
    }
}
