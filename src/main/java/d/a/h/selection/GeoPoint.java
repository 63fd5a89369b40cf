/*
 * One position, read by MapSelectionProxy as two int32 values, latitude first and then longitude;
 * the fields keep those raw integers.
 */
package d.a.h.selection;

public final class GeoPoint {

    public final int latitudeMicroDegrees;

    public final int longitudeMicroDegrees;

    public GeoPoint(int latitudeMicroDegrees, int longitudeMicroDegrees) {
        this.latitudeMicroDegrees = latitudeMicroDegrees;
        this.longitudeMicroDegrees = longitudeMicroDegrees;
    }
}
