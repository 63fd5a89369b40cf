/*
 * Inflates a demo panel layout, then finds its title label, close button and demo-area container
 * by id. The constructor fails early if the demo area is missing, so the fields are set once the
 * view exists. setModelReader builds filtered child models, so the label and button read their
 * text and click handling from this view's own properties. For focus handling, the close button is
 * the only control offered, both as the focusable set and as the default list.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import app.focus.Focusable;
import java.util.List;
import app.focus.FocusableViewList;
import app.screen.NavUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavVisualCueDemoView;

import app.navui.binding.ModelBackedComponent;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.navview.ModelViewAccessors;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.Objects;
import java.util.Set;

@SuppressLint("ViewConstructor")
public final class SigVisualCueDemoView extends ModelBackedComponent<NavVisualCueDemoView.VisualCueDemoProperty>
    implements NavVisualCueDemoView {

    public final NavLabel titleLabel;
    public final NavButton closeButton;
    public final ViewGroup demoArea;

    public SigVisualCueDemoView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigVisualCueDemoView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, VisualCueDemoProperty.class);

        // The id lookups below search rootView, so they must run after this inflation step.
        inflateView(SigRelativeLayout.class, attrs, defStyle, 0, R.layout.navui_visualcuedemoview);
        titleLabel = (NavLabel) NavUtils.requireInterfaceById(rootView, R.id.navui_title);
        closeButton = (NavButton) NavUtils.requireInterfaceById(rootView, R.id.navui_close);
        // Objects.requireNonNull throws NullPointerException when the layout has no demo-area
        // view, so construction fails instead of leaving demoArea null.
        View demoAreaById = rootView.findViewById(R.id.navui_demo_area);
        Objects.requireNonNull(demoAreaById);
        // If the found view is not a ViewGroup, this cast throws ClassCastException.
        demoArea = (ViewGroup)demoAreaById;
    }

    @Override
    public Set getFocusableViews() {
        // The title label is left out, so focus navigation inside this view can only land on the
        // close button.
        FocusableViewSet focusableContent = new FocusableViewSet();
        focusableContent.addViewFromHolder(closeButton);
        return focusableContent;
    }

    @Override
    public ViewGroup getContainer() {
        // Callers that fill the container add their content to the demo area rather than to the
        // root layout.
        return demoArea;
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public Model<VisualCueDemoProperty> getModel() {
        // the accessor never returns normally
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    public void setModel(Model<VisualCueDemoProperty> model) {
        // the accessor never returns normally
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<VisualCueDemoProperty> model) {
        // With a null reader nothing is unbound, so the label and button keep whatever models they
        // had before.
        if (model != null) {
            // The filter maps the label's TEXT_DESCRIPTOR onto this view's TITLE, so a title
            // change in the parent model shows in the label.
            ModelReader<NavLabel.Attribute> titleLabelModel = FilterModel.create(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VisualCueDemoProperty.TITLE);
            titleLabel.setModel(titleLabelModel.getModel());

            // The close button gets two mappings, its text and its click listener, both taken from
            // this view's properties.
            ModelReader<NavButton.ButtonProperty> closeButtonModel = FilterModel.create(model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, VisualCueDemoProperty.CLOSE_BUTTON_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, VisualCueDemoProperty.CLOSE_CLICK_LISTENER);
            closeButton.setModel(closeButtonModel.getModel());
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        FocusableViewList views = new FocusableViewList();
        // This holds the same single control as getFocusableViews, but as an ordered list.
        views.addViewFromHolder(closeButton);
        return views;
    }
}
