/*
 * Kotlin function reference to the search notification view's handleClick. When invoked, it passes
 * the view to each click listener that the view's model registers under ON_CLICK_LISTENER.
 */
package app.navui.binding;

import app.text.ClickListener;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchNotificationView;
import com.obsatro.navui.viewkit.NavSearchNotificationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SearchNotificationClickHandler extends FunctionReferenceImpl implements Function0 {

    @Override
    public Unit invoke() {
        // The receiver is the view given to the constructor, so this cast always holds.
        final SigSearchNotificationView searchNotificationView = (SigSearchNotificationView) receiver;

        final Model<NavSearchNotificationView.Attributes> model = searchNotificationView.model;

        // Without a model the call does nothing and still returns Unit.
        if (model != null) {
            final Iterable modelCallbacks = model.getModelCallbacks(NavSearchNotificationView.Attributes.ON_CLICK_LISTENER);
            for (final ClickListener listener : (Iterable<ClickListener>) modelCallbacks) {
                listener.onClick(searchNotificationView);
            }
        }
        return Unit.INSTANCE;
    }

    public SearchNotificationClickHandler(final SigSearchNotificationView sigSearchNotificationView) {
        // Arity 0 matches Function0.
        super(0, sigSearchNotificationView, SigSearchNotificationView.class, "handleClick", "handleClick()V", 0);
    }
}
