/*
 * Displays the next navigation instruction (manoeuvre image, distance with unit, road and towards
 * names, an exit badge and a road section) inside a ConstraintLayout whose arrangement switches
 * between preloaded constraint sets. Content comes from a Model keyed by NextInstructionViewKey.
 * setModel hands filtered views of that model to the road exit, road section and distance unit
 * children, registers change listeners that call back into this view, and runs refreshAll once.
 * The layout mode comes from the model's LAYOUT_MODE, falling back to the layoutMode field.
 * onMeasure picks the constraints for the next pass, and onLayout sizes the road section and then
 * applies those constraints.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMohawkRoadExitView;
import com.obsatro.navui.viewkit.NavMohawkRoadSectionView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.NextInstructionLayoutBinder;
import app.navui.binding.NextInstructionLayoutListener2;
import app.navui.binding.NextInstructionRefresher;
import app.navui.binding.NextInstructionRefresher2;
import app.navui.binding.NextInstructionUpdater;
import app.navui.binding.NextInstructionUpdater3;
import app.ui.nip.morph.NipChildViews;
import app.data.Result2;
import app.util.DebugFlags;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.ExitType;
import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.LabelWidth;
import app.text.ClickListener;

/**
 * Sits between the model and the inflated child views. The constraint sets must exist before
 * inflateLayout runs, because inflateLayout ends by applying the constraints for layoutMode.
 */
