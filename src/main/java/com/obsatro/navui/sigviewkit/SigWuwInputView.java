/*
 * Text input screen for a wake-up word, with a hear-it button, a tips button, a three-state
 * quality image and a button bar, on top of the text-input base class. The constructor inflates
 * the layout, gives the root a fallback id, finds the children and builds the quality image from a
 * drawable array named by a style attribute. setModel wires the screen model to the children: a
 * score listener, a filtered model for the button bar, and button text and click callbacks for
 * both buttons. The focus and default view lists are built from the input field and those
 * children, and clearInput and dismiss delegate to the input field and the base class.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavWuwInputView;

import app.model.ModelReaders;
import app.navui.binding.AbstractTextInputView;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.WuwScoreListener;
import app.navui.binding.WuwInputClickListener;
import app.navui.binding.WuwInputClickListener2;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.focus.FocusableViewWrapper;
import app.util.DebugFlags;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.Set;

/**
 * Implementation of {@link NavWuwInputView} with an ASR "Hear It" button, an ASR tips button,
 * a wake-up word quality indicator and a button bar.
 */
public class SigWuwInputView extends AbstractTextInputView<NavWuwInputView.WuwInputProperty>
        implements NavWuwInputView, AbstractTextInputView.TextInputKeys {

    public final NavImage qualityIndicator;
    public final NavButtonBarView buttonBar;
    public final NavButton hearItButton;
    public final NavButton tipsButton;

    /**
     * Constructor
     * 
     * @param theViewHost the viewhost.
     * @param context the context.
     * @param attrAttributeSet attrs
     */
    public SigWuwInputView(final ViewHost theViewHost, final Context context, final AttributeSet attrAttributeSet) {
        this(theViewHost, context, attrAttributeSet, 0);
    }

    /**
     * Full constructor
     * 
     * @param viewHost the viewHost
     * @param context the context
     * @param attrs the attribute set
     * @param defStyle the style
     */
    public SigWuwInputView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, WuwInputProperty.class);

        // The layout must be inflated before rootView and the findViewTyped lookups below are
        // used.
        inflateView(SigRelativeLayout.class, attrs, defStyle, R.attr.navui_textInputViewStyle, R.layout.navui_sigwuwinputview);

        // Sets a fixed id only when the layout left the root without one, so an id given in the
        // layout is kept.
        if (rootView.getId() == View.NO_ID) {
            rootView.setId(R.id.navui_sigwuwinputview);
        }

        /* Find the elements */
        hearItButton = (NavButton) findViewTyped(R.id.navui_asrHearItButton);
        tipsButton = (NavButton) findViewTyped(R.id.navui_asrTipsButton);
        qualityIndicator = (NavImage) findViewTyped(R.id.navui_wakeUpWordQualityIndicator);
        buttonBar = (NavButtonBarView) findViewTyped(R.id.navui_buttonbar);

        // Two-step lookup: the style attribute gives the resource id of a typed array, and that
        // array must hold at least three drawables for entries 0 to 2 below.
        final TypedArray imageStyles = context.obtainStyledAttributes(attrs, StyleAttrIds.WUW_QUALITY_INDICATOR,
                R.attr.navui_imageWuwQualityIndicator, 0);
        final int styleId = imageStyles.getResourceId(0, 0);
        final TypedArray indicatorDrawablesArray = context.getResources().obtainTypedArray(styleId);
        final LevelListDrawable drawables = new LevelListDrawable();

        if (DebugFlags.DEBUG_UI) {
            String message = "indicatorDrawablesArray " + indicatorDrawablesArray;
        }
        // Each level range covers a single value, so setting the image level to 0, 1 or 2 selects
        // that drawable.
        drawables.addLevel(0, 0, indicatorDrawablesArray.getDrawable(0));
        drawables.addLevel(1, 1, indicatorDrawablesArray.getDrawable(1));
        drawables.addLevel(2, 2, indicatorDrawablesArray.getDrawable(2));

        qualityIndicator.setImageDrawable(drawables);
        // Both typed arrays are recycled once the drawables have been taken from them.
        indicatorDrawablesArray.recycle();
        imageStyles.recycle();
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Unlike the waypoint view, this starts from an empty set with no base-class views. The
        // input field is added directly, and the other three views are wrapped in
        // FocusableViewWrapper.
        final FocusableViewSet inputTextFocusableViews = new FocusableViewSet();
        if (inputField != null) {
            inputTextFocusableViews.addView(inputField.getView());
        }
        if (hearItButton != null) {
            inputTextFocusableViews.add(new FocusableViewWrapper(hearItButton.getView()));
        }
        if (tipsButton != null) {
            inputTextFocusableViews.add(new FocusableViewWrapper(tipsButton.getView()));
        }
        if (buttonBar != null) {
            inputTextFocusableViews.add(new FocusableViewWrapper(buttonBar.getView()));
        }
        return inputTextFocusableViews;
    }

    @Override
    public void setModel(final Model<WuwInputProperty> model) {
        // The base class stores the model in this.model; nothing below is bound when it is null.
        super.setModel(model);
        if (this.model == null) {
            return;
        }

        // Listen for wake-up word score changes
        this.model.addModelChangedListener(WuwInputProperty.WUW_SCORE, new WuwScoreListener(this));
        
        // Map button bar properties
        buttonBar.setModel(FilterModel.create(this.model, NavButtonBarView.ButtonBarProperty.class)
                .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, WuwInputProperty.CLICK_LISTENER)
                .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, WuwInputProperty.FILTERED_DIRECTIVE_LIST)
                .addFilter(NavButtonBarView.ButtonBarProperty.FOCUS_MODE, WuwInputProperty.FOCUS_MODE));
       
        // Bind the ASR "Hear It" button.
        hearItButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, WuwInputProperty.HEAR_IT_BUTTON_TEXT));
        // Only the text is mapped from a screen property; the click listener is attached as a
        // callback on the button's own reader, using WuwInputClickListener2 for this button.
        hearItButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new WuwInputClickListener2(this));
        
        // Bind the ASR tips button.
        tipsButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, WuwInputProperty.TIPS_BUTTON_TEXT));
        // The tips button follows the same pattern but uses WuwInputClickListener.
        tipsButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new WuwInputClickListener(this));
    }
    
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // The default focus is only the input field; the list is empty when there is none.
        FocusableViewList views = new FocusableViewList();
        if (inputField != null) {
            views.addView(inputField.getView());
        }
        return views;
    }

    @Override
    public void clearInput() {
        inputField.clearText();
    }

    @Override
    public void dismiss() {
        // Dismissing delegates to the base class's clear().
        clear();
    }
}
