/*
 * Treats every pair of Content items as equal, so a stable sort keeps the input order; the casts
 * still reject other types.
 */
package app.sort;

import app.core.model.Content;
import app.voice.sort.ContentSorter;

public class NullComparator
    implements ContentSorter {
    
    @Override
    public int compare(Object object1, Object object2) {
        Content c1 = (Content) object1;
        Content c2 = (Content) object2;
        return 0;
    }

}
