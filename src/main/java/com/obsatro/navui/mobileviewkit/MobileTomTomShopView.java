/*
 * Builds the subscription shop screen from an inflated layout and drives it from a single Model
 * keyed by TomTomShopProperty. The constructor inflates the layout and caches each child control.
 * setModel then wraps that shared model in one FilterModel per child, so each control reads its
 * own attribute from a shop property, and it registers change listeners for the visibility and
 * list-adapter properties. getModel creates a BaseModel lazily through setModel, so the same
 * wiring runs whether the model is supplied or created. applyVisibility turns a Boolean property
 * into VISIBLE or GONE, and the nested adapter feeds the subscriptions RecyclerView from a
 * ListAdapterContract.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavTomTomShopView;
import com.obsatro.navui.viewkit.NavTryAgainView;

import app.screen.NavUtils;
import app.mobile.viewbinding.ShopTryAgainBinding;
import app.mobile.viewbinding.AvailableSubsVisibilityBinding;
import app.mobile.viewbinding.LcmsEndingVisibilityBinding;
import app.mobile.viewbinding.ExtraMessageVisibilityBinding;
import app.mobile.viewbinding.ShopAdapterAttachBinding;
import app.mobile.viewbinding.ItemSourceListener;
import app.mobile.viewbinding.ShopSubscriptionBinder;
import app.mobile.viewbinding.ShopLcmsBinder;
import app.mobile.viewbinding.ShopTrialEndingBinder;
import app.mobile.viewbinding.ShopExtraMessageBinder;
import app.mobile.viewbinding.ShopTrialBinder;
import app.navview.ListAdapterContract;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

/**
 * This is a mobile specific implementation of {@link NavTomTomShopView}
 */
@SuppressLint("ViewConstructor")
public class MobileTomTomShopView extends RelativeLayout implements NavTomTomShopView {

    public final NavButtonBarView buttonBar;

    /**
     * Shared source of every displayed value; it stays null until setModel or getModel runs, and
     * all child filter models and listeners built in setModel are attached to it.
     */
    public Model<TomTomShopProperty> model;

    public final NavTryAgainView tryAgainView;

    public final RecyclerView subsList;

    public final NavLabel storeNameLabel;

    public final NavLabel trialNameLabel;

    public final NavLabel trialAboutToEndLabel;

    public final NavLabel trialActiveUntilLabel;

    public final NavLabel lcmsNameLabel;

    public final NavLabel lcmsAboutToEndLabel;

    public final NavLabel lcmsActiveUntilLabel;

    public final NavLabel lcmsMigratedFromLabel;

    public final NavLabel messageLabel;

    public final NavLabel message2Label;

    public final NavLabel titleLabel;

    public final NavLabel storeStatusLabel;

    public final NavLabel storePriceLabel;

    public final NavImage message2Icon;

    public final NavImage messageIcon;

    public final ScrollView scrollView;

    /**
     * Host passed in at construction and returned by getViewContext; nothing else here reads it.
     */
    public ViewHost viewContext;

    /**
     * Delegates with defStyleAttr 0, so no theme default style is applied.
     */
    public MobileTomTomShopView(final ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileTomTomShopView(final ViewHost viewContext, Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = viewContext;
        // Inflation must come before every findViewById below, because the children exist only
        // once the layout is attached to this view; a lookup moved above it would find nothing.
        inflate(context, R.layout.mobile_tomtomshopview, this);

        titleLabel = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopTitle));

