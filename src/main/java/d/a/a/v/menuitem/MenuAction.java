/*
 * A command with no arguments and no result, run through execute().
 */
package d.a.a.v.menuitem;

public interface MenuAction {
    void execute();
}
