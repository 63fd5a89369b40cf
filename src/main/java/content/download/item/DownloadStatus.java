/*
 * Parcelable base for download events, holding the request and the item an event concerns.
 * Subclasses append their own fields after these two, and equals and hashCode compare both,
 * treating null as an ordinary value.
 */
package content.download.item;

import android.os.Parcel;
import android.os.Parcelable;

import download.DownloadItem;
import download.DownloadRequest;

public abstract class DownloadStatus implements Parcelable {

    public DownloadItem item;
    public DownloadRequest request;

    public DownloadStatus() {
    }


    /**
     * content is stored as request, and request is stored as item.
     */
    public DownloadStatus(DownloadRequest content, DownloadItem request) {
        this.request = content;
        this.item = request;

    }

    /**
     * Reads request and then item, each with its own class's loader; every subclass's
     * writeToParcel must write them in this order.
     */
    public void readFromParcel(Parcel in) {
        request = in.readParcelable(DownloadRequest.class.getClassLoader());
        item = in.readParcelable(DownloadItem.class.getClassLoader());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same runtime class, so an object never equals one of its base class
        // or of a sibling class, even with the same request and item.
        if (getClass() != obj.getClass())
            return false;
        DownloadStatus other = (DownloadStatus) obj;
        if (item == null) {
            if (other.item != null)
                return false;
        } else if (!item.equals(other.item))
            return false;
        if (request == null) {
            if (other.request != null)
                return false;
        } else if (!request.equals(other.request))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((item == null) ? 0 : item.hashCode());
        result = prime * result + ((request == null) ? 0 : request.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }

    @Override
    public String toString() {
        return "DownloadItem: " + item;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
        dest.writeParcelable(item, flags);
    }
}
