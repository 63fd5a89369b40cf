package app.map.update;

import app.data.ValueConsumer;

public final class NodeUtils {

    /**
     * Helper method which returns true if the node does not have parent.
     */
    public static boolean isRoot(UpdateNode node) {
       // A node with no parent counts as a root; a null node itself would throw here.
       return node.getParent() == null;
    }

    /**
     * Goes through all tree nodes, starting from the current node and returns to the root node, calling supplied
     * consumer
     */
    public static void forEachAncestor(UpdateNode node, ValueConsumer consumer) {
        // A null start node visits nothing, so the consumer is never called.
        if (null != node) {
            UpdateNode iter = node;
            // Visits the start node first, then each parent up to and including the root; a cycle
            // in parent links would never end.
            while (null != iter) {
                consumer.accept(iter);
                iter = iter.getParent();
            }
        }
    }
}
