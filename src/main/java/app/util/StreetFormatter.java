/*
 * Specializes AddressFormatter with a street-extraction function. StreetNameMapper.INSTANCE maps
 * AddressFields to the street text through NavUtils.getStreetName. includeCountry is passed to the
 * superclass unchanged. The mapper holds no state, so every StreetFormatter shares the one
 * instance.
 */
package app.util;

import app.core.AddressFields;
import app.screen.NavUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Formats the street of an address.
 */
public final class StreetFormatter extends AddressFormatter {

    /**
     * Formats the street line through NavUtils.formatStreet; includeCountry is passed on to
     * AddressFormatter.
     */
    public StreetFormatter(boolean includeCountry) {
        super(includeCountry, StreetNameMapper.INSTANCE);
    }

    public static final class StreetNameMapper extends Lambda<String> implements Function1<AddressFields, String> {
        public static final StreetNameMapper INSTANCE = new StreetNameMapper();

        public StreetNameMapper() {
            // Declares an arity of one, matching the single AddressFields argument of Function1.
            super(1);
        }

        @Override
        public String invoke(AddressFields addressFields) {
            AddressFields it = addressFields;
            Intrinsics.checkNotNullParameter(it, "it");
            String street = NavUtils.getStreetName(it);
            // A null street name fails here with an exception instead of reaching the formatter.
            Intrinsics.checkNotNullExpressionValue(street, "AddressFormattingUtil.formatStreet(it)");
            return street;
        }
    }
}
