/*
 * Holds the charging instructions of one stop: target and arrival charge, charging time, the park
 * UUID, the list of ChargingConnection values and the maximal charging power. An instance is built
 * either from a JSON object in fromJson or from a Parcel through ChargingStopInfoCreator.
 * writeToParcel produces the layout that creator reads, field by field in one fixed order. The
 * connections are written as a count followed by each connection's own parcel form, so the reader
 * knows how many entries to take before the park UUID.
 */
package app.core.value;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple Parcelable object to encapsulate charging instructions: target charge, charging time,
 * charging connections, charging park, remaining charge at arrival and maximal charging power
 * (-1.0 when not given in JSON).
 */
public final class ChargingStopInfo implements Parcelable {

  public final double targetChargeInkWh;
  public final int chargingTimeInSeconds;
  public final List<ChargingConnection> chargingConnections;
  public final String chargingParkUuid;
  public final double remainingChargeAtArrivalInkWh;
  /**
   * Set to -1.0 by fromJson when the JSON has no maxChargingPowerInkW key; the constructor itself
   * accepts any value.
   */
  public final double maxChargingPowerInkW;

  public ChargingStopInfo(double targetChargeInkWh,
                          int chargingTimeInSeconds,
                          List<ChargingConnection> chargingConnections,
                          String chargingParkUuid,
                          double remainingChargeAtArrivalInkWh,
                          double maxChargingPowerInkW) {
    // Only the list and the UUID are checked for null; the numeric fields are primitives and
    // cannot be null.
    Intrinsics.checkNotNullParameter(chargingConnections, "chargingConnections");
    Intrinsics.checkNotNullParameter(chargingParkUuid, "chargingParkUuid");

    this.targetChargeInkWh = targetChargeInkWh;
    this.chargingTimeInSeconds = chargingTimeInSeconds;
    this.chargingConnections = chargingConnections;
    this.chargingParkUuid = chargingParkUuid;
    this.remainingChargeAtArrivalInkWh = remainingChargeAtArrivalInkWh;
    this.maxChargingPowerInkW = maxChargingPowerInkW;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Builds a JSON-like text in field order, with the connection list rendered through each
    // ChargingConnection's own toString.
    StringBuilder sb = new StringBuilder();
    return sb
        .append("{")
        .append("\"targetChargeInkWh\": ").append(targetChargeInkWh).append(',')
        .append("\"chargingTimeInSeconds\": ").append(chargingTimeInSeconds).append(',')
        .append("\"chargingConnections\": ").append(chargingConnections).append(',')
        .append("\"chargingParkUuid\": \"").append(chargingParkUuid).append("\",")
        .append("\"remainingChargeAtArrivalInkWh\": \"").append(remainingChargeAtArrivalInkWh).append("\",")
        .append("\"maxChargingPowerInkW\": \"").append(maxChargingPowerInkW).append("\" }")
        .toString();
  }


  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");

