/*
 * Payload for error events, with no fields beyond the request and item of DownloadStatus, so it
 * parcels through the inherited writeToParcel and readFromParcel.
 */
package content.download.item;

import android.os.Parcel;
import android.os.Parcelable;

import download.DownloadItem;
import download.DownloadRequest;

public class PlainItem extends DownloadStatus {

    public PlainItem(DownloadRequest content, DownloadItem request) {
        super(content, request);
    }

    /**
     * Reads request and then item through the inherited readFromParcel, matching the inherited
     * write order.
     */
    public PlainItem(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<PlainItem> CREATOR = new Parcelable.Creator() {
        /**
         * {@inheritDoc}
         */
        @Override
        public PlainItem createFromParcel(Parcel in) {
            return new PlainItem(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PlainItem[] newArray(int size) {
            return new PlainItem[size];
        }
    };
}
