package app.search.provider;

import app.search.adapter.SearchSession2;

import java.net.URI;
import java.util.EnumSet;

/**
 * The SearchProviderInfo contains the static information of a search provider. It is built via
 * its {@link Builder} and from then on only read by the client, so the fields are accessed
 * directly.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class SearchProviderInfo {

    /** Name ID to be used by the UI, which must be translated. */
    public final URI name;

    /** Result name ID to be used by the UI, which must be translated. */
    public final URI resultName;

    /** Icon ID. An Icon URI, which the UI can retrieve. */
    public final URI icon;

    /** Capabilities of the provider; never {@code null} or empty. */
    public final EnumSet<SearchSession2.SearchMode> capabilities;

    /** Constructor. To be used via the Builder. */
    private SearchProviderInfo(final Builder builder) {
        // Fields are copied from the builder once, so later writes to the builder do not reach an
        // already built instance; the capabilities set object itself is shared, not copied.
        this.name = builder.name;
        this.resultName = builder.resultName;
        this.icon = builder.icon;
        this.capabilities = builder.capabilities;
    }

    /** Builder class for SearchProviderInfo */
    public static class Builder {

        /** Name ID to be used by the UI, which must be translated. */
        public URI name;

        /** Result name ID to be used by the UI, which must be translated. */
        public URI resultName;

        /** Icon ID. An Icon URI, which the UI can retrieve. */
        public URI icon;

        /** Capabilities ID, so that the invoker can check this provider against the request. */
        public EnumSet<SearchSession2.SearchMode> capabilities;

        public SearchProviderInfo build() {
            // Each required field is checked before construction, so every built instance has
            // non-null name, result name and icon.
            if (name == null) throw new IllegalArgumentException("NameId cannot be null");
            if (resultName == null) throw new IllegalArgumentException("ResultNameId cannot be null");
            if (icon == null) throw new IllegalArgumentException("IconId cannot be null");
            // An empty set is rejected as well as null, which is what lets the capabilities field
            // promise "never null or empty".
            if (capabilities == null || capabilities.isEmpty()) throw new IllegalArgumentException("SearchProviderInfo cannot exist without capabilities");
            return new SearchProviderInfo(this);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class comparison; the class is final, so no subclass can compare equal.
        if (SearchProviderInfo.class != o.getClass()) return false;

        final SearchProviderInfo that = (SearchProviderInfo) o;
        // Fields are compared by reference, not with equals(), so two instances built from equal
        // but distinct URI or set objects are not equal.
        return (this.capabilities == that.capabilities)
                && (this.icon == that.icon)
                && (this.name == that.name)
                && (this.resultName == that.resultName);
    }

    @Override
    public int hashCode() {
        // hashCode uses value hashes while equals uses identity; reference-equal fields give equal
        // hashes, so the contract still holds.
        int result = 31 + capabilities.hashCode();
        result = 31 * result + icon.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + resultName.hashCode();
        return result;
    }
}
