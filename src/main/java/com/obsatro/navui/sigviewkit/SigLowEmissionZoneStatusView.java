/*
 * Shows a single status button for a low-emission zone, whose text comes from the model and which
 * plays a styled animation when clicked. The constructor inflates the layout, finds the button,
 * reads animation parameters from styled attributes and builds the animator around the button.
 * setModelReader binds the button's text descriptor and installs a click callback that starts the
 * animator. A null reader clears the button's model. Focus changes are handed to ViewStateHelper.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavLowEmissionZoneStatusView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navui.binding.ModelBackedView;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.text.ClickListener;
import app.ui.animbutton.AnimatedButton2;
import app.ui.animbutton.AnimatedButtonParameters;

import java.util.Set;

public final class SigLowEmissionZoneStatusView extends ModelBackedView<NavLowEmissionZoneStatusView.StatusKey> implements NavLowEmissionZoneStatusView {
    /**
     * Built in the constructor around statusButton, so it is created only after the button has
     * been found.
     */
    public final AnimatedButton2 animator;
    public final NavButton statusButton;

    public SigLowEmissionZoneStatusView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext,context,attrs,0);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // The status button is the only focusable this view reports.
        FocusableViewSet mutableSetOf = new FocusableViewSet();
        mutableSetOf.addView(this.statusButton.getView());
        return mutableSetOf;
    }

    @Override
    public void setModelReader(ModelReader<NavLowEmissionZoneStatusView.StatusKey> reader) {
        if (reader != null) {
            NavButton navButton = this.statusButton;
            FilterModel create = FilterModel.create(reader, NavButton.ButtonProperty.class);
            create.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavLowEmissionZoneStatusView.StatusKey.TEXT_DESCRIPTOR);
            // The click listener is installed as a local callback rather than read from the model,
            // so every click starts the animation whatever the model holds.
            create.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new ClickListener() {
                @Override
                public final void onClick(View view) {
                    animator.start();
                }
            });
            navButton.setModel(create);
        } else {
            // A null reader clears the button's model and so drops the earlier text and click
            // binding.
            statusButton.setModel(null);
        }
    }


    public SigLowEmissionZoneStatusView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewContext, context);
        // R.attr.navui_lowEmissionZoneStatusViewStyle is passed as the default style attribute,
        // unlike the map views, which pass 0.
        inflateView(SigRelativeLayout.class, attrs, defStyleAttr, R.attr.navui_lowEmissionZoneStatusViewStyle, R.layout.navui_siglowemissionzonestatusview);
        this.statusButton = (NavButton) findViewTyped(R.id.navui_lowEmissionZoneStatusButton);
        // Reads the animation attributes from the XML attributes, with the animation style
        // attribute as the fallback theme style.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.LOW_EMISSION_ZONE_STATUS_BUTTON_ANIMATION, R.attr.navui_lowEmissionZoneStatusButtonAnimationStyle, 0);
        // The numbers are indices into the styled animation attributes
        AnimatedButtonParameters readAttributesStyle = ViewHelpers.readAttributesStyle(styledAttributes, 4, 0, 3, 1, 2, null, null, null);
        this.animator = new AnimatedButton2(this.statusButton, readAttributesStyle,null);
        // The TypedArray is recycled only after the parameters have been read from it, because it
        // must not be used once recycled.
        styledAttributes.recycle();
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        // ViewStateHelper applies the focused state and is passed the completion callback.
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public boolean isFocused() {
        // Focus is reported through ViewStateHelper.isEnabled rather than a field in this class.
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback onFinished) {
        // ViewStateHelper resets the view state on focus loss and is passed onFinished.
        ViewStateHelper.reset(this, onFinished);
    }
}