    parcel.writeDouble(this.targetChargeInkWh);
    parcel.writeInt(this.chargingTimeInSeconds);
    // The size prefix tells createFromParcel how many connections follow; with an empty list only
    // the 0 is written, and the reader goes straight on to the UUID.
    parcel.writeInt(this.chargingConnections.size());
    for (ChargingConnection connection : this.chargingConnections) {
      connection.writeToParcel(parcel, 0);
    }
    parcel.writeString(this.chargingParkUuid);
    parcel.writeDouble(this.remainingChargeAtArrivalInkWh);
    parcel.writeDouble(this.maxChargingPowerInkW);
  }

  public static final Creator<ChargingStopInfo> CREATOR = new ChargingStopInfoCreator();

  public static final class ChargingStopInfoCreator implements Creator<ChargingStopInfo> {

    @Override
    public ChargingStopInfo createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "in");

      double targetChargeInkWh = parcel.readDouble();
      int chargingTimeInSeconds = parcel.readInt();
      int connectionCount = parcel.readInt();
      // Counts down from the size read earlier, taking one connection per pass; a count of 2 reads
      // two facilityType/plugType pairs before chargingParkUuid.
      ArrayList<ChargingConnection> chargingConnections = new ArrayList<>(connectionCount);
      for (; connectionCount != 0; connectionCount--) {
        chargingConnections.add(ChargingConnection.CREATOR.createFromParcel(parcel));
      }
      String chargingParkUuid = parcel.readString();
      double remainingChargeAtArrivalInkWh = parcel.readDouble();
      double maxChargingPowerInkW = parcel.readDouble();

      return new ChargingStopInfo(
          targetChargeInkWh,
          chargingTimeInSeconds,
          chargingConnections,
          chargingParkUuid,
          remainingChargeAtArrivalInkWh,
          maxChargingPowerInkW
      );
    }

    @Override
    public ChargingStopInfo[] newArray(int size) {
      return new ChargingStopInfo[size];
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ChargingStopInfo)) {
      return false;
    }

    ChargingStopInfo rhs = (ChargingStopInfo)other;

    // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which
    // matches Double.hashCode, so equal objects hash alike.
    return Double.compare(this.targetChargeInkWh, rhs.targetChargeInkWh) == 0 &&
        this.chargingTimeInSeconds == rhs.chargingTimeInSeconds &&
        Intrinsics.areEqual(this.chargingConnections, rhs.chargingConnections) &&
        Intrinsics.areEqual(this.chargingParkUuid, rhs.chargingParkUuid) &&
        Double.compare(this.remainingChargeAtArrivalInkWh, rhs.remainingChargeAtArrivalInkWh) == 0 &&
        Double.compare(this.maxChargingPowerInkW, rhs.maxChargingPowerInkW) == 0;
  }

  @Override
  public int hashCode() {
    return (((((Double.hashCode(this.targetChargeInkWh) * 31 + Integer.hashCode(this.chargingTimeInSeconds)) * 31 +
        (this.chargingConnections != null ? this.chargingConnections.hashCode() : 0))* 31 +
        (this.chargingParkUuid != null ? this.chargingParkUuid.hashCode() : 0))* 31 +
        Double.hashCode(this.remainingChargeAtArrivalInkWh))* 31 +
        Double.hashCode(this.maxChargingPowerInkW));
  }

  /**
   * Reads each required key with a getter that throws JSONException when the key is missing or of
   * the wrong type; that exception makes the method return null instead of a partial object.
   */
  public static ChargingStopInfo fromJson(JSONObject jObj) {
    try {
      double targetChargeInkWh = jObj.getDouble("targetChargeInkWh");
      int chargingTimeInSeconds = jObj.getInt("chargingTimeInSeconds");
      String chargingParkUuid = jObj.getString("chargingParkUuid");
      JSONArray connectionsJson = jObj.getJSONArray("chargingConnections");
      List<ChargingConnection> chargingConnections = new ArrayList<>();
      // Each array element must be an object holding both facilityType and plugType; one bad
      // element fails the whole parse.
      for (int i = 0, n = connectionsJson.length(); i < n; i++) {
        String facilityType = connectionsJson.getJSONObject(i).getString("facilityType");
        String plugType = connectionsJson.getJSONObject(i).getString("plugType");
        chargingConnections.add(new ChargingConnection(facilityType, plugType));
      }
      double remainingChargeAtArrivalInkWh = jObj.getDouble("remainingChargeAtArrivalInkWh");
      // maxChargingPowerInkW is the only optional key: a stop JSON without it yields
      // maxChargingPowerInkW = -1.0, while the other fields still come from the JSON.
      double maxChargingPowerInkW = jObj.has("maxChargingPowerInkW")
          ? jObj.getDouble("maxChargingPowerInkW")
          : -1;

      return new ChargingStopInfo(targetChargeInkWh,
          chargingTimeInSeconds,
          chargingConnections,
          chargingParkUuid,
          remainingChargeAtArrivalInkWh,
          maxChargingPowerInkW);
    } catch (JSONException e) {
      if (DebugFlags.LOGGING_ENABLED) {
        e.getMessage();
      }
    }
    return null;
  }
}
