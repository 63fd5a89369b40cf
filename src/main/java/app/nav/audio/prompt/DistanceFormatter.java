/*
 * Turns a raw distance and a unit into the text spoken in a guidance prompt. format first rounds
 * the distance to a step that depends on the unit ordinal and on the distance's size, and holds
 * the result as a whole number of hundredths of the spoken unit. A second switch turns those
 * hundredths into plain digits, "%.1f" or "%.0f" strings, or, for ordinal 4, the quarter, half and
 * three-quarters resource words. The separator field decides whether '.' becomes ',' in the final
 * text.
 */
package app.nav.audio.prompt;

import com.obsatro.gplay.navapp.nds.R;

import app.nav.base.voice.NavigationInstruction;

import java.util.Locale;

public final class DistanceFormatter {
    /**
     * Mutable, and POINT by default; a caller sets COMMA before calling format to get comma
     * decimals.
     */
    public DecimalSeparator separator = DecimalSeparator.POINT;
    public final ResourceStringProvider resourceProvider;

    public enum DecimalSeparator {
        COMMA,
        POINT
    }

    public static class FormattedDistance {
        public final String text;
        /**
         * Filled from decimalPointVisible in format, which is true only for the whole-number text
         * "1" and the fraction words; the chosen separator never changes it.
         */
        public final boolean usesSeparatorComma;

        public FormattedDistance(String text, boolean usesSeparatorComma) {
            this.text = text;
            this.usesSeparatorComma = usesSeparatorComma;
        }
    }

