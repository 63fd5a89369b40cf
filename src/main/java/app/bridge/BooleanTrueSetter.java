/*
 * Menu visitable whose accept step ignores the visitor and sets the target flag to true; repeated
 * calls leave it true.
 */
package app.bridge;

import d.a.a.v.menuitem.MenuVisitable;
import d.a.a.v.menuitem.MenuVisitorBase;

public final class BooleanTrueSetter implements MenuVisitable {
    public final ActiveFlagState target;

    @Override
    public final void accept(MenuVisitorBase visitor) {
        target.setValue(true);
    }

    public BooleanTrueSetter(ActiveFlagState target) {
        this.target = target;
    }
}
