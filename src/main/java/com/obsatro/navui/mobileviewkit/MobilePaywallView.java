/*
 * Shows a subscription paywall with up to three price containers, a continue button, links for
 * more info and for restoring purchases, and a loading spinner with text. setModel maps the
 * controls onto PaywallAttribute keys through FilterModels and registers two listeners. A change
 * to PRICE_DETAILS_CONTAINER reruns updatePriceDetails, which switches between the loading state
 * and the prices and fills each container through bindPriceContainer. A change to
 * RESTORE_PURCHASES_VISIBILITY swaps the restore link with the already-subscriber icon. onMeasure
 * then aligns the duration icons across the three containers, and padding and margins depend on
 * screen orientation.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpinner;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPaywallView;
import com.obsatro.navui.viewkit.NavSubscriptionPriceContainerView;

import app.screen.NavUtils;
import app.text.Control;
import app.mobile.viewbinding.PaywallClickDispatcher;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import d.a.a.v3.subscription.SubscriptionDetailsContainer;

import java.util.List;

public class MobilePaywallView extends ConstraintLayout implements NavPaywallView {
    public final NavLabel titleLabel;
    public final NavLabel secondLineLabel;
    public final NavButton moreInfoButton;
    public final NavButton continueButton;
    public final NavSubscriptionPriceContainerView priceContainer1;
    public final NavSubscriptionPriceContainerView priceContainer2;
    public final NavSubscriptionPriceContainerView priceContainer3;
    public final NavLabel alreadySubscriberLabel;
    public final NavImage alreadySubscriberIcon;
    public final NavButton restorePurchasesButton;
    public final NavSpinner spinner;
    public final NavLabel loadingLabel;
    public final ViewHost viewContext;
    /**
     * Null until setModel or the first getModel call; updatePriceDetails reads it directly, and it
     * is only reached through the listener registered on this model.
     */
    public Model<PaywallAttribute> model;

    public MobilePaywallView(ViewHost viewHost, Context context, AttributeSet attrs) {
        // Passes the subscription root-layout style attribute as the default style, so theme
        // values for that attribute apply where attrs sets none.
        this(viewHost, context, attrs, R.attr.mobile_subscriptionRootLayoutStyle);
    }

    public MobilePaywallView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = viewContext;
        // Controls are looked up only after inflation, and because the fields are final each one
        // is assigned here exactly once.
        inflate(context, R.layout.mobile_paywallview, this);
        this.titleLabel = (NavLabel) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionChoosePlanTitle);
        this.secondLineLabel = (NavLabel) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionRecurringBillingText);
        this.moreInfoButton = (NavButton) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionMoreInfoLink);
        this.continueButton = (NavButton) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionContinueButton);
        this.priceContainer1 = (NavSubscriptionPriceContainerView) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionPriceContainer1);
        this.priceContainer2 = (NavSubscriptionPriceContainerView) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionPriceContainer2);
        this.priceContainer3 = (NavSubscriptionPriceContainerView) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionPriceContainer3);
        this.alreadySubscriberLabel = (NavLabel) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionAlreadySubscriberText);
        this.alreadySubscriberIcon = (NavImage) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionAlreadySubscriberNextPageIcon);
        this.restorePurchasesButton = (NavButton) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionRestorePurchasesLink);
        this.spinner = (NavSpinner) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionSpinner);
        this.loadingLabel = (NavLabel) NavUtils.requireInterfaceForId(this, R.id.mobile_subscriptionLoadingText);
    }

    /**
     * Sets equal left and right padding, with top and bottom at zero. Portrait (orientation 1)
     * uses its own lookup. Landscape with exactly two prices uses the back-button margin.
     * Landscape with any other count, including zero, uses the medium margin; for example, three
     * prices in landscape pad by navui_marginMedium on both sides.
     */
    private void setDynamicPaddingForRootLayout(int priceCount) {
        int defaultDimension;
        if (getResources().getConfiguration().orientation == 1) {
            defaultDimension = NavUtils.getDimensionAttr(getContext(), 0, 0);
        } else if (priceCount == 2) {
            defaultDimension = NavUtils.getDimensionAttr(getContext(), R.attr.navui_chromeBackButtonMargin, 0);
        } else {
            defaultDimension = NavUtils.getDimensionAttr(getContext(), R.attr.navui_marginMedium, 0);
        }
        setPadding(defaultDimension, 0, defaultDimension, 0);
    }

    private void setMarginsForAlreadySubscriber(boolean restorePurchasesVisible) {
        // Only acts outside portrait; in portrait the label keeps the margins from the layout.
        if (getResources().getConfiguration().orientation != 1) {
            int dimensionAttr = NavUtils.getDimensionAttr(getContext(), R.attr.navui_marginExtraLarge, 0);
            int dimensionAttr2 = NavUtils.getDimensionAttr(getContext(), R.attr.navui_marginSmall, 0);
            int dimensionAttr3 = NavUtils.getDimensionAttr(getContext(), R.attr.navui_marginLarger, 0);
            // The cast requires the label's layout params to be ConstraintLayout.LayoutParams,
            // which holds while the label sits directly inside a ConstraintLayout.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) this.alreadySubscriberLabel.getView().getLayoutParams();
            // With the restore link shown, the label gets no right margin and the larger bottom
            // margin. With the icon shown instead, it gets the extra-large margin on both sides
            // and the small bottom margin.
            if (restorePurchasesVisible) {
                marginLayoutParams.setMargins(dimensionAttr, 0, 0, dimensionAttr3);
            } else {
                marginLayoutParams.setMargins(dimensionAttr, 0, dimensionAttr, dimensionAttr2);
            }
            // Setting the params again makes the view request a new layout pass with the changed
            // margins.
            this.alreadySubscriberLabel.getView().setLayoutParams(marginLayoutParams);
        }
    }

    public void updatePriceDetails() {
        // The list is read from the model on every call rather than passed in, so each run
        // reflects the latest stored value.
        List<SubscriptionDetailsContainer> list = (List<SubscriptionDetailsContainer>) this.model.getObject(PaywallAttribute.PRICE_DETAILS_CONTAINER);
        boolean hasPrices = !NavUtils.isEmptyCollection(list);
        boolean useSmallPriceFont = false;
        // Loading text and spinner are the inverse of the prices: GONE (8) once any price exists,
        // VISIBLE (0) while the list is empty.
        int loadingVisibility = hasPrices ? 8 : 0;
        NavUtils.setVisibilityIfChanged(this.loadingLabel.getView(), loadingVisibility);
        NavUtils.setVisibilityIfChanged(this.spinner.getView(), loadingVisibility);
        int priceVisibility = hasPrices ? 0 : 8;
        NavUtils.setVisibilityIfChanged(this.priceContainer1.getView(), priceVisibility);
        NavUtils.setVisibilityIfChanged(this.priceContainer2.getView(), priceVisibility);
        NavUtils.setVisibilityIfChanged(this.priceContainer3.getView(), priceVisibility);
        // The continue button shares the price visibility, so it stays GONE until prices arrive.
        NavUtils.setVisibilityIfChanged(this.continueButton.getView(), priceVisibility);
        if (hasPrices) {
            // One long price text switches all containers to the smaller font
            for (SubscriptionDetailsContainer subscriptionDetailsContainer : list) {
                // Each price descriptor is resolved against the current context to get its
                // displayed length. For example, prices resolving to 6 and 10 characters give 10 >
                // 8, so all three containers get the small font.
                if (subscriptionDetailsContainer.price.resolve(getContext()).length() > 8) {
                    useSmallPriceFont = true;
                    break;
                }
            }
            // bindPriceContainer may hide a container that was just made visible. With a two-item
            // list, containers 1 and 2 are filled and shown, and container 3 goes GONE.
            bindPriceContainer(list, 2, this.priceContainer3, Boolean.valueOf(useSmallPriceFont));
            bindPriceContainer(list, 1, this.priceContainer2, Boolean.valueOf(useSmallPriceFont));
            bindPriceContainer(list, 0, this.priceContainer1, Boolean.valueOf(useSmallPriceFont));
        }
        // Padding uses the list size, with 0 for a null list; a size of 2 selects the back-button
        // margin in landscape.
        setDynamicPaddingForRootLayout(list == null ? 0 : list.size());
    }

    /**
     * Copies the fields of the list item at index into the container's own model, then shows the
     * container; an index past the end of the list hides it instead. The small-font flag passed in
     * is the same for every container in one update.
     */
    public final void bindPriceContainer(List<SubscriptionDetailsContainer> list, int index, NavSubscriptionPriceContainerView navSubscriptionPriceContainerView, Boolean bool) {
        if (list.size() > index) {
            SubscriptionDetailsContainer subscriptionDetailsContainer = list.get(index);
            Model<NavSubscriptionPriceContainerView.PriceContainerKey> model = navSubscriptionPriceContainerView.getModel();
            model.putStringDescriptor(NavSubscriptionPriceContainerView.PriceContainerKey.PRICE, subscriptionDetailsContainer.price);
            model.putStringDescriptor(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_TEXT, subscriptionDetailsContainer.durationText);
            model.putStringDescriptor(NavSubscriptionPriceContainerView.PriceContainerKey.TRY_FREE_TEXT, subscriptionDetailsContainer.tryFreeText);
            model.putDrawableDescriptor(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_ICON, subscriptionDetailsContainer.durationIcon);
            // This per-item value is overwritten in onMeasure with one value shared by all three
            // containers.
            model.putBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_ICON_VISIBILITY, subscriptionDetailsContainer.durationIconVisible);
            model.putBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.SELECTED, subscriptionDetailsContainer.isSelected);
            model.addModelCallback(NavSubscriptionPriceContainerView.PriceContainerKey.CLICK_LISTENER, subscriptionDetailsContainer.clickListener);
            model.putBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.USE_SMALL_PRICE_FONT, bool);
            navSubscriptionPriceContainerView.getView().setVisibility(0);
        } else {
            navSubscriptionPriceContainerView.getView().setVisibility(8);
        }
    }

    @Override
    public Model<PaywallAttribute> getModel() {
        if (this.model == null) {
            setModel(new BaseModel(PaywallAttribute.class));
        }
        return this.model;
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass after the normal ConstraintLayout measurement and reads each
        // container's font state.
        boolean isSmallPriceFont = this.priceContainer1.isSmallPriceFont();
        boolean isSmallPriceFont2 = this.priceContainer2.isSmallPriceFont();
        // Duration icons are shown only when all three containers agree
        boolean isSmallPriceFont3 = this.priceContainer3.isSmallPriceFont() && isSmallPriceFont2 && isSmallPriceFont;
        // Writes DURATION_ICON_VISIBILITY into all three container models, replacing the per-item
        // values from bindPriceContainer; if only container 2 reports false, all three get false.
        this.priceContainer1.getModel().putBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_ICON_VISIBILITY, isSmallPriceFont3);
        this.priceContainer2.getModel().putBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_ICON_VISIBILITY, isSmallPriceFont3);
        this.priceContainer3.getModel().putBoolean(NavSubscriptionPriceContainerView.PriceContainerKey.DURATION_ICON_VISIBILITY, isSmallPriceFont3);
    }

    @Override
    public void setModel(Model<PaywallAttribute> model) {
        this.model = model;
        if (this.model != null) {
            // Clearing listeners first keeps repeated setModel calls on the same model from
            // registering the price and visibility listeners twice.
            this.model.removeModelChangedListeners();
            // The locals control, attribute and paywallAttribute are reused below; attribute still
            // holds TEXT_DESCRIPTOR when the loading label is bound at the end, so reassigning it
            // in between would change that binding too.
            Control control = this.titleLabel;
            FilterModel create = FilterModel.create(model, NavLabel.Attribute.class);
            NavLabel.Attribute attribute = NavLabel.Attribute.TEXT_DESCRIPTOR;
            PaywallAttribute paywallAttribute = PaywallAttribute.TITLE;
            control.setModel(create.addFilter(attribute, paywallAttribute));
            this.secondLineLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(attribute, PaywallAttribute.TITLE_SECOND_LINE));
            Control control2 = this.moreInfoButton;
            NavButton.ButtonProperty buttonProperty = NavButton.ButtonProperty.TEXT_DESCRIPTOR;
            control2.setModel(FilterModel.create(model, NavButton.ButtonProperty.class).addFilter(buttonProperty, PaywallAttribute.MORE_INFO_LINK).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, PaywallAttribute.MORE_INFO_LINK_CLICK_LISTENER));
            // The price containers are not bound through FilterModels; updatePriceDetails copies
            // each list item into them when PRICE_DETAILS_CONTAINER changes.
            this.model.addModelChangedListener(PaywallAttribute.PRICE_DETAILS_CONTAINER, this::updatePriceDetails);
            this.continueButton.setModel(FilterModel.create(model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, PaywallAttribute.CONTINUE_BUTTON_CLICK_LISTENER).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, PaywallAttribute.CONTINUE_BUTTON_TEXT));
            control = this.alreadySubscriberLabel;
            attribute = NavLabel.Attribute.TEXT_DESCRIPTOR;
            paywallAttribute = PaywallAttribute.ALREADY_SUBSCRIBER_TEXT;
            control.setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(attribute, paywallAttribute).addFilter(NavLabel.Attribute.CLICK_LISTENER, PaywallAttribute.ALREADY_SUBSCRIBER_ICON_CLICK_LISTENER));
            // The icon gets a plain Android click listener that holds this view, unlike the label
            // above, whose click listener is mapped from the model.
            this.alreadySubscriberIcon.getView().setOnClickListener(new PaywallClickDispatcher(this));
            // buttonProperty still holds TEXT_DESCRIPTOR from the more-info binding.
            this.restorePurchasesButton.setModel(FilterModel.create(model, NavButton.ButtonProperty.class).addFilter(buttonProperty, PaywallAttribute.RESTORE_PURCHASES_TEXT).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, PaywallAttribute.RESTORE_PURCHASES_CLICK_LISTENER));
            this.model.addModelChangedListener(PaywallAttribute.RESTORE_PURCHASES_VISIBILITY, () -> {
                // An unset value counts as true, so by default the restore link shows and the icon
                // hides.
                boolean restorePurchasesVisible = this.model.getBoolean(PaywallAttribute.RESTORE_PURCHASES_VISIBILITY, true);
                if (restorePurchasesVisible) {
                    this.restorePurchasesButton.getView().setVisibility(0);
                    this.alreadySubscriberIcon.getView().setVisibility(8);
                } else {
                    this.restorePurchasesButton.getView().setVisibility(8);
                    this.alreadySubscriberIcon.getView().setVisibility(0);
                }
                // Margins follow the toggle so the label spacing matches whichever of the two is
                // shown; in portrait this call changes nothing.
                setMarginsForAlreadySubscriber(restorePurchasesVisible);
            });
            this.loadingLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(attribute, PaywallAttribute.LOADING_MESSAGE_TEXT));
        }
    }
}
