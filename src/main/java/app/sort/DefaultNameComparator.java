/*
 * Concrete name comparator for Content that uses the collated ordering unchanged.
 */
package app.sort;

import app.core.model.Content;

public class DefaultNameComparator
    extends CollatedNameComparator<Content> {

}
