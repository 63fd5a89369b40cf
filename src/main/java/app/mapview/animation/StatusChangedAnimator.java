/*
 * Plays a shrink-then-grow pulse on the placeholder image of a map-status view when SHOW_ANIMATION
 * is set and at least one end listener is registered. Scales and durations come from theme
 * attributes. The two phases run one after the other, and the finished sequence is reported
 * through an adapter that wraps a MapStatusCallback built from the same listeners. Each listener
 * also gets onExit as soon as the sequence starts.
 */
package app.mapview.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedAnimatedView;
import com.obsatro.navui.sigmapviewkit.SigMapNotifyMapStatusChangedAnimatedView;

import app.screen.NavUtils;
import app.text.LifecycleListener;

import java.util.Collection;

public final class StatusChangedAnimator implements Model.Listener {
    public final Model model;
    public final SigMapNotifyMapStatusChangedAnimatedView view;

    public StatusChangedAnimator(SigMapNotifyMapStatusChangedAnimatedView view, Model model) {
        this.view = view;
        this.model = model;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigMapNotifyMapStatusChangedAnimatedView view = this.view;
        Model model = this.model;
        Boolean showAnimation = view.model.getBoolean(NavNotifyMapStatusChangedAnimatedView.NotifyMapStatusChangedAnimatedProperty.SHOW_ANIMATION);
        Collection collection = model.getModelCallbacks(NavNotifyMapStatusChangedAnimatedView.NotifyMapStatusChangedAnimatedProperty.ANIMATION_ENDED_LISTENER);
        MapStatusCallback mapStatusCallback = new MapStatusCallback(view, collection);
        // Unlike the fade-out animator, this one skips the animation for an empty listener
        // collection as well as a null one.
        if (showAnimation && collection != null && (!collection.isEmpty())) {
            Context context = view.getContext();
            // If the fallback values apply, the image goes from 1.0 to 0.7 over 300 ms and then
            // back to 1.0 over 100 ms, 400 ms in all.
            float scaleSmall = NavUtils.getAttrFloat(context, R.attr.navui_mapStatusChangedScaleSmall, 0.7f);
            float scaleBig = NavUtils.getAttrFloat(context, R.attr.navui_mapStatusChangedScaleBig, 1.0f);
            int smallDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_mapStatusChangedScaleSmallDuration, 300);
            int bigDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_mapStatusChangedScaleBigDuration, 100);
            AnimatorSet shrinkSet = new AnimatorSet();
            // Both phases animate the same view, so the grow phase begins from the scale the
            // shrink phase leaves.
            ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view.placeholderImage.getView(), View.SCALE_X, scaleBig, scaleSmall);
            ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view.placeholderImage.getView(), View.SCALE_Y, scaleBig, scaleSmall);
            shrinkSet.setDuration((long) smallDuration);
            shrinkSet.playTogether(shrinkX, shrinkY);
            AnimatorSet growSet = new AnimatorSet();
            ObjectAnimator growX = ObjectAnimator.ofFloat(view.placeholderImage.getView(), View.SCALE_X, scaleSmall, scaleBig);
            ObjectAnimator growY = ObjectAnimator.ofFloat(view.placeholderImage.getView(), View.SCALE_Y, scaleSmall, scaleBig);
            growSet.setDuration((long) bigDuration);
            growSet.playTogether(growX, growY);
            AnimatorSet sequence = new AnimatorSet();
            // playSequentially starts the grow set only after the shrink set finishes, while X and
            // Y move together within each phase.
            sequence.playSequentially(shrinkSet, growSet);
            sequence.addListener(new SigMapNotifyMapStatusChangedAnimatedView.AnimationCallbackAdapter(mapStatusCallback, null));
            sequence.start();
            // These onExit calls happen right after start returns, before either phase has run.
            for (LifecycleListener lifecycleListener : (Collection<LifecycleListener>) collection) {
                lifecycleListener.onExit();
            }
        }
    }
}
