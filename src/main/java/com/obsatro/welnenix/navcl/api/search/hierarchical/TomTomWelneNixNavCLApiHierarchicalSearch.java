/*
 * Declares an empty class with no members or behaviour.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

public class TomTomWelneNixNavCLApiHierarchicalSearch {


}
