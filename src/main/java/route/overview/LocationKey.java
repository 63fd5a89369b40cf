/*
 * Immutable key made of a latitude, a name and a longitude, with value-based equality and hashing.
 */
package route.overview;

public final class LocationKey {
    public final double latitude;
    public final String name;
    public final double longitude;

    public LocationKey(double latitude, String name, double longitude) {
        this.latitude = latitude;
        this.name = name;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocationKey)) {
            return false;
        }
        LocationKey locationKey = (LocationKey) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so hashing
        // through Double.hashCode stays consistent. The name must be non-null for this call to
        // succeed.
        return Double.compare(this.latitude, locationKey.latitude) == 0 && Double.compare(this.longitude, locationKey.longitude) == 0 && this.name.equals(locationKey.name);
    }

    @Override
    public int hashCode() {
        // The hash starts with 31 plus the latitude hash, then folds in the name and the
        // longitude, multiplying by 31 between steps.
        int i = (Double.valueOf(this.latitude).hashCode() + 31) * 31;
        int withName = (this.name.hashCode() + i) * 31;
        return Double.valueOf(this.longitude).hashCode() + withName;
    }
}
