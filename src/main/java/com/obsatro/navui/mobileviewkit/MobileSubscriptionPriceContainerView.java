/*
 * Shows one subscription offer as a price, a duration text, a try-free text and a duration icon,
 * bound to a model keyed by PriceContainerKey. setModel maps the three labels and the icon onto
 * model keys through filter models and attaches binding objects for try-free visibility, small
 * price font, icon visibility and selection, each of which receives this view. A click binding set
 * in the constructor handles taps on the whole container. onMeasure sets the price label's size
 * and weight from orientation, screen width and the smallPriceFont field.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

import app.text.TextWeight;
import app.mobile.viewbinding.DurationIconBinding;
import app.mobile.viewbinding.SmallPriceFontBinding;
import app.mobile.viewbinding.PriceContainerClickBinding;
import app.mobile.viewbinding.TryFreeVisibilityBinding;
import app.mobile.viewbinding.PriceContainerSelectedBinding;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

@SuppressLint("ViewConstructor")
public class MobileSubscriptionPriceContainerView extends ConstraintLayout implements NavSubscriptionPriceContainerView
{
    public final ViewHost viewContext;
    public final NavLabel priceLabel;
    public final NavLabel durationLabel;
    public final NavLabel tryFreeLabel;
    public final NavImage durationIcon;
    /**
     * 96 dp converted to pixels with rounding: at density 2.0 it is (int)(192 + 0.5) = 192, at 1.5
     * it is (int)(144.5) = 144. The field initializer runs after the superclass constructor, so
     * getResources is available.
     */
    public final int minContentWidth = (int) (96 * getResources().getDisplayMetrics().density + 0.5f);
    public boolean smallPriceFont;
    public Model<PriceContainerKey> model;

    public MobileSubscriptionPriceContainerView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * {@inheritDoc}.
     *
     * @return True if the width left beside the price and duration labels is at least the minimum content width.
     */
    @Override
    public boolean isSmallPriceFont() {
        // Uses measured widths, so the answer only reflects the layout after a measure pass.
        // Before one, every width is 0 and the test is 96 dp <= 0, which is false. With a
        // container of 400 px, price 150 and duration 100 at density 2.0, 150 px are left and 192
        // <= 150 is false.
        int currentPriceWidth = priceLabel.getView().getMeasuredWidth();
        int currentDurationWidth = durationLabel.getView().getMeasuredWidth();
        int availableWidthWhenPriceAndDurationAreSmall = getMeasuredWidth() - currentPriceWidth - currentDurationWidth;
        return minContentWidth <= availableWidthWhenPriceAndDurationAreSmall;
    }

    @Override
    public Model<PriceContainerKey> getModel()
    {
        if (model == null) {
            // Created through setModel so the label filters and bindings are attached to the new
            // model.
            setModel(new BaseModel<PriceContainerKey>(PriceContainerKey.class));
        }

        return this.model;
    }

    @Override
    public ViewHost getViewContext()
    {
        return this.viewContext;
    }

    /**
     * Constructs a new view.
     *
     * @param context The context to create the view under
     */
    public MobileSubscriptionPriceContainerView(
        ViewHost viewContext,
        Context context,
        AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs);
        this.viewContext = viewContext;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById below can reach them.
        layoutInflater.inflate(R.layout.mobile_subscriptionprice_containerview, this,true);

        // Plain findViewById with a cast; an id missing from the layout leaves the final field
        // null.
        priceLabel = (NavLabel) findViewById(R.id.mobile_subscriptionPriceLabel);
        durationLabel = (NavLabel) findViewById(R.id.mobile_subscriptionDurationLabel);
        tryFreeLabel = (NavLabel) findViewById(R.id.mobile_subscriptionTryFreeLabel);
        durationIcon = (NavImage) findViewById(R.id.mobile_subscriptionDurationIcon);

        // The click binding is given this view, so it handles taps anywhere on the container.
        this.setOnClickListener(new PriceContainerClickBinding(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Font choice runs after super.onMeasure on every pass, so it follows rotation and the
        // smallPriceFont field at each measure.
        if (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE) {
            // lowWidth holds when the screen width in pixels is at most 640 dp converted to
            // pixels, for example a width of 1280 px or less at density 2.0.
            boolean lowWidth = getResources().getDisplayMetrics().widthPixels
                <= TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                640,
                getResources().getDisplayMetrics());
            // In landscape: not small and narrow gives 25 dp MEDIUM, not small and wide leaves the
            // label unchanged, small and narrow gives 15 dp BOLD, and small and wide gives 25 dp
            // MEDIUM.
            if (!smallPriceFont) {
                if (lowWidth) {
                    priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f);
                    priceLabel.setNavTypeface(TextWeight.MEDIUM);
                }
            }
            else {
                if (lowWidth) {
                    priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                    priceLabel.setNavTypeface(TextWeight.BOLD);
                }
                else {
                    priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f);
                    priceLabel.setNavTypeface(TextWeight.MEDIUM);
                }
            }
        }
        else {
            // In portrait only a set smallPriceFont changes the label, to 25 dp MEDIUM; otherwise
            // it keeps its current size and weight.
            if (smallPriceFont) {
                priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f);
                priceLabel.setNavTypeface(TextWeight.MEDIUM);
            }
        }
        requestLayout();
    }

    @Override
    public void setModel(Model<PriceContainerKey> model)
    {
        this.model = model;
        if (this.model == null) {
            return;
        }

        // FilterModel.create builds each label's filter model, and each label maps TEXT_DESCRIPTOR
        // onto its own key.
        priceLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class).
            addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PriceContainerKey.PRICE));
        durationLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).
            addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PriceContainerKey.DURATION_TEXT));
        tryFreeLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).
            addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PriceContainerKey.TRY_FREE_TEXT));

        // Each binding object receives this view and is registered on one key only.
        this.model.addModelChangedListener(PriceContainerKey.TRY_FREE_TEXT,
            new TryFreeVisibilityBinding(this));

        this.model.addModelChangedListener(PriceContainerKey.USE_SMALL_PRICE_FONT,
            new SmallPriceFontBinding(this));

        this.durationIcon.setModel(FilterModel.create(this.model, NavImage.ImageProperty.class).
            addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, PriceContainerKey.DURATION_ICON));

        // Icon visibility follows its own key, DURATION_ICON_VISIBILITY, separate from
        // DURATION_ICON, which supplies the drawable.
        this.model.addModelChangedListener(PriceContainerKey.DURATION_ICON_VISIBILITY,
            new DurationIconBinding(this));
        this.model.addModelChangedListener(PriceContainerKey.SELECTED,
            new PriceContainerSelectedBinding(this));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        // The result comes from LayoutDirectionHelper.isRightToLeft on this view.
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
