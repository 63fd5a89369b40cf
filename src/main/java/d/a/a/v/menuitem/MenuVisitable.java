/*
 * Lets a type accept a MenuVisitorBase visitor through accept.
 */
package d.a.a.v.menuitem;

public interface MenuVisitable {
    void accept(MenuVisitorBase visitor);
}
