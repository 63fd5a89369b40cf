/*
 * Groups a description with an ordered, read-only list of DownloadItem objects and passes them
 * through Android Parcels. writeToParcel writes the list and then the description, and the Parcel
 * constructor reads them back in that order. equals compares the lists element by element, in
 * order, using DownloadItem.equals, and then compares the descriptions.
 */
package download;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DownloadRequest implements Parcelable {
    public static final Creator<DownloadRequest> CREATOR = new Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel source) {
            return new DownloadRequest(source);
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };

    public final List<DownloadItem> downloadItems;
    public final String             mDescription;

    public DownloadRequest(String description, List<DownloadItem> downloadItems) {
        mDescription = description;
        // unmodifiableList wraps the given list without copying, so the list must not be null and
        // later changes to it still show through.
        this.downloadItems = Collections.unmodifiableList(downloadItems);
    }

    @SuppressWarnings("unchecked")
    public DownloadRequest(Parcel in) {
        ArrayList<DownloadItem> downloadItems = new ArrayList<>();
        // readList needs DownloadItem's class loader to find its CREATOR for each element that
        // writeList stored along with its class name.
        in.readList(downloadItems, DownloadItem.class.getClassLoader());
        this.downloadItems = Collections.unmodifiableList(downloadItems);
        mDescription   = in.readString();
    }

    @Override public boolean equals(Object value) {
        if (this == value) {
            return true;
        }

        if (value == null || !Objects.equals(DownloadRequest.class, value.getClass())) {
            return false;
        }

        DownloadRequest another = (DownloadRequest) value;
        return Objects.equals(downloadItems, another.downloadItems)
                && Objects.equals(mDescription, another.mDescription);
    }

    @Override public int hashCode() {
        return Objects.hash(downloadItems, mDescription);
    }

    @Override
    public String toString() {
        return new StringBuilder("DownloadRequest{")
                .append("mDownloadItems=").append(downloadItems)
                .append(", mDescription='").append(mDescription).append('\'')
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each item is written through DownloadItem.writeToParcel; the description, which may be
        // null, follows the list.
        dest.writeList(downloadItems);
        dest.writeString(mDescription);
    }
}
