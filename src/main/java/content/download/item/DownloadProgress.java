/*
 * Payload for progress events. It adds per-file and overall progress, both as ints and as byte
 * counts, to the request and item held by DownloadStatus, and it parcels them so they can travel
 * in a broadcast. The Parcel constructor, readFromParcel and writeToParcel must keep the same
 * order: request, item, fileProgress, totalProgress, fileByteProgress, totalByteProgress.
 */
package content.download.item;

import android.os.Parcel;
import android.os.Parcelable;

import download.DownloadItem;
import download.DownloadRequest;

public class DownloadProgress extends DownloadStatus {

    public long fileByteProgress;
    public long totalByteProgress;
    public int fileProgress;
    public int totalProgress;

    /**
     * The first argument is stored as request and the second as item, whatever the parameter names
     * say.
     */
    public DownloadProgress(DownloadRequest content, DownloadItem request, int fileProgress, int totalProgress,
                            long fileByteProgress, long totalByteProgress) {
        super(content, request);
        this.fileProgress = fileProgress;
        this.totalProgress = totalProgress;
        this.fileByteProgress = fileByteProgress;
        this.totalByteProgress = totalByteProgress;
    }

    public DownloadProgress(Parcel in) {
        super.readFromParcel(in);
        fileProgress = in.readInt();
        totalProgress = in.readInt();
        fileByteProgress = in.readLong();
        totalByteProgress = in.readLong();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        fileProgress = in.readInt();
        totalProgress = in.readInt();
        fileByteProgress = in.readLong();
        totalByteProgress = in.readLong();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // super.equals has already returned false for null or for a different runtime class, so
        // obj is non-null here and this check only narrows the match to DownloadProgress itself.
        Class<?> cls = obj.getClass();
        if (DownloadProgress.class != cls)
            return false;
        DownloadProgress other = (DownloadProgress) obj;
        if (fileByteProgress != other.fileByteProgress)
            return false;
        if (fileProgress != other.fileProgress)
            return false;
        if (totalByteProgress != other.totalByteProgress)
            return false;
        if (totalProgress != other.totalProgress)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Longs are folded to an int by xoring their high and low halves; for example, 4294967301
        // (2^32 + 5) becomes 5 ^ 1 = 4.
        result = 31 * result + (int) (fileByteProgress ^ (fileByteProgress >>> 32));
        result = 31 * result + fileProgress;
        result = 31 * result + (int) (totalByteProgress ^ (totalByteProgress >>> 32));
        result = 31 * result + totalProgress;
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + " fileProgress: " + fileProgress + " totalProgress: " + totalProgress + " fileByteProgress: " + fileByteProgress +
                " totalByteProgress: " + totalByteProgress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes request and item itself, in the order DownloadStatus reads them, instead of
        // calling the superclass.
        dest.writeParcelable(request, flags);
        dest.writeParcelable(item, flags);
        dest.writeInt(fileProgress);
        dest.writeInt(totalProgress);
        dest.writeLong(fileByteProgress);
        dest.writeLong(totalByteProgress);
    }

    /**
     * Used by Intent.getParcelableExtra when ContentDownloadClient unpacks a progress broadcast.
     */
    public static final Parcelable.Creator<DownloadProgress> CREATOR = new Parcelable.Creator() {
        /**
         * {@inheritDoc}
         */
        @Override
        public DownloadProgress createFromParcel(Parcel in) {
            return new DownloadProgress(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public DownloadProgress[] newArray(int size) {
            return new DownloadProgress[size];
        }
    };
}
