/*
 * Two-button choice view. The constructor inflates a linear layout, makes it vertical and
 * horizontally centred, and finds both buttons. setModelReader then gives each button a reader
 * that maps its text and click listener to this view's attributes. Focus gain and loss are handed
 * to ViewStateHelper, and both buttons are exposed as focusables.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavJoinTrackRouteChoiceView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.Set;

/**
 * View offering two route planning choices: plan from the nearest position,
 * or plan with the departure as a via point.
 */
public class SigJoinTrackRouteChoiceView extends ModelBackedComponent<NavJoinTrackRouteChoiceView.Attribute> implements NavJoinTrackRouteChoiceView
{
    public final NavButton planFromNearestButton;
    public final NavButton planWithDepartureButton;
    /**
     * Holds the last reader passed to setModelReader; it is null until one is set or after null is
     * passed.
     */
    public ModelReader<Attribute> modelReader;

    public SigJoinTrackRouteChoiceView(ViewHost viewHost, Context context, AttributeSet attrs)
    {
        this(viewHost, context, attrs, 0);
    }

    public SigJoinTrackRouteChoiceView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle)
    {
        super(viewHost, context, Attribute.class);
        inflateView(SigLinearLayout.class, attrs, defStyle, R.attr.navui_joinTrackRouteChoiceView, R.layout.navui_sigjointrackroutechoiceview);
        
        ((SigLinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
        ((SigLinearLayout) rootView).setGravity(Gravity.CENTER_HORIZONTAL);
        // Plain findViewById is used here, so a missing id leaves the field null instead of
        // failing in the constructor.
        planFromNearestButton = (NavButton) rootView.findViewById(R.id.navui_planFromNearestPositionButton);
        planWithDepartureButton = (NavButton) rootView.findViewById(R.id.navui_planWithDepartureAsViaButton);
    }

    @Override
    public boolean isFocused()
    {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback)
    {
        // Focus gain is passed with the callback to ViewStateHelper.apply; focus loss goes to
        // ViewStateHelper.reset below.
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public Set<Focusable> getFocusableViews()
    {
        // Both buttons' underlying views are returned as focusables, with the departure-as-via
        // button added first.
        final FocusableViewSet ret = new FocusableViewSet();
        ret.addView(planWithDepartureButton.getView());
        ret.addView(planFromNearestButton.getView());
        return ret;
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback)
    {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public void setModelReader(ModelReader<Attribute> modelReader)
    {
        this.modelReader = modelReader;
        // A null reader detaches both buttons by setting their models to null.
        if (this.modelReader == null)
        {
            planFromNearestButton.setModel(null);
            planWithDepartureButton.setModel(null);
        }
        else
        {
            // Each button reads TEXT_DESCRIPTOR and CLICK_LISTENER from its own pair of
            // attributes. The nearest-position button uses the PLAN_FROM_NEAREST_POSITION ones;
            // the other button uses the PLAN_WITH_DEPARTURE_AS_VIA ones.
            planFromNearestButton.setModel(ModelReaders.createReader(modelReader, NavButton.ButtonProperty.class)
                                                       .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, Attribute.PLAN_FROM_NEAREST_POSITION_BUTTON_TEXT)
                                                       .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attribute.PLAN_FROM_NEAREST_POSITION_CLICK_LISTENER));
            planWithDepartureButton.setModel(ModelReaders.createReader(modelReader, NavButton.ButtonProperty.class)
                                                         .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, Attribute.PLAN_WITH_DEPARTURE_AS_VIA_BUTTON_TEXT)
                                                         .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attribute.PLAN_WITH_DEPARTURE_AS_VIA_LISTENER));
        }
    }
}
