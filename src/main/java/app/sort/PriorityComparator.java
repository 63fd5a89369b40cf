/*
 * Orders Content ascending by getSize2 using comparisons rather than subtraction, so large values
 * cannot overflow; for example, 3 versus 7 gives -1.
 */
package app.sort;

import app.core.model.Content;
import app.voice.sort.ContentSorter;

public class PriorityComparator
    implements ContentSorter {
    
    @Override
    public int compare(Object object1, Object object2) {
        Content c1 = (Content) object1;
        Content c2 = (Content) object2;
        if (c1.getSize2() == c2.getSize2()) {
            return 0;
        }
        return c1.getSize2() < c2.getSize2() ? -1 : 1;
    }

}
