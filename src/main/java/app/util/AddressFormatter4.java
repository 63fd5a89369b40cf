/*
 * Adapts address fields to the ValueFormatter interface by handing them to NavUtils helpers, one
 * for a title line and one for a summary. Both methods reject a null address.
 */
package app.util;

import app.core.AddressFields;
import app.screen.NavUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AddressFormatter4 implements ValueFormatter {

    @Override
    public String formatTitle(AddressFields address) {
        Intrinsics.checkNotNullParameter(address, "address");
        // A null result makes the check on the next line throw a NullPointerException rather than
        // return null.
        String line = NavUtils.formatStreetAddress(address);
        Intrinsics.checkNotNullExpressionValue(line, "AddressFormattingUtil.ge…ocalityHouseLine(address)");
        return line;
    }

    @Override
    public String formatSummary(AddressFields address) {
        Intrinsics.checkNotNullParameter(address, "address");
        // The helper's result is turned into a String with toString, so it may be any
        // CharSequence-like object.
        return NavUtils.formatSearchAddress(address).toString();
    }
}
