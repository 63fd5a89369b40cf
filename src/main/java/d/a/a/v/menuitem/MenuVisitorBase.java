/*
 * Visitor interface whose only member is a nested no-argument Callback.
 */
package d.a.a.v.menuitem;

public interface MenuVisitorBase {

    public interface Callback {
        void run();
    }
}
