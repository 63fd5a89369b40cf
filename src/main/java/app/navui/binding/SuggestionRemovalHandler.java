/*
 * Runs when a suggestion's item view is attached. With animations turned off, it hides the
 * suggestion at once through the filter model. Otherwise it starts a 300 ms accelerate-decelerate
 * height animation, built for the attached view, on the suggestions items container. A listener
 * receives the suggestions view, the attached view and the suggestion's id.
 */
package app.navui.binding;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import app.ui.nip.ViewHeightAnimation;
import app.navview.ViewAttachListener;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.sigviewkit.SigSuggestionsView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionsView;

public final class SuggestionRemovalHandler implements ViewAttachListener {

    public final SigSuggestionsView view;
    public final NavSuggestionsView.SuggestionItem suggestion;
    public final FilterModel filterModel;

    @Override
    public final void onViewAttached(View baseView) {
        SigSuggestionsView view = this.view;
        NavSuggestionsView.SuggestionItem suggestion = this.suggestion;
        FilterModel filterModel = this.filterModel;

        // When animations are off, no listener is involved; the visible flag is written directly
        // as false.
        if (!view.viewContext.isAnimationEnabled()) {
            filterModel.putObject(
                    NavSuggestionListItemView.SuggestionListItemProperty.SUGGESTION_VISIBLE,
                    Boolean.FALSE
            );
        } else {
            // The suggestion id is passed to the animation listener together with the attached
            // view.
            long id = suggestion.id;
            // The attached view's current height is read at attach time and passed as an argument.
            Animation animation = new ViewHeightAnimation(baseView, 0, baseView.getHeight());
            animation.setDuration(300L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setFillEnabled(false);
            animation.setAnimationListener(new SuggestionsAnimationListener(view, baseView, id));
            // The animation runs on the items container, not on the attached view it was built
            // for.
            view.itemsContainer.startAnimation(animation);
        }
    }

    public SuggestionRemovalHandler(SigSuggestionsView view, NavSuggestionsView.SuggestionItem suggestion, FilterModel filterModel) {
        this.view = view;
        this.suggestion = suggestion;
        this.filterModel = filterModel;
    }
}