@SuppressLint("ViewConstructor")
public class SigNextInstructionView extends BaseNextInstructionView<NavNextInstructionView.NextInstructionViewKey>
        implements NavNextInstructionView, View.OnClickListener {
    public static final int INIT_MARKER = 0;

    /**
     * Equals the default value of layoutResId, so the first inflateLayout call with a real layout
     * id never takes the early return.
     */
    public static final int NO_LAYOUT_ID = 0;

    /**
     * Handed back unchanged by getViewContext.
     */
    public final ViewHost viewContext;
    public NavImage image;
    public NavMohawkRoadSectionView roadSection;
    public NavLabel distanceLabel, distanceUnitLabel, roadAndTowardsNameLabel;
    public NavMohawkRoadExitView roadExit;
    public View spaceStart, spaceEnd;
    public View distanceContainer;

    /**
     * When false, refreshAll skips the image, bindDistance returns at once, and bindRoadName works
     * out the text but writes nothing to the label.
     */
    public boolean bindingEnabled = true;

    public int layoutResId; // layout id of the current layout
    public LayoutConstraints currentConstraints; // set of constraints currently applied
    public LayoutConstraints pendingConstraints; // set of constraints to be applied at the next layout pass
    public LayoutConstraints wideConstraints; // default WIDE layout
    public LayoutConstraints dockedConstraints; // default DOCKED layout
    public LayoutConstraints condensedConstraints; // default single-line CONDENSED layout
    public LayoutConstraints condensedMultilineConstraints; // default multi-line CONDENSED layout
    public LayoutConstraints ultraCondensedConstraints; // default single-line ULTRA_CONDENSED layout
    public LayoutConstraints packedConstraints; // default multi-line PACKED layout
    public LabelWidth layoutMode; // layout mode used when the model has none
    public final String roadAndTowardsNameFormat;

    /**
     * Set of view references used to determine the maximum allowed width of the road section.
     */
    public final NipChildViews layoutGuides = new NipChildViews();

    /**
     * Listener for changes of the layout mode in the model.
     */
    public final Model.Listener layoutModeListener = new NextInstructionLayoutListener2(this);

    /**
     * Uses the theme's next-instruction style attribute as the default style, then forceLayout
     * marks the view so its next layout pass measures it again.
     */
    public SigNextInstructionView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_nextInstructionViewStyle);
        forceLayout();
    }

    @SuppressLint("CustomViewStyleable")
    public SigNextInstructionView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Format with two arguments, road name then towards name, used by bindRoadName when both
        // names are present.
        roadAndTowardsNameFormat = NavUtils
                .getAttrStringOrDefault(context, R.attr.navui_mohawk_next_instruction_road_and_towards_name_format, "");

        this.viewContext = viewContext;

        Context c = getContext();

        // Each set is loaded from its own constraints layout file and tagged with its mode and
        // multiline flag. They must all be loaded before inflateLayout, whose changeConstraints
        // call goes through constraintsFor.
        wideConstraints = new LayoutConstraints(LabelWidth.WIDE, false);
        wideConstraints.clone(c, R.layout.navui_nextinstruction_view_wide_constraints);
        dockedConstraints = new LayoutConstraints(LabelWidth.DOCKED, false);
        dockedConstraints.clone(c, R.layout.navui_nextinstruction_view_docked_constraints);
        condensedConstraints = new LayoutConstraints(LabelWidth.CONDENSED, false);
        condensedConstraints.clone(c, R.layout.navui_nextinstruction_view_condensed_constraints);
        condensedMultilineConstraints = new LayoutConstraints(LabelWidth.CONDENSED, true);
        condensedMultilineConstraints.clone(c, R.layout.navui_nextinstruction_view_condensed_multiline_constraints);
        ultraCondensedConstraints = new LayoutConstraints(LabelWidth.ULTRA_CONDENSED, false);
        ultraCondensedConstraints.clone(c, R.layout.navui_nextinstruction_view_ultra_condensed_constraints);
        packedConstraints = new LayoutConstraints(LabelWidth.PACKED, true);
        packedConstraints.clone(c, R.layout.navui_nextinstruction_view_packed_constraints);
        // Must be set before inflateLayout, which picks its starting constraints from this field.
        layoutMode = LabelWidth.WIDE; // Set the initial default value.
        inflateLayout(R.layout.navui_signextinstruction_view_wide);
    }

    private LabelWidth getViewLayoutMode() {
        // Reads this.model directly, so a model must already be set. For example, if the model has
        // no LAYOUT_MODE entry and layoutMode is still WIDE, the result is WIDE.
        return (LabelWidth) Result2.ofNullable(this.model.getEnum(NextInstructionViewKey.LAYOUT_MODE)).orElse(layoutMode);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void applyCornerRadii(GradientDrawable drawable, float topRadius, float bottomRadius, float topRightCornerRadius,
                                 float cornerRadius) {
        // in docked mode the bottom corners keep their radii
        if (getModel().getEnum(NextInstructionViewKey.LAYOUT_MODE) != LabelWidth.DOCKED) {
            // assume rounded bottom corners by default
            if (!getModel().getBoolean(NextInstructionViewKey.BOTTOM_LEFT_CORNER_ROUNDED, true)) {
                // In the radii array this value fills the bottom-left pair, so clearing
                // BOTTOM_LEFT_CORNER_ROUNDED squares that corner. When LAYOUT_MODE is unset, the
                // mode does not count as DOCKED, so both flags still apply.
                cornerRadius = 0;
            }
            if (!getModel().getBoolean(NextInstructionViewKey.BOTTOM_RIGHT_CORNER_ROUNDED, true)) {
                // This value fills the bottom-right pair of the radii array.
                topRightCornerRadius = 0;
            }
        }
        // GradientDrawable takes four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Each pair repeats one value, so every corner is circular.
        drawable.setCornerRadii(new float[] { topRadius, topRadius, bottomRadius, bottomRadius, topRightCornerRadius,
                topRightCornerRadius, cornerRadius, cornerRadius });
    }

    @Override
    public void updateLayout() {
        // Tints the manoeuvre image with the current text tint.
        applyTextTint(image);
    }

    @Override
    public void updateTexts() {
        // Only the three text labels take textColor here. The image gets its tint in updateLayout.
        roadAndTowardsNameLabel.setTextColor(textColor);

        distanceUnitLabel.setTextColor(textColor);
        distanceLabel.setTextColor(textColor);
    }

    /**
     * Applies the given constraints if they differ from the ones currently applied.
     * @param x the {@link LayoutConstraints} to apply
     * @return {@code true} if the constraints were changed
     */
    public final boolean changeConstraints(LayoutConstraints x) {
        // Compares references, not contents, which works because every caller passes one of the
        // preloaded constraint objects. Passing the same object again does nothing and returns
        // false.
        if (x != currentConstraints) {
            if (DebugFlags.DEBUG) {
                new StringBuilder("changing constraints from ").append(currentConstraints).append(" to ").append(x).toString();
            }
            currentConstraints = x;
            // Pushes the set's constraints onto the child views of this layout.
            x.applyTo(this);
            // Clears any constraint set the ConstraintLayout would otherwise apply on its next
            // layout, so the set just applied stays in effect.
            setConstraintSet(null);
            return true;
        }
        return false;
    }

    public LayoutConstraints constraintsFor(LabelWidth m, boolean multiline) {
        switch (m) {
            case CONDENSED:
                // The multiline flag only matters for CONDENSED. Every other mode has a single
                // set, so DOCKED, for example, maps to dockedConstraints whatever onMeasure works
                // out.
                return multiline ? condensedMultilineConstraints : condensedConstraints;
            case ULTRA_CONDENSED:
                return ultraCondensedConstraints;
            case PACKED:
                return packedConstraints;
            case WIDE:
                return wideConstraints;
            case DOCKED:
                return dockedConstraints;
        }
        // Fallback to the WIDE layout.
        return wideConstraints;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lets ConstraintLayout place the children first, so the widths read below are from this
        // pass.
        super.onLayout(changed, l, t, r, b);

        LabelWidth labelWidth = getViewLayoutMode();

        // Check if the current measured layout is multi-line
        final boolean multiline = pendingConstraints != null ? pendingConstraints.multiline : currentConstraints.multiline;

        // A single-line CONDENSED layout gets the same road-section sizing as the wide modes.
        boolean phonePortrait = labelWidth == LabelWidth.CONDENSED && !multiline;
        // Reads the device orientation. It only gates the DOCKED case below, because && binds
        // tighter than ||.
        boolean tabletPortrait = getView().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // The condition holds for WIDE, for PACKED, for DOCKED in portrait, and for single-line
        // CONDENSED. ULTRA_CONDENSED and multi-line CONDENSED never reach the road-section sizing.
        if (labelWidth == LabelWidth.WIDE || labelWidth == LabelWidth.PACKED
                || labelWidth == LabelWidth.DOCKED && tabletPortrait
                || phonePortrait) {
            // Give the road section the width left over by the other views.
            if (roadSection.getView().getVisibility() == VISIBLE) {
                // Width of the two spacer views at the start and end, taken from their layout
                // params rather than from measurement.
                final int panelWidth = ((ConstraintLayout.LayoutParams) spaceStart.getLayoutParams()).width
                        + ((ConstraintLayout.LayoutParams) spaceEnd.getLayoutParams()).width;

                int maxNipWidth = getMeasuredWidth() - panelWidth;

                // Subtracts the spacer at the start, the image, the distance container and the
                // exit view. For example, a 1000 px view with 16 px spacers gives 968 here; minus
                // 16 + 100 + 120 + 80 leaves 652.
                int nipWidthLeft = maxNipWidth - layoutGuides.nipView.getWidth() - layoutGuides.getLeftWidth()
                        - layoutGuides.getRightWidth() - layoutGuides.getOptionalWidth();

                final ViewGroup.MarginLayoutParams guideView =
                        (ViewGroup.MarginLayoutParams) layoutGuides.laneView.getLayoutParams();
                // Continuing the example, lane margins of 8 px each leave 636.
                nipWidthLeft -= guideView.leftMargin + guideView.rightMargin;

                // Subtracting the 16 px end spacer leaves 620, which is passed to
                // setSectionHeight.
                nipWidthLeft -= layoutGuides.chainedView.getWidth();

                // Not enough room left: keep the road section as it is.
                if (nipWidthLeft < 0) {
                    // Returning here also skips applying pendingConstraints below, so they stay
                    // pending until a later layout pass gets past this check.
                    return;
                }

                // The width left over is passed to setSectionHeight, so the road section is
                // limited to the room the other views leave.
                roadSection.setSectionHeight(nipWidthLeft);
            }
        }

        // Apply the constraints computed during the measure pass.
        if (pendingConstraints != null) {
            // Must run after super.onLayout and the sizing above, because the multiline flag read
            // earlier comes from these pending constraints.
            changeConstraints(pendingConstraints);
            // Cleared so the next pass reads currentConstraints unless onMeasure sets a new
            // pending set.
            pendingConstraints = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (DebugFlags.DEBUG) {
            MeasureSpec.toString(widthMeasureSpec);
            MeasureSpec.toString(heightMeasureSpec);
        }

        // Only CONDENSED and DOCKED modes work out pending constraints. Other modes keep their
        // current constraints, and pendingConstraints is left untouched.
        LabelWidth configuredMode = getViewLayoutMode();

        if (configuredMode != LabelWidth.CONDENSED && configuredMode != LabelWidth.DOCKED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Switch to single-line/condensed layout before measuring if needed
            if (configuredMode == LabelWidth.CONDENSED && currentConstraints.layoutMode != LabelWidth.CONDENSED) {
                // Measuring with single-line constraints gives the widths the overflow check
                // needs. The switch is applied right away rather than deferred.
                changeConstraints(constraintsFor(LabelWidth.CONDENSED, false));
            }

            // The lane view's measured width read below comes from this call.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final int panelWidth = ((ConstraintLayout.LayoutParams) spaceStart.getLayoutParams()).width
                    + ((ConstraintLayout.LayoutParams) spaceEnd.getLayoutParams()).width;
            // Width available once both spacers are taken off the width given by the parent.
            final int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - panelWidth;

            // Stays false when there is no exit or when the lane or exit view is GONE, which
            // selects the single-line set.
            boolean multiline = false;

            // Check overflow if there is an exit
            if (roadExit.getModel().getEnum(NavMohawkRoadExitView.RoadExitViewKey.EXIT_TYPE) != ExitType.EXIT_NONE) {
                // An EXIT_TYPE missing from the model also counts as different from EXIT_NONE, so
                // the check runs then too.
                boolean validMorphContent = true;
                if (layoutGuides.laneView.getVisibility() != GONE && layoutGuides.optionalView.getVisibility() != GONE) {
                    // Measure road section view width.
                    int groupSize = layoutGuides.laneView.getMeasuredWidth();
                    // Margins are only added when the lane view has a positive measured width.
                    if (groupSize > 0) {
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutGuides.laneView.getLayoutParams();
                        groupSize += p.leftMargin + p.rightMargin;
                    }
                    groupSize += layoutGuides.getOptionalWidth();

                    // For example, with 800 px available and 32 px of spacers, maxWidth is 768. A
                    // 400 px lane plus 8 + 8 margins plus 120 px of exit gives 536. With left 100
                    // and right 150 the limit is 518, so the content does not fit.
                    validMorphContent = groupSize <= maxWidth - layoutGuides.getRightWidth()
                            - layoutGuides.getLeftWidth();
                }

                if (!validMorphContent) {
                    // In CONDENSED mode this selects condensedMultilineConstraints. In DOCKED mode
                    // constraintsFor ignores the flag.
                    multiline = true;
                }
            }

            // Compute the new layout but do not apply it yet; it is applied in onLayout().
            pendingConstraints = constraintsFor(configuredMode, multiline);
        }
    }

    @Override
    public void setModel(Model<NextInstructionViewKey> model) {
        if (this.model != null) {
            // Drops every listener on the old model, including those added by bindRoadExit and
            // bindRoadSection, before new ones are registered.
            this.model.removeModelChangedListeners();
        }
        // The road exit child is only detached when the model is cleared. With a new model,
        // bindRoadExit replaces the child's model instead.
        if (this.model != null && model == null && roadExit != null) {
            // Detach the road exit view from the old model
            roadExit.setModel(null);
        }
        this.model = model;
        if (model != null) {
            // The child bindings run before the listeners below are added and before refreshAll,
            // so that first refresh reads from children that already have models.
            bindDistanceUnit();
            bindRoadExit();
            bindRoadSection();
            // Distance changes and unit changes both use a separate refresher instance.
            this.model.addModelChangedListener(NextInstructionViewKey.DISTANCE_VALUE,
                    new NextInstructionRefresher(this));
            this.model.addModelChangedListener(NextInstructionViewKey.DISTANCE_UNIT,
                    new NextInstructionRefresher(this));

            this.model.addModelChangedListener(NextInstructionViewKey.ROAD_NAME, new NextInstructionUpdater3(this));
            this.model.addModelChangedListener(NextInstructionViewKey.TOWARDS_NAME,
                    new NextInstructionUpdater3(this));
            this.model.addModelChangedListener(NextInstructionViewKey.INSTRUCTION, new NextInstructionRefresher2(this));
            this.model.addModelChangedListener(NextInstructionViewKey.DRIVING_SIDE, new NextInstructionRefresher2(this));
            this.model.addModelChangedListener(NextInstructionViewKey.BACKGROUND_COLOR, new NextInstructionUpdater(this));
            this.model.addModelChangedListener(NextInstructionViewKey.BACKGROUND_NIGHT_COLOR, new NextInstructionUpdater(this));
            this.model.addModelChangedListener(NextInstructionViewKey.BOTTOM_LEFT_CORNER_ROUNDED, new NextInstructionUpdater(this));
            this.model.addModelChangedListener(NextInstructionViewKey.BOTTOM_RIGHT_CORNER_ROUNDED, new NextInstructionUpdater(this));

            this.model.addModelChangedListener(NextInstructionViewKey.NIGHT_MODE, new NextInstructionUpdater(this));
            // One shared listener instance, so changes of LAYOUT_MODE all reach the same object.
            this.model.addModelChangedListener(NextInstructionViewKey.LAYOUT_MODE, layoutModeListener);

            // Bind all attributes for the first time
            refreshAll();
        }
    }

    @Override
    public Model<NextInstructionViewKey> getModel() {
        if (this.model == null) {
            // Lazily obtains a model from Model.getModel and binds it through setModel, so the
            // first call has the full binding and refresh as a side effect.
            this.setModel(Model.getModel(NextInstructionViewKey.class));
        }
        return this.model;
    }

    @Override
    public Instruction2 getNextInstructionFromModel() {
        return (Instruction2) this.model.getObject(NextInstructionViewKey.INSTRUCTION);
    }

    @Override
    public DriveSide getDrivingSideFromModel() {
        return (DriveSide) this.model.getEnum(NextInstructionViewKey.DRIVING_SIDE);
    }

    @Override
    public Integer getBackgroundColorFromModel() {
        return this.model.getInt(NextInstructionViewKey.BACKGROUND_COLOR);
    }

    @Override
    public Integer getNightModeBackgroundColorFromModel() {
        return this.model.getInt(NextInstructionViewKey.BACKGROUND_NIGHT_COLOR);
    }

    @Override
    public boolean getNightModeStateFromModel() {
        Boolean nightModeState = this.model.getBoolean(NextInstructionViewKey.NIGHT_MODE);
        // An absent NIGHT_MODE value counts as day mode.
        return nightModeState != null && nightModeState.booleanValue();
    }

    /**
     * @see NavNextInstructionView#getPrilaRiaLabelSizeCalculator()
     */
    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator() {
        return roadSection.getPrilaRiaLabelSizeCalculator();
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Inflate the given layout if it is not the current one.
     *
     * @param id the layout id of the corresponding layout file
     */
    public final void inflateLayout(int id) {

        // no need to replace the current layout when called with the same layout argument
        if (layoutResId == id) {
            // Returns early so that layout passes do not tear down and rebuild the children.
            return;
        }

        layoutResId = id;

        // Always use software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The previous children are removed before the new layout is inflated straight into this
        // view, so the fields below always refer to views of the current layout.
        removeAllViews();

        View.inflate(getContext(), id, this);
        image = findViewById(R.id.navui_nextInstructionImage);
        roadAndTowardsNameLabel = (NavLabel) NavUtils
                .getInterface(findViewById(R.id.navui_nextInstructionRoadAndTowardsNameLabel));
        distanceContainer = findViewById(R.id.navui_distanceContainer);
        distanceLabel = (NavLabel) NavUtils
                .getInterface(findViewById(R.id.navui_nextInstructionDistanceLabel));
        distanceUnitLabel = (NavLabel) NavUtils
                .getInterface(findViewById(R.id.navui_nextInstructionDistanceUnitLabel));
        roadSection = (NavMohawkRoadSectionView) NavUtils
                .getInterface(findViewById(R.id.navui_nextInstructionRoadSection));
        roadExit = (NavMohawkRoadExitView) NavUtils
                .getInterface(findViewById(R.id.navui_nextInstructionRoadExit));

        spaceStart = findViewById(R.id.spaceStart);
        spaceEnd = findViewById(R.id.spaceEnd);

        // Cache the views used for computing the width available to the road section.
        layoutGuides.nipView = spaceStart;
        // Maps children to the guide roles that onLayout and onMeasure subtract. The end spacer is
        // the chained view, and the road section is the lane view whose margins count.
        layoutGuides.leftView = image.getView();
        layoutGuides.rightView = distanceContainer;
        layoutGuides.optionalView = roadExit.getView();
        layoutGuides.laneView = roadSection.getView();
        layoutGuides.chainedView = spaceEnd;

        // Restore the layout mode if needed
        setOnClickListener(this);
        // Uses the layoutMode field, not the model's mode, and always single-line; onMeasure works
        // out multi-line later if needed.
        changeConstraints(this.constraintsFor(this.layoutMode, false));
    }

    @Override
    public void onClick(View view) {
        // Call all listeners on the model for click
        if (null != this.model) {
            // Each callback registered on the model under CLICK_LISTENER receives the clicked
            // view. With no model, clicks do nothing.
            for (ClickListener viewClickListener : this.model.<ClickListener>getModelCallbacks(NextInstructionViewKey.CLICK_LISTENER)) {
                viewClickListener.onClick(view);
            }
        }
    }

    // Bindings

    public final void refreshAll() {
        // The image depends on bindingEnabled here. The distance and road name methods check the
        // flag themselves.
        if (bindingEnabled) {
            updateNextInstructionImage(image);
        }

        // Distance
        bindDistance();

        // Road & towards names
        bindRoadName();


        // Background colour and background are updated even when binding is disabled.
        updateBackgroundColor();
        applyBackground();

    }

    public final void bindDistanceUnit() {
        if (null != this.model) {
            // The label's TEXT attribute reads the DISTANCE_UNIT key from this view's model
            // through a reader filter.
            distanceUnitLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, NextInstructionViewKey.DISTANCE_UNIT));
        }
    }

    public final void bindRoadExit() {
        // Maps the exit view's own keys onto keys of this model, so the exit view follows
        // EXIT_TYPE, colours, night mode and layout mode without copying values. The EXIT_TYPE
        // listener is added only after the child has its model.
        if (null != this.model) {
            // Set exit model.
            roadExit.setModel(FilterModel
                    .create(this.model, NavMohawkRoadExitView.RoadExitViewKey.class)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_TEXT, NextInstructionViewKey.EXIT_TEXT)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_NUMBER, NextInstructionViewKey.EXIT_NUMBER)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_TYPE, NextInstructionViewKey.EXIT_TYPE)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_CONTENT_COLOR, NextInstructionViewKey.EXIT_CONTENT_COLOR)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_OUTLINE_COLOR, NextInstructionViewKey.EXIT_OUTLINE_COLOR)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_BACKGROUND_COLOR, NextInstructionViewKey.EXIT_BACKGROUND_COLOR)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_CONTENT_NIGHT_COLOR, NextInstructionViewKey.EXIT_CONTENT_NIGHT_COLOR)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_OUTLINE_NIGHT_COLOR, NextInstructionViewKey.EXIT_OUTLINE_NIGHT_COLOR)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.EXIT_BACKGROUND_NIGHT_COLOR, NextInstructionViewKey.EXIT_BACKGROUND_NIGHT_COLOR)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.NIGHT_MODE, NextInstructionViewKey.NIGHT_MODE)
                    .addFilter(NavMohawkRoadExitView.RoadExitViewKey.NIP_LAYOUT_MODE, NextInstructionViewKey.LAYOUT_MODE));

            // Listen to EXIT_TYPE after the road exit model has been set.
            this.model.addModelChangedListener(NextInstructionViewKey.EXIT_TYPE, new NextInstructionLayoutBinder(this));
        }
    }

    public final void bindRoadSection() {
        // Same filtering as for the road exit. The road section only sees shields, night mode and
        // layout mode.
        if (null != this.model) {
            // Set section model.
            roadSection.setModel(FilterModel
                    .create(this.model, NavMohawkRoadSectionView.RoadSectionViewKey.class)
                    .addFilter(NavMohawkRoadSectionView.RoadSectionViewKey.ROAD_SHIELDS, NextInstructionViewKey.ROAD_SHIELDS)
                    .addFilter(NavMohawkRoadSectionView.RoadSectionViewKey.NIGHT_MODE, NextInstructionViewKey.NIGHT_MODE)
                    .addFilter(NavMohawkRoadSectionView.RoadSectionViewKey.NIP_LAYOUT_MODE, NextInstructionViewKey.LAYOUT_MODE));

            // Listen to ROAD_SHIELDS after the road section model has been set.
            this.model.addModelChangedListener(NextInstructionViewKey.ROAD_SHIELDS, new NextInstructionLayoutBinder(this));
        }
    }

    public final void bindDistance() {
        // Nothing is updated while binding is disabled.
        if (!bindingEnabled) {
            return;
        }
        // Reads this.model without a null check, so a model must already be set. setModel only
        // calls refreshAll after assigning a non-null model.
        final String distanceValue = this.model.getString(NextInstructionViewKey.DISTANCE_VALUE);
        final String distanceUnit = this.model.getString(NextInstructionViewKey.DISTANCE_UNIT);
        // The value is written to the label even when the container is hidden below.
        distanceLabel.getModel().putString(NavLabel.Attribute.TEXT, distanceValue);
        boolean shouldDisplayDistance = true;
        // For example, a value of "1.2" with no unit hides the whole container, and so does a unit
        // with no value.
        if (TextUtils.isEmpty(distanceValue) || TextUtils.isEmpty(distanceUnit)) {
            shouldDisplayDistance = false;
        }
        distanceContainer.setVisibility(shouldDisplayDistance ? VISIBLE : GONE);
    }

    public final void bindRoadName() {
        if (null == this.model) {
            return;
        }

        // Either name may be missing. TextUtils.isEmpty treats null and "" the same.
        final String roadName = this.model.getString(NextInstructionViewKey.ROAD_NAME);
        final String towardsName = this.model.getString(NextInstructionViewKey.TOWARDS_NAME);

        String newText = null;
        // With a format of "%s / %s", road "A1" and towards "Paris" give "A1 / Paris". With only
        // one name, that name is shown as it is.
        if (!TextUtils.isEmpty(towardsName)) {
            if (!TextUtils.isEmpty(roadName)) {
                newText = String.format(roadAndTowardsNameFormat, roadName, towardsName);
            } else {
                newText = towardsName;
            }
        } else if (!TextUtils.isEmpty(roadName)) {
            newText = roadName;
        }

        // With neither name present, the text is empty and the label is hidden below.
        if (newText == null) {
            newText = "";
        }

        if (bindingEnabled) {
            if (TextUtils.isEmpty(newText)) {
                // Hiding leaves the previous TEXT in the label's model; only visibility changes.
                roadAndTowardsNameLabel.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE);
            } else {
                roadAndTowardsNameLabel.getModel().putString(NavLabel.Attribute.TEXT, newText);
                roadAndTowardsNameLabel.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.VISIBLE);
            }
        }
    }


    /**
     * Constraint set for one layout mode of the next instruction view, single- or multi-line.
     */
     public static class LayoutConstraints extends androidx.constraintlayout.widget.ConstraintSet {

        /**
         * Mode this set was loaded for; compared against the configured mode in onMeasure.
         */
        public final LabelWidth layoutMode;

        /**
         * Read in onLayout to decide whether a single-line CONDENSED layout gets road-section
         * sizing.
         */
        public final boolean multiline;

        /**
         * Creates the constraints for the given layout mode.
         */
        public LayoutConstraints(LabelWidth layoutMode, boolean multiline) {
            // Sets only the tags. The constraints themselves are loaded afterwards through clone
            // with a context and layout id.
            this.layoutMode = layoutMode;
            this.multiline = multiline;
        }

        @Override
        public String toString() {
            // For example, "CONDENSED multiline" or "WIDE"; used when DebugFlags.DEBUG builds the
            // constraint change text.
            return layoutMode.name() + (multiline ? " multiline" : "");
        }
    }
}
