package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent link is set by addChild; a node is not checked for already having another parent.
 */
public class TreeNode<T> {
    public final List<TreeNode<T>> children = new ArrayList<>();
    public final T value;
    public TreeNode<T> parent;

    public TreeNode(T value) {
        this.value = value;
    }

    public void addChild(TreeNode<T> child) {
        // Uses equals, so an equal but distinct node is also rejected as a duplicate.
        if (children.contains(child)) {
            throw new IllegalStateException("Added same edge twice");
        } else {
            child.parent = this;
            children.add(child);
        }
    }

    /**
     * A root has depth 1; its child has depth 2.
     */
    public int depth() {
        int result = 1;
        TreeNode<T> p = parent;
        while (p != null) {
            result++;
            p = p.parent;
        }
        return result;
    }

    public TreeNode(T value, TreeNode<T> parent) {
        // This constructor sets value and the parent link; it does not add the node to the parent's children.
        this.value = value;
        this.parent = parent;
    }
}
