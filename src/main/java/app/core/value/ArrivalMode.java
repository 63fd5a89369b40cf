package app.core.value;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.search3.LocationLite;

import java.util.Locale;
import java.util.Objects;

/**
 * Arrival state for a route: how close the arrival point is, in which direction the destination
 * lies, the route it belongs to and the arrival location.
 */
public final class ArrivalMode implements Parcelable {

  /**
   * Shared initial state: far away, destination ahead, route id -1 and no location.
   */
  public static final ArrivalMode DEFAULT =
      new ArrivalMode(ArrivalPointProximity.FAR, DestinationDirection.AHEAD, -1L, null);

  /**
   * True when the previous mode was near or at the arrival point and the current mode is far
   * again or belongs to another route.
   */
  public static boolean shouldNotifyArrival(ArrivalMode previousMode, ArrivalMode currentMode) {
    // previousMode must not be null; a null currentMode always yields false.
    return (previousMode.arrivalPointProximity == ArrivalPointProximity.NEAR
        || previousMode.arrivalPointProximity == ArrivalPointProximity.REACHED)
        && (currentMode != null && currentMode.arrivalPointProximity == ArrivalPointProximity.FAR
        || currentMode != null && currentMode.routeId != previousMode.routeId);
  }

  public enum ArrivalPointProximity {
    FAR,
    NEAR,
    REACHED
  }

  public enum DestinationDirection {
    AHEAD,
    RIGHT,
    LEFT
  }

  public final ArrivalPointProximity arrivalPointProximity;

  public final DestinationDirection destinationDirection;

  /**
   * The ID of the route this arrival mode belongs to.
   */
  public final long routeId;

  public final LocationLite locationLite;

  /**
   * The arrival location taken from {@link #locationLite}, or null if there is none.
   */
  public final GeoPoint location;

  public ArrivalMode(ArrivalPointProximity arrivalPointProximity, DestinationDirection destinationDirection, long routeId, LocationLite locationLite) {
    this.arrivalPointProximity = arrivalPointProximity;
    this.destinationDirection = destinationDirection;
    this.routeId = routeId;
    this.locationLite = locationLite;
    // GeoPoint is derived once here, so location stays null whenever locationLite is null.
    location = locationLite == null ? null : new GeoPoint2(locationLite.latitude, locationLite.longitude);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ArrivalMode that = (ArrivalMode) o;

    return arrivalPointProximity == that.arrivalPointProximity
        && destinationDirection == that.destinationDirection
        && routeId == that.routeId
        && Objects.equals(locationLite, that.locationLite);
  }

  @Override
  public int hashCode() {
    // Ordinal-based hashing; reordering the enum constants changes hash values but not equality.
    int result = 31 + arrivalPointProximity.ordinal();
    result = 31 * result + destinationDirection.ordinal();
    result = 31 * result + Long.valueOf(routeId).hashCode();
    result = 31 * result + (locationLite == null ? 0 : locationLite.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return String.format(Locale.US,
        "ArrivalMode[arrivalPointProximity=%s, destinationDirection=%s, routeId=%d, locationLite=%s]",
        arrivalPointProximity.name(), destinationDirection.name(), routeId, locationLite);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Enums are written by name, so the reader must use valueOf in the same order; renaming a
    // constant breaks reading older parcels.
    out.writeString(arrivalPointProximity.name());
    out.writeString(destinationDirection.name());
    out.writeLong(routeId);
    // A null location is written as a null parcelable, which the reader's readParcelable takes
    // back as null; keep writer and reader in step when changing this.
    out.writeParcelable(locationLite, flags);
  }

  public static final Creator<ArrivalMode> CREATOR = new Creator<ArrivalMode>() {
    @Override
    public ArrivalMode createFromParcel(Parcel parcel) {
      return new ArrivalMode(parcel);
    }

    @Override
    public ArrivalMode[] newArray(int size) {
      return new ArrivalMode[size];
    }
  };

  private ArrivalMode(Parcel in) {
    arrivalPointProximity = ArrivalPointProximity.valueOf(in.readString());
    destinationDirection = DestinationDirection.valueOf(in.readString());
    routeId = in.readLong();
    locationLite = in.readParcelable(LocationLite.class.getClassLoader());
    // Same derivation as the public constructor, so parcelled copies get an equal location.
    location = locationLite == null ? null : new GeoPoint2(locationLite.latitude, locationLite.longitude);
  }
}
