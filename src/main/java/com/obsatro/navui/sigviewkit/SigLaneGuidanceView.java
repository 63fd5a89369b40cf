/*
 * Draws a horizontal row of lane icons taken from the lane guidance info in a model, and has a
 * second mode that puts an electronic toll box in front of toll lane icons. onMeasure reads the
 * model and picks the payment groups that fit the width limit. It stores the chosen list, spacing,
 * start padding and layout mode in fields, and onLayout then rebuilds the child image views from
 * those fields, so a measure pass must come before each layout. setModel attaches listener objects
 * for the lane info, width, night mode and toll type attributes. updateElectronicTollView builds
 * the toll box that measure and layout both use in toll mode. Icon sizes come from bounds-only
 * resource decodes written into one shared scratch array.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.TextWeight;
import app.ui.descriptor.string.StringDescriptor;
import app.navui.binding.LaneGuidanceRefresher;
import app.navui.binding.LaneGuidanceRefresher2;
import app.navui.binding.LaneGuidanceNightModeListener;
import app.navui.binding.LaneGuidanceInfo;
import app.navui.binding.StyleAttrIds;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.navview.PaymentOptions;
import app.navview.PaymentOptions.PaymentGroup;
import app.navview.PaymentOptions.PaymentItem;
import app.navview.PaymentOptions.PaymentType;
import app.guidance.instruction2.Region;
import app.guidance.instruction2.InstructionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Signature implementation of the lane guidance view.
 */
@SuppressLint("ViewConstructor")
public class SigLaneGuidanceView extends ViewGroup implements NavLaneGuidanceView {

    /* ATTRIBUTES */

    public static final String TAG = SigLaneGuidanceView.class.getSimpleName();
    /**
     * Host whose control context is cast to StockViewFactory to create every child NavImage and
     * NavLabel.
     */
    public final ViewHost viewContext;
    public Model<Attribute> model;
    /**
     * Groups chosen by onMeasure and drawn by onLayout; in plain mode this may be a trimmed copy
     * of the model's list.
     */
    public List<PaymentGroup> laneInfos = new ArrayList<PaymentGroup>();
    /**
     * Set by onMeasure from SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW; picks which branch onLayout
     * takes.
     */
    public boolean showElectronicToll;
    /**
     * Built by updateElectronicTollView. Toll-mode measure and layout call it directly, so it has
     * to exist before the model turns toll mode on.
     */
    public View electronicTollView;
    /**
     * True only when the toll-mode lanes fit just with compact and dimmed icons.
     */
    public boolean compactLayout;
    public int normalTint;
    public int highlightTint;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int backgroundColor;
    public int backgroundAltColor;
    /**
     * Drawable resource ids read from the style; each is 0 when its attribute is absent.
     */
    public int iconSlightTurn;
    public int iconTurn;
    public int iconSharpTurn;
    public int iconDefault;
    public int laneIconRes;
    public int dimmedIconRes;
    public int compactIconRes;
    public int iconUturn;
    public int edgePadding;
    public int compactSpacing;
    public int compactStartPadding;
    public int compactEdgeGap;
    public int wideSpacing;
    public int trailingPadding;
    public int itemTop;
    public int compactItemTop;
    public int bottomPadding;
    public int compactTopOffset;
    public int maxItemSpacing;
    public int minItemSpacing;
    public int compactGapAfter;
    public int compactOverlap;
    public int tollHorizontalPadding;
    public int tollHeight;
    public int tollTextSize;
    public int tollDayColor;
    public int tollNightColor;
    public int tollDayAltColor;
    public int tollNightAltColor;
    /**
     * Starts true in the constructor; while false, onLayout leaves the current children untouched.
     */
    public boolean laneGuidanceVisible;
    /**
     * Working tint and background values derived from the styled colors in the constructor;
     * onLayout reads these.
     */
    public int iconTint;
    public int iconHighlightTint;
    public int backgroundColorValue;
    /**
     * Forces the next onLayout to rebuild children even when the view bounds did not change.
     */
    public boolean layoutPending;
    /**
     * Theme drawables; onLayout and createElectronicTollView cast the background ones to
     * GradientDrawable.
     */
    public Drawable laneBackground;
    public Drawable tollGenericIcon;
    public Drawable tollLocalizedBackground;
    /**
     * Gap between plain-mode icons, set by onMeasure and possibly widened by the snap step.
     */
    public int itemSpacing;
    /**
     * Left offset of the first plain-mode icon, reset to edgePadding on each plain measure and
     * widened by the snap step.
     */
    public int startPadding;
    /**
     * Reused by every measureIconSize call, so a returned size is only valid until the next call.
     */
    public final int[] iconSizeScratch = new int[2];

