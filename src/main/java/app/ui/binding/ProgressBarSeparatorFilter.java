package app.ui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressBar;

import app.model.FilterModel2;

/**
 * Maps the label text to the size separator of the progress bar.
 */
public final class ProgressBarSeparatorFilter implements kotlin.jvm.functions.Function1 {

    public static final ProgressBarSeparatorFilter INSTANCE = new ProgressBarSeparatorFilter();

    @Override
    public final Object invoke(Object receiver) {
        // Forwards the label text to the size separator shown between the two sizes.
        FilterModel2 $receiver = (FilterModel2) receiver;
        return $receiver.addFilter(NavLabel.Attribute.TEXT, NavProgressBar.Attribute.SIZE_SEPARATOR);
    }
}
