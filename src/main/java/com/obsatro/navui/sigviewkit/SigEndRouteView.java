package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavEndRouteView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.Set;

/**
 * The end route view allows the user to end the current active route.
 */
public class SigEndRouteView extends ModelBackedComponent<NavEndRouteView.EndRouteAttribute> implements NavEndRouteView {

    public final NavButton endRouteButton;
    public final boolean useTextEndRoute;
    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet focusableViews = new FocusableViewSet();
        focusableViews.addView(endRouteButton.getView());
        return focusableViews;
    }

    /**
     * Instantiates a new sig end route view.
     * @param host The view host.
     * @param context The context to inflate views.
     * @param attrs The attributes for this view.
     */
    public SigEndRouteView(final ViewHost host, final Context context, final AttributeSet attrs) {
        this(host, context, attrs, 0);
    }

    /**
     * Instantiates a new sig end route view.
     * @param host The view host.
     * @param context The context to inflate views.
     * @param attrs The attributes for this view.
     * @param defStyle The default style.
     */
    public SigEndRouteView(final ViewHost host, final Context context, final AttributeSet attrs, final int defStyle) {
        super(host, context, NavEndRouteView.EndRouteAttribute.class);

        inflateView(SigFrameLayout.class, attrs, defStyle, R.attr.navui_endRouteView,
                R.layout.navui_sigendrouteview);

        // The button has to exist before the style is read, because the styled attributes are
        // resolved through the button's context.
        endRouteButton = (NavButton) findViewTyped(R.id.navui_endRouteButton);

        // Read the style attribute that selects the text end route button.
        final TypedArray endRouteViewStyle = endRouteButton.getView().getContext()
                .obtainStyledAttributes(attrs, StyleAttrIds.endRouteViewAttrs, defStyle != 0 ? defStyle : R.attr.navui_endRouteView, 0);
        // Index 41 picks an entry of StyleAttrIds.endRouteViewAttrs; it has to stay in step with
        // that array's order. The value defaults to false when the style sets nothing.
        useTextEndRoute = endRouteViewStyle.getBoolean(41, false);
        // The TypedArray must be recycled once it has been read, and it is not touched after this
        // line.
        endRouteViewStyle.recycle();
    }
    
    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public void setModel(final Model<NavEndRouteView.EndRouteAttribute> model) {
        // Listeners on the old model are removed before it is replaced, so a model that is no
        // longer shown stops driving this view.
        if (this.model != null) {
            @SuppressWarnings("unchecked")
            final Model<NavEndRouteView.EndRouteAttribute> localModel = this.model;
            localModel.removeModelChangedListeners();
        }
        this.model = model;
        if (model == null) {
            // A null model is passed on to the button as well, so it stops reading from the old
            // model.
            endRouteButton.setModel(null);
        } else {
            // The button only sees two properties: the text descriptor, and one of two click
            // listeners chosen by useTextEndRoute. Because that flag is final and read in the
            // constructor, the choice cannot change after construction.
            endRouteButton.setModel(ModelReaders.createReader(model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavEndRouteView.EndRouteAttribute.TEXT_DESCRIPTOR).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, 
                    useTextEndRoute ? NavEndRouteView.EndRouteAttribute.TEXT_END_ROUTE_CLICK_LISTENER : NavEndRouteView.EndRouteAttribute.ICON_END_ROUTE_CLICK_LISTENER));
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
