/*
 * Contract for holding menu actions, their listeners and an enabled flag, with a state getter and
 * a clear that implementations define.
 */
package app.kit2;

import app.context.menuitem.MenuAction;
import d.a.a.v.menuitem.MenuVisitable;
import d.a.a.v.menuitem.MenuVisitorBase;

/**
 * Registers menu actions and their listeners.
 */
public interface ActionRegistry {

    MenuVisitorBase getState();

    void addAction(MenuVisitable action);

    void removeAction(MenuVisitable action);

    void addListener(MenuAction listener);

    void removeListener(MenuAction listener);

    void setEnabled(boolean enabled);

    void clear();
}
