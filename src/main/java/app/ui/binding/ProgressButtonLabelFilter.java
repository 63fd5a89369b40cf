/*
 * Shared stateless Kotlin function that extends a filter model with two pairings: label text with
 * the progress button text, and label text descriptor with the progress button text descriptor. It
 * returns the result of the chained addFilter calls.
 */
package app.ui.binding;

import app.model.FilterModel2;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressButton;

import kotlin.jvm.functions.Function1;

public final class ProgressButtonLabelFilter implements Function1
{

    public static final ProgressButtonLabelFilter INSTANCE = new ProgressButtonLabelFilter();

    @Override
    public final Object invoke(Object value) {
        FilterModel2 filterModel2 = (FilterModel2) value;
        return filterModel2
                .addFilter(NavLabel.Attribute.TEXT, NavProgressButton.Attribute.TEXT)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavProgressButton.Attribute.TEXT_DESCRIPTOR);
    }
}
