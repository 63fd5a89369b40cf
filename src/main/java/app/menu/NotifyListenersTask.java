/*
 * Runs each callback in the owner's callbacks collection in order, holding that collection's lock
 * so code synchronizing on it waits until all have run.
 */
package app.menu;

import d.a.a.v.menuitem.MenuVisitorBase;

public final class NotifyListenersTask implements Runnable {

    public final PubSubBinder owner;

    public NotifyListenersTask(PubSubBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        synchronized(this.owner.callbacks) {
            for (MenuVisitorBase.Callback callback : owner.callbacks) {
                callback.run();
            }
        }
    }
}
