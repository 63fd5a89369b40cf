/*
 * Serializable node in a tree of updatable map content. Each node links to its parent, which
 * NodeUtils treats as null at the root, and to its children, descendants and root. It holds
 * products identified by RegionProductId, plus aggregate state, sizes and progress. traverse
 * visits nodes through a ValueConsumer, and addChild and addProduct grow the tree.
 */
package app.map.update;

import app.data.ValueConsumer;
import app.data.Predicate;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public interface UpdateNode extends Serializable {

    /**
     * An unmodifiable list of nine UpdateStates in an order different from the enum's declaration
     * order, leaving out NO_UPDATE_AVAILABLE. Any attempt to change it throws
     * UnsupportedOperationException.
     */
    List<UpdateInfo.UpdateState> UPDATE_STATES = Collections.unmodifiableList(Arrays.asList(
            UpdateInfo.UpdateState.UNKNOWN,
            UpdateInfo.UpdateState.INSTALLING, UpdateInfo.UpdateState.UNINSTALLING,
            UpdateInfo.UpdateState.DOWNLOADING, UpdateInfo.UpdateState.AVAILABLE, UpdateInfo.UpdateState.DOWNLOADED,
            UpdateInfo.UpdateState.DOWNLOADING_ERROR, UpdateInfo.UpdateState.INSTALLING_ERROR,
            UpdateInfo.UpdateState.QUERYING_ERROR)
    );

    String getName();
    long getTotalSize();
    long getDownloadedSize();
    UpdateInfo.UpdateState getState();
    boolean isPaused();
    List<UpdateInfo> getItems();
    boolean isEmpty();
    boolean isEnabled();
    boolean isActive();
    boolean isOutdated();
    boolean isFinished();
    boolean isUpdatable();
    boolean isComplete();
    boolean isRequired();
    Progress getProgress();
    boolean isHidden();
    boolean isInstalling();
    boolean isDownloading();
    boolean isQueued();
    UpdateNode getParent();
    Set<UpdateNode> getDescendants();
    List<UpdateNode> getChildNodes();
    UpdateNode getRoot();
    boolean isLeaf();
    boolean isAvailable();
    /**
     * The size is computed with a Predicate over Product, which decides which products it takes
     * into account.
     */
    long calculateSize(Predicate<Product> filter);
    RegionProductId getId();
    List<RegionProductId> getRegionProducts();
    List<RegionProductId> getProducts();
    Set<Product> getProductSet();
    boolean containsItem(Product product);
    void traverse(ValueConsumer<UpdateNode> visitor);
    void addProduct(Product product);
    void addChild(UpdateNode node);

    /**
     * Progress snapshot. bytesDone and bytesTotal are ints, limited to Integer.MAX_VALUE, whereas
     * getTotalSize and getDownloadedSize return long.
     */
    final class Progress {
        public final int bytesDone;
        public final int bytesTotal;
        public final long timeStamp;
        public final long duration;

        /**
         * Nothing is validated here: bytesDone may exceed bytesTotal, and bytesTotal may be zero,
         * so a caller that computes a ratio must guard against division by zero. For example, 50
         * of 200 bytes gives 25 percent.
         */
        public Progress(int bytesDone, int bytesTotal, long timeStamp, long duration) {
            this.bytesDone = bytesDone;
            this.bytesTotal = bytesTotal;
            this.timeStamp = timeStamp;
            this.duration = duration;
        }
    }
}
