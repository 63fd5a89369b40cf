/*
 * Base for one element on a timeline, made of a top and a bottom AlphaFrameLayout, distance and
 * units labels and a background image, all supplied by subclasses. reset asks the
 * EntryPriceProvider for a quantity at the timeline's route offset and writes its value and unit
 * into the two labels. setPriceProvider calls reset, and setItemData calls the subclass's
 * refreshViews. Alpha, expanded state and label visibility are kept here and pushed onto those
 * views.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.sigviewkit.AlphaFrameLayout;
import com.obsatro.navui.sigviewkit.SigTimelineView;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.EntryPriceProvider;
import app.navview.TimelineItemData;
import app.navview.ViewHost2;
import app.text.Control;
import app.text.ControlAppearance;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimelineElement implements ViewHost2 {
    public final SigTimelineView timeline;
    public float alpha;
    public final Context context;
    /**
     * Starts as DefaultElementProvider and is replaced only through setPriceProvider, which also
     * runs reset again.
     */
    public EntryPriceProvider dataProvider;
    /**
     * elementIndex, order and offset start at -1 in the constructor and are returned by
     * getPosition, getCount and getWidth.
     */
    public int elementIndex;
    public int order;
    public int offset;
    public TimelineItemData timelineElementData;
    public boolean visible;

    public TimelineElement(ViewGroup viewGroup, SigTimelineView timelineView,
                    TimelineItemData elementData) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(timelineView, "timeline");
        Intrinsics.checkNotNullParameter(elementData, "timelineElementData");
        this.offset = -1;
        this.order = -1;
        this.elementIndex = -1;
        this.alpha = 1.0f;
        this.visible = true;
        // Starts with a provider that yields an empty quantity, so reset works before a
        // real provider is set.
        this.dataProvider = new DefaultElementProvider();
        this.timeline = timelineView;
        Context context = viewGroup.getContext();
        // A container without a context fails here, because updateBackground and getContext rely
        // on this field.
        Intrinsics.checkNotNull(context);
        this.context = context;
        this.timelineElementData = elementData;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public EntryPriceProvider getEntryPriceProvider() {
        return this.dataProvider;
    }

    @Override
    public void setPriceProvider(EntryPriceProvider entryPriceProvider) {
        Intrinsics.checkNotNullParameter(entryPriceProvider, "value");
        this.dataProvider = entryPriceProvider;
        // reset runs first, so the labels show the new provider's entry before the bottom frame is
        // tagged with the element's title.
        reset();
        getBottomView().setTag(this.timelineElementData.getTitle());
    }

    @Override
    public TimelineItemData getItemData() {
        return this.timelineElementData;
    }

    @Override
    public void setItemData(TimelineItemData timelineItemData) {
        Intrinsics.checkNotNullParameter(timelineItemData, "value");
        this.timelineElementData = timelineItemData;
        // Redrawing for the new data is left to the subclass's refreshViews.
        refreshViews();
    }

    public final void updateBackground() {
        ControlAppearance backgroundImage = getBackgroundImage();
        NavTimelineView.TimelineElement timelineElement = this.timelineElementData.getTimelineElement();
        // loadStyle is called with the stored context before iconDrawable is read, and again on
        // the second fetch before iconColor is read.
        timelineElement.loadStyle(this.context);
        backgroundImage.setBackgroundImageDrawable(timelineElement.iconDrawable);
        NavTimelineView.TimelineElement colorElement = this.timelineElementData.getTimelineElement();
        colorElement.loadStyle(this.context);
        int iconColor = colorElement.iconColor;
        // A color of 0 clears the filter instead of tinting
        if (iconColor != 0) {
            // MULTIPLY scales the drawable's pixels by the color, so white areas take on the color
            // and black areas stay black.
            getBackgroundImage().setBackgroundTint(iconColor, PorterDuff.Mode.MULTIPLY);
        } else {
            getBackgroundImage().setBackgroundImageColorFilter(null);
        }
    }

    public abstract void refreshViews();

    public abstract NavLabel getUnitsLabel();

    public abstract NavLabel getDistanceLabel();

    public abstract NavImage getBackgroundImage();

    public abstract AlphaFrameLayout getTopView();

    public abstract AlphaFrameLayout getBottomView();

    @Override
    public boolean isShown() {
        return true;
    }

    @Override
    public int getPosition() {
        return this.elementIndex;
    }

    @Override
    public int getHeight() {
        ViewGroup.LayoutParams layoutParams = getBottomView().getLayoutParams();
        // Returns the raw layout height, which can be a pixel size or a negative LayoutParams
        // constant such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        return layoutParams.height;
    }

    @Override
    public void hide() {
        getBottomView().setVisibility(View.VISIBLE);
        getTopView().setVisibility(View.VISIBLE);
    }

    @Override
    public ViewHost2.IndicatorMode getIndicatorMode() {
        return ViewHost2.IndicatorMode.POINT;
    }

    @Override
    public List<View> getChildViews() {
        // Top frame first, then bottom; both are fetched from the subclass on each call.
        return kotlin.collections.CollectionsKt.listOf(new AlphaFrameLayout[]{getTopView(), getBottomView()});
    }

    @Override
    public Point getOffset() {
        // The timeline computes the label point and is handed this element to place.
        Point computeLabelPoint = this.timeline.computeLabelPoint(this);
        Intrinsics.checkNotNullExpressionValue(computeLabelPoint, "timeline.getPinPosition(this)");
        return computeLabelPoint;
    }

    @Override
    public void setPosition(int visibility) {
        View view = getUnitsLabel().getView();
        Intrinsics.checkNotNullExpressionValue(view, "pinUnits.view");
        // The argument is used as a View visibility constant for the units label, and the view is
        // touched only when the value differs; for example, passing GONE to a label that is
        // already gone does nothing.
        if (view.getVisibility() != visibility) {
            View unitsView = getUnitsLabel().getView();
            Intrinsics.checkNotNullExpressionValue(unitsView, "pinUnits.view");
            unitsView.setVisibility(visibility);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.visible = expanded;
    }

    @Override
    public boolean isExpanded() {
        return this.visible;
    }

    @Override
    public void reset() {
        Integer routeOffset = this.timeline.getModel().getInt(NavTimelineView.TimelineProperty.ROUTE_OFFSET);
        // A timeline with no ROUTE_OFFSET set yields null, and 0 is used instead, so the provider
        // is always called with a number.
        if (routeOffset == null) {
            routeOffset = 0;
        }
        Intrinsics.checkNotNullExpressionValue(routeOffset, "timeline.model.getInt(Na\u2026ibutes.ROUTE_OFFSET) ?: 0");
        int intValue = routeOffset;
        // With the default provider the offset is ignored and QuantityDescriptor.EMPTY comes back,
        // so both labels get its empty descriptors.
        QuantityDescriptor priceEntry = this.dataProvider.getPriceEntry(this.timelineElementData, intValue);
        StringDescriptor valueDescriptor = priceEntry.value;
        StringDescriptor unitDescriptor = priceEntry.unit;

        Control distanceLabel = getDistanceLabel();
        // Each reset builds a fresh one-attribute model per label and swaps it in, replacing the
        // model the label held before.
        BaseModel<NavLabel.Attribute> distanceLabelModel = new BaseModel<>(NavLabel.Attribute.class);
        distanceLabelModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, valueDescriptor);
        distanceLabel.setModel(distanceLabelModel);
        Control unitsLabel = getUnitsLabel();
        BaseModel<NavLabel.Attribute> unitsLabelModel = new BaseModel<>(NavLabel.Attribute.class);
        unitsLabelModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, unitDescriptor);
        unitsLabel.setModel(unitsLabelModel);
    }

    @Override
    public float getScale() {
        // Collapsed elements report half scale; this does not depend on the alpha stored by
        // setScale.
        return this.visible ? 1.0f : 0.5f;
    }

    @Override
    public void setScale(float alpha) {
        // The value is stored for getAlpha and applied as view alpha to both frames.
        this.alpha = alpha;
        getBottomView().setViewAlpha(alpha);
        getTopView().setViewAlpha(alpha);
    }

    @Override
    public float getAlpha() {
        return this.alpha;
    }

    /**
     * Height is not stored; getHeight reads the bottom frame's layout params instead.
     */
    @Override
    public void setHeight(int i) {
    }

    @Override
    public void setWidth(int visibility) {
        View view = getDistanceLabel().getView();
        Intrinsics.checkNotNullExpressionValue(view, "pinDistance.view");
        // Same pattern as setPosition but for the distance label: the argument is a visibility
        // constant, applied only when it changes.
        if (view.getVisibility() != visibility) {
            View distanceView = getDistanceLabel().getView();
            Intrinsics.checkNotNullExpressionValue(distanceView, "pinDistance.view");
            distanceView.setVisibility(visibility);
        }
    }

    @Override
    public int getWidth() {
        return this.offset;
    }

    @Override
    public int getCount() {
        return this.order;
    }
}
