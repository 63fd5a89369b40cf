/*
 * License entitlement that adds a premium flag and a display name cut from the base name. The free
 * and premium mappers create it from a MappingRequest, and CREATOR rebuilds it from a Parcel.
 * Reading and writing the Parcel must keep the same order: superclass fields first, then one byte
 * for premium.
 */
package app.content.license;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.SelectableItem;
import app.entitlement.model.MobileEntitlement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class MobileLicense extends MobileEntitlement implements SelectableItem {

	public static final Parcelable.Creator<MobileLicense> CREATOR = new Creator<MobileLicense>() {
		@Override
		public MobileLicense createFromParcel(Parcel source) {
			return new MobileLicense(source);
		}

		@Override
		public MobileLicense[] newArray(int size) {
			return new MobileLicense[size];
		}
	};

	public final boolean premium;

	/**
	 * Lazily filled by getName and null until the first call, which is why toString can print null
	 * here.
	 */
	public String licenseName;

	public MobileLicense(Parcel  in) {
		super(in);
		// Reads the byte that writeToParcel appends after the superclass fields; 1 means premium
		// and any other value means free.
		premium = in.readByte() == 1;
	}

	@Override
	public boolean isPremium() {
		return premium;
	}

	@Override
	public MobileEntitlement copy() {
		return new MobileLicense(this);
	}

	@Override
	public boolean equals(Object o) {

		if (!super.equals(o)) {
			return false;
		}

		if (!(o instanceof SelectableItem)) {
			return false;
		}

		SelectableItem other = (SelectableItem) o;
		// Only the premium flag is compared here, because every other field was already checked by
		// the superclass.
		return Objects.equals(this.premium, other.isPremium());
	}

	@Override
	public String getName() {
		// Only the first call splits the name; later calls return the cached value.
		if (licenseName == null) {
			// the license name is the first "##"-separated part of the name
			List<String> chops = Arrays.asList(name.split("##"));
			Iterator<String> iter = chops.iterator();
			// split drops trailing empty strings, so a name made only of "##" runs gives no parts,
			// and a name starting with "##" gives an empty first part, which is rejected below;
			// for example, "Basic##extra" gives "Basic".
			if (!iter.hasNext()) {
				throw new IllegalStateException("error getting license name - null string ?");
			}
			String str = iter.next();

			if (TextUtils.isEmpty(str)) {
				throw new IllegalStateException("error getting license name - null string ?");
			}
			licenseName = str;
		}
		return licenseName;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), premium);
	}

	@Override
	public String toString() {
		return new StringBuilder().append("MobileLicense{")
				.append("super=").append(super.toString())
				.append(", mIsPremium=").append(premium)
				.append(", mLicenseName='").append(licenseName).append('\'')
				.append('}')
				.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (premium ? 1 : 0));
	}

	public MobileLicense(MappingRequest request) throws MappingException {
		super(request);
		// The free and premium mappers set this flag before calling, so their requests pass this
		// check.
		requireSet(request.premium, "License type not set");
		premium = request.premium;
	}

	public MobileLicense(MobileLicense other) {
		super(other);
		premium = other.premium;
	}
}
