/*
 * Shows the distance to the next traffic incident as a vertical tube whose length scales with that
 * distance against a horizon distance, together with a distance readout, an optional
 * remaining-distance label and a speeding warning. The constructor inflates the layout, looks up
 * the child views and reads style dimensions and colours into fields. setModel binds the child
 * controls to filtered readers of the model and registers listeners that update the horizon
 * distance, label margins and warning state. updateTubeLayout depends on measuredHeight, which
 * measureView records, and on horizonDistance, which the model listener sets.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavZoomedInTrafficIncidentView;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.ModelChangeListener;
import app.navui.binding.ResizableBarView;
import app.navui.binding.StyleAttrIds;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.text.ClickListener;

public class SigZoomedInTrafficIncidentView
        extends ResizableBarView<NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty>
        implements NavZoomedInTrafficIncidentView {

    /**
     * Fallback used when a style attribute is absent, for margins and for the speeding background
     * colour alike.
     */
    public static final int DEFAULT_OFFSET = 0;

    public NavQuantity distanceQuantity = null;
    public NavLabel remainingLabel = null;
    public View tubeView = null;
    public View reachedView = null;
    public View iconDividerView = null;
    public NavImage speedingWarningIcon = null;
    public boolean showSpeedingWarning = false;
    public NavImage tubeTipImage = null;
    public NavImage tubeCenterImage = null;
    public NavImage tubeTailImage = null;
    public NavImage trafficIcon = null;
    public int measuredHeight = 0;
    /**
     * Starts at 1 so updateTubeLayout can divide by it before the model supplies a value.
     */
    public int horizonDistance = 1;
    public int labelBottomMargin = 0;
    public int noLabelBottomMargin = 0;
    public int speedingBackgroundColor = 0;

    public SigZoomedInTrafficIncidentView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    @Override
    public void measureView(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureView(widthMeasureSpec, heightMeasureSpec);
        // measuredHeight changes only when the parent fixes the height exactly; under AT_MOST or
        // UNSPECIFIED it keeps its previous value, which is 0 until a first exact pass.
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.EXACTLY) {
            measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    /*
     * return reached view height including margins
     */
    public final int getReachedViewHeight() {
        // The cast needs the reached view's parent to hand out MarginLayoutParams, otherwise this
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams reachedViewLayoutParams =
                (ViewGroup.MarginLayoutParams) reachedView.getLayoutParams();
        return reachedView.getHeight() + reachedViewLayoutParams.bottomMargin
                + reachedViewLayoutParams.topMargin;
    }

    public final void updateTubeLayout(int distanceToNextIncident) {
        // Scales the space left above the reached view by distance over horizon with integer
        // division, e.g. measuredHeight 200, reached height 20, distance 50, horizon 100 gives
        // (180 * 50) / 100 = 90.
        final int tubeTempHeight = ((measuredHeight - getReachedViewHeight()) * distanceToNextIncident) / horizonDistance;

        View tubeCenter = tubeCenterImage.getView();
        Drawable tipDrawable = tubeTipImage.getBackgroundImageDrawable();
        // A missing drawable counts as zero height rather than failing.
        final int tipHeightTmp = tipDrawable == null ? 0 : tipDrawable.getIntrinsicHeight();
        Drawable centerDrawable = tubeCenterImage.getBackgroundImageDrawable();
        final int centerImageHeight =
                centerDrawable == null ? 0 : centerDrawable.getIntrinsicHeight();
        Drawable tailDrawable = tubeTailImage.getBackgroundImageDrawable();
        final int tailHeight = tailDrawable == null ? 0 : tailDrawable.getIntrinsicHeight();
        // Clamped at zero so a tip and tail taller than the tube never yield a negative height;
        // continuing the example, 90 - 10 - 10 = 70.
        final int centerImageHeightTmp = Math.max(0, tubeTempHeight - tipHeightTmp - tailHeight);
        final int actualCenterImageHeight;
        // the center image height is rounded to a whole number of repeated center images
        if (centerImageHeight == 0 || centerImageHeightTmp < centerImageHeight) {
            actualCenterImageHeight = 0;
        } else {
            // Rounds to the nearest multiple by adding half a tile before dividing, e.g. 70 with a
            // 16 px tile gives (70 + 8) / 16 = 4 tiles, so 64.
            actualCenterImageHeight = ((centerImageHeightTmp + (centerImageHeight / 2))
                    / centerImageHeight) * centerImageHeight;
        }
        ViewGroup.MarginLayoutParams tubeCenterImageViewLayoutParams =
                (ViewGroup.MarginLayoutParams) tubeCenter.getLayoutParams();
        // setLayoutParams requests a new layout, so it is only called when the height really
        // changes.
        if (tubeCenterImageViewLayoutParams.height != actualCenterImageHeight) {
            tubeCenterImageViewLayoutParams.height = actualCenterImageHeight;
            tubeCenter.setLayoutParams(tubeCenterImageViewLayoutParams);
        }
        ViewGroup.MarginLayoutParams tubeMarginLayoutParams =
                (ViewGroup.MarginLayoutParams) (tubeView.getLayoutParams());
        // Negative sum of the measured height and the three piece heights, e.g. -(200 + 10 + 64 +
        // 10) = -284 in the running example.
        final int calculatedMarginTop = -(measuredHeight + tipHeightTmp + actualCenterImageHeight + tailHeight);
        if (tubeMarginLayoutParams.topMargin != calculatedMarginTop) {
            tubeMarginLayoutParams.topMargin = calculatedMarginTop;
            tubeView.setLayoutParams(tubeMarginLayoutParams);
        }
    }

    @Override
    public void setModel(Model<ZoomedInTrafficIncidentProperty> model) {
        super.setModel(model);
        // A null model detaches both child controls from their readers.
        if (this.model == null) {
            distanceQuantity.setModel(null);
            remainingLabel.setModel(null);
        } else {
            this.model.addModelChangedListener(ZoomedInTrafficIncidentProperty.ELEMENT,
                    new ModelChangeListener(this));
            this.model.addModelChangedListener(ZoomedInTrafficIncidentProperty.DISTANCE_TO_NEXT_INCIDENT,
                    new ModelChangeListener(this));
            // Caches the horizon distance that updateTubeLayout divides by.
            this.model.addModelChangedListener(ZoomedInTrafficIncidentProperty.HORIZON_DISTANCE, new Model.Listener() {

                @Override
                public void onChanged() {
                    horizonDistance = SigZoomedInTrafficIncidentView.this.model.getInt(ZoomedInTrafficIncidentProperty.HORIZON_DISTANCE);
                    // Zero or negative values throw IllegalArgumentException out of the model
                    // notification.
                    if (horizonDistance <= 0) {
                        throw new IllegalArgumentException("HORIZON_DISTANCE value need to be greater than zero!");
                    }
                }
            });

            this.model.addModelChangedListener(ZoomedInTrafficIncidentProperty.REMAINING_LABEL, new Model.Listener() {

                @Override
                public void onChanged() {
                    // Whether the remaining text is non-empty decides both the distance control's
                    // bottom margin and whether the label shows.
                    final boolean hasRemainingText = NavUtils.hasText(SigZoomedInTrafficIncidentView.this.model.getString(ZoomedInTrafficIncidentProperty.REMAINING_LABEL));
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (distanceQuantity.getView().getLayoutParams());

                    if (hasRemainingText) {
                        // Layout params are only reassigned when the margin differs, avoiding a
                        // relayout on every notification.
                        if (params.bottomMargin != labelBottomMargin) {
                            params.bottomMargin = labelBottomMargin;
                            distanceQuantity.getView().setLayoutParams(params);
                        }
                    } else {
                        if (params.bottomMargin != noLabelBottomMargin) {
                            params.bottomMargin = noLabelBottomMargin;
                            distanceQuantity.getView().setLayoutParams(params);
                        }
                    }
                    NavUtils.setVisibilityIfChanged(remainingLabel.getView(), hasRemainingText ? View.VISIBLE : View.GONE);
                }
            });

            this.model.addModelChangedListener(ZoomedInTrafficIncidentProperty.SHOW_SPEEDING_WARNING, new Model.Listener() {

                @Override
                public void onChanged() {
                    showSpeedingWarning = SigZoomedInTrafficIncidentView.this.model.getBoolean(ZoomedInTrafficIncidentProperty.SHOW_SPEEDING_WARNING);
                    // Colour 0 is fully transparent, so turning the warning off clears the
                    // background.
                    rootView.setBackgroundColor(showSpeedingWarning ? speedingBackgroundColor : 0);
                    NavUtils.setVisibilityIfChanged(speedingWarningIcon.getView(), showSpeedingWarning ? View.VISIBLE : View.GONE);
                }
            });

            // The reader exposes the model's DISTANCE_UNIT and DISTANCE_VALUE as the quantity's
            // UNIT and VALUE attributes.
            this.distanceQuantity.setModel(
                    ModelReaders.createReader(this.model, NavQuantity.Attribute.class)
                            .addFilter(NavQuantity.Attribute.UNIT, ZoomedInTrafficIncidentProperty.DISTANCE_UNIT)
                            .addFilter(NavQuantity.Attribute.VALUE, ZoomedInTrafficIncidentProperty.DISTANCE_VALUE));

            // The label sees REMAINING_LABEL as its TEXT, the same property the listener above
            // checks for visibility.
            this.remainingLabel.setModel(
                    ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                            .addFilter(NavLabel.Attribute.TEXT, ZoomedInTrafficIncidentProperty.REMAINING_LABEL));
        }
    }

    @Override
    public boolean isVisible() {
        // Returns the result of LayoutDirectionHelper.isRightToLeft for this view.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    public SigZoomedInTrafficIncidentView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
        super(viewHost, context, ZoomedInTrafficIncidentProperty.class);
        // Child lookups below only work after this inflation has set up rootView.
        inflateView(SigRelativeLayout.class, attrs, defStyle, R.attr.navui_zoomedInTrafficIncidentStyle, R.layout.navui_sigzoomedintrafficincidentview);
        distanceQuantity = findViewTyped(R.id.navui_trafficIncidentDistance);
        remainingLabel = findViewTyped(R.id.navui_trafficIncidentRemainingText);
        tubeView = rootView.findViewById(R.id.navui_trafficIncidentTube);
        reachedView = rootView.findViewById(R.id.navui_trafficIncidentReached);
        iconDividerView = rootView.findViewById(R.id.navui_trafficIncidentIconDivider);
        speedingWarningIcon = findViewTyped(R.id.navui_trafficIncidentSpeedingWarningIcon);
        trafficIcon = findViewTyped(R.id.navui_trafficIncidentIcon);
        tubeTipImage = findViewTyped(R.id.navui_trafficIncidentTubeTip);
        tubeCenterImage = findViewTyped(R.id.navui_trafficIncidentTubeCenter);
        tubeTailImage = findViewTyped(R.id.navui_trafficIncidentTubeTail);
        // Style values come from the XML attributes and the theme style selected through
        // viewFlags; the reads below index into the StyleAttrIds.zoomedInTrafficIncidentView
        // array.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.zoomedInTrafficIncidentView,
                viewFlags, 0);
        labelBottomMargin = styledAttributes.getDimensionPixelSize(1, DEFAULT_OFFSET);
        noLabelBottomMargin = styledAttributes.getDimensionPixelSize(0, DEFAULT_OFFSET);
        speedingBackgroundColor = styledAttributes.getColor(3, DEFAULT_OFFSET);

        // defaultWidth and wideWidth are inherited fields; updateWidth applies them, so both must
        // be assigned first.
        defaultWidth = styledAttributes.getDimensionPixelSize(2, 0);
        wideWidth = styledAttributes.getDimensionPixelSize(4, 0);
        updateWidth();

        // Recycled only after every read, since a recycled TypedArray must not be used.
        styledAttributes.recycle();

        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each callback registered under CLICK_LISTENER is called in turn with rootView as
                // the clicked view.
                Model<ZoomedInTrafficIncidentProperty> filteredModel = getModel();
                for (ClickListener listener : filteredModel.<ClickListener>getModelCallbacks(ZoomedInTrafficIncidentProperty.CLICK_LISTENER)) {
                    listener.onClick(rootView);
                }
            }
        });
    }


}
