/*
 * Holds the property metadata and attribute holder for a Kotlin-style delegated property that
 * reads the match-route-bar-style flag from a route options button model.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavRouteOptionsButtonView;

import app.model.AttributeHolder;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MatchRouteBarStyleAttr {
    public static final KProperty[] properties;
    public static final AttributeHolder matchRouteBarStyle;

    static {
        KProperty[] delegatedProperties = new KProperty[1];
        // The one-element array describes a property named matchRouteBarStyle whose getter takes a
        // Model and returns a Boolean, as the JVM descriptor string states.
        delegatedProperties[0] = Reflection.property1(new PropertyReference1Impl(MatchRouteBarStyleAttr.class, "matchRouteBarStyle",
                "getMatchRouteBarStyle(Lcom/obsatro/navui/core/Model;)Ljava/lang/Boolean;", 1));
        properties = delegatedProperties;
        // The holder is keyed to the same MATCH_ROUTE_BAR_STYLE attribute that
        // getMatchRouteBarStyle reads below, so both routes reach the same model value.
        matchRouteBarStyle = new AttributeHolder<>(NavRouteOptionsButtonView.Attributes.MATCH_ROUTE_BAR_STYLE);
    }

    public static Boolean getMatchRouteBarStyle(Model<NavRouteOptionsButtonView.Attributes> model) {
        return model.getBoolean(NavRouteOptionsButtonView.Attributes.MATCH_ROUTE_BAR_STYLE);
    }
}
