package app.task.listener;

import app.core.Place2;
import app.poi.detail.PoiCategory;
import app.route.poi.PoiRepository;
import app.search3.IndexState;

import java.util.List;

/**
 * Listener interface for share operations.
 */
public interface ShareListener extends BaseListener {

    /** Share entry object */
    final class ShareEntry {
        /**
         * All fields are final; to change the type, build a new entry with the copy constructor.
         */
        public final String name;
        public final String address;
        public final long timestamp;
        public final IndexState type;

        /**
         * This constructor leaves type as null and does not keep the what argument.
         */
        public ShareEntry(String name, String location, long when, IndexState what) {
            this.name = name;
            this.address = location;
            this.timestamp = when;
            this.type = null;
        }

        /**
         * Copies name, address and timestamp from other and sets only the type; other must not be
         * null.
         */
        public ShareEntry(ShareEntry other, IndexState type) {
            this.name = other.name;
            this.address = other.address;
            this.timestamp = other.timestamp;
            this.type = type;
        }
    }

    /**
     * The shares list may arrive before onSharesDone marks the end.
     */
    interface ShareCallback {
        /** Callback for basic share operations */
        void onShares(List<PoiCategory> shares);
        void onSharesDone();
    }

    /**
     * Attached per id by attachShareListener; onShareDone ends the stream of updates.
     */
    interface ShareUpdateListener {
        /** Callback update operations */
        void onShareUpdate(Place2 share);
        void onShareDone();
    }

    /**
     * Entries are delivered through onShareList, and onShareListDone ends the listing.
     */
    interface ShareListCallback {
        /** Callback for listing operations */
        void onShareList(List<ShareEntry> entries);
        void onShareListDone();
    }

    /** Set share options */
    void setShareOptions(PoiRepository options);

    /** Add share callback */
    void addShareCallback(ShareCallback callback);

    /** Add share listener */
    void addShareListener(ShareListCallback callback);

    /** Request share operation */
    void requestShare(Place2.PlaceCategory category, ShareCallback callback);

    /** Request share list */
    void requestShareList(List<Long> ids, ShareCallback callback);

    /** Attach share listener */
    void attachShareListener(long id, ShareUpdateListener callback);

    /** Cancel share */
    void cancelShare();

    /** Clear share */
    void clearShare();
}
