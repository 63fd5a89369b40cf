/*
 * Function object that takes a filter model and adds one filter, from the label's text attribute
 * to the control's text property, returning the filter model that addFilter returns.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavLabel;

import com.obsatro.navui.core.FilterModel;
import app.text.ControlProperty;

/**
 * Maps the {@link NavLabel} text onto the control's text property.
 */
public final class LabelTextBinder implements kotlin.jvm.functions.Function1 {
    /**
     * One shared instance; the object holds no state.
     */
    public static final LabelTextBinder INSTANCE = new LabelTextBinder();

    @Override
    public final Object invoke(Object o) {
        FilterModel baseModel = (FilterModel) o;
        return baseModel
                .addFilter(NavLabel.Attribute.TEXT, ControlProperty.TEXT);
    }
}
