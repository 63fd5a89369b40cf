package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;
import o0.v.b.l;

public final class SuggestionSeparatorMapper implements l {
    public static final SuggestionSeparatorMapper INSTANCE = new SuggestionSeparatorMapper();

    /**
     * Maps a FilterModel2 so its text descriptor reads from the suggestion start time separator
     * property.
     */
    @Override
    public final Object g(Object obj) {
        return ((FilterModel2) obj).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_TIME_SEPARATOR);
    }
}
