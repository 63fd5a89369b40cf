/*
 * Shows a resizable bar with a message label and a cancel button, whose two widths are read from
 * the style before updateWidth applies them. setModel binds the label text to MESSAGE and listens
 * for MESSAGE changes, hiding the bar when the message is null. It also registers the cancel
 * listener on the button's own model. A cancel click forwards to each INTERACTION_LISTENER
 * callback on this view's model, and focus gain and loss are delegated to ViewStateHelper.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavRoutePreviewView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.ResizableBarView;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.RoutePreviewInteractionListener;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.util.DebugFlags;

import java.util.Set;

public class SigRoutePreviewView extends ResizableBarView<NavRoutePreviewView.Attributes> implements NavRoutePreviewView, Model.Listener {
    public NavButton cancelButton;
    public NavLabel messageLabel;
    public final ClickListener cancelClickListener = new ClickListener() {

        @Override
        public void onClick(View view) {
            boolean debugLogging = DebugFlags.DEBUG_LOGGING;
            // The click does nothing without a model. Each callback is cast to RoutePreviewInteractionListener, so
            // any other type registered under this key throws.
            if (SigRoutePreviewView.this.model == null) {
                return;
            }
            for (Object callback : SigRoutePreviewView.this.model.getModelCallbacks(NavRoutePreviewView.Attributes.INTERACTION_LISTENER)) {
                ((RoutePreviewInteractionListener) callback).onEvent();
            }
        }
    };

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet set = new FocusableViewSet();
        // cancelButton is assigned in the constructor; if it is null, the set is empty.
        if (this.cancelButton != null) {
            set.addView(this.cancelButton.getView());
        }
        return set;
    }

    public SigRoutePreviewView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigRoutePreviewView(ViewHost viewHost, Context context, AttributeSet attrs, int defaultStyle) {
        super(viewHost, context, NavRoutePreviewView.Attributes.class);
        inflateView(SigRelativeLayout.class, attrs, defaultStyle, R.attr.navui_routePreviewStyle, R.layout.navui_sigroutepreviewview);
        this.messageLabel = (NavLabel) findViewTyped(R.id.navui_routePreviewLabel);
        this.cancelButton = (NavButton) findViewTyped(R.id.navui_routePreviewCancel);
        // Index 0 is the default bar width and index 1 the wide width; both fall back to 0 px when
        // the style omits them.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds066, this.viewFlags, 0);
        this.defaultWidth = ta.getDimensionPixelSize(0, 0);
        this.wideWidth = ta.getDimensionPixelSize(1, 0);
        ta.recycle();
        // The width fields must be set before this call, which applies them.
        updateWidth();
    }

    @Override
    public void setModel(Model<NavRoutePreviewView.Attributes> model) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        // The base class stores the model in this.model, which the rest of this method reads.
        super.setModel(model);
        if (this.model == null) {
            // With no model the label is cleared, and the cancel click handler returns early.
            this.messageLabel.setModel(null);
            return;
        }
        this.model.addModelChangedListener(NavRoutePreviewView.Attributes.MESSAGE, this);
        this.messageLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRoutePreviewView.Attributes.MESSAGE));
        // The listener goes on the cancel button's own model rather than on this view's model.
        this.cancelButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, this.cancelClickListener);
    }

    @Override
    public void onChanged() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        // Only hides: a non-null message does not make the bar visible again here.
        if (this.model.getString(NavRoutePreviewView.Attributes.MESSAGE) == null) {
            NavUtils.setVisibilityIfChanged(this.rootView, View.GONE);
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
