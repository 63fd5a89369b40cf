/*
 * A DecimalFormat whose separators follow the JVM default locale at the time of formatting rather
 * than at construction. Both format overrides call refreshSymbols first. refreshSymbols swaps in
 * new DecimalFormatSymbols only when Locale.getDefault() differs from the stored locale. The
 * pattern itself stays fixed. For example, with pattern "#,##0.0", the value 1234.5 prints
 * "1,234.5" under an English default and "1.234,5" after the default switches to German.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleDecimalFormat extends DecimalFormat {
    /**
     * The locale whose symbols are currently installed; refreshSymbols compares against it to skip
     * needless rebuilding.
     */
    public Locale currentLocale;

    public final void refreshSymbols() {
        Locale defaultLocale = Locale.getDefault();
        if (!Intrinsics.areEqual(this.currentLocale, defaultLocale)) {
            Intrinsics.checkNotNullExpressionValue(defaultLocale, "currentLocale");
            this.currentLocale = defaultLocale;
            setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(this.currentLocale));
        }
    }

    public LocaleDecimalFormat(String pattern) {
        // The initial symbols come from the same default locale that is stored in currentLocale,
        // so the first format call does not rebuild them.
        super(pattern, DecimalFormatSymbols.getInstance(Locale.getDefault()));
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        this.currentLocale = locale;
    }

    @Override // java.text.DecimalFormat
    public StringBuffer format(double number, StringBuffer result, FieldPosition fieldPosition) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(fieldPosition, "fieldPosition");
        refreshSymbols();
        StringBuffer format = super.format(number, result, fieldPosition);
        Intrinsics.checkNotNullExpressionValue(format, "super.format(number, result, fieldPosition)");
        return format;
    }

    @Override // java.text.DecimalFormat
    public StringBuffer format(long number, StringBuffer result, FieldPosition fieldPosition) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(fieldPosition, "fieldPosition");
        refreshSymbols();
        StringBuffer format = super.format(number, result, fieldPosition);
        Intrinsics.checkNotNullExpressionValue(format, "super.format(number, result, fieldPosition)");
        return format;
    }
}
