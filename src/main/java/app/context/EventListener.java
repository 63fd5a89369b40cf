/*
 * Callback that is handed a Menu through onEvent.
 */
package app.context;

import d.a.a.route.menu.Menu;

public interface EventListener {

    void onEvent(Menu menu);

}
