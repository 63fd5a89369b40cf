/*
 * Stateless function object that reports whether a named attribute has "formattedaddress" as its
 * path element at index 2. It holds no state, so the shared INSTANCE can serve every caller.
 */
package app.location.lookup;

public final class FormattedAddressPredicate extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<NamedAttribute, Boolean> {
    public static final FormattedAddressPredicate INSTANCE = new FormattedAddressPredicate();

    public FormattedAddressPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(NamedAttribute attribute) {
        NamedAttribute namedAttribute = attribute;
        // A null attribute fails here with Kotlin's null-parameter exception before the path is
        // checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(namedAttribute, "it");
        return Boolean.valueOf(namedAttribute.hasPathElement(2, "formattedaddress"));
    }
}
