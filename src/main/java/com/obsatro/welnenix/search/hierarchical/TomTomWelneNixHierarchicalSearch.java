/*
 * Declares an empty public class with no members.
 */
package com.obsatro.welnenix.search.hierarchical;

public class TomTomWelneNixHierarchicalSearch {
}
