/*
 * Event built by MenuItem.activate that carries the item's title in a Holder.
 */
package d.a.a.v.menuitem;

import d.a.a.v.menuitem.holder.Holder;

public final class MenuClickEvent {
    public final Holder<String> holder;

    public MenuClickEvent(String title) {
        this.holder = new Holder<>(title);
    }
}
