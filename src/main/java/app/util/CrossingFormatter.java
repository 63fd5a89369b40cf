/*
 * Kotlin lambda object that maps an AddressFields value to its crossing name through
 * NavUtils.getCrossingName. One shared INSTANCE is created at class load, so callers such as
 * CrossingList pass it around instead of allocating new copies.
 */
package app.util;

import app.core.AddressFields;
import app.screen.NavUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CrossingFormatter extends Lambda<String> implements Function1<AddressFields, String> {
    public static final CrossingFormatter INSTANCE;

    @Override
    public String invoke(AddressFields it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String crossing = NavUtils.getCrossingName(it);
        // A null crossing name makes this check throw instead of letting null escape a non-null
        // String result.
        Intrinsics.checkNotNullExpressionValue(crossing, "AddressFormattingUtil.formatCrossing(it)");
        return crossing;
    }

    public CrossingFormatter() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
    }

    static {
        INSTANCE = new CrossingFormatter();
    }
}
