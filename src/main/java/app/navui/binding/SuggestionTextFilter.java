/*
 * Shared function object that adds one filter to a FilterModel2, mapping the label's
 * TEXT_DESCRIPTOR to the suggestion description property, and returns what addFilter returns.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class SuggestionTextFilter implements Function1 {
  public static final SuggestionTextFilter instance = new SuggestionTextFilter();

  @Override public final Object invoke(Object o) {
    // The input must be a FilterModel2, or this cast throws ClassCastException.
    FilterModel2 t = (FilterModel2) o;
    int defaultStyle = SigSuggestionConfirmationView.DEFAULT_STYLE;
    return t.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_DESCRIPTION);
  }
}
