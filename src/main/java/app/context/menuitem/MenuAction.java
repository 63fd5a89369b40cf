package app.context.menuitem;

/**
 * A menu action that the menu component runs when it starts and whenever its items change.
 */
public interface MenuAction {
    void execute2();
}
