/*
 * A shared mapper that returns Boolean true only when the road info view's Android view is
 * VISIBLE; INVISIBLE and GONE both give false.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.viewkit.NavRoadInfoView;

import app.data.Mapper;

import java.io.Serializable;

public final class RoadInfoVisibilityPredicate implements Mapper, Serializable {

    public static final RoadInfoVisibilityPredicate INSTANCE = new RoadInfoVisibilityPredicate();

    @Override
    public Object apply(Object t) {
        NavRoadInfoView roadInfoView = (NavRoadInfoView) t;
        return roadInfoView.getView().getVisibility() == View.VISIBLE;
    }
}
