/*
 * Shows a title, a body text and three buttons (positive, negative, learn more) whose texts and
 * click listeners all come from one AddFerryConnectionsProperty model. The constructor inflates
 * the layout. setModel then gives each child control a filtered reader over that shared model, so
 * the title label, for example, reads TITLE as its text descriptor. The per-child wiring in
 * bindLabel and bindButton reads this.model, so the field must be set before they run. Focus
 * changes are passed on to ViewStateHelper.
 */
package com.obsatro.navui.sigmapviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.screen.NavUtils;
import app.text.Control;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavAddFerryConnectionsView;

import java.util.Set;

/**
 * View showing information about adding ferry connections.
 */
public class SigMapAddFerryConnectionsView extends ModelBackedComponent<NavAddFerryConnectionsView.AddFerryConnectionsProperty> implements NavAddFerryConnectionsView {

    public SigMapAddFerryConnectionsView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigMapAddFerryConnectionsView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, AddFerryConnectionsProperty.class);
        // The inflated RelativeLayout supplies rootView, which the bind methods search by id.
        inflateView(RelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sigaddferryconnectionsview);
    }

    /**
     * Looks up the child by id under rootView and unwraps it with NavUtils.getInterface. The
     * button's text descriptor and click listener are mapped onto the two given model keys. A null
     * interface leaves the button unbound, while a non-null one that is not a NavButton makes the
     * cast throw ClassCastException.
     */
    public final void bindButton(int viewId, final AddFerryConnectionsProperty textValue, final AddFerryConnectionsProperty clickListener) {
        Control navButton = (NavButton) NavUtils.getInterface(rootView.findViewById(viewId));
        if (navButton != null) {
            navButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, textValue)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, clickListener));
        }
    }

    /**
     * Same lookup as bindButton, but only the text descriptor is mapped, to textValue.
     */
    public final void bindLabel(int viewId, final AddFerryConnectionsProperty textValue) {
        Control navLabel = (NavLabel) NavUtils.getInterface(rootView.findViewById(viewId));
        if (navLabel != null) {
            navLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, textValue));
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Only the three buttons take part in focus navigation; the title and body text are left
        // out.
        final FocusableViewSet focusableViews = new FocusableViewSet();
        focusableViews.addView(this.<View>findViewTyped(R.id.navui_positive_button));
        focusableViews.addView(this.<View>findViewTyped(R.id.navui_negative_button));
        focusableViews.addView(this.<View>findViewTyped(R.id.navui_learn_more));
        return focusableViews;
    }

    @Override
    public void setModel(final Model<AddFerryConnectionsProperty> model) {
        // The field is stored before the null check, so null drops the model without touching the
        // readers the children already hold.
        this.model = model;
        if (model == null) {
            return;
        }
        bindLabel(R.id.navui_title, AddFerryConnectionsProperty.TITLE);
        bindLabel(R.id.navui_text, AddFerryConnectionsProperty.TEXT);
        bindButton(R.id.navui_positive_button, AddFerryConnectionsProperty.POSITIVE_BUTTON_TEXT, AddFerryConnectionsProperty.POSITIVE_BUTTON_CLICK_LISTENER);
        bindButton(R.id.navui_negative_button, AddFerryConnectionsProperty.NEGATIVE_BUTTON_TEXT, AddFerryConnectionsProperty.NEGATIVE_BUTTON_CLICK_LISTENER);
        bindButton(R.id.navui_learn_more, AddFerryConnectionsProperty.LEARN_MORE_TEXT, AddFerryConnectionsProperty.LEARN_MORE_CLICK_LISTENER);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        // The completion callback goes unchanged to ViewStateHelper.apply; focus loss does the
        // same through ViewStateHelper.reset.
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
