/*
 * Reacts to the route bar transformation value of a home view by animating the route bar wider or
 * narrower, or by resetting it to content width. The branch is chosen by the enum's ordinal, so
 * the case numbers follow the declaration order of NavHomeView.RouteBarTransformation. Analytics
 * events are recorded only while ActionStats logging is enabled.
 */
package app.navui.binding;

import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.data.Result2;
import app.home.views.RouteBarPresenter;
import app.home.views.ShowViewConsumer;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

/**
 * Takes care of transforming the route bar between its normal and wide mode. This class is listening on the attribute
 * {@link NavHomeView.HomeViewAttribute#ROUTE_BAR_TRANSFORMATION}.
 */
public final class RouteBarTransformer implements Model.Listener {

    public final SigHomeView view;

    public RouteBarTransformer(final SigHomeView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // The model must hold a value for this attribute, since ordinal() is called on it
        // directly.
        switch (((NavHomeView.RouteBarTransformation) view.model.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_TRANSFORMATION)).ordinal()) {
            case 2:
                // from wide to normal mode
                view.transitionAnimator.routeBarPresenter.animateRouteBar(false);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.ROUTE_BAR_TRANSFORM_MODE_FROM_WIDE_MODE_TO_NORMAL_MODE);
                }
                break;
            case 1:
                // from normal to wide mode
                view.transitionAnimator.routeBarPresenter.animateRouteBar(true);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.ROUTE_BAR_TRANSFORM_MODE_FROM_NORMAL_MODE_TO_WIDE_MODE);
                }
                break;
            // Ordinal 0 does not animate. It shows the timeline view when the route view animator
            // contains one, then sets the bar width to WRAP_CONTENT so it sizes to its content.
            case 0:
                final RouteBarPresenter presenter = view.transitionAnimator.routeBarPresenter;
                Result2.ofNullable(presenter.routeViewAnimator.findViewById(R.id.navui_routeBarTimeline))
                        .ifPresent(ShowViewConsumer.instance);
                presenter.applyWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            // Any other ordinal is ignored.
            default:
                break;
        }
    }
}
