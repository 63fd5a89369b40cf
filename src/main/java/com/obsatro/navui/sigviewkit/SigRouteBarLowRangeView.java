/*
 * Shows a low-range warning bar with an icon, a question label and accept and snooze buttons,
 * sized from two style widths. setModel registers listeners that swap the icon when ICON changes
 * and show or hide the bar when WARNING_VISIBLE changes. It also binds the label and buttons to
 * model attributes through FilterModel filters.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.gplay.navapp.nds.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import app.screen.NavUtils;
import com.obsatro.navui.viewkit.NavRouteBarLowRangeView;
import app.navview.ViewHost;
import app.navui.binding.ResizableBarView;

/**
 * A widget that shows the low range warning with accept and snooze buttons.
 *
 *
 */
public class SigRouteBarLowRangeView extends ResizableBarView<NavRouteBarLowRangeView.LowRangeProperty> implements NavRouteBarLowRangeView {

    private final NavImage lowRangeIcon;
    private final NavLabel questionLabel;
    private final NavButton acceptButton;
    private final NavButton snoozeButton;

    /**
     * The constructor.
     *
     * @param viewKit
     *            the viewkit
     * @param context
     *            the context
     * @param attrs
     *            the attributeset
     */
    public SigRouteBarLowRangeView(final ViewHost viewKit, final Context context, final AttributeSet attrs) {
        this(viewKit, context, attrs, 0);
    }

    public SigRouteBarLowRangeView(final ViewHost viewKit, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewKit, context, NavRouteBarLowRangeView.LowRangeProperty.class);
        // The control lookups and the defStyleAttr read below depend on inflateView having run first.
        this.inflateView(SigRelativeLayout.class, attrs, defStyle, R.attr.navui_lowRangeViewStyle, R.layout.navui_siglowrangeview);

        this.lowRangeIcon = (NavImage)this.findViewTyped(R.id.navui_lowRangeIcon);
        this.questionLabel = (NavLabel)this.findViewTyped(R.id.navui_lowRangeMessageQuestion);
        this.acceptButton = (NavButton)this.findViewTyped(R.id.navui_lowRangeMessageAcceptButton);
        this.snoozeButton = (NavButton)this.findViewTyped(R.id.navui_lowRangeMessageSnoozeButton);

        // Reads the normal and wide widths with this.viewFlags passed as the default style
        // attribute; a width that is not set falls back to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.navui_NavLowRangeView, this.viewFlags, 0);
        this.defaultWidth = typedArray.getDimensionPixelSize(R.styleable.navui_NavLowRangeView_navui_normalModeWidth, 0);
        this.wideWidth = typedArray.getDimensionPixelSize(R.styleable.navui_NavLowRangeView_navui_wideModeWidth, 0);
        typedArray.recycle();
        // updateWidth runs only after both widths are set, so the first sizing uses the styled
        // values.
        this.updateWidth();
    }

    @Override
    public void setModel(Model<LowRangeProperty> model) {
        super.setModel(model);
        // A null model leaves the listeners unregistered and the controls unbound.
        if (this.model == null) {
            return;
        }

        this.model.addModelChangedListener(LowRangeProperty.ICON, this.iconChangeListener);
        this.model.addModelChangedListener(LowRangeProperty.WARNING_VISIBLE, this.warningVisibilityListener);

        this.questionLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, LowRangeProperty.QUESTION_TEXT));

        this.acceptButton.setModel(FilterModel.create(this.model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT, LowRangeProperty.ACCEPT_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, LowRangeProperty.ACCEPT_BUTTON_LISTENER));

        // Only the click listener is mapped for snooze, so its text is not taken from the model.
        this.snoozeButton.setModel(FilterModel.create(this.model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, LowRangeProperty.SNOOZE_BUTTON_LISTENER));
    }

    /**
     * Resolves the icon from a theme attribute each time ICON changes; e.g. PETROL_STATION loads
     * the drawable that navui_lowRangeFuelStationWarningIcon points to in the current theme. A
     * null ICON makes the switch throw NullPointerException, and an unlisted enum value throws
     * RuntimeException.
     */
    private final Model.Listener iconChangeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            LowRangeIcon imageType = (LowRangeIcon) SigRouteBarLowRangeView.this.model.getEnum(LowRangeProperty.ICON);
            switch (imageType) {
            case CHARGING_STATION:
                SigRouteBarLowRangeView.this.lowRangeIcon.setImageResource(NavUtils.resolveAttrResourceId(SigRouteBarLowRangeView.this.context, R.attr.navui_lowRangeChargingPointWarningIcon));
                break;
            case PETROL_STATION:
                SigRouteBarLowRangeView.this.lowRangeIcon.setImageResource(NavUtils.resolveAttrResourceId(SigRouteBarLowRangeView.this.context, R.attr.navui_lowRangeFuelStationWarningIcon));
                break;
            case UNREACHABLE_DESTINATION:
                SigRouteBarLowRangeView.this.lowRangeIcon.setImageResource(NavUtils.resolveAttrResourceId(SigRouteBarLowRangeView.this.context, R.attr.navui_lowRangeUnreachableDestinationWarningIcon));
                break;
            default:
                throw new RuntimeException("Unhandled low range ImageType: " + imageType);
            }
        }
    };

    private final Model.Listener warningVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            boolean isVisible = SigRouteBarLowRangeView.this.model.getBoolean(LowRangeProperty.WARNING_VISIBLE);
            // true maps to VISIBLE and false to GONE, so a hidden bar takes no space in the
            // layout.
            int visibility = isVisible ? View.VISIBLE : View.GONE;
            View view = SigRouteBarLowRangeView.this.getView();
            // setVisibility is called only when the state actually differs.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    };

    @Override
    public boolean isVisible() {
        // Reports rootView's visibility, so INVISIBLE and GONE both count as not visible.
        return rootView.getVisibility() == View.VISIBLE;
    }
}
