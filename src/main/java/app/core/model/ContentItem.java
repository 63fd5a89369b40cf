package app.core.model;

import android.os.Parcelable;

/**
 * Generic item that can be represented on UI
 */
public interface ContentItem extends
        Parcelable
{
    /***
     * Flag that indicates if content item is downloaded
     * @return downloaded flag
     */
    boolean isDownloaded();

    /***
     * Size in bytes for display purpose
     * @return size in bytes of the item
     */
    long getSize();

    /***
     * Unique ID of this item
     * @return long id
     */
    long getId();

    /***
     * UI-friendly name of the item
     * @return name
     */
    String getName();

    /***
     * @return item last updated time
     */
    long getLastUpdated();
}
