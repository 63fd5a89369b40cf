/*
 * Shows the next driving instruction, an optional chained instruction and lane guidance inside one
 * ConstraintLayout, all driven by a single container model. setModel gives each child view a
 * FilterModel that maps the child's keys onto the container's keys, then registers listeners on
 * the container model. inflateLayout swaps in a different layout when the layout mode changes,
 * saving the child models first and handing them to the new child views. The listeners and
 * animation code share one NipAnimationContext, reached through getAnimationsManager (its
 * animator) and getInfoProvider (its state). A layout must be inflated before setModel runs,
 * because setModel calls methods on the child views without null checks.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChainedInstructionView;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.screen.NavUtils;
import app.navui.binding.InstructionStateGetter;
import app.navui.binding.ContainerAnimationTask;
import app.navui.binding.ContainerVisibilityListener;
import app.navui.binding.LaneGuidanceUpdater;
import app.navui.binding.NextInstructionLayoutListener;
import app.navui.binding.NextInstructionBinder;
import app.navui.binding.LaneGuidanceBinder;
import app.navui.binding.NextInstructionUpdater2;
import app.ui.nip.morph.NipAnimationContext;
import app.ui.nip.animation.NipAnimator;
import app.ui.nip.animation.NipState;
import app.data.Result2;
import app.util.DebugFlags;
import app.navview.ViewHost;
import app.navview.GpsStatus2;
import app.navview.LayoutDirectionHelper;
import app.navview.PaymentOptions;
import app.navview.Marker2;
import app.guidance.instruction2.LabelWidth;

import java.util.Objects;

/**
 * Lint is silenced because the only constructors take a ViewHost, so the view cannot be built from
 * XML with the standard view constructors.
 */
@SuppressLint("ViewConstructor")
public class SigNextInstructionContainerView extends ConstraintLayout implements NavNextInstructionContainerView {

    /**
     * These child references are replaced on every re-inflation, so code should not keep a
     * reference to them across layout-mode changes.
     */
    public SigNextInstructionView nextInstructionView;
    public SigLaneGuidanceView laneGuidanceView;
    public SigChainedInstructionView chainedInstructionView;
    public ViewGroup instructionContainer;
    /**
     * Mirrored into getInfoProvider().layoutType by setCurrentLayoutMode, so the animation state
     * always knows which layout is showing.
     */
    public LabelWidth layoutMode;
    /**
     * Starts at 0, so the first inflateLayout call always inflates; after that, asking for the
     * same resource id does nothing.
     */
    public int layoutResId;
    /**
     * Models taken from the child views by captureModels, kept so they survive the child views
     * being discarded and can be reattached after re-inflation.
     */
    public Model<NavChainedInstructionView.ChainedInstructionAttribute> chainedInstructionModel;
    public Model<NavNextInstructionView.NextInstructionViewKey> nextInstructionModel;
    public Model<NavLaneGuidanceView.Attribute> laneGuidanceModel;
    public boolean visible;
    /**
     * Bound to the main looper so ContainerAnimationTask runs on the UI thread in a later message,
     * outside the layout callback that posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AnimationListener animationListener = new AnimationListener();

    public final ViewHost viewContext;
    public Model<NextInstructionContainerViewKey> model;

    /**
     * Registered on INSTRUCTION_VISUAL_STATE in setModel and also called directly at the end of
     * inflateLayout, so a freshly inflated container gets the current visibility at once.
     */
    public final Model.Listener visualStateListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Any null along the chain (no model, or no state from the getter) gives null, which
            // hides the inner container with GONE.
            GpsStatus2 visualState = (GpsStatus2) Result2.ofNullable(SigNextInstructionContainerView.this.getModel())
                                              .map(InstructionStateGetter.INSTANCE)
                                              .flatMap(Result2::ofNullable).orNull();
            if (visualState == null) {
                setContainerVisibility(View.GONE);
                return;
            }

