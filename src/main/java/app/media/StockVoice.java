/*
 * Immutable voice description that implements Voice2 and Parcelable, so voices can be passed
 * through a Parcel. writeToParcel and the Parcel constructor must handle the same six values in
 * the same order: id, gender, engine name, name, locale string and preinstalled flag.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.speech2.Voice2;

import java.util.Locale;

public final class StockVoice implements Voice2 {
    public final int id;
    public final boolean gender;
    public final String engineName;
    public final String name;
    public final Locale locale;
    public final boolean preinstalled;

    public StockVoice(int id, boolean gender, String engineName, String name, Locale locale,
                      boolean preinstalled) {
        this.id = id;
        this.gender = gender;
        this.engineName = engineName;
        this.name = name;
        this.locale = locale;
        this.preinstalled = preinstalled;
    }

    public int getId() {
        return id;
    }

    public boolean getGender() {
        return gender;
    }

    public String getEngineName() {
        return engineName;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isDefaultVoice() {
        return preinstalled;
    }

    @Override
    public String toString() {
        return new StringBuilder("StockSystemVoice{id=").append(id).append(", gender=").append(gender).append(
            ", engineName=").append(engineName).append(", name=").append(name).append(
            ", locale=").append(locale).append(", preinstalled=").
            append(preinstalled).append("}").toString();
    }

    /**
     * Android recreates Parcelable objects through this static CREATOR field; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<StockVoice> CREATOR = new Creator<StockVoice>() {
        @Override
        public StockVoice createFromParcel(Parcel in) {
            return new StockVoice(in);
        }

        @Override
        public StockVoice[] newArray(int size) {
            return new StockVoice[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Booleans are written as Integer.MAX_VALUE or 0 and read back with != 0, so any nonzero
        // int means true.
        dest.writeInt(gender ? Integer.MAX_VALUE : 0);
        dest.writeString(engineName);
        dest.writeString(name);
        // The locale goes through toString() and is split back into language, country and
        // variant when read, so en_US returns as language en and country US; a null locale throws
        // here.
        dest.writeString(locale.toString());
        dest.writeInt(preinstalled ? Integer.MAX_VALUE : 0);
    }

    public StockVoice(Parcel source) {
        id = source.readInt();
        gender = source.readInt() != 0;
        engineName = source.readString();
        name = source.readString();
        // The limit of 3 keeps further underscores inside the variant: "de_DE_x_y" gives variant
        // "x_y", while "en" gives an empty country and variant.
        final String[] localeParts = source.readString().split("_", 3);
        locale = new Locale(localeParts[0], localeParts.length > 1 ? localeParts[1] : "",
                localeParts.length > 2 ? localeParts[2] : "");
        preinstalled = source.readInt() != 0;
    }

}
