package app.navui.binding;

import android.view.View;
import android.view.animation.Animation;

import com.obsatro.navui.sigviewkit.SigHomeView;

/**
 * Passes the hide animation's start and end on to the custom panel.
 */
public class HomeHideAnimationListener implements Animation.AnimationListener {
    public final SigHomeView view;

    public HomeHideAnimationListener(SigHomeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The panel is made invisible before it is hidden, and it is reset last.
        this.view.customPanel.getView().setVisibility(View.INVISIBLE);
        this.view.customPanel.hidePanel();
        this.view.customPanel.resetPanel();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No implementation needed
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.customPanel.showPanel();
    }

}
