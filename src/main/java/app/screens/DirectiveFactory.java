package app.screens;

import d.a.a.route.menu.Menu;

/**
 * Creates the directive menu that a screen fills when its tasks are created.
 */
public interface DirectiveFactory {
    Menu create();
}
