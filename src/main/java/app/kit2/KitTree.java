/*
 * Contract for a menu tree with root, name-keyed map and replace.
 */
package app.kit2;

import d.a.a.route.menu.Menu;

import java.util.Map;

public interface KitTree {
    Menu getRoot();

    Map<CharSequence, Menu.MenuKey> getMap();

    Menu replace(int i, Menu menu);

}
