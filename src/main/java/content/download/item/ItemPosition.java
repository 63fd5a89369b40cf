/*
 * Payload for completion events. It holds the request and item from DownloadStatus plus two
 * counters, currentItem and countItems, which are parcelled in that order after request and item.
 * The constructor, readFromParcel and writeToParcel must agree on that order, or the unparcelled
 * counters come out swapped or misread.
 */
package content.download.item;

import android.os.Parcel;
import android.os.Parcelable;

import download.DownloadItem;
import download.DownloadRequest;

public class ItemPosition extends DownloadStatus {


    public int currentItem;
    public int countItems;

    /**
     * The first argument is stored as request and the second as item.
     */
    public ItemPosition(DownloadRequest content, DownloadItem request, int currentItem, int countItems) {
        super(content, request);
        this.currentItem = currentItem;
        this.countItems = countItems;
    }

    public ItemPosition(Parcel in) {
        super.readFromParcel(in);
        currentItem = in.readInt();
        countItems = in.readInt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        currentItem = in.readInt();
        countItems = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!super.equals(o))
            return false;
        // Reached only after super.equals has passed, which already rejects null and other
        // classes.
        Class<?> cls = o.getClass();
        if (ItemPosition.class != cls)
            return false;
        // This local item is the other object, and it shadows the inherited item field.
        ItemPosition item = (ItemPosition) o;
        if (countItems != item.countItems)
            return false;
        if (currentItem != item.currentItem)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        // Extends the base hash with countItems and then currentItem, multiplying by 31 at each
        // step.
        hash = 31 * hash + countItems;
        hash = 31 * hash + currentItem;
        return hash;
    }


    @Override
    public String toString() {
        return super.toString() + " currentItem: " + currentItem + "  countItems: " + countItems;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
        dest.writeParcelable(item, flags);
        dest.writeInt(currentItem);
        dest.writeInt(countItems);
    }
    /**
     * Lets getParcelableExtra rebuild the completion payload in ContentDownloadClient.
     */
    public static final Parcelable.Creator<ItemPosition> CREATOR = new Parcelable.Creator() {
        /**
         * {@inheritDoc}
         */
        @Override
        public ItemPosition createFromParcel(Parcel in) {
            return new ItemPosition(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ItemPosition[] newArray(int size) {
            return new ItemPosition[size];
        }
    };
}
