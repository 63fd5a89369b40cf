package app.navui.binding;

import android.view.ViewTreeObserver;

import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;

/**
 * Stores the measured width of a custom panel view once it has been laid out and then posts the follow-up work to
 * the main menu handler.
 */
public class MainMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SigMainMenuView menuHolder;

    public final NavCustomPanelView view;

    public MainMenuLayoutListener(final SigMainMenuView menuHolder, final NavCustomPanelView view) {
        this.menuHolder = menuHolder;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself on first call, so the width is captured once, after the
        // first layout.
        view.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The measured width is only meaningful once layout has run, which is why it is read here.
        menuHolder.menuState = view.getView().getMeasuredWidth();
        // The follow-up runs in a later message so it sees the stored width.
        menuHolder.mainHandler.post(new MainMenuPanelRunnable(this, view));
    }
}
