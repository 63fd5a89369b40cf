/*
 * Sorts ContentFile objects, using isInternal as the flag; arguments of any other type fail the
 * cast.
 */
package app.sort;

import api.response.ContentFile;
import app.voice.sort.ContentSorter;

// flagged files first, then ascending by size
public class FlaggedTimeComparator
    implements ContentSorter {

    @Override
    public int compare(Object object1, Object object2) {
        ContentFile file1 = (ContentFile) object1;
        ContentFile file2 = (ContentFile) object2;
        // Same flag: size decides. For example, 5 vs 9 gives -1, 9 vs 5 falls through to 1, and
        // equal sizes give 0.
        if (file1.isInternal == file2.isInternal) {
            if (file1.size == file2.size) {
                return 0;
            }
            if (file1.size < file2.size) {
                return -1;
            }
        } else {
            if (file1.isInternal) {
                return -1;
            }
        }
        // Reached when the second file is internal and the first is not, or when the first file is
        // larger.
        return 1;
    }

}
