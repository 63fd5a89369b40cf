/*
 * Holds three static int arrays of attribute ids: page ids come from the generated R.styleable,
 * card and list ids are fixed literals.
 */
package app.mobile.viewbinding;

import com.obsatro.gplay.navapp.nds.R;

public final class ViewAttrIds
{
    public static final int[] pageAttrs;

    public static final int[] cardAttrs;

    public static final int[] listAttrs;

    static {
        pageAttrs = R.styleable.mobile_pageAttrs;
        cardAttrs = new int[] { 2130969203 };
        listAttrs = new int[] { 2130970473, 2130971167, 2130971284, 2130972716 };
    }
}
