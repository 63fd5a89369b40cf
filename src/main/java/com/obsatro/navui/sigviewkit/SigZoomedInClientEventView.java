/*
 * Shows a distance bar for the next client event, drawing a tube whose barrel length scales with
 * the event's distance compared with a horizon distance. The constructor inflates the layout into
 * a SigRelativeLayout, finds the child views, reads margins and widths from style attributes and
 * passes taps on the root view to the model's click listeners. setModel connects model properties
 * to the children: element and distance changes go to binders, the horizon distance is stored for
 * updateTubeLayout, the two remaining labels switch their own visibility and the distance margin,
 * and reader models feed the distance quantity and both labels. measureView records the exact
 * height that updateTubeLayout divides among the tube parts.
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
import com.obsatro.navui.viewkit.NavZoomedInClientEventView;

import app.text.ClickListener;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.model.ModelReaders;
import app.navui.binding.ResizableBarView;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ZoomedInClientEventBinder;
import app.screen.NavUtils;

public class SigZoomedInClientEventView extends ResizableBarView<NavZoomedInClientEventView.ZoomedInClientEventProperty> implements
        NavZoomedInClientEventView {

    public static final int NO_STYLE = 0;

    public NavQuantity distanceView = null;
    public NavLabel remainingLabel = null;
    public NavLabel enhancedRemainingLabel = null;
    public View tubeView = null;
    public View iconDividerView = null;
    public NavImage tubeTipImage = null;
    public NavImage tubeCenterImage = null;
    public NavImage tubeTailImage = null;
    public NavImage reachedImage = null;
    public NavImage iconImage = null;
    public String clientEventText;
    /**
     * Height that updateTubeLayout works from until measureView receives a height spec in EXACTLY
     * mode.
     */
    public int measuredHeight = 900;
    /**
     * Starts at 1 so the division in updateTubeLayout has a nonzero divisor before the model
     * supplies a horizon distance.
     */
    public int horizonDistance = 1;
    /**
     * Bottom margins for the distance view with and without a remaining label, read from style
     * attributes with 0 as the fallback.
     */
    public int expandedBottomMargin = 0;
    public int collapsedBottomMargin = 0;

    public SigZoomedInClientEventView(ViewHost viewContext, final Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigZoomedInClientEventView(final ViewHost viewContext, final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(viewContext, context, ZoomedInClientEventProperty.class);

        // Must run before the lookups below, which search the views it inflates.
        inflateView(SigRelativeLayout.class, attrs, defStyleAttr, R.attr.navui_zoomedInClientEventStyle,
                R.layout.navui_sigzoomedinclienteventview);

        distanceView = (NavQuantity) findViewTyped(R.id.navui_clientEventDistance);
        remainingLabel = (NavLabel) findViewTyped(R.id.navui_clientEventRemainingText);
        enhancedRemainingLabel = (NavLabel) findViewTyped(R.id.navui_clientEventEnhancedRemainingText);
        // The tube and the divider are plain views, so they are found directly under rootView
        // rather than through findViewTyped.
        tubeView = rootView.findViewById(R.id.navui_clientEventTube);
        iconDividerView = rootView.findViewById(R.id.navui_clientEventIconDivider);
        iconImage = (NavImage) findViewTyped(R.id.navui_clientEventIcon);
        tubeTipImage = (NavImage) findViewTyped(R.id.navui_clientEventTubeTip);
        tubeCenterImage = (NavImage) findViewTyped(R.id.navui_clientEventTubeCenter);
        tubeTailImage = (NavImage) findViewTyped(R.id.navui_clientEventTubeTail);
        reachedImage = (NavImage) findViewTyped(R.id.navui_clientEventReached);

        // Attributes are read by index into StyleAttrIds.zoomedInClientEventView; for example,
        // index 1 gives the expanded margin and index 0 the collapsed margin, and each falls back
        // to 0.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleAttrIds.zoomedInClientEventView, this.viewFlags, 0);

        this.expandedBottomMargin = a.getDimensionPixelSize(1, 0);
        this.collapsedBottomMargin = a.getDimensionPixelSize(0, 0);
        this.defaultWidth = a.getDimensionPixelSize(2, 0);
        this.wideWidth = a.getDimensionPixelSize(4, 0);

        // Applies the widths read just above; the array is recycled only after all of its values
        // have been read.
        updateWidth();        a.recycle();

        // A tap anywhere on the root notifies every click listener registered on the current
        // model, passing the root view as the clicked view.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                // Notify the listeners
                for (ClickListener clickListener : getModel().<ClickListener>getModelCallbacks(ZoomedInClientEventProperty.CLICK_LISTENER)) {
                    clickListener.onClick(rootView);
                }
            }
        });

    }

    @Override
    public void measureView(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureView(widthMeasureSpec, heightMeasureSpec);
        // Only an exact height is recorded; AT_MOST and UNSPECIFIED specs keep the previous value,
        // which starts at 900.
        if(View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    /**
     * Sets the bottom margin of the distance view depending on whether a remaining label is shown.
     *
     * @param view SigZoomedInClientEventView.
     * @param hasLabelView Whether a remaining label is shown.
     */
    public static void setTubeBottomMargin(SigZoomedInClientEventView view, boolean hasLabelView) {
        // The cast requires the distance view to sit in a layout whose children use margin
        // parameters.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.distanceView.getView().getLayoutParams();
        if (hasLabelView) {
            // Layout params are reassigned only when the margin actually changes, so label updates
            // that keep the same margin do not trigger another layout pass.
            if (lp.bottomMargin != view.expandedBottomMargin) {
                lp.bottomMargin = view.expandedBottomMargin;
                view.distanceView.getView().setLayoutParams(lp);
            }
        } else {
            if (lp.bottomMargin != view.collapsedBottomMargin) {
                lp.bottomMargin = view.collapsedBottomMargin;
                view.distanceView.getView().setLayoutParams(lp);
            }
        }
    }

    public final int getReachedHeight(){
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) reachedImage.getView().getLayoutParams();
        // The reached image's height plus its top and bottom margins, which updateTubeLayout
        // subtracts from the measured height before scaling.
        return reachedImage.getView().getHeight() + marginLayoutParams.bottomMargin + marginLayoutParams.topMargin;
    }

    /**
     * For example, with measuredHeight 900, a reached height of 100, distance 250 and
     * horizonDistance 1000, the tube is (800 * 250) / 1000 = 200 pixels; multiplying before
     * dividing means integer truncation happens only once.
     */
    public final void updateTubeLayout(final int distance) {
        /* Adjust the view size to get a nicer tube, first calculate new tube size based on distance to event */
        final int newHeight = ((measuredHeight - getReachedHeight()) * distance) / horizonDistance;

        /*  Get tube parts which are needed to calculate the new size of the tube */
        final View bar = this.tubeCenterImage.getView();

        /* Create snap points to fetch nicer looking patterns at the bottom of tube center and a finetuning 
         *  for tube barrel length
         */
        final Drawable backgroundTubeCenter = tubeCenterImage.getBackgroundImageDrawable();
        // A missing drawable counts as height 0, so that part adds nothing to the tube.
        final int tubeCenterPartHeight = backgroundTubeCenter == null ? 0 : backgroundTubeCenter.getIntrinsicHeight();
        final Drawable backgroundTail = tubeTailImage.getBackgroundImageDrawable();
        final int tailHeight = backgroundTail == null ? 0 : backgroundTail.getIntrinsicHeight();
        final Drawable backgroundTip = tubeTipImage.getBackgroundImageDrawable();
        final int tipHeight = backgroundTip == null ? 0 : backgroundTip.getIntrinsicHeight();
        /* remove tail and tube tip heights from new height so that barrel is stretched */
        final int newTubeLength = Math.max(0, newHeight - tailHeight - tipHeight);

        /* tube length should be a multiple of tubePartHeight, if not then there will be background pattern gaps */
        int newBarHeight = 0;
        // Continuing the example, a tip and a tail of 20 each leave a 160-pixel barrel, and a
        // 48-pixel center part rounds it to (160 + 24) / 48 * 48 = 144; a barrel shorter than one
        // part, or a part height of 0, gives height 0 and avoids dividing by zero.
        if ((tubeCenterPartHeight != 0) && (newTubeLength >= tubeCenterPartHeight)) {
            /* Tube is visible => Final tube barrel height should always be a multiple of barrel element tubePartHeight */
            newBarHeight = (newTubeLength + tubeCenterPartHeight / 2) / tubeCenterPartHeight * tubeCenterPartHeight;
        }

        /* Update the layout for the barrel */
        final ViewGroup.MarginLayoutParams marginLayoutParamsBar = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
        // Params are reassigned only when the barrel height changes.
        if (marginLayoutParamsBar.height != newBarHeight) {
            marginLayoutParamsBar.height = newBarHeight;
            bar.setLayoutParams(marginLayoutParamsBar);
        }

        /*  Update layout for the whole tube view by adding a negative top margin */
        final ViewGroup.MarginLayoutParams marginLayoutParamsTube = (ViewGroup.MarginLayoutParams) this.tubeView.getLayoutParams();
        // The tube view is pulled up by the measured height plus all tube parts; in the example
        // the top margin becomes -(900 + 20 + 144 + 20) = -1084.
        final int newTopMargin = -(measuredHeight + tipHeight + newBarHeight + tailHeight);
        if (marginLayoutParamsTube.topMargin != newTopMargin) {
            marginLayoutParamsTube.topMargin = newTopMargin;
            this.tubeView.setLayoutParams(marginLayoutParamsTube);
        }
    }

    @Override
    public void setModel(Model<ZoomedInClientEventProperty> model) {
        super.setModel(model);

        // A null model also clears the models of the three child views so they stop reading the
        // previous model.
        if (this.model == null) {
            distanceView.setModel((Model<NavQuantity.Attribute>) null);
            enhancedRemainingLabel.setModel((Model<NavLabel.Attribute>) null);
            remainingLabel.setModel((Model<NavLabel.Attribute>) null);
        } else {

            // Element and distance changes each get their own binder instance.
            this.model.addModelChangedListener(ZoomedInClientEventProperty.ELEMENT, new ZoomedInClientEventBinder(this));
            this.model.addModelChangedListener(ZoomedInClientEventProperty.DISTANCE_TO_NEXT_EVENT, new ZoomedInClientEventBinder(this));
            this.model.addModelChangedListener(ZoomedInClientEventProperty.HORIZON_DISTANCE, new Model.Listener() {
                @Override
                public void onChanged() {
                    // Stored for updateTubeLayout; a value of 0 or less is reported by throwing
                    // IllegalArgumentException out of the listener.
                    horizonDistance = SigZoomedInClientEventView.this.model.getInt(ZoomedInClientEventProperty.HORIZON_DISTANCE);
                    if(horizonDistance <= 0){
                        throw new IllegalArgumentException("HORIZON_DISTANCE value need to be greater than zero!");
                    }
                }
            });
            this.model.addModelChangedListener(ZoomedInClientEventProperty.REMAINING_LABEL, new Model.Listener() {
                @Override
                public void onChanged() {
                    // When text is present, the label is shown and the distance view gets the
                    // expanded margin; when the text is empty or missing, the label is set to GONE
                    // and the collapsed margin applies.
                    final boolean hasText = NavUtils.hasText(SigZoomedInClientEventView.this.model.getString(ZoomedInClientEventProperty.REMAINING_LABEL));
                    setTubeBottomMargin(SigZoomedInClientEventView.this, hasText);
                    NavUtils.setVisibilityIfChanged(remainingLabel.getView(), hasText ? View.VISIBLE : View.GONE);
                }
            });
            this.model.addModelChangedListener(ZoomedInClientEventProperty.ENHANCED_REMAINING_LABEL, new Model.Listener() {
                @Override
                public void onChanged() {
                    final boolean hasText = NavUtils.hasText(SigZoomedInClientEventView.this.model.getString(ZoomedInClientEventProperty.ENHANCED_REMAINING_LABEL));
                    // Sets the same distance view margin as the plain label, so whichever label
                    // changed last decides that margin.
                    setTubeBottomMargin(SigZoomedInClientEventView.this, hasText);
                    NavUtils.setVisibilityIfChanged(enhancedRemainingLabel.getView(), hasText ? View.VISIBLE : View.GONE);
                }
            });

            // Reader models map properties of the parent model onto child attributes, for example
            // DISTANCE_UNIT onto UNIT and DISTANCE_VALUE onto VALUE.
            this.distanceView.setModel(ModelReaders.createReader(this.model, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.UNIT, ZoomedInClientEventProperty.DISTANCE_UNIT)
                    .addFilter(NavQuantity.Attribute.VALUE, ZoomedInClientEventProperty.DISTANCE_VALUE));
            this.remainingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, ZoomedInClientEventProperty.REMAINING_LABEL));
            this.enhancedRemainingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, ZoomedInClientEventProperty.ENHANCED_REMAINING_LABEL));
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
