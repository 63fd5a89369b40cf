/*
 * Shows the stacked-road candidate list screen, with a title, a list container and a cancel
 * button. The constructor wires both the root view and the cancel button to
 * StackedRoadClickDispatcher instances. setModel binds the title to the TITLE property and hands
 * CANDIDATE_INFO_LIST changes to StackedRoadCandidateBinder. Focus queries build fresh collections
 * from the focusableViews set: getFocusableViews adds the cancel button, while getDefaultViews
 * returns the candidates alone.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.stackedroad.NavStackedRoadView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StackedRoadCandidateBinder;
import app.navui.binding.StackedRoadClickDispatcher;

import java.util.Set;

public class SigStackedRoadView extends ModelBackedComponent<NavStackedRoadView.Property> implements NavStackedRoadView {
    public static final int INIT_MARKER = 0;
    public final NavLabel titleLabel;
    public final NavButton cancelButton;

    /**
     * Candidate focus targets held by this view; the focus getters copy from it rather than return
     * it directly.
     */
    public final FocusableViewSet focusableViews = new FocusableViewSet();
    public final LinearLayout listContainer;

    public SigStackedRoadView(ViewHost host, Context context, AttributeSet attrs) {
        // The short constructor passes defStyle 0, so no default style attribute is applied.
        this(host, context, attrs, 0);
    }

    public SigStackedRoadView(ViewHost host, Context context, AttributeSet attrs, int defStyle) {
        super(host, context, Property.class);
        inflateView(LinearLayout.class, attrs, defStyle, 0, R.layout.navui_sigstackedroadview);
        titleLabel = (NavLabel) findViewTyped(R.id.navui_title);
        cancelButton = (NavButton) findViewTyped(R.id.navui_stackedRoadCandidateCancelButton);
        // The list container is looked up directly on the root view instead of through
        // findViewTyped.
        listContainer = (LinearLayout) rootView.findViewById(R.id.navui_stackedRoadListContainer);

        // The root view and the cancel button each get their own dispatcher instance built around
        // this view.
        rootView.setOnClickListener(new StackedRoadClickDispatcher(this));
        cancelButton.getView().setOnClickListener(new StackedRoadClickDispatcher(this));
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    /**
     * Gaining focus applies the view state through ViewStateHelper and passes the callback on for
     * completion.
     */
    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    /**
     * Losing focus resets the view state through ViewStateHelper, again handing over the callback.
     */
    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // A new set is built on each call, so callers may change the result without touching
        // focusableViews; the cancel button is added after the candidates.
        FocusableViewSet focusableView = new FocusableViewSet();
        focusableView.addAll(focusableViews);
        focusableView.addView(this.cancelButton.getView());
        return focusableView;
    }

    @Override
    public void setModel(Model<NavStackedRoadView.Property> model) {
        // Removing all listeners from the previous model keeps it from rebinding the list after a
        // switch; a null model only detaches.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        if (model != null) {
            // The title label's TEXT_DESCRIPTOR comes from the TITLE property.
            titleLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, Property.TITLE));
            // Every change to CANDIDATE_INFO_LIST is handled by StackedRoadCandidateBinder.
            this.model.addModelChangedListener(Property.CANDIDATE_INFO_LIST, new StackedRoadCandidateBinder(this));
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // The road candidates, in their order, are the default focus targets.
        FocusableViewList views = new FocusableViewList();
        views.addAll(focusableViews);
        return views;
    }
}