    /* PUBLIC */

    /**
     * @param viewContext the context of the view.
     * @param context the Android context.
     * @param attrs The Android attribute set, containing any optional view parameters.
     */
    public SigLaneGuidanceView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        // Uses the theme's lane guidance style attribute as the default style.
        this(viewContext, context, attrs, R.attr.navui_laneGuidanceStyle);
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void setModel(final Model<Attribute> model) {
        // Detaches the listeners of the previous model so it stops refreshing this view.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        if (model != null) {
            // Three layout-affecting attributes share one refresher type, while night mode and
            // toll type get their own listener classes.
            model.addModelChangedListener(Attribute.LANE_GUIDANCE_INFO, new LaneGuidanceRefresher(this));
            model.addModelChangedListener(Attribute.MAX_WIDTH, new LaneGuidanceRefresher(this));
            model.addModelChangedListener(Attribute.SNAP_TO_MAX_WIDTH_TOLERANCE, new LaneGuidanceRefresher(this));
            model.addModelChangedListener(Attribute.NIGHT_MODE, new LaneGuidanceNightModeListener(this));
            model.addModelChangedListener(Attribute.ELECTRONIC_TOLL_COLLECTION_TYPE, new LaneGuidanceRefresher2(this));
        }
    }

    @Override
    public Model<Attribute> getModel() {
        // Creates a model lazily on first access, which also registers the listeners.
        if (model == null) {
            setModel(Model.getModel(Attribute.class));
        }
        return model;
    }

    @Override
    public View getView() {
        return this;
    }

    public boolean getNightModeStateFromModel() {
        // Requires a model to be set; an absent night mode value counts as day.
        return model.getBoolean(Attribute.NIGHT_MODE, false);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Sets whether lane guidance is laid out. While false the view skips its layout pass.
     *
     * @param show true to make the view visible.
     */
    public void setLaneGuidanceVisible(final boolean show) {
        laneGuidanceVisible = show;

        // Only showing requests a layout; hiding just makes later onLayout calls do nothing.
        if (show) {
            requestLayoutNow();
        }
    }

    public final void requestLayoutNow() {
        // onLayout rebuilds only when bounds changed or this flag is set, so content changes must
        // go through here.
        layoutPending = true;
        requestLayout();
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // The flag is cleared before rebuilding so a layout request made during the rebuild is not
        // lost.
        if (laneGuidanceVisible && (changed || layoutPending)) {
            layoutPending = false;
            if (showElectronicToll) {
                // mutate keeps the color change from reaching other users of the drawable's shared
                // state.
                GradientDrawable mutatedBG = (GradientDrawable) laneBackground.mutate();
                mutatedBG.setColor(backgroundColorValue);
                setBackground(mutatedBG);

                /*
                 * Remove previous views.
                 */
                removeAllViewsInLayout();

                // Child 0 is the toll box placed at compactStartPadding; lane icons follow it.
                int xOffset = compactStartPadding;

                // The toll view is laid out at the size onMeasure gave it with measure(0, 0).
                addViewInLayout(electronicTollView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                electronicTollView.layout(compactStartPadding, 0, compactStartPadding + electronicTollView.getMeasuredWidth(),
                        electronicTollView.getMeasuredHeight());

                // The first lane icon starts one compactEdgeGap after the toll box, as in
                // onMeasure's width sum.
                xOffset += electronicTollView.getMeasuredWidth() + compactEdgeGap;

                if (compactLayout) {

                    // Child index of the next icon; it starts at 1 because the toll box holds
                    // index 0.
                    int itemPos = 1;
                    boolean previousHadFlag = false;

                    for (PaymentGroup paymentGroup : laneInfos) {
                        boolean hasFlag = hasTollFlag(paymentGroup.getPaymentTypes());
                        // A small icon is used when this lane's ETC flag equals the previous
                        // lane's flag, with false standing in before the first lane. For flags
                        // [true, true, false], icon 1 is dimmed, icon 2 is small and overlaps icon
                        // 1, and icon 3 is dimmed after a gap.
                        boolean useSmallIcon = previousHadFlag == hasFlag;

                        NavImage iconImage;

                        // The first icon is always dimmed, even when useSmallIcon is true,
                        // matching imageIndex 1 in onMeasure.
                        if (itemPos == 1) {
                            iconImage = createLaneIcon(paymentGroup);
                        } else if (useSmallIcon) {
                            iconImage = ((StockViewFactory) viewContext.getControlContext()).createView(NavImage.class, getContext(), null);
                            iconImage.setImageResource(compactIconRes);
                            iconImage.setColorFilter(hasTollFlag(paymentGroup.getPaymentTypes()) ? iconHighlightTint : iconTint,
                                    Mode.MULTIPLY);
                        } else {
                            iconImage = createLaneIcon(paymentGroup);
                        }

                        // The child is laid out at the drawable's intrinsic size, since no measure
                        // pass runs on these children.
                        int imageWidth = iconImage.getImageDrawable().getIntrinsicWidth();
                        int imageHeight = iconImage.getImageDrawable().getIntrinsicHeight();
                        addViewInLayout(iconImage.getView(), itemPos, new LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        if (itemPos > 1) {
                            // A negative gap pulls a small icon back over the previous icon by
                            // compactOverlap; a flag change adds compactGapAfter instead.
                            int itemGap = useSmallIcon ? -compactOverlap : compactGapAfter;
                            xOffset += itemGap;
                        }
                        iconImage.getView().layout(xOffset, compactItemTop, xOffset + imageWidth, compactItemTop + imageHeight);
                        xOffset += imageWidth;
                        itemPos++;
                        previousHadFlag = hasFlag;
                    }

                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.TOLLGATE_LANE_GUIDANCE_COMPACT_MODE);
                    }
                }

                else {
                    // Non-compact toll mode draws every lane with laneIconRes and changes only the
                    // tint and the gaps.
                    boolean previousHadFlag = false;
                    int imageIndex = 1;

                    for (PaymentGroup paymentGroup : laneInfos) {
                        NavImage iconImage = ((StockViewFactory) viewContext.getControlContext()).createView(NavImage.class, getContext(), null);

                        // set the drawable to use, and tint it to given color (normal color for simple toll lanes and
                        // highlight color for ETC lanes)
                        iconImage.setImageResource(laneIconRes);
                        iconImage.setColorFilter(hasTollFlag(paymentGroup.getPaymentTypes()) ? iconHighlightTint : iconTint,
                                Mode.MULTIPLY);

                        // The view bounds are set from the image size.
                        int imageWidth = iconImage.getImageDrawable().getIntrinsicWidth();
                        int imageHeight = iconImage.getImageDrawable().getIntrinsicHeight();

                        boolean hasFlag = hasTollFlag(paymentGroup.getPaymentTypes());
                        addViewInLayout(iconImage.getView(), imageIndex++, new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
                        // imageIndex has already been incremented, so values above 2 mean the
                        // second or later icon. Equal flags give wideSpacing and a flag change
                        // gives compactSpacing, the same rule onMeasure uses.
                        if (imageIndex > 2) {
                            int itemGap = previousHadFlag == hasFlag ? wideSpacing : compactSpacing;
                            xOffset += itemGap;
                        }
                        iconImage.getView().layout(xOffset, compactItemTop, xOffset + imageWidth, compactItemTop + imageHeight);
                        xOffset += imageWidth;
                        previousHadFlag = hasFlag;
                    }
                }
            } else // no dynamic toll lane
            {

                // Plain mode draws one instruction icon per lane and uses startPadding and
                // itemSpacing from onMeasure.
                GradientDrawable mutatedBG = (GradientDrawable) laneBackground.mutate();
                mutatedBG.setColor(backgroundColorValue);
                setBackground(mutatedBG);

                /*
                 * Remove previous views.
                 */
                removeAllViewsInLayout();

                int xOffset = 0;
                int index = 0;

                for (PaymentGroup paymentGroup : laneInfos) {
                    NavImage iconImage = ((StockViewFactory) viewContext.getControlContext()).createView(NavImage.class, getContext(), null);
                    // The icon comes from the instruction type, alternate types are mirrored, and
                    // selectable lanes get the highlight tint.
                    iconImage.setImageResource(getInstructionIconRes(paymentGroup));
                    PaymentItem instruction = getInstruction(paymentGroup);
                    boolean isSelectable = instruction.isSelectable();
                    iconImage.setMirrored(isAlternateType(instruction.getPaymentType()));
                    iconImage.setColorFilter(isSelectable ? iconHighlightTint : iconTint, Mode.MULTIPLY);
                    addViewInLayout(iconImage.getView(), index++, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    int imageWidth = iconImage.getImageDrawable().getIntrinsicWidth();
                    // index is already incremented, so the first icon gets startPadding and later
                    // icons get itemSpacing. With startPadding 10, itemSpacing 6 and 40 px icons,
                    // the icons start at x 10, 56 and 102.
                    xOffset += index == 1 ? startPadding : itemSpacing;
                    iconImage.getView().layout(xOffset, itemTop, xOffset + imageWidth, itemTop + iconImage.getImageDrawable().getIntrinsicHeight());
                    xOffset += imageWidth;
                }

            }

        }

    }

    /**
     * True when the set holds any of the three ETC payment types.
     */
    public final boolean hasTollFlag(Set<PaymentOptions.PaymentType> paymentTypes) {
        return paymentTypes.contains(PaymentType.ETC) || paymentTypes.contains(PaymentType.ETC_TRANSPONDER)
                || paymentTypes.contains(PaymentType.ETC_VIDEO_CAMERA);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both stay 0 when there is no model, no lane info or no groups, so the view then takes no
        // space.
        int totalWidth = 0;
        int totalHeight = 0;

        LaneGuidanceInfo laneGuidanceInfo;
        if (model != null && (laneGuidanceInfo = (LaneGuidanceInfo) model.getObject(Attribute.LANE_GUIDANCE_INFO)) != null
                && !laneGuidanceInfo.getPaymentGroups().isEmpty()) {

            // Without MAX_WIDTH the limit is unbounded unless the measure spec caps it.
            int desiredTotalWidth = Integer.MAX_VALUE;
            if (model.getInt(Attribute.MAX_WIDTH) != null) {
                desiredTotalWidth = model.getInt(Attribute.MAX_WIDTH);
            }

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // EXACTLY and AT_MOST specs both cap the width; UNSPECIFIED leaves the model's limit
            // as it is.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                desiredTotalWidth = Math.min(desiredTotalWidth, MeasureSpec.getSize(widthMeasureSpec));
            }

            boolean isElectronicTollCollection = model.getBoolean(Attribute.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW,
                    false);

            if (isElectronicTollCollection) {
                List<PaymentGroup> gn = laneGuidanceInfo.getPaymentGroups();
                showElectronicToll = true;

                /*
                 * Measure the electronic toll view.
                 */
                electronicTollView.measure(0, 0);
                // Index 0 is read at once because the next measureIconSize call overwrites the
                // shared array.
                int singleLaneWidth = measureIconSize(laneIconRes)[0];
                int electronicTollBoxWidth = compactStartPadding + electronicTollView.getMeasuredWidth();

                // Toll mode always draws every group; it never trims the list.
                laneInfos = gn;
                if (gn.size() == 1) {
                    compactLayout = false;
                    // A single lane is one icon between two edge gaps after the toll box, and it
                    // is not checked against the width limit.
                    totalWidth = singleLaneWidth + compactEdgeGap + compactEdgeGap + electronicTollBoxWidth;
                } else {

                    /*
                     * First we try how it would look like with the narrow lane icon. If it fits, we are good, otherwise
                     * we try with compact icons. If that doesn't fit either, the measured width stays zero.
                     */

                    int widthNarrow = compactStartPadding;
                    // Follows onLayout's non-compact offsets: start padding, then the toll box,
                    // then one edge gap.
                    widthNarrow += compactEdgeGap + electronicTollView.getMeasuredWidth();

                    int imageWidth = measureIconSize(laneIconRes)[0];
                    boolean previousHadFlag = false;
                    for (int i = 0; i < gn.size(); i++) {
                        PaymentGroup paymentGroup = gn.get(i);
                        boolean hasFlag = hasTollFlag(paymentGroup.getPaymentTypes());

                        widthNarrow += imageWidth;
                        if (i > 0) {
                            // The same equal-flag or changed-flag gap rule as onLayout's
                            // non-compact branch.
                            int itemGap = previousHadFlag == hasFlag ? wideSpacing : compactSpacing;
                            widthNarrow += itemGap;
                        }
                        previousHadFlag = hasFlag;
                    }
                    // Closing edge gap on the right side.
                    widthNarrow += compactEdgeGap;

                    // The roomier non-compact layout is preferred whenever it fits.
                    if (widthNarrow <= desiredTotalWidth) {
                        compactLayout = false;
                        totalWidth = widthNarrow;
                    } else {
                        // Compact sum example: padding 4, edge gap 6 and toll box 50 give 60. With
                        // flags [false, false, true], a dimmed icon of 30, a compact icon of 20,
                        // overlap 5 and gap 8, this gives 90, then 105, then 143, and the closing
                        // gap makes 149.
                        widthNarrow = compactStartPadding;
                        widthNarrow += compactEdgeGap + electronicTollView.getMeasuredWidth();

                        /*
                         * Icons following an icon of the same kind use the compact icon and overlap it (-),
                         * other icons use the dimmed icon and keep a gap (+).
                         */
                        previousHadFlag = false;
                        for (int i = 0; i < gn.size(); i++) {
                            PaymentGroup paymentGroup = gn.get(i);
                            boolean hasFlag = hasTollFlag(paymentGroup.getPaymentTypes());
                            boolean useSmallIcon = previousHadFlag == hasFlag;

                            // The first icon always counts as dimmed, matching onLayout, which
                            // calls createLaneIcon for itemPos 1.
                            int imageIndex = i == 0 ? 1 : 2;
                            switch (imageIndex) {
                            case 1:
                                widthNarrow += measureIconSize(dimmedIconRes)[0];
                                break;

                            case 2:
                                if (useSmallIcon) {
                                    widthNarrow += measureIconSize(compactIconRes)[0];
                                } else {
                                    widthNarrow += measureIconSize(dimmedIconRes)[0];
                                }
                            }

                            if (i > 0) {
                                int itemGap = useSmallIcon ? -compactOverlap : compactGapAfter;
                                widthNarrow += itemGap;
                            }

                            previousHadFlag = hasFlag;
                        }
                        widthNarrow += compactEdgeGap;

                        // When even the compact sum exceeds the limit, totalWidth stays zero and
                        // the view measures to no width.
                        if (widthNarrow <= desiredTotalWidth) {
                            compactLayout = true;
                            totalWidth = widthNarrow;
                        }
                    }
                }

                // Height is based on the full lane icon in both toll layouts.
                totalHeight = measureIconSize(laneIconRes)[1] + compactItemTop + compactTopOffset;
            } else {
                showElectronicToll = false;

                totalWidth = 0;
                List<PaymentGroup> gn = laneGuidanceInfo.getPaymentGroups();
                // Reset here because an earlier snap step may have widened startPadding.
                startPadding = edgePadding;

                if (gn.size() == 1) {
                    PaymentGroup paymentGroup = gn.get(0);
                    int lefticon = getInstructionIconRes(paymentGroup);
                    // A single lane is clamped to the limit rather than hidden.
                    totalWidth = startPadding + trailingPadding + measureIconSize(lefticon)[0];

                    if (totalWidth > desiredTotalWidth)
                        totalWidth = desiredTotalWidth;
                    laneInfos = gn;
                }

                if (gn.size() > 1) {

                    int totalIconWidth = 0;

                    for (PaymentGroup paymentGroup : gn) {
                        int lefticon = getInstructionIconRes(paymentGroup);
                        totalIconWidth += measureIconSize(lefticon)[0];
                    }

                    // Free width is split evenly among the gaps. With a limit of 300, three 60 px
                    // icons and 10 px paddings, the free width is 100 and spacing is 50; a
                    // maxItemSpacing of 30 clamps this to a total of 260.
                    int freeWidth = Math.max(0, desiredTotalWidth - totalIconWidth - startPadding - trailingPadding);
                    int spacing = freeWidth / (gn.size() - 1);

                    // Too tight: minimum spacing is used, and non-selectable edge lanes are
                    // trimmed until the row fits.
                    if (spacing < minItemSpacing) {
                        spacing = minItemSpacing;
                        itemSpacing = spacing;
                        totalWidth = startPadding + trailingPadding + totalIconWidth + (gn.size() - 1) * spacing;

                        // Remove non-selectable icons from the ends until the lanes fit.

                        int firstSelectable = -1;
                        int lastSelectable = -1;
                        if(!gn.isEmpty()) {
                            for (int i = 0; i < gn.size(); i++) {
                                if (getInstruction(gn.get(i)).isSelectable()) {
                                    firstSelectable = i;
                                    break;
                                }
                            }

                            for (int i = gn.size() - 1; i >= 0; i--) {
                                if (getInstruction(gn.get(i)).isSelectable()) {
                                    lastSelectable = i;
                                    break;
                                }
                            }
                        }

                        // rightSide counts lanes after the last selectable one, and
                        // firstSelectable equals the count before the first. The side with more
                        // such lanes decides: 1 when the right side has more, -1 when the left
                        // side has more. For 6 lanes with lanes 1 and 2 selectable, this gives
                        // compare(3, 1) = 1.
                        int rightSide = gn.size() - lastSelectable - 1;
                        int bestSelectable = 0;

                        if (rightSide != firstSelectable) {
                            bestSelectable = Integer.compare(rightSide, firstSelectable);
                        }

                        // Same number of lanes on both sides: the instruction type decides which side is trimmed.
                        else if (isAlternateType(getInstruction(gn.get(firstSelectable)).getPaymentType())) {
                            // Alternate types trim only from the start.
                            bestSelectable = -1;
                        }
                        else {
                            // Among the other types, ordinals 1, 3, 5 and 7 trim only from the end
                            // and the rest trim from the end first, then from the start.
                            switch (getInstruction(gn.get(firstSelectable)).getPaymentType().ordinal()) {
                                case 1:
                                case 3:
                                case 5:
                                case 7:
                                    bestSelectable = 1;
                                    break;

                                default:
                                    bestSelectable = 0;
                                    break;
                            }
                        }

                        // Trimming works on a copy, so the model's list is not changed.
                        ArrayList<PaymentGroup> visibleGroups = new ArrayList<PaymentGroup>(gn);
                        // With 1, only trailing non-selectable lanes are removed; with -1, only
                        // leading ones; with 0, trailing lanes first and then leading ones. Each
                        // removal subtracts the icon width plus minItemSpacing, and the loop stops
                        // at the first selectable lane on the allowed side.
                        while (totalWidth > desiredTotalWidth && !visibleGroups.isEmpty()) {
                            if (bestSelectable != -1) {
                                PaymentGroup lastGroup = visibleGroups.get(visibleGroups.size() - 1);
                                if (!getInstruction(lastGroup).isSelectable()) {
                                    totalWidth -= measureIconSize(getInstructionIconRes(lastGroup))[0] +
                                            minItemSpacing;

                                    visibleGroups.remove(lastGroup);
                                    continue;
                                }
                            }

                            if (bestSelectable == 1) {
                                break; //Last selectable lane still does not fit. No sense removing other lanes.
                            }

                            PaymentGroup firstGroup = visibleGroups.get(0);
                            if (!getInstruction(firstGroup).isSelectable()) {
                                totalWidth -= measureIconSize(getInstructionIconRes(firstGroup))[0] +
                                        minItemSpacing;

                                visibleGroups.remove(firstGroup);
                            } else {
                                break; //No more non-selectable lanes on already checked sides
                            }
                        }
                        laneInfos = visibleGroups;

                        // If trimming could not make the row fit, or removed every lane, the view
                        // measures to zero width.
                        if (totalWidth > desiredTotalWidth || visibleGroups.isEmpty()) {
                            totalWidth = 0;
                        }
                    } else if (spacing > maxItemSpacing) {
                        // Extra room is not spread beyond maxItemSpacing, so the row can end up
                        // narrower than the limit.
                        spacing = maxItemSpacing;
                        totalWidth = startPadding + trailingPadding + totalIconWidth + (gn.size() - 1) * spacing;
                        itemSpacing = spacing;
                        laneInfos = gn;
                    } else {
                        totalWidth = startPadding + trailingPadding + totalIconWidth + (gn.size() - 1) * spacing;
                        itemSpacing = spacing;
                        laneInfos = gn;
                    }
                }

                // Counts the lanes after any trimming; the snap step divides the leftover width
                // among their gaps.
                int nrOfLaneImages = laneInfos.size();

                // if total width of lanes not fill the counted width..
                Integer snapWidth = model.getInt(Attribute.SNAP_TO_MAX_WIDTH_TOLERANCE);
                // When the leftover width is within the tolerance, it goes into the gaps up to
                // maxItemSpacing, and the remainder is split so half goes to the left padding.
                // With a limit of 300, a width of 290 and 4 lanes, dw is 10 and the step is 3, so
                // 1 px is left and startPadding gains 0. The width then becomes exactly the limit.
                if (snapWidth != null && snapWidth > 0) {
                    int dw = desiredTotalWidth - totalWidth;
                    // if the difference is less than tolerance defined, then add some pixels on image sides
                    if (dw <= snapWidth) {
                        if (nrOfLaneImages > 1) {
                            int step = dw / (nrOfLaneImages - 1); // divide space between images
                            this.itemSpacing += step;
                            if (this.itemSpacing > this.maxItemSpacing) {
                                int diff = this.itemSpacing - this.maxItemSpacing;
                                this.itemSpacing = this.maxItemSpacing;
                                step -= diff;
                            }
                            dw -= (step * (nrOfLaneImages - 1)); // adjust real width after extra spacing
                        }
                        this.startPadding = edgePadding + dw / 2; // extra pixel will be here
                        totalWidth = desiredTotalWidth;
                    }
                }

                // Height uses the first group of the untrimmed list, even if trimming removed it.
                PaymentGroup firstGroup = laneGuidanceInfo.getPaymentGroups().get(0); // height is based on first icon
                int firstIcon = getInstructionIconRes(firstGroup);

                totalHeight = measureIconSize(firstIcon)[1] + itemTop + bottomPadding;
            }

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.LANE_GUIDANCE_MEASURED);
            }
        }
        // Must always be called from onMeasure, including the empty 0×0 case.
        setMeasuredDimension(totalWidth, totalHeight);
    }

    /**
     * Creates a tinted lane icon using the dimmed lane drawable.
     */
    public final NavImage createLaneIcon(PaymentGroup paymentGroup) {
        // Used in compact toll mode for the first icon and for each icon whose ETC flag differs
        // from the previous one.
        NavImage iconImage = ((StockViewFactory) viewContext.getControlContext()).createView(NavImage.class, getContext(), null);
        iconImage.setImageResource(dimmedIconRes);
        iconImage.setColorFilter(hasTollFlag(paymentGroup.getPaymentTypes()) ? iconHighlightTint : iconTint,
                Mode.MULTIPLY);
        return iconImage;
    }

    public final void updateElectronicTollView() {
        // Ordinal 0 shows the generic toll icon, ordinals 1 and 2 show a text box in day or night
        // colors, and any other ordinal throws. A model with this attribute set is required.
        Region type = (Region) model.getEnum(Attribute.ELECTRONIC_TOLL_COLLECTION_TYPE);
        boolean isNightMode = getNightModeStateFromModel();
        switch (type.ordinal()) {
        case 0:
            NavImage image = ((StockViewFactory) viewContext.getControlContext()).createView(NavImage.class, getContext(), null);
            // Gives the generic icon a fixed view id.
            image.getView().setId(R.id.navui_global_tollgate_lane_guidance_icon);
            image.setImageDrawable(tollGenericIcon);
            electronicTollView = image.getView();
            break;

        case 1:
            electronicTollView = createElectronicTollView(isNightMode ? tollNightColor : tollDayColor);
            break;

        case 2:
            electronicTollView = createElectronicTollView(isNightMode ? tollNightAltColor : tollDayAltColor);
            break;

        default:
            throw new IllegalArgumentException("Electronic toll collection type should be handled");
        }

        // Forces a rebuild so onLayout attaches the new toll view.
        requestLayoutNow();
    }

    public final View createElectronicTollView(int color) {
        // Mutated so the color set below does not reach other users of the theme drawable.
        GradientDrawable drawable = (GradientDrawable) tollLocalizedBackground.mutate();

        NavLabel text = ((StockViewFactory) viewContext.getControlContext()).createView(NavLabel.class, getContext(), null);
        FrameLayout view = new FrameLayout(getContext());
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The label has the fixed toll height, and its width wraps the text plus horizontal
        // padding.
        text.getView().setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, tollHeight));
        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        text.setTextColor(Color.WHITE);
        text.setNavTypeface(TextWeight.MEDIUM);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tollTextSize);
        text.getView().setPadding(tollHorizontalPadding, 0, tollHorizontalPadding, 0);
        // The label text comes from the model's ELECTRONIC_TOLL_COLLECTION_TEXT descriptor.
        text.getModel().putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR,
                (StringDescriptor) model.getObject(NavLaneGuidanceView.Attribute.ELECTRONIC_TOLL_COLLECTION_TEXT));
        view.addView(text.getView());
        drawable.setColor(color);
        view.setBackground(drawable);

        return view;
    }

    /**
     * True for ordinals 2, 4, 6 and 8. getInstructionIconRes maps each of these to the same icon
     * as the odd ordinal before it, so callers use this flag to mirror that icon and to break the
     * trimming tie.
     */
    public final boolean isAlternateType(InstructionType instructionType) {
        switch (instructionType.ordinal()) {
        case 2:
        case 4:
        case 6:
        case 8:
            return true;
        default:
            return false;
        }
    }

    /**
     * Returns the icon resource for the instruction type of the lane.
     */
    public final int getInstructionIconRes(PaymentGroup paymentGroup) {
        // Maps the instruction type's ordinal to a styled icon, with pairs of ordinals sharing one
        // icon.
        int res;
        PaymentItem instr = getInstruction(paymentGroup);
        switch (instr.getPaymentType().ordinal()) {
        case 0:
            res = iconDefault;
            break;
        case 1:
        case 2:
            res = iconSlightTurn;
            break;
        case 3:
        case 4:
            res = iconTurn;
            break;
        case 5:
        case 6:
            res = iconSharpTurn;
            break;
        case 7:
        case 8:
            res = iconUturn;
            break;
        default:
            // Ordinals above 8 are rejected.
            throw new RuntimeException("Unhandled instructionType: " + instr.getPaymentType());
        }

        return res;
    }

    /**
     * Get icon size.
     *
     * @param iconId id of icon
     * @return array,size - x: iconSize[0] y: iconSize[1]
     */
    public int[] measureIconSize(int iconId) {
        // A bounds-only decode reads the size without allocating pixels; decodeResource fills the
        // densities. For example, 48 px at density 160 with target 320 scales to 96 px.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), iconId, options);
        final int targetDensity = options.inTargetDensity;
        final int density = options.inDensity;
        iconSizeScratch[0] = (options.outWidth * targetDensity) / density;
        iconSizeScratch[1] = (options.outHeight * targetDensity) / density;
        // Returns the shared scratch array, not a copy.
        return iconSizeScratch;
    }

    /**
     * Each group must hold exactly one payment item; any other count throws.
     */
    public final PaymentOptions.PaymentItem getInstruction(PaymentOptions.PaymentGroup group) {
        List<PaymentOptions.PaymentItem> items = group.getPaymentItems();
        if (items.size() != 1) {
            throw new RuntimeException("Only one instruction expected");
        }
        return items.get(0);
    }

    /**
     * Creates a laneguidance view
     *
     * @param viewContext the context view.
     * @param context the Android context.
     * @param attrs The Android attribute set, containing any optional view parameters.
     * @param defStyle the default style
     */
    public SigLaneGuidanceView(final ViewHost viewContext, final Context context, final AttributeSet attrs, int defStyle) {
        // Styled values come from the attrs, then defStyle; the numeric indices refer to positions
        // in StyleAttrIds.LANE_GUIDANCE_VIEW.
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        this.laneGuidanceVisible = true;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.LANE_GUIDANCE_VIEW, defStyle, 0);

        // If no TypedArray comes back, every field keeps its Java default of 0.
        if (a != null) {
            normalTint = a.getColor(18, Color.GRAY);
            highlightTint = a.getColor(19, Color.GRAY);

            primaryTextColor = a.getColor(4, Color.BLACK);
            secondaryTextColor = a.getColor(5, Color.BLACK);

            backgroundColor = a.getColor(6, Color.WHITE);
            backgroundAltColor = a.getColor(7, Color.WHITE);

            iconSlightTurn = a.getResourceId(13, 0);
            iconTurn = a.getResourceId(14, 0);
            iconSharpTurn = a.getResourceId(15, 0);
            iconDefault = a.getResourceId(16, 0);

            laneIconRes = a.getResourceId(27, 0);
            dimmedIconRes = a.getResourceId(28, 0);
            compactIconRes = a.getResourceId(29, 0);

            iconUturn = a.getResourceId(17, 0);
            edgePadding = a.getDimensionPixelSize(20, 0);
            compactSpacing = a.getDimensionPixelSize(0, 0);
            compactStartPadding =
                    a.getDimensionPixelSize(1, 0);
            compactEdgeGap =
                    a.getDimensionPixelSize(2,
                            0);
            wideSpacing = a.getDimensionPixelSize(3, 0);
            trailingPadding =
                    a.getDimensionPixelSize(31, 0);
            itemTop = a.getDimensionPixelSize(34, 0);
            compactItemTop =
                    a.getDimensionPixelSize(30, 0);
            bottomPadding = a.getDimensionPixelSize(8, 0);
            compactTopOffset =
                    a.getDimensionPixelSize(26, 0);

            maxItemSpacing = a.getDimensionPixelSize(24, 0);
            minItemSpacing = a.getDimensionPixelSize(25, 0);
            compactGapAfter =
                    a.getDimensionPixelSize(32, 0);
            compactOverlap =
                    a.getDimensionPixelSize(33, 0);

            tollHorizontalPadding = a.getDimensionPixelSize(
                    22, 0);
            tollHeight = a.getDimensionPixelSize(
                    21, 0);
            tollTextSize = a.getDimensionPixelSize(
                    23, 0);

            tollDayColor = a.getColor(9, 0);
            tollDayAltColor = a.getColor(10, 0);
            tollNightColor = a.getColor(11, 0);
            tollNightAltColor = a.getColor(12, 0);

            // Recycled only after all values have been read.
            a.recycle();
        }

        // The icon tint starts from normalTint, the highlight tint from secondaryTextColor, and
        // the background from backgroundColor.
        iconTint = normalTint;
        iconHighlightTint = secondaryTextColor;
        backgroundColorValue = backgroundColor;

        // onLayout casts laneBackground to GradientDrawable, so the theme must supply one.
        laneBackground = NavUtils.getThemeDrawable(context,
                R.attr.navui_laneGuidanceBackgroundDrawable);
        tollGenericIcon = NavUtils.getThemeDrawable(context,
                R.attr.navui_laneGuidanceElectronicTollCollectionGenericDrawable);
        tollLocalizedBackground = NavUtils.getThemeDrawable(
                context,
                R.attr.navui_laneGuidanceElectronicTollCollectionLocalizedBackground);

    }

}
