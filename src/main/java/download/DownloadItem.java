/*
 * Describes one file to download (source URL, destination, override flag, size, request properties
 * and a type code taken from the URL path) and carries it across Android Parcels. The public
 * constructor derives the type code. The private Parcel constructor restores every field, type
 * code included, in the exact order writeToParcel writes them, so those two methods must change
 * together. equals and hashCode compare all six fields.
 */
package download;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.Preconditions;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class DownloadItem implements Parcelable {
    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel source) {
            return new DownloadItem(source);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };

    public final File   destination;
    public final URL    source;
    public final Map<String, String> requestProperties;
    public final long   size;
    public final boolean override;

    /**
     * The only non-final field; it takes part in equals and hashCode, so changing it changes the
     * item's identity in hash-based collections.
     */
    public int fileType;

    /**
     * fileType comes from the upper-cased path ending, so matching ignores case and locale;
     * getPath excludes the query, so "/pkg/a.Zip?v=2" gives ".ZIP" and 3, "/x.ttpkg" gives 1, and
     * any other ending gives 4.
     */
    public DownloadItem(URL source, File destination, boolean override, long size, Map<String, String> requestProperties) {
        this.source = source;
        this.destination = destination;
        this.override = override;
        this.size = size;

        // requestProperties must be non-null; source must be non-null too, since its path is read
        // below to choose fileType.
        Preconditions.requireNonNullWithMessage(requestProperties, "Request properties cannot be null");
        // unmodifiableMap wraps the caller's map without copying, so later changes the caller
        // makes to that map still show through this field.
        this.requestProperties = Collections.unmodifiableMap(requestProperties);

        // file type code taken from the extension of the source path
        fileType      =          this.source.getPath().toUpperCase(Locale.ENGLISH).endsWith(".TAR") ? 0
                        : source.getPath().toUpperCase(Locale.ENGLISH).endsWith(".TTPKG") ? 1
                        : source.getPath().toUpperCase(Locale.ENGLISH).endsWith(".ZIP") ? 3
                        : 4;
    }

    /**
     * Handle exception inside create from parcel
     */
    @SuppressWarnings("ConstantConditions")
    private DownloadItem(Parcel in) {
        URL source = null;
        try {
            source = new URL(in.readString());
        } catch (MalformedURLException e) {
            throw new RuntimeException("Can't read URL from Parcel", e);
        }
        this.source = source;
        destination = new File(in.readString());
        // override was written as byte 1 or 0, so any other byte reads back as false.
        override = in.readByte() == 1;
        size = in.readLong();
        // fileType is read back as written, not recomputed from the URL, so a value set after
        // construction survives the round trip.
        fileType = in.readInt();

        // The entry count comes before the pairs, each read as key then value, matching the loop
        // in writeToParcel.
        int requestPropertiesSize = in.readInt();
        Map<String, String> requestProperties = new HashMap<>(requestPropertiesSize);

        for (int i = 0; i < requestPropertiesSize; i++) {
            requestProperties.put(in.readString(), in.readString());
        }

        this.requestProperties = Collections.unmodifiableMap(requestProperties);
    }

    @Override public boolean equals(Object value) {
        if (this == value) {
            return true;
        }

        if (value == null || !Objects.equals(DownloadItem.class, value.getClass())) {
            return false;
        }

        DownloadItem another = (DownloadItem) value;

        return override == another.override
                && size == another.size
                && fileType == another.fileType
                && Objects.equals(source, another.source)
                && Objects.equals(destination, another.destination)
                && Objects.equals(requestProperties, another.requestProperties);
    }

    @Override public int hashCode() {
        return Objects.hash(source, destination, override, size, requestProperties, fileType);
    }

    @Override
    public String toString() {
        return new StringBuilder("DownloadItem{")
                .append("mSource=").append(source)
                .append(", mDestination=").append(destination)
                .append(", mOverride=").append(override)
                .append(", mSize=").append(size)
                .append(", mRequestProperties=").append(requestProperties)
                .append(", mFileType=").append(fileType)
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source.toString());
        dest.writeString(destination.toString());
        dest.writeByte((byte) (override ? 1 : 0));
        dest.writeLong(size);
        dest.writeInt(fileType);
        dest.writeInt(requestProperties.size());
        for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
