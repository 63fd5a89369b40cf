/*
 * Groups other update nodes into one tree node and answers most status queries by asking its
 * children: most boolean checks are true when any child passes a fixed predicate, and sizes are
 * folded over the set that getDescendants returns. The constructor registers this node with each
 * child through addChild and copies each child's product ids into childIds, which getProducts
 * returns while regionSet is null. While regionSet is null, the node reports ROOT_ID and the name
 * "Root", and equals and hashCode fall back to that id. getProgress sums the children's byte
 * counts only when isAvailable holds.
 */
package app.map.sigupdate;

import app.data.Maybe;
import app.data.Predicate;
import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;
import app.map.update.NodeUtils;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.map.update.UpdateInfo.UpdateState;
import app.map.update.UpdateNode;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class CombinedMapRegionSet implements UpdateNode {

    /**
     * Sentinel id for every node whose regionSet is null; getId, equals and hashCode use it, so
     * two such nodes compare equal.
     */
    public static final RegionProductId ROOT_ID = new RegionProductId(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Not set anywhere in this class; while it is null, getId, getName, getProducts, equals and
     * hashCode all treat the node as the root.
     */
    public ProductGroup regionSet;
    public UpdateNode parent;
    public final List<UpdateNode> children = new ArrayList<>();
    public final List<RegionProductId> childIds = new ArrayList<>();
    /**
     * Fixed at construction; when true, isAvailable asks the children through
     * ExtendedRegionPredicate, otherwise it falls back to isComplete.
     */
    public final boolean aggregate;

    /**
     * Creates a tree node from its children and makes itself their parent.
     *
     * @param children  The nodes that make up this node.
     * @param aggregate Whether availability is taken from the children.
     */
    public CombinedMapRegionSet(List<UpdateNode> children, boolean aggregate) {
        this.aggregate = aggregate;
        // childIds is filled only here, so it holds the children's products as they were at
        // construction.
        for (UpdateNode child : children) {
            child.addChild(this);
            this.children.add(child);
            this.childIds.addAll(child.getProducts());
        }
    }

    @Override
    public List<UpdateInfo> getItems() {
        return Lists.flatMap(children, UpdateNode::getItems);
    }

    @Override
    public Progress getProgress() {
        // time and size sum every child's timeStamp and duration whether or not the byte counts
        // are aggregated.
        long time = 0L;
        long size = 0L;
        boolean aggregated = isAvailable();
        int bytesDone = 0;
        int bytesTotal = 0;
        for (UpdateNode node : children) {
            UpdateNode.Progress info = node.getProgress();
            if (aggregated) {
                bytesDone += info.bytesDone;
                bytesTotal += info.bytesTotal;
            }
            time += info.timeStamp;
            size += info.duration;
        }
        // Example: a node that is not aggregated and is paused reports Progress(1, 1, time, size);
        // one that is not paused reports Progress(1, 0, time, size).
        if (!aggregated) {
            // Not aggregated: report a single unit instead of the children's counts
            bytesTotal = isPaused() ? 1 : 0;
            bytesDone = 1;
        }
        return new UpdateNode.Progress(bytesDone, bytesTotal, time, size);
    }

    @Override
    public boolean isComplete() {
        // True for any node with at least one child, whatever the children's state; isAvailable
        // relies on it when aggregate is false.
        return !children.isEmpty();
    }

    @Override
    public long calculateSize(Predicate<Product> predicate) {
        // Folds getDescendants starting from 0 with SumSizeReducer, which adds each node's own
        // calculateSize(predicate) to the running total.
        return CollectionsKt.fold(getDescendants(), 0L, new SumSizeReducer(predicate));
    }

    @Override
    public List<RegionProductId> getRegionProducts() {
        return Lists.flatMap(children, UpdateNode::getRegionProducts);
    }

    @Override
    public List<UpdateNode> getChildNodes() {
        return children;
    }

    @Override
    public UpdateState getState() {
        // Picks the first entry of UPDATE_STATES that some child matches, so the order of
        // UPDATE_STATES decides priority; with no children or no match the result is
        // NO_UPDATE_AVAILABLE.
        return Lists.findFirst(UPDATE_STATES, new HasStateMatchPredicate(this))
                .orElse(UpdateState.NO_UPDATE_AVAILABLE);
    }

    @Override
    public boolean isUpdatable() {
        return Lists.anyMatch(children, ReadyRegionPredicate.INSTANCE);
    }

    @Override
    public boolean isLeaf() {
        return Lists.anyMatch(children, LeafPredicate.INSTANCE);
    }

    /**
     * The constructor calls this on each child with the new node, so a CombinedMapRegionSet child
     * ends up pointing at the node built over it.
     */
    @Override
    public void addChild(UpdateNode child) {
        // Stores the given node as this node's parent.
        parent = child;
    }

    @Override
    public List<RegionProductId> getProducts() {
        // The list returned while regionSet is null is the childIds field itself.
        return regionSet == null ? childIds : regionSet.getProducts();
    }

    @Override
    public boolean isAvailable() {
        // Aggregated or ready.
        return aggregate ? Lists.anyMatch(children, ExtendedRegionPredicate.INSTANCE) : isComplete();
    }

    @Override
    public UpdateNode getRoot() {
        // Climbs upward until it reaches a node with no parent or with an available parent;
        // example: if this node's parent is available, this node is returned even though the
        // parent sits higher.
        return parent == null || parent.isAvailable() ? this : parent.getRoot();
    }

    @Override
    public boolean isFinished() {
        return Lists.anyMatch(children, FinishedPredicate.INSTANCE);
    }

    @Override
    public boolean isEmpty() {
        return Lists.anyMatch(children, AvailableRegionPredicate.INSTANCE);
    }

    @Override
    public long getTotalSize() {
        return CollectionsKt.fold(getDescendants(), 0L, SizeSumFn.INSTANCE);
    }

    @Override
    public boolean isPaused() {
        return Lists.anyMatch(children, PausedPredicate.INSTANCE);
    }

    @Override
    public boolean isEnabled() {
        return Lists.anyMatch(children, EnabledPredicate.INSTANCE);
    }

    @Override
    public boolean equals(Object other) {
        // Compares by regionSet when this node has one, otherwise by id; with regionSet null,
        // equality reduces to the other node's getId being ROOT_ID.
        if (!(other instanceof CombinedMapRegionSet)) {
            return false;
        }
        if (regionSet == null) {
            return getId().equals(((CombinedMapRegionSet) other).getId());
        } else {
            return regionSet.equals(((CombinedMapRegionSet) other).regionSet);
        }
    }

    @Override
    public boolean isActive() {
        return Lists.anyMatch(children, GroupedRegionPredicate.INSTANCE);
    }

    @Override
    public RegionProductId getId() {
        return regionSet == null ? ROOT_ID : regionSet.getId();
    }

    @Override
    public String getName() {
        return regionSet == null ? "Root" : regionSet.getName();
    }

    @Override
    public UpdateNode getParent() {
        return parent;
    }

    @Override
    public int hashCode() {
        // Hashes the same value that equals compares: ROOT_ID's hash when regionSet is null,
        // otherwise regionSet's hash.
        int result = 17;
        result = 31 * result + (regionSet == null ? ROOT_ID.hashCode() : regionSet.hashCode());
        return result;
    }

    @Override
    public long getDownloadedSize() {
        return CollectionsKt.fold(getDescendants(), 0L, SizeSumReducer.INSTANCE);
    }

    @Override
    public Set<UpdateNode> getDescendants() {
        // Builds a fresh HashSet on every call by folding each child into it with SetUnionFn;
        // getTotalSize, getDownloadedSize and calculateSize each call this once.
        return (Set<UpdateNode>) CollectionsKt.fold(children, new HashSet<>(), SetUnionFn.INSTANCE);
    }

    @Override
    public boolean isQueued() {
        return Lists.anyMatch(children, QueuedPredicate.INSTANCE);
    }

    @Override
    public boolean isInstalling() {
        return Lists.anyMatch(children, InstallingRegionPredicate.INSTANCE);
    }

    @Override
    public boolean isHidden() {
        return Lists.anyMatch(children, DownloadedRegionPredicate.INSTANCE);
    }

    @Override
    public boolean isOutdated() {
        return Lists.anyMatch(children, OutdatedPredicate.INSTANCE);
    }

    @Override
    public String toString() {
        return "SigCombinedMapRegionSet[" + "MapRegionSet=" + (regionSet == null ? "" : regionSet.toString())
                + ", ParentId=" + (parent == null ? null : parent.getId()) + " ]";
    }

    @Override
    public Set<Product> getProductSet() {
        // Collects the flattened child product sets into a new HashSet, so a product shared by
        // several children appears once.
        return new HashSet<>(CollectionsKt.flatMap(children, UpdateNode::getProductSet));
    }

    @Override
    public void addProduct(Product product) {
        // Only a node that is not available routes the product; the first child whose containsItem
        // accepts it receives addProduct through RegionConsumer, and if no child accepts it a
        // NoSuchElementException is thrown.
        if (!isAvailable()) {
            UpdateNode match = null;
            for (UpdateNode child : children) {
                if (child.containsItem(product)) {
                    match = child;
                    break;
                }
            }
            if (match == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            Maybe.of(match).peek(new RegionConsumer(product));
        }
    }

    @Override
    public boolean isRequired() {
        return Lists.anyMatch(children, RequiredPredicate.INSTANCE);
    }

    @Override
    public boolean containsItem(Product product) {
        // Always false, so when this node is the child of another CombinedMapRegionSet, addProduct
        // on that parent never picks it.
        return false;
    }

    @Override
    public void traverse(ValueConsumer consumer) {
        // Starts the ancestor walk in NodeUtils from this node.
        NodeUtils.forEachAncestor(this, consumer);
    }

    @Override
    public boolean isDownloading() {
        return NodeUtils.isRoot(this);
    }
}