    public DistanceFormatter(ResourceStringProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    /**
     * Takes a value in hundredths of a unit. Below 200 it always prints one decimal (100 gives
     * "1.0", 150 gives "1.5"); from 200 up, exact multiples of 100 print without decimals (300
     * gives "3") and others keep one decimal (250 gives "2.5").
     */
    public static String formatHundredths(int dm) {
        if (dm < 200) {
            return String.format(Locale.US, "%.1f", Float.valueOf(dm / 100.0f));
        }
        if (dm % 100 == 0) {
            return String.format(Locale.US, "%.0f", Float.valueOf(dm / 100.0f));
        }
        return String.format(Locale.US, "%.1f", Float.valueOf(dm / 100.0f));
    }

    public final FormattedDistance format(float distance, NavigationInstruction.InstructionData.LengthUnit unit) {
        float roundedDistance;
        StringBuilder formattedDistance = new StringBuilder();
        if (distance < 0.0f || distance > 3.4028236E36f) {
            throw new IllegalArgumentException("Distance cannot be negative or too high: " + Float.toString(distance));
        }
        // Ordinals 0 and 3 round to steps of 10, 50, 100 or 200 by size, then scale to hundredths;
        // for example 372 gives round(7.44)=7, times 50 is 350, stored as 35000.
        switch (unit.ordinal()) {
            case 0:
            case 3:
                if (distance < 100.0f) {
                    roundedDistance = (float) (Math.round(distance / 10.0f) * 10);
                } else if (distance < 400.0f) {
                    roundedDistance = (float) (Math.round(distance / 50.0f) * 50);
                } else if (distance < 600.0f) {
                    roundedDistance = (float) (Math.round(distance / 100.0f) * 100);
                } else {
                    roundedDistance = (float) (Math.round(distance / 200.0f) * 200);
                }
                roundedDistance *= 100.0f;
                break;
            case 1:
                // the fractional units are rounded straight into hundredths
                if (distance < 1.0f) {
                    roundedDistance = (float) (Math.round(distance * 10.0f) * 10);
                } else if (distance < 2.3f) {
                    // Steps of 0.2 between 1 and 2.3, e.g. 1.55 gives round(7.75)=8, times 20 is
                    // 160 hundredths, printed as "1.6"; from 10 up the value is floored, so 12.9
                    // gives 1200.
                    roundedDistance = (float) (Math.round(distance * 5.0f) * 20);
                } else if (distance < 10.0f) {
                    roundedDistance = (float) (Math.round(distance * 2.0f) * 50);
                } else {
                    roundedDistance = (float) (Math.floor((double) distance) * 100.0d);
                }
                break;
            case 2:
                // Rounds to the nearest hundred and scales to hundredths: 1249 gives 12 times 100,
                // stored as 120000 and printed as "1200".
                roundedDistance = (float) (Math.round(distance / 100.0f) * 100);
                roundedDistance *= 100.0f;
                break;
            case 4:
                if (distance < 0.2f) {
                    roundedDistance = (float) (Math.round(distance * 10.0f) * 10);
                } else if (distance < 0.3f) {
                    // Only this unit has a 0.2 to 0.3 band in steps of 0.05, so 0.27 gives
                    // round(5.4)=5, times 5 is 25 hundredths, which is later spoken as a quarter.
                    roundedDistance = (float) (Math.round(distance * 20.0f) * 5);
                } else if (distance < 1.0f) {
                    roundedDistance = (float) (Math.round(distance * 10.0f) * 10);
                } else if (distance < 2.3f) {
                    roundedDistance = (float) (Math.round(distance * 5.0f) * 20);
                } else if (distance < 10.0f) {
                    roundedDistance = (float) (Math.round(distance * 2.0f) * 50);
                } else {
                    roundedDistance = (float) (Math.floor((double) distance) * 100.0d);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown distance unit");
        }
        // Every branch above yields a whole number of hundredths, so the cast only changes the
        // type for values within int range.
        int distanceDm = (int) roundedDistance;
        boolean decimalPointVisible = false;
        switch (unit.ordinal()) {
            case 0:
                // Integer division drops the hundredths; the rounding above makes them a multiple
                // of 1000 here, so 35000 prints as "350".
                formattedDistance.append(distanceDm / 100);
                break;
            case 1:
                // Below one unit one decimal is printed (70 gives "0.7"); exactly 100 prints "1"
                // and sets the flag; larger values go through formatHundredths.
                if (distanceDm < 100) {
                    formattedDistance.append(String.format(Locale.US, "%.1f", Float.valueOf(distanceDm / 100.0f)));
                } else if (distanceDm == 100) {
                    formattedDistance.append(String.format(Locale.US, "%.0f", Float.valueOf(distanceDm / 100.0f)));
                    decimalPointVisible = true;
                } else {
                    formattedDistance.append(formatHundredths(distanceDm));
                }
                break;
            case 2:
                formattedDistance.append(distanceDm / 100);
                break;
            case 3:
                formattedDistance.append(distanceDm / 100);
                break;
            case 4:
                if (distanceDm < 100) {
                    // 25, 50 and 70 to 80 hundredths inclusive become the quarter, half and
                    // three-quarters words, so both 0.7 and 0.8 are spoken as three quarters;
                    // other values below 100, such as 20, print as "0.2".
                    if (distanceDm != 25) {
                        if (distanceDm != 50) {
                            if (distanceDm < 70 || distanceDm > 80) {
                                formattedDistance.append(String.format(Locale.US, "%.1f", Float.valueOf(distanceDm / 100.0f)));
                                break;
                            } else {
                                formattedDistance.append(this.resourceProvider.getString(R.string.navui_audio_msg_three_quarters));
                                decimalPointVisible = true;
                                break;
                            }
                        } else {
                            formattedDistance.append(this.resourceProvider.getString(R.string.navui_audio_msg_half));
                            decimalPointVisible = true;
                            break;
                        }
                    } else {
                        formattedDistance.append(this.resourceProvider.getString(R.string.navui_audio_msg_quarter));
                        decimalPointVisible = true;
                        break;
                    }
                } else {
                    // At or above one unit the same rules as ordinal 1 apply: exactly 100 gives
                    // "1" with the flag, others go through formatHundredths.
                    if (distanceDm != 100) {
                        formattedDistance.append(formatHundredths(distanceDm));
                        break;
                    } else {
                        formattedDistance.append(String.format(Locale.US, "%.0f", Float.valueOf(distanceDm / 100.0f)));
                        decimalPointVisible = true;
                        break;
                    }
                }
            default:
                throw new IllegalArgumentException("Unknown DistanceUnit: " + unit);
        }
        // The swap happens last because String.format with Locale.US always writes '.', whatever
        // the device locale.
        if (this.separator == DecimalSeparator.COMMA) {
            return new FormattedDistance(formattedDistance.toString().replace('.', ','), decimalPointVisible);
        }
        return new FormattedDistance(formattedDistance.toString(), decimalPointVisible);
    }
}