            // Only ordinals 0 and 2 are accepted: 0 shows the container, 2 hides it, and any other
            // ordinal throws instead of being ignored.
            switch (visualState.ordinal()) {
                case 0:
                    setContainerVisibility(View.VISIBLE);
                    if (NavUtils.timingEnabled) {
                        NavUtils.timeStamp(SigNextInstructionContainerView.class.getSimpleName(), "KPI:niPanel:active");
                    }
                    break;
                case 2:
                    // INVISIBLE keeps the container's space in the layout, unlike the GONE used
                    // when there is no state.
                    setContainerVisibility(View.INVISIBLE);
                    SigNextInstructionContainerView.this.chainedInstructionModel.putObject(NavChainedInstructionView.ChainedInstructionAttribute.INSTRUCTION, null); // reset the chained instruction
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected VisualState. Got " + visualState);
            }
        }

        // Changes only the inner instructionContainer, not this view, and keeps NipState.showing
        // equal to whether that container is VISIBLE.
        public final void setContainerVisibility(int visibility) {
            instructionContainer.setVisibility(visibility);
            getInfoProvider().showing = visibility == View.VISIBLE;
        }
    };
    /**
     * Attached to each newly inflated lane guidance view; it starts the container animation only
     * when there is lane data with at least one payment group.
     */
    public final View.OnLayoutChangeListener laneGuidanceLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8) {
            PaymentOptions paymentOptions = (PaymentOptions) SigNextInstructionContainerView.this.laneGuidanceModel.getObject(NavLaneGuidanceView.Attribute.LANE_GUIDANCE_INFO);
            // A measured width of 0 means the view has not been laid out yet, so no animation is
            // posted; lane info with an empty group collection is skipped too.
            if (paymentOptions != null && !NavUtils.isEmptyCollection(paymentOptions.getPaymentGroups()) && paramView.getMeasuredWidth() > 0) {
                SigNextInstructionContainerView.this.handler.post(new ContainerAnimationTask(SigNextInstructionContainerView.this));
            }
        }
    };
    /**
     * Assigned in the constructor; removeAllViews removes it from the old next-instruction view,
     * and inflateLayout adds it to the new one.
     */
    public final View.OnLayoutChangeListener nextInstructionLayoutListener;

    /**
     * Field initializers run after super(), so getContext() is already valid here; the animator
     * gets both the context and this container.
     */
    public final NipAnimationContext containerHelper = new NipAnimationContext(new NipAnimator(getContext(), this));
    /**
     * All five listeners share containerHelper. The chained listener goes on the chained model's
     * INSTRUCTION key in addModelListeners; the others go on the container model in setModel.
     */
    public Model.Listener chainedInstructionListener = new NextInstructionUpdater2(this, containerHelper);
    public Model.Listener nextInstructionListener = new NextInstructionBinder(this, containerHelper);
    public Model.Listener laneGuidanceInfoListener = new LaneGuidanceBinder(this, containerHelper);
    public Model.Listener sonipGuidanceListener = new LaneGuidanceUpdater(this, containerHelper);
    public Model.Listener containerVisibilityListener = new ContainerVisibilityListener(this);

    /**
     * Uses the theme attribute navui_nextInstructionContainerViewStyle as the default style.
     */
    public SigNextInstructionContainerView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_nextInstructionContainerViewStyle);
    }

    /**
     * viewContext and nextInstructionLayoutListener are set before inflateLayout because inflation
     * adds that listener to the new view. Inflation also calls visualStateListener, whose getModel
     * call creates and wires a default model during construction.
     */
    public SigNextInstructionContainerView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        this.nextInstructionLayoutListener = new NextInstructionLayoutListener(this);
        // WIDE is recorded first so the stored mode matches the wide layout inflated on the next
        // line.
        setCurrentLayoutMode(LabelWidth.WIDE);
        inflateLayout(R.layout.navui_signextinstruction_container_view_wide_nip_only);
    }

    @Override
    public SigNextInstructionView getNextInstructionView() {
        return this.nextInstructionView;
    }

    public NavLaneGuidanceView getLaneGuidanceView() {
        return getSigLaneGuidanceView();
    }

    @Override
    public SigChainedInstructionView getChainedInstructionView() {
        return this.chainedInstructionView;
    }

    @Override
    public Model<NextInstructionContainerViewKey> getModel() {
        // A missing model is created lazily and passed through setModel, so the filters and
        // listeners are always wired before the model is returned.
        if (model == null) {
            setModel(Model.getModel(NextInstructionContainerViewKey.class));
        }
        return this.model;
    }

    @Override
    public void setModel(final Model<NextInstructionContainerViewKey> model) {
        // Removes all listeners from the old model so it stops driving this view. Passing null
        // leaves the view unbound until getModel creates a new model.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;

        if (this.model == null) {
            return;
        }

        // Night mode is reset to off on every setModel call, overwriting any value the incoming
        // model already had.
        this.model.putBoolean(NextInstructionContainerViewKey.NIGHT_MODE, false); // default night mode off

        // Each addFilter pairs a child key with a container key, for example the child's
        // NIGHT_MODE with the container's NIGHT_MODE, so one container model serves all three
        // children.
        nextInstructionView.setModel(FilterModel.create(this.model, NavNextInstructionView.NextInstructionViewKey.class)
                        .addFilter(NavNextInstructionView.NextInstructionViewKey.BACKGROUND_COLOR, NextInstructionContainerViewKey.BACKGROUND_COLOR)
                        .addFilter(NavNextInstructionView.NextInstructionViewKey.BACKGROUND_NIGHT_COLOR, NextInstructionContainerViewKey.BACKGROUND_NIGHT_COLOR)
                        .addFilter(NavNextInstructionView.NextInstructionViewKey.NIGHT_MODE, NextInstructionContainerViewKey.NIGHT_MODE)
                        .addFilter(NavNextInstructionView.NextInstructionViewKey.LAYOUT_MODE, NextInstructionContainerViewKey.NIP_LAYOUT_MODE));

        chainedInstructionView.setModel(FilterModel.create(this.model, NavChainedInstructionView.ChainedInstructionAttribute.class)
                        .addFilter(NavChainedInstructionView.ChainedInstructionAttribute.BACKGROUND_COLOR, NextInstructionContainerViewKey.BACKGROUND_COLOR)
                        .addFilter(NavChainedInstructionView.ChainedInstructionAttribute.BACKGROUND_NIGHT_COLOR, NextInstructionContainerViewKey.BACKGROUND_NIGHT_COLOR)
                        .addFilter(NavChainedInstructionView.ChainedInstructionAttribute.NIGHT_MODE, NextInstructionContainerViewKey.NIGHT_MODE));

        laneGuidanceView.setModel(FilterModel
                                          .create(this.model, NavLaneGuidanceView.Attribute.class)
                                          .addFilter(NavLaneGuidanceView.Attribute.NIGHT_MODE, NextInstructionContainerViewKey.NIGHT_MODE)
                                          .addFilter(NavLaneGuidanceView.Attribute.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW,
                                                     NextInstructionContainerViewKey.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW)
                                          .addFilter(NavLaneGuidanceView.Attribute.ELECTRONIC_TOLL_COLLECTION_TYPE,
                                                     NextInstructionContainerViewKey.ELECTRONIC_TOLL_COLLECTION_TYPE)
                                          .addFilter(NavLaneGuidanceView.Attribute.ELECTRONIC_TOLL_COLLECTION_TEXT,
                                                     NextInstructionContainerViewKey.ELECTRONIC_TOLL_COLLECTION_TEXT));

        // Runs after laneGuidanceView has its new model, because the tolerance is written into
        // that model.
        updateSnapToMaxWidthTolerance();

        this.model.addModelChangedListener(NextInstructionContainerViewKey.INSTRUCTION_VISUAL_STATE, visualStateListener);
        this.model.addModelChangedListener(NextInstructionContainerViewKey.NEXT_INSTRUCTION, nextInstructionListener);
        this.model.addModelChangedListener(NextInstructionContainerViewKey.LANE_GUIDANCE_INFO, laneGuidanceInfoListener);
        this.model.addModelChangedListener(NextInstructionContainerViewKey.SONIP_GUIDANCE_INFO, sonipGuidanceListener);
        this.model.addModelChangedListener(NextInstructionContainerViewKey.CONTAINER_VISIBILITY, this.containerVisibilityListener);

        // Captures the new filtered models so a later re-inflation can reuse them, then adds the
        // layout-mode and chained-instruction listeners to them.
        captureModels();
        addModelListeners();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            // If state is not a NextInstructionState, the cast throws and the state goes to super
            // unchanged, leaving pendingCount as it is.
            NextInstructionState ourState = (NextInstructionState) state;
            super.onRestoreInstanceState(ourState.getSuperState());
            containerHelper.pendingCount = ourState.infoState;
        } catch (ClassCastException ex) {
            // fall back to the default handling
            if (DebugFlags.enabled) {
                ex.getMessage();
            }
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the parent's state and adds containerHelper.pendingCount as one int, which
        // onRestoreInstanceState reads back.
        Parcelable superState = super.onSaveInstanceState();
        NextInstructionState wrapper = new NextInstructionState(superState);
        wrapper.infoState = containerHelper.pendingCount;
        return wrapper;
    }

    @Override
    public void removeAllViews() {
        // Removes the layout listener from the outgoing view before the views are dropped;
        // inflateLayout adds it to the replacement.
        if (nextInstructionView != null) {
            nextInstructionView.removeOnLayoutChangeListener(nextInstructionLayoutListener);
        }
        super.removeAllViews();
    }

    /**
     * Called when the next-instruction model's LAYOUT_MODE changes. Ordinal 1 selects the
     * condensed layout, 2 ultra-condensed, 3 docked, and any other value the wide layout. A null
     * mode changes nothing.
     */
    public void updateLayoutMode() {
        LabelWidth nextLayoutMode = (LabelWidth) nextInstructionView.getModel().getEnum(NavNextInstructionView.NextInstructionViewKey.LAYOUT_MODE);

        if (nextLayoutMode != null && this.layoutMode != nextLayoutMode) {
            switch (nextLayoutMode.ordinal()) {
                case 1:
                    inflateLayout(R.layout.navui_signextinstruction_container_view_condensed_nip_only);
                    break;
                case 2:
                    inflateLayout(R.layout.navui_signextinstruction_container_view_ultra_condensed_nip_only);
                    break;
                case 3:
                    inflateLayout(R.layout.navui_signextinstruction_container_view_docked_nip_only);
                    break;
                default:
                    inflateLayout(R.layout.navui_signextinstruction_container_view_wide_nip_only);
                    break;
            }
            setCurrentLayoutMode(nextLayoutMode);
        }

        // The animator keeps its own layoutType, which is compared separately from layoutMode, so
        // it is reset whenever its type differs, even when no re-inflation happened.
        NipAnimator animationsManager = getAnimationsManager();
        Objects.requireNonNull(animationsManager);
        if (nextLayoutMode != null && !nextLayoutMode.equals(animationsManager.layoutType)) {
            animationsManager.layoutType = nextLayoutMode;
            animationsManager.reset();
        }
    }

    @Override
    public void setVisibility(int paramInt) {
        super.setVisibility(paramInt);
        getInfoProvider().showing = (paramInt == View.VISIBLE);
    }

    private void setCurrentLayoutMode(LabelWidth newMode) {
        this.layoutMode = newMode;
        getInfoProvider().layoutType = layoutMode;
    }

    /**
     * Runs only when the layout resource actually changes. The order matters: capture the models,
     * drop the old views, inflate, reattach the models, then re-register listeners.
     */
    public final void inflateLayout(int layoutResourceId) {
        if (this.layoutResId != layoutResourceId) {
            this.layoutResId = layoutResourceId;

            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // The outgoing views' models must be saved before removeAllViews, or the new views
            // would come up unbound.
            captureModels();
            removeAllViews();

            // Passing this as the root attaches the inflated children straight to this container.
            inflate(getContext(), layoutResourceId, this);

            // The new layout starts with neither the chained instruction nor the lane guidance
            // marked as shown.
            getInfoProvider().chainedShown = false;
            getInfoProvider().laneGuidanceShown = false;

            // Each old child is unbound with setModel(null) before its reference is replaced, so
            // the discarded view is no longer tied to the shared model.
            if (nextInstructionView != null) {
                nextInstructionView.setModel(null);
            }
            nextInstructionView = findViewById(R.id.next_instruction_view);
            if (chainedInstructionView != null) {
                chainedInstructionView.setModel(null);
            }
            chainedInstructionView = findViewById(R.id.navui_chain_instruction_view);
            if (laneGuidanceView != null) {
                laneGuidanceView.setModel(null);
            }
            laneGuidanceView = findViewById(R.id.lane_guidance_view);
            instructionContainer = findViewById(R.id.navui_nextInstructionContainer);

            // A view is rebound only if the new layout has it and a model was captured; the
            // chained view's main panel also gets the next-instruction model.
            if (nextInstructionView != null && nextInstructionModel != null) {
                nextInstructionView.setModel(nextInstructionModel);
            }
            if (chainedInstructionView != null && chainedInstructionModel != null) {
                chainedInstructionView.setModel(chainedInstructionModel);
                chainedInstructionView.getMainPanel().setModel(nextInstructionModel);
            }
            if (laneGuidanceView != null && laneGuidanceModel != null) {
                laneGuidanceView.setModel(laneGuidanceModel);
            }

            // addModelListeners compares model identity, so reattaching the same models does not
            // add duplicate listeners.
            addModelListeners();

            updateSnapToMaxWidthTolerance();
            // Called without a null check, so every layout used here must contain
            // next_instruction_view; syncChainedMainPanel below also needs the chained instruction
            // view.
            nextInstructionView.addOnLayoutChangeListener(nextInstructionLayoutListener);

            getAnimationsManager().reset();

            if (chainedInstructionView != null) {
                // The chained instruction view starts fully transparent after every re-inflation.
                chainedInstructionView.setAlpha(0f);
            }

            if (laneGuidanceView != null) {
                laneGuidanceView.addOnLayoutChangeListener(laneGuidanceLayoutListener);
            }

            syncChainedMainPanel();
            // Applies the current visual state to the new instructionContainer right away instead
            // of waiting for the next model change.
            visualStateListener.onChanged();
        }
    }

    // The chained instruction view animates its own copy of the next instruction panel,
    // so that copy gets the same size constraints and stroke width as the next instruction view.
    private void syncChainedMainPanel() {
        SigChainedInstructionView chainedView = chainedInstructionView;
        SigNextInstructionView nextView = nextInstructionView;
        // Assumes the chained view's main panel view is a SigNextInstructionView; the cast throws
        // otherwise.
        SigNextInstructionView mainPanelView = (SigNextInstructionView) chainedView.mainPanel.getView();
        ViewGroup.LayoutParams panelParams = mainPanelView.getLayoutParams();
        ViewGroup.LayoutParams nextParams = nextView.getLayoutParams();
        panelParams.width = nextParams.width;
        panelParams.height = nextParams.height;
        mainPanelView.setMinHeight(nextView.getMinHeight());
        mainPanelView.setMaxHeight(nextView.getMaxHeight());
        mainPanelView.setMinWidth(nextView.getMinWidth());
        mainPanelView.setMaxWidth(nextView.getMaxWidth());
        mainPanelView.setMinimumHeight(nextView.getMinimumHeight());
        mainPanelView.setMinimumWidth(nextView.getMinimumWidth());
        // The modified params are set back on the view so that the new width and height are
        // applied.
        mainPanelView.setLayoutParams(panelParams);
        mainPanelView.strokeWidth = nextView.strokeWidth;
    }

    /**
     * Tolerance is 24 dp unless the device is in landscape and the layout is docked; for example,
     * landscape plus DOCKED gives 150, which NavUtils.dp converts to pixels.
     */
    public final void updateSnapToMaxWidthTolerance() {
        int orintation = getView().getResources().getConfiguration().orientation;
        boolean portrait = orintation == Configuration.ORIENTATION_PORTRAIT;

        // Reads the captured nextInstructionModel, not the current view's model; isDocked is false
        // when that model or its layout mode is null.
        boolean isDocked = nextInstructionModel != null &&
                nextInstructionModel.getEnum(NavNextInstructionView.NextInstructionViewKey.LAYOUT_MODE) != null &&
                (LabelWidth) nextInstructionModel.getEnum(NavNextInstructionView.NextInstructionViewKey.LAYOUT_MODE) == LabelWidth.DOCKED;
        final int SNAP_TO_MAX_WIDTH_TOLERANCE = portrait || !isDocked ? 24 : 150;

        laneGuidanceView.getModel().putInt( NavLaneGuidanceView.Attribute.SNAP_TO_MAX_WIDTH_TOLERANCE, NavUtils.dp(getContext(),
                                                                                                                                  SNAP_TO_MAX_WIDTH_TOLERANCE));
    }

    /**
     * The models that listeners were last added to, compared by identity so each new model gets
     * its listeners once.
     */
    private Model<?> listenedNextModel;
    private Model<?> listenedChainedModel;

    /**
     * Adds listeners only when a child's model has changed since the last call, so repeated calls
     * from setModel and inflateLayout do not stack listeners on the same model.
     */
    public final void addModelListeners() {
        if (nextInstructionView.getModel() != listenedNextModel) {
            listenedNextModel = nextInstructionView.getModel();
            nextInstructionView.getModel().addModelChangedListener(NavNextInstructionView.NextInstructionViewKey.LAYOUT_MODE, this::updateLayoutMode);
        }
        if (chainedInstructionView.getModel() != listenedChainedModel) {
            listenedChainedModel = chainedInstructionView.getModel();
            chainedInstructionView.getModel().addModelChangedListener(NavChainedInstructionView.ChainedInstructionAttribute.INSTRUCTION, chainedInstructionListener);
        }
    }

    /**
     * Skips views that are still null; the chained view's main panel is always rebound to the
     * latest next-instruction model.
     */
    public final void captureModels() {
        if (nextInstructionView != null) {
            nextInstructionModel = nextInstructionView.getModel();
        }
        if (chainedInstructionView != null) {
            chainedInstructionModel = chainedInstructionView.getModel();
            chainedInstructionView.getMainPanel().setModel(nextInstructionModel);
        }
        if (laneGuidanceView != null) {
            laneGuidanceModel = laneGuidanceView.getModel();
        }
    }

    /**
     * Saved state that adds the animation context's pendingCount to the parent's saved view state.
     */
    public static class NextInstructionState extends BaseSavedState {

        public int infoState;

        public NextInstructionState(Parcelable paramParcelable) {
            super(paramParcelable);
        }

        @Override
        public void writeToParcel(Parcel paramParcel, int paramInt) {
            super.writeToParcel(paramParcel, paramInt);
            // Write order must match the Parcel constructor: parent state first, then the int.
            paramParcel.writeInt(this.infoState);
        }

        /**
         * Rebuilds the state through the Parcel constructor so infoState is read back after the
         * parent state.
         */
        public static final Creator<NextInstructionState> CREATOR = new Creator() {
            @Override
            public SigNextInstructionContainerView.NextInstructionState createFromParcel(Parcel paramParcel) {
                return new SigNextInstructionContainerView.NextInstructionState(paramParcel);
            }

            @Override
            public SigNextInstructionContainerView.NextInstructionState[] newArray(int size) {
                return new SigNextInstructionContainerView.NextInstructionState[size];
            }
        };

        public NextInstructionState(Parcel paramSupportSourceView) {
            super(paramSupportSourceView);
            this.infoState = paramSupportSourceView.readInt();
        }
    }

    /**
     * Marker returned by getContainerAnimationListener; it only holds a back-reference to this
     * container.
     */
    public class AnimationListener implements Marker2 {
        public final SigNextInstructionContainerView container = SigNextInstructionContainerView.this;
    }

    /**
     * Both accessors read from containerHelper, so the listeners, the animator and this view all
     * share one state object.
     */
    public NipAnimator getAnimationsManager() {
        return this.containerHelper.animator;
    }

    public NipState getInfoProvider() {
        return this.containerHelper.state;
    }

    @Override
    public Marker2 getContainerAnimationListener() {
        return this.animationListener;
    }

    public SigLaneGuidanceView getSigLaneGuidanceView() {
        return this.laneGuidanceView;
    }


}
