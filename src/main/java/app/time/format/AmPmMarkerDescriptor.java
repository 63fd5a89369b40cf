/*
 * Parcelable string descriptor that resolves, for one instant in milliseconds, the localized AM or
 * PM marker, or an empty string when the device uses a 24-hour clock. The instant is its only
 * state: parceling writes and reads that one long, and equals and hashCode both depend on it
 * alone, so two descriptors for the same instant are interchangeable.
 */
package app.time.format;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.obsatro.gplay.navapp.nds.R;

import app.ui.descriptor.string.StringDescriptor;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class AmPmMarkerDescriptor implements StringDescriptor {
	/**
	 * Android's Parcelable mechanism looks up a Creator by this field name to rebuild instances.
	 */
	public static final Parcelable.Creator<AmPmMarkerDescriptor> CREATOR = new ParcelCreator();

	public final long localTimeMillis;

	public static final class ParcelCreator implements Parcelable.Creator {
		@Override
		public Object createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");
			// Reads the single long written by writeToParcel; the two must stay in the same order
			// and type.
			return new AmPmMarkerDescriptor(in.readLong());
		}

		@Override
		public Object[] newArray(int size) {
			return new AmPmMarkerDescriptor[size];
		}
	}

	public AmPmMarkerDescriptor(long localTimeMillis) {
		this.localTimeMillis = localTimeMillis;
	}

	@Override
	public String resolve(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		if (DateFormat.is24HourFormat(context)) {
			return "";
		}
		// The Calendar uses the default time zone and locale, so whether the instant counts as AM
		// depends on the device's zone, not UTC.
		Calendar calendar = Calendar.getInstance();
		Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
		calendar.setTimeInMillis(this.localTimeMillis);
		if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
			String amMarker = context.getString(R.string.navui_time_unit_am);
			Intrinsics.checkNotNullExpressionValue(amMarker, "context.getString(R.string.navui_time_unit_am)");
			return amMarker;
		}
		String pmMarker = context.getString(R.string.navui_time_unit_pm);
		Intrinsics.checkNotNullExpressionValue(pmMarker, "context.getString(\n     …ime_unit_pm\n            )");
		return pmMarker;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof AmPmMarkerDescriptor) || this.localTimeMillis != ((AmPmMarkerDescriptor) other).localTimeMillis) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(this.localTimeMillis);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AmPmMarkerStringDescriptor(localTimeInMillisFromEpoch=");
		sb.append(this.localTimeMillis);
		sb.append(")");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeLong(this.localTimeMillis);
	}
}
