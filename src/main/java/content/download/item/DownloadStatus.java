package content.download.item;

import android.os.Parcel;
import android.os.Parcelable;

import download.DownloadItem;
import download.DownloadRequest;

/**
 * Base for download events that carry a request and its item across a Parcel; subclasses append
 * their own fields after these two.
 */
public abstract class DownloadStatus implements Parcelable {

    public DownloadItem request;
    public DownloadRequest content;

    public DownloadStatus() {
    }


    public DownloadStatus(DownloadRequest content, DownloadItem request) {
        this.content = content;
        this.request = request;

    }

    /**
     * Reads content before request, matching writeToParcel; each field is loaded with its own
     * class loader so that its class can be resolved.
     */
    public void readFromParcel(Parcel in) {
        content = in.readParcelable(DownloadRequest.class.getClassLoader());
        request = in.readParcelable(DownloadItem.class.getClassLoader());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so instances of different subclasses are never equal
        // even when their fields match.
        if (getClass() != obj.getClass())
            return false;
        DownloadStatus other = (DownloadStatus) obj;
        if (request == null) {
            if (other.request != null)
                return false;
        } else if (!request.equals(other.request))
            return false;
        if (content == null) {
            if (other.content != null)
                return false;
        } else if (!content.equals(other.content))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields hash to 0, which keeps hashCode consistent with the null handling in equals.
        result = prime * result + ((request == null) ? 0 : request.hashCode());
        result = prime * result + ((content == null) ? 0 : content.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DownloadItem: " + request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
        dest.writeParcelable(request, flags);
    }
}
