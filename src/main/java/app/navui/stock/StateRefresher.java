/*
 * Runnable that re-inflates the session's view with the fragment's inflater and stores the result
 * as the fragment's state.
 */
package app.navui.stock;

public final class StateRefresher implements Runnable {
    public final BaseStockFragment fragment;

    public StateRefresher(BaseStockFragment baseStockFragment) {
        this.fragment = baseStockFragment;
    }

    @Override
    public final void run() {
        this.fragment.state = this.fragment.session.inflateView(this.fragment.getInflater());
    }
}
