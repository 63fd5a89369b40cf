/*
 * Holds one charging connection as two non-null strings, a facility type and a plug type, and
 * moves it through an Android Parcel. writeToParcel writes the two strings in field order, and
 * ChargingConnectionCreator reads them back in the same order and passes them to the constructor,
 * whose checks then reject a null string. ChargingStopInfo writes and reads its list of
 * connections through these same two methods.
 */
package app.core.value;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple Parcelable object to encapsulate a single connection specification: a facility type
 * and a plug type.
 */
public final class ChargingConnection implements Parcelable {

  public final String facilityType;
  public final String plugType;

  public ChargingConnection(String facilityType, String plugType) {
    Intrinsics.checkNotNullParameter(facilityType, "facilityType");
    Intrinsics.checkNotNullParameter(plugType, "plugType");

    this.facilityType = facilityType;
    this.plugType = plugType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    return sb
        .append("{\"facilityType\": \"").append(facilityType).append("\",")
        .append("\"plugType\": \"").append(plugType)
        .append("\" }")
        .toString();
  }


  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");

    // facilityType must be written first: the reader passes two readString calls as constructor
    // arguments, and Java evaluates arguments left to right, so the first string read becomes
    // facilityType.
    parcel.writeString(this.facilityType);
    parcel.writeString(this.plugType);
  }

  public static final Creator<ChargingConnection> CREATOR = new ChargingConnectionCreator();

  public static final class ChargingConnectionCreator implements Creator<ChargingConnection> {

    @Override
    public ChargingConnection createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "in");

      return new ChargingConnection(parcel.readString(), parcel.readString());
    }

    @Override
    public ChargingConnection[] newArray(int size) {
      return new ChargingConnection[size];
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ChargingConnection)) {
      return false;
    }

    ChargingConnection rhs = (ChargingConnection)other;

    return Intrinsics.areEqual(this.facilityType, rhs.facilityType) &&
              Intrinsics.areEqual(this.plugType, rhs.plugType);
  }

  @Override
  public int hashCode() {
      // Combines the same two fields that equals compares, so equal connections get equal hashes.
      return ((this.facilityType != null ? this.facilityType.hashCode() : 0) * 31 +
          (this.plugType != null ? this.plugType.hashCode() : 0));
  }
}
