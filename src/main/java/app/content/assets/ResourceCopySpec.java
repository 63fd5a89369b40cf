/*
 * A value holding an asset source folder (from) and an optional target directory (into). Equality,
 * hashing and toString all use both fields and accept nulls, so two specs with the same pair are
 * interchangeable.
 */
package app.content.assets;

import java.util.Objects;

public final class ResourceCopySpec {

    public ResourceCopySpec(final String from, String into, int defaults) {
        // bit 2 of defaults selects the default (null) for into
        if ((defaults & 2) != 0) {
            into = null;
        }
        this.from = from;
        this.into = into;
    }

    public boolean equals(Object other) {
        // The identity check short-circuits. Otherwise the other object must be a ResourceCopySpec
        // whose from and into are both equal, with null equal only to null.
        if (this != other) {
            if (other instanceof ResourceCopySpec) {
                ResourceCopySpec resourceCopySpec = (ResourceCopySpec) other;
                if (Objects.equals(this.from, resourceCopySpec.from)
                        && Objects.equals(this.into, resourceCopySpec.into)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String from = this.from;
        // Example: from and into both null hash to 0; with only from set the hash is
        // from.hashCode() times 31.
        int hashCode = (from != null ? from.hashCode() : 0) * 31;
        String into = this.into;
        return hashCode + (into != null ? into.hashCode() : 0);
    }

    public String toString() {
        // Prints, for example, CopySpec(from=ContentKitAssets, into=null).
        StringBuilder sb = new StringBuilder("CopySpec(from=");
        sb.append(this.from);
        sb.append(", into=");
        sb.append(this.into);
        sb.append(")");
        return sb.toString();
    }

    public final String from;

    public final String into;
}
