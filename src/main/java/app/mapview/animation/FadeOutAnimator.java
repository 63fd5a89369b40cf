/*
 * Runs a one-shot exit animation on a circular progress view when the model sets
 * FADE_OUT_ANIMATION_START and an end-listener collection is present. It first clears the
 * indicator icon. It then plays an alpha fade on the two labels and the cancel button, together
 * with a scale change on those views plus the indicator, all over one duration read from a theme
 * attribute. The model's end callbacks go to an end notifier on the animator set, and each also
 * gets onExit as soon as the set starts.
 */
package app.mapview.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavCircularProgressIndicatorView;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;
import com.obsatro.navui.sigmapviewkit.SigMapCircularProgressView;

import app.screen.NavUtils;
import app.text.LifecycleListener;

import java.util.Collection;

public final class FadeOutAnimator implements Model.Listener {
    public final Model model;
    public final SigMapCircularProgressView view;

    public FadeOutAnimator(SigMapCircularProgressView view, Model model) {
        this.view = view;
        this.model = model;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigMapCircularProgressView view = this.view;
        Model model = this.model;
        Boolean fadeOutStart = view.model.getBoolean(NavCircularProgressView.CircularProgressProperty.FADE_OUT_ANIMATION_START);
        Collection modelCallbacks = model.getModelCallbacks(NavCircularProgressView.CircularProgressProperty.FADE_OUT_ANIMATION_ENDED_LISTENER);
        // An empty callback collection still passes this check; only a null one skips the
        // animation.
        if (fadeOutStart && modelCallbacks != null) {
            view.progressIndicator.getModel().putObject(NavCircularProgressIndicatorView.IndicatorProperty.ICON, (Object) null);
            AnimatorSet animatorSet = new AnimatorSet();
            int duration = NavUtils.getAttrDataOrDefault(view.getContext(), R.attr.navui_mapInstallationProgressDuration, 0);
            View[] fadingViews = {view.messageLabel.getView(), view.secondaryMessageLabel.getView(), view.cancelButton.getView()};
            View[] scalingViews = {view.progressIndicator.getView(), view.messageLabel.getView(), view.secondaryMessageLabel.getView(), view.cancelButton.getView()};
            float progressFrom = NavUtils.getAttrFloat(view.getContext(), R.attr.navui_mapInstallationProgressFrom, 0.0f);
            float progressTo = NavUtils.getAttrFloat(view.getContext(), R.attr.navui_mapInstallationProgressTo, 0.0f);
            ObjectAnimator[] fadeAnimators = new ObjectAnimator[3];
            for (int i = 0; i < 3; i++) {
                // Five evenly spaced keyframes hold alpha at progressTo for the first three
                // quarters and move it to progressFrom in the last quarter; with 400 ms, that is a
                // 300 ms hold and a 100 ms fade.
                fadeAnimators[i] = ObjectAnimator.ofFloat(fadingViews[i], View.ALPHA, progressTo, progressTo, progressTo, progressTo, progressFrom);
            }
            AnimatorSet fadeSet = new AnimatorSet();
            fadeSet.playTogether(fadeAnimators);
            float middleStep = NavUtils.getAttrFloat(view.getContext(), R.attr.navui_mapInstallationProgressMiddleStep, 0.0f);
            // This reads the same attribute as progressTo, so scaling and fading both start from
            // that one value.
            float scaleTo = NavUtils.getAttrFloat(view.getContext(), R.attr.navui_mapInstallationProgressTo, 0.0f);
            ObjectAnimator[] scaleAnimators = new ObjectAnimator[8];
            // Each of the four views gets an X animator at slot 2i and a Y animator at slot 2i+1,
            // which fills all eight slots.
            for (int i = 0; i < 4; i++) {
                View scalingView = scalingViews[i];
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(scalingView, View.SCALE_X, scaleTo, middleStep);
                scaleAnimators[i * 2] = scaleX;
                scaleAnimators[(i * 2) + 1] = ObjectAnimator.ofFloat(scalingView, View.SCALE_Y, scaleTo, middleStep);
            }
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.playTogether(scaleAnimators);
            long durationMillis = (long) duration;
            fadeSet.setDuration(durationMillis);
            scaleSet.setDuration(durationMillis);
            animatorSet.playTogether(scaleSet, fadeSet);
            animatorSet.addListener(new SigMapCircularProgressView.AnimationEndNotifier(modelCallbacks));
            animatorSet.start();
            // These calls run right after start returns, before the animation has played out; the
            // same collection is also passed to the end notifier.
            for (LifecycleListener lifecycleListener : (Collection<LifecycleListener>) modelCallbacks) {
                lifecycleListener.onExit();
            }
        }
    }
}
