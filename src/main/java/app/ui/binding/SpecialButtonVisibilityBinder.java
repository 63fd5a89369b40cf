/*
 * Shows or hides a special button when its model's VISIBILITY attribute changes, playing the
 * button's configured show or hide animation if there is one. With an animation, the target
 * visibility goes to the animation listener; without one, visibility is set at once.
 */
package app.ui.binding;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockSpecialButton;

import java.util.Objects;

public final class SpecialButtonVisibilityBinder implements Model.Listener {
    public final StockSpecialButton specialButton;

    public SpecialButtonVisibilityBinder(StockSpecialButton stockSpecialButton) {
        this.specialButton = stockSpecialButton;
    }

    @Override
    public final void onChanged() {
        Animation animation;
        int visibility;
        StockSpecialButton stockSpecialButton = this.specialButton;
        // Only an explicit TRUE shows the button (0, View.VISIBLE); null or false hides it (8,
        // View.GONE).
        if (Boolean.TRUE.equals(stockSpecialButton.model.getBoolean(NavSpecialButton.Attribute.VISIBILITY))) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        // Throws a NullPointerException if the button has no control context.
        Objects.requireNonNull(stockSpecialButton.getControlContext());
        // primaryResId is used when showing and secondaryResId when hiding.
        int animationId = visibility == 0 ? stockSpecialButton.primaryResId : stockSpecialButton.secondaryResId;
        // -1 means no animation is configured
        if (animationId == -1) {
            animation = null;
        } else {
            animation = AnimationUtils.loadAnimation(stockSpecialButton.getContext(), animationId);
        }
        if (animation != null) {
            animation.setAnimationListener(null);
            stockSpecialButton.clearAnimation();
            animation.setAnimationListener(new SpecialButtonVisibilityListener(stockSpecialButton, visibility));
            stockSpecialButton.startAnimation(animation);
            return;
        }
        stockSpecialButton.setVisibility(visibility);
    }
}
