/*
 * Reacts to changes of the arrival panel model's favorite flag. When the destination is a
 * favorite, it switches the favorite button to the selected icon from the theme, plays a short pop
 * animation and tags the button TRUE. Otherwise it only tags the button FALSE and leaves its
 * background and scale as they are. The tag keeps the last applied favorite state on the view
 * itself.
 */
package app.navui.binding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.screen.NavUtils;

/**
 * Listener responsible for triggering favorite button animation.
 */
public final class FavoriteAnimationBinder implements Model.Listener {
    public final SigLargeSizeArrivalPanelView view;

    public FavoriteAnimationBinder(final SigLargeSizeArrivalPanelView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // A missing flag counts as not favorite because of the false default.
        if (view.modelReader.getBoolean(NavArrivalPanelView.ArrivalPanelProperty.IS_DESTINATION_FAVORITE, false)) {
            final Context context = view.getContext();
            // The icon is resolved through a theme attribute, so the drawable follows the current
            // theme.
            view.favoriteButton.getView()
                    .setBackgroundResource(NavUtils.resolveAttrResourceId(context, R.attr.navui_ic_favorite_selected));

            // Animation to check for the destination as favorite.
            final ObjectAnimator scaleUpXAnim =
                    ObjectAnimator.ofFloat(view.favoriteButton.getView(), View.SCALE_X, 1.0f, 1.25f);
            final ObjectAnimator scaleUpYAnim =
                    ObjectAnimator.ofFloat(view.favoriteButton.getView(), View.SCALE_Y, 1.0f, 1.25f);
            final ObjectAnimator scaleDownXAnim =
                    ObjectAnimator.ofFloat(view.favoriteButton.getView(), View.SCALE_X, 1.25f, 1.0f);
            final ObjectAnimator scaleDownYAnim =
                    ObjectAnimator.ofFloat(view.favoriteButton.getView(), View.SCALE_Y, 1.25f, 1.0f);

            // The button grows 25% on both axes in 150 ms and then shrinks back over 300 ms, 450
            // ms in all. Both axes move together, so the scaling stays even.
            final AnimatorSet scaleUpSet = new AnimatorSet();
            scaleUpSet.setDuration(150L);
            scaleUpSet.playTogether(scaleUpXAnim, scaleUpYAnim);

            final AnimatorSet scaleDownSet = new AnimatorSet();
            scaleDownSet.setDuration(300L);
            scaleDownSet.playTogether(scaleDownXAnim, scaleDownYAnim);

            final AnimatorSet set = new AnimatorSet();
            // playSequentially starts the shrink only after the grow ends. The scale starts at 1.0
            // and ends at 1.0, so the button finishes at its normal size.
            set.playSequentially(scaleUpSet, scaleDownSet);
            set.start();

            view.favoriteButton.getView()
                    .setTag(R.id.navui_destination_favourite_tag, Boolean.TRUE);
        } else {
            // The else branch only changes the tag. A selected icon set earlier stays on the
            // button.
            view.favoriteButton.getView()
                    .setTag(R.id.navui_destination_favourite_tag, Boolean.FALSE);
        }
    }
}
