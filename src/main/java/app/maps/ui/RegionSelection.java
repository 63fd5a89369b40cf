/*
 * Holds the presenter's mutable selection of update nodes, each present at most once.
 */
package app.maps.ui;

import app.map.update.UpdateNode;

import java.util.HashSet;
import java.util.Set;

public class RegionSelection {

    public final Set<UpdateNode> regions = new HashSet<>();

}