        tryAgainView = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopTryAgainView));

        // The subscription-detail labels are resolved through requireInterfaceById, while the
        // other controls go through getInterface on a findViewById result.
        lcmsNameLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopLcmsSubscriptionName);
        lcmsMigratedFromLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopLcmsSubscriptionMigratedFrom);
        lcmsActiveUntilLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopLcmsSubscriptionActiveUntil);
        lcmsAboutToEndLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopLcmsSubscriptionIsAboutToEnd);

        trialNameLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopTrialSubscriptionName);
        trialActiveUntilLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopTrialSubscriptionActiveUntil);
        trialAboutToEndLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopTrialSubscriptionIsAboutToEnd);

        storeNameLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopStoreSubscriptionName);
        storeStatusLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopStoreSubscriptionStatus);
        storePriceLabel = NavUtils
                .requireInterfaceById(this, R.id.mobile_tomtomShopStoreSubscriptionPrice);

        // Kept as a plain RecyclerView because setModel sets its layout manager directly.
        subsList = findViewById(R.id.mobile_tomtomShopList);

        messageLabel = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopMessage));
        messageIcon = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopMessageIcon));
        message2Label = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopMessage2));
        message2Icon = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopMessageIcon2));
        buttonBar = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopButtonBar));
        scrollView = NavUtils.getInterface(findViewById(R.id.mobile_tomtomShopScrollView));
    }

    /**
     * @return viewhost of this view
     */
    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Lazily creates an empty BaseModel and routes it through setModel, so the child bindings and
     * listeners exist before any caller writes a property; later calls return the same instance.
     */
    @Override
    public Model<TomTomShopProperty> getModel() {
        if (null == model) {
            setModel(new BaseModel<>(TomTomShopProperty.class));
        }

        return model;
    }

    /**
     * Set the model for this view
     *
     * @param model The model to set
     */
    @Override
    public void setModel(Model<TomTomShopProperty> model) {
        // Stored before the null check, so passing null clears the field and returns; the children
        // keep their earlier filter models, and this method detaches no listeners from the old
        // model.
        this.model = model;
        if (null == model) {
            return;
        }

        // Each FilterModel below views this.model through the child's own attribute enum, and
        // addFilter maps one child attribute to one shop property. For example, the title label's
        // TEXT_DESCRIPTOR is read from TomTomShopProperty.TITLE, so writing TITLE on the shop
        // model is what feeds the title.
        FilterModel<NavLabel.Attribute, TomTomShopProperty> titleModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        titleModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, TomTomShopProperty.TITLE);
        titleLabel.setModel(titleModel);

        // The try-again child receives six shop properties renamed to its own attributes: message
        // and button text, the button listener, the connecting message as wait text, IS_CONNECTING
        // as IS_WAITING, and the transparent-background flag.
        FilterModel<NavTryAgainView.TryAgainAttributes, TomTomShopProperty> tryAgainModel =
                new FilterModel<>(this.model, NavTryAgainView.TryAgainAttributes.class);

        tryAgainModel
                .addFilter(NavTryAgainView.TryAgainAttributes.TRY_AGAIN_MESSAGE_TEXT,
                        TomTomShopProperty.TRY_AGAIN_MESSAGE);
        tryAgainModel
                .addFilter(NavTryAgainView.TryAgainAttributes.TRY_AGAIN_BUTTON_TEXT,
                        TomTomShopProperty.TRY_AGAIN_BUTTON_LABEL);
        tryAgainModel
                .addFilter(NavTryAgainView.TryAgainAttributes.TRY_AGAIN_BUTTON_LISTENER,
                        TomTomShopProperty.TRY_AGAIN_BUTTON_LISTENER);

        tryAgainModel
                .addFilter(NavTryAgainView.TryAgainAttributes.WAIT_MESSAGE_TEXT,
                        TomTomShopProperty.CONNECTING_MESSAGE);
        tryAgainModel.addFilter(NavTryAgainView.TryAgainAttributes.IS_WAITING,
                TomTomShopProperty.IS_CONNECTING);
        tryAgainModel
                .addFilter(NavTryAgainView.TryAgainAttributes.WAIT_TRANSPARENT_BACKGROUND,
                        TomTomShopProperty.CONNECTING_TRANSPARENT_BACKGROUND);
        tryAgainView.setModel(tryAgainModel);

        // Visibility is not part of any filter; it is handled by a listener on the shop model's
        // visibility property, here for the try-again area. Listeners are only ever added in this
        // method, so calling setModel twice with the same model registers a second set.
        this.model.addModelChangedListener(TomTomShopProperty.TRY_AGAIN_VISIBILITY,
                new ShopTryAgainBinding(this));

        FilterModel<NavLabel.Attribute, TomTomShopProperty> lcmsNameModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        lcmsNameModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.LCMS_SUBSCRIPTION_NAME_TEXT);
        lcmsNameLabel.setModel(lcmsNameModel);

        FilterModel<NavLabel.Attribute, TomTomShopProperty> lcmsMigratedFromModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        lcmsMigratedFromModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.LCMS_SUBSCRIPTION_MIGRATED_FROM_TEXT);
        lcmsMigratedFromLabel.setModel(lcmsMigratedFromModel);

        FilterModel<NavLabel.Attribute, TomTomShopProperty> lcmsActiveUntilModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        lcmsActiveUntilModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.LCMS_SUBSCRIPTION_ACTIVE_UNTIL_TEXT);
        lcmsActiveUntilLabel.setModel(lcmsActiveUntilModel);

        // The LCMS block and its about-to-end line are governed by two separate visibility
        // properties, each with its own listener, so they can change independently.
        this.model.addModelChangedListener(TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY,
                new ShopLcmsBinder(this));

        FilterModel<NavLabel.Attribute, TomTomShopProperty> lcmsAboutToEndModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        lcmsAboutToEndModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_TEXT);
        lcmsAboutToEndLabel.setModel(lcmsAboutToEndModel);

        this.model.addModelChangedListener(
                TomTomShopProperty.LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY,
                new LcmsEndingVisibilityBinding(this));

        FilterModel<NavLabel.Attribute, TomTomShopProperty> trialNameModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        trialNameModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.TRIAL_SUBSCRIPTION_NAME_TEXT);
        trialNameLabel.setModel(trialNameModel);

        FilterModel<NavLabel.Attribute, TomTomShopProperty> trialActiveUntilModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        trialActiveUntilModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.TRIAL_SUBSCRIPTION_ACTIVE_UNTIL_TEXT);
        trialActiveUntilLabel.setModel(trialActiveUntilModel);

        // The trial block is split the same way: TRIAL_SUBSCRIPTION_VISIBILITY here, and the
        // about-to-end visibility with its own listener below.
        this.model.addModelChangedListener(TomTomShopProperty.TRIAL_SUBSCRIPTION_VISIBILITY,
                new ShopTrialBinder(this));

        FilterModel<NavLabel.Attribute, TomTomShopProperty> trialAboutToEndModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        trialAboutToEndModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_TEXT);
        trialAboutToEndLabel.setModel(trialAboutToEndModel);

        this.model.addModelChangedListener(
                TomTomShopProperty.TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY,
                new ShopTrialEndingBinder(this));

        // Both extra-message labels get their text through filters, while EXTRA_MESSAGE_VISIBILITY
        // and EXTRA_SECOND_MESSAGE_VISIBILITY are listened to separately below. The two message
        // icons get no filter model here.
        FilterModel<NavLabel.Attribute, TomTomShopProperty> messageModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        messageModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.EXTRA_MESSAGE_TEXT);
        messageLabel.setModel(messageModel);

        FilterModel<NavLabel.Attribute, TomTomShopProperty> message2Model = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        message2Model.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.EXTRA_SECOND_MESSAGE_TEXT);
        message2Label.setModel(message2Model);

        this.model.addModelChangedListener(TomTomShopProperty.EXTRA_MESSAGE_VISIBILITY,
                new ExtraMessageVisibilityBinding(this));

        this.model.addModelChangedListener(TomTomShopProperty.EXTRA_SECOND_MESSAGE_VISIBILITY,
                new ShopExtraMessageBinder(this));

        FilterModel<NavLabel.Attribute, TomTomShopProperty> storeNameModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        storeNameModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.STORE_SUBSCRIPTION_NAME_TEXT);
        storeNameLabel.setModel(storeNameModel);

        FilterModel<NavLabel.Attribute, TomTomShopProperty> storeStatusModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        storeStatusModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.STORE_SUBSCRIPTION_STATUS_TEXT);
        storeStatusLabel.setModel(storeStatusModel);

        FilterModel<NavLabel.Attribute, TomTomShopProperty> storePriceModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);

        storePriceModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                TomTomShopProperty.STORE_SUBSCRIPTION_PRICE_TEXT);
        storePriceLabel.setModel(storePriceModel);

        this.model.addModelChangedListener(TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY,
                new ShopSubscriptionBinder(this));

        // The list adapter itself travels as a model property, so this method does not attach it;
        // a listener on AVAILABLE_SUBS_LIST_ADAPTER reacts instead, and the list's visibility has
        // a property of its own.
        this.model.addModelChangedListener(TomTomShopProperty.AVAILABLE_SUBS_LIST_ADAPTER,
                new ShopAdapterAttachBinding(this));
        this.model.addModelChangedListener(TomTomShopProperty.AVAILABLE_SUBS_LIST_VISIBILITY,
                new AvailableSubsVisibilityBinding(this));

        // Runs on every non-null setModel call and installs a fresh vertical LinearLayoutManager,
        // replacing any earlier one.
        subsList.setLayoutManager(new LinearLayoutManager(getContext()));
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
    public void setButtonBarFilterModel(Model<NavButtonBarView.ButtonBarProperty> buttonBarModel) {
        // The button bar takes its model straight from the caller rather than through a filter
        // over the shop model, so its properties are independent of TomTomShopProperty.
        buttonBar.setModel(buttonBarModel);
    }

    /**
     * Shows or hides the given view according to the given boolean property.
     * 
     * @param view The view to show or hide
     * @param property The property corresponding to the visibility
     */
    public final void applyVisibility(View view, TomTomShopProperty property) {
        // Reads the field directly, so a model must already be set. Only Boolean.TRUE shows the
        // view; null or FALSE hides it with GONE, which also frees its layout space. For example,
        // an unset property gives null, Boolean.TRUE.equals(null) is false, and the view is
        // hidden.
        Boolean visible = model.getBoolean(property);
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Holder with no extra state; all binding goes through itemView, the view built by the item
     * source.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Inner class, so an instance needs an enclosing MobileTomTomShopView; each adapter callback
     * delegates to the item source.
     */
    public class AvailableSubsAdapter extends RecyclerView.Adapter {

        public final ListAdapterContract itemSource;

        public AvailableSubsAdapter(ListAdapterContract pItemSource) {
            itemSource = pItemSource;
            // Registers a listener wrapping this adapter on the item source during construction,
            // so changes reported by the source can reach the adapter from its first use.
            itemSource.addDataListener(new ItemSourceListener(this));

        }

        @Override
        public int getItemCount() {
            return itemSource.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return itemSource.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder below returns only ItemViewHolder
            // instances.
            ItemViewHolder holder2 = (ItemViewHolder) holder;
            itemSource.bindView(holder2.itemView, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View resourceDrawerView = itemSource.createView(parent, viewType);
            // Replaces any layout params the item source set, so each row spans the list's width
            // and wraps its content's height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            resourceDrawerView.setLayoutParams(layoutParams);

            return new ItemViewHolder(resourceDrawerView);
        }
    }

}
