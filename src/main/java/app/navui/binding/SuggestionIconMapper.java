/*
 * Stateless function, shared through INSTANCE. It calls addFilter on a filter model, pairing the
 * image DRAWABLE_DESCRIPTOR with SUGGESTION_ICON_DRAWABLE_DESCRIPTOR, and returns the result.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class SuggestionIconMapper implements Function1 {
    public static final SuggestionIconMapper INSTANCE = new SuggestionIconMapper();

    @Override
    public final Object invoke(Object filterModel) {
        return ((FilterModel2) filterModel).addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_ICON_DRAWABLE_DESCRIPTOR);
    }
}
