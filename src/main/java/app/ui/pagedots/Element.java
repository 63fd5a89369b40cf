/*
 * One item in a ChainRules row: its enum value, its view, a width captured at construction, and
 * the margins that resolveRules writes.
 */
package app.ui.pagedots;

import android.view.View;

public class Element<E extends Enum<E>> {
    public final E value;
    public final View view;
    public final int measuredWidth;
    public int startMargin;
    public int endMargin;

    public Element(E elementValue, View elementView) {
        this.value = elementValue;
        this.view = elementView;
        // The width is read only here, so the view must already be measured; a later remeasure is
        // not reflected.
        this.measuredWidth = elementView.getMeasuredWidth();
        startMargin = 0;
        endMargin = 0;
    }

    public int totalWidth() {
        return measuredWidth + startMargin + endMargin;
    }

}
