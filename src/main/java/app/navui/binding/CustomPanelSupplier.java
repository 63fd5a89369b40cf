package app.navui.binding;

import android.view.ViewStub;

import app.data.LazySupplier;
import app.data.Lazies;
import app.data.Maybe;
import app.screen.NavUtils;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigMainMenuView;

/**
 * Supplies the optional custom panel of the main menu.
 * <p>
 * This finds the {@link ViewStub} for custom panels and inflates it before returning a reference to
 * the view. Without a stub, nothing is supplied.
 *
 * @see #get()
 */
public final class CustomPanelSupplier implements LazySupplier {
    public final SigMainMenuView menuView;

    /**
     * Each call inflates the stub, so it is wrapped by memoize to run once. After inflation the
     * stub is gone from the tree, so an unmemoized second call returns NOTHING.
     */
    @Override
    public final Object get() {
        SigMainMenuView menuView = this.menuView;
        ViewStub typestub = (ViewStub) menuView.rootView.findViewById(R.id.navui_customPanelViewStub);

        Maybe olPanel;
        // A layout without the custom panel stub gives Maybe.NOTHING, not an error.
        if (typestub == null) {
            olPanel = Maybe.NOTHING;
        } else {
            typestub.inflate();
            Object panel = NavUtils.findInterface(menuView.rootView, R.id.navui_customPanelView);
            olPanel = new Maybe.Something<>(panel);
        }

        return olPanel;
    }

    public CustomPanelSupplier(SigMainMenuView menuView) {
        this.menuView = menuView;

    }

    @Override
    public LazySupplier memoize() { return Lazies.memoize(this); }
}
