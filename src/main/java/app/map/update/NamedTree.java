/*
 * Serializable tree node that exposes a label and child nodes, each of which is itself a
 * NamedTree.
 */
package app.map.update;

import java.io.Serializable;
import java.util.Collection;

public interface NamedTree extends Serializable {
    String getLabel();
    Collection<NamedTree> getChildren();
}
