/*
 * Shows a "then" chained instruction (a label plus an image) or, in its place, an embedded
 * next-instruction panel. The constructor inflates the layout, reads a fade duration from the
 * style and looks up the child controls. setModel connects a Model keyed by
 * ChainedInstructionAttribute so that changes to the instruction, driving side, text, colours and
 * night mode each call back into this view. The flag chainVisible decides whether instruction
 * changes redraw the chain image. showChainContent and showMainPanelContent switch which group is
 * visible, and the switch to the main panel can fade.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChainedInstructionView;
import com.obsatro.navui.viewkit.NavChainedInstructionView.ChainedInstructionAttribute;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.navui.binding.ChainedInstructionRefresher;
import app.navui.binding.StyleAttrIds;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.Instruction2;
import app.screen.NavUtils;
import app.util.DebugFlags;

import androidx.transition.TransitionManager;

@SuppressLint("ViewConstructor")
public class SigChainedInstructionView extends BaseNextInstructionView<ChainedInstructionAttribute> implements NavChainedInstructionView {

    /**
     * Fade length passed to TransitionSet.setDuration, read from index 0 of the styled attributes;
     * the default of 0 makes showMainPanelContent switch groups with no transition.
     */
    public int transitionDuration;

    /**
     * Host given at construction and returned unchanged by getViewContext.
     */
    public final ViewHost viewContext;
    public NavNextInstructionView mainPanel;
    // whether the chained instruction image is updated
    public boolean chainVisible = true;
    public NavLabel thenLabel;
    public NavImage chainImage;

    /**
     * Instantiates a new chained instruction view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param viewHost the view host
     */
    public SigChainedInstructionView(final ViewHost viewHost, final Context context,
            final AttributeSet attrs) {
        // Uses the chain-instruction style attribute as the default style, so a theme can supply
        // transitionDuration without explicit XML attributes.
        this(viewHost, context, attrs, R.attr.navui_nextInstructionChainInstructionViewStyle);
    }

    public SigChainedInstructionView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.chainedInstructionView,
                defStyle, 0);
        try {
            // If the attribute is absent, this yields 0; the finally block recycles the TypedArray
            // even if the read throws.
            this.transitionDuration = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        // Inflates into this view, so the children exist before the findViewById lookups below,
        // which would otherwise return null.
        View.inflate(getContext(), R.layout.navui_sigchaininstruction_mohawk, this);

        // The label and the main panel are unwrapped through NavUtils.getInterface, while the
        // image is cast directly from the found view.
        this.thenLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_chainInstructionThenLabel));
        this.chainImage = (NavImage) findViewById(R.id.navui_chainInstructionImage);
        this.mainPanel = (NavNextInstructionView) NavUtils.getInterface(findViewById(R.id.navui_chainMainPanel));

        applyBackground();
    }

    private void setChainContentVisibility(int visibility) {
        this.thenLabel.getView().setVisibility(visibility);
        this.chainImage.getView().setVisibility(visibility);
    }

    private void setMainPanelContentVisibility(int visibility) {
        this.mainPanel.getView().setVisibility(visibility);
    }

    @Override
    public void updateNextInstructionImage(NavImage nextInstructionImage) {
        super.updateNextInstructionImage(nextInstructionImage);
    }

    @Override
    public void updateLayout() {
        // Of the children, only the chain image takes the text tint here.
        applyTextTint(this.chainImage);
    }

    @Override
    public void updateTexts() {
        // Uses the textColor field held by the base class; only the "then" label is recoloured.
        this.thenLabel.setTextColor(this.textColor);
    }

    /**
     * Sets whether the chained instruction is visible and refreshes its content when it becomes visible.
     *
     * @param visible true if the chained instruction is visible, false otherwise.
     */
    public void setChainInstructionVisible(boolean visible) {
        // Setting false only stops later image refreshes here and in refreshNextInstruction; the
        // label and image already shown are left as they are.
        this.chainVisible = visible;
        if (visible) {
            updateThenLabelText();
            // getNextInstructionFromModel returns null when there is no model, so the image is not
            // redrawn before a model is set.
            if (getNextInstructionFromModel() != null && chainVisible) {
                super.updateNextInstructionImage(chainImage);
            }
        }
    }

    public void showChainContent() {
        setChainContentVisibility(View.VISIBLE);
        setMainPanelContentVisibility(View.GONE);
    }

    public void showMainPanelContent() {
        // With a duration of, say, 300, the fade runs for 300 ms; beginDelayedTransition must run
        // before the visibility changes so that the start state is captured.
        if (this.transitionDuration > 0) {
            final TransitionSet transition = new TransitionSet();
            transition.setDuration(this.transitionDuration);
            transition.addTransition(new Fade(Fade.OUT));
            transition.addTransition(new Fade(Fade.IN));
            TransitionManager.beginDelayedTransition(this, transition);
        }
        setChainContentVisibility(View.GONE);
        setMainPanelContentVisibility(View.VISIBLE);
    }

    public NavNextInstructionView getMainPanel() {
        return this.mainPanel;
    }

    public void refreshNextInstruction() {
        // Registered in setModel for INSTRUCTION and DRIVING_SIDE changes; both conditions must
        // hold before the chain image is redrawn through the base class.
        if (getNextInstructionFromModel() != null && chainVisible) {
            super.updateNextInstructionImage(chainImage);
        }
    }


    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }


    @Override
    public DriveSide getDrivingSideFromModel() {
        return (DriveSide) this.model.getEnum(ChainedInstructionAttribute.DRIVING_SIDE);
    }

    @Override
    public Instruction2 getNextInstructionFromModel() {
        // A null here makes both image-refresh paths skip their work.
        if (this.model == null) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return null;
        }
        return ((Instruction2) this.model.getObject(ChainedInstructionAttribute.INSTRUCTION));
    }

    @Override
    public Integer getBackgroundColorFromModel() {
        return this.model.getInt(ChainedInstructionAttribute.BACKGROUND_COLOR);
    }

    @Override
    public Integer getNightModeBackgroundColorFromModel() {
        return this.model.getInt(ChainedInstructionAttribute.BACKGROUND_NIGHT_COLOR);
    }

    @Override
    public boolean getNightModeStateFromModel() {
        final Boolean state = this.model.getBoolean(ChainedInstructionAttribute.NIGHT_MODE);
        // A missing flag counts as day mode: null gives false.
        return (state != null) && state;
    }

    @Override
    public void setModel(Model<ChainedInstructionAttribute> m) {
        // Detaches the old model's listeners so that it no longer calls into this view once it is
        // replaced.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = m;
        if (this.model != null) {
            // Instruction and driving side redraw the image, colours go through
            // ChainedInstructionRefresher, text rewrites the label, and night mode calls refresh.
            this.model.addModelChangedListener(ChainedInstructionAttribute.INSTRUCTION, this::refreshNextInstruction);

            this.model.addModelChangedListener(ChainedInstructionAttribute.BACKGROUND_COLOR, new ChainedInstructionRefresher(this));
            this.model.addModelChangedListener(ChainedInstructionAttribute.BACKGROUND_NIGHT_COLOR, new ChainedInstructionRefresher(this));
            this.model.addModelChangedListener(ChainedInstructionAttribute.DRIVING_SIDE, this::refreshNextInstruction);
            this.model.addModelChangedListener(ChainedInstructionAttribute.TEXT, this::updateThenLabelText);
            this.model.addModelChangedListener(ChainedInstructionAttribute.NIGHT_MODE, this::refresh);
        }
    }

    @Override
    public Model<ChainedInstructionAttribute> getModel() {
        if (this.model == null) {
            // Creates and connects a model on first access, so callers always receive the same
            // non-null model afterwards.
            setModel(Model.getModel(ChainedInstructionAttribute.class));
        }
        return this.model;
    }

    public void updateThenLabelText() {
        if (model != null) {
            // Copies TEXT into the label's own model rather than setting the text directly; with
            // no model, nothing changes.
            thenLabel.getModel().putString(NavLabel.Attribute.TEXT, model.getString(ChainedInstructionAttribute.TEXT));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
