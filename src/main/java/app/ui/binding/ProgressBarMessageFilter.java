/*
 * A singleton function that, given a FilterModel2, adds the filter pairing NavLabel TEXT with
 * NavProgressBar MESSAGE and returns the result of addFilter.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressBar;

import app.model.FilterModel2;

/**
 * Maps the label text to the progress bar message.
 */
public final class ProgressBarMessageFilter implements kotlin.jvm.functions.Function1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ProgressBarMessageFilter INSTANCE = new ProgressBarMessageFilter();

    @Override
    public final Object invoke(Object receiver) {
        FilterModel2 $receiver = (FilterModel2) receiver;
        return $receiver.addFilter(NavLabel.Attribute.TEXT, NavProgressBar.Attribute.MESSAGE);
    }
}
