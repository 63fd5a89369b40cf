/*
 * Subscription shop screen that shows connecting and try-again states, a list of purchasable
 * subscriptions, and manage, change and see-plans menu directives. restoreState loads
 * subscriptions at once if the billing manager is ready; otherwise it waits on a listener that
 * loads on activation and takes the failure path on deactivation. Loading concatenates a one-shot
 * fetch with an ongoing subscription stream, expands each catalog through ItemListMapper and
 * ListCombiner, and hands results to ShopStateUpdater. The catalog held in subscriptions drives
 * both the list refresh and the directive buttons.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.TomTomShopScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavTomTomShopView;

import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.screens.FilterableListAdapter;
import app.screens.NavListItemType;
import app.screens.ScreenBase;
import app.context.FlowType;
import app.context.ModelHolder;
import app.context.ObservableContext;
import app.context.PaywallIntentFactory;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.billing.manager.BillingManager;
import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.billing.error.BillingException;
import d.a.a.q0.functional.Lists;
import app.subscription.SubscriptionCatalog;
import app.subscription.SubscriptionManager;
import app.subscription.VersionComparator;
import org.threeten.bp.format.DateTimeFormatterBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TomTomShopScreen2 extends ScreenBase implements TomTomShopScreen {
    public static final int[] ZERO_PADDING = {0, 0, 0, 0};
    /**
     * Collects every load subscription so that onDestroy can dispose of them all with one clear
     * call.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Built in onCreateDirectives2; onUpdateDirectives2 dereferences it, so the create callback
     * must already have run.
     */
    public ShopDirectives directives2;
    public final Handler.Callback messageCallback;
    /**
     * The Handler binds to the looper of the constructing thread, so the screen must be built on a
     * thread that has one.
     */
    public final Messenger messenger;
    public ButtonBarDataAdapter shopFilterModel;
    public FilterModel<NavButtonBarView.ButtonBarProperty, NavTomTomShopView.TomTomShopProperty> buttonBarFilter;
    public SubscriptionAdapter subscriptionAdapter;
    /**
     * The current catalog; it starts as the shared empty instance and is reset to it when loading
     * fails.
     */
    public SubscriptionCatalog subscriptions;
    /**
     * onActive removes this listener before loading, so it fires at most once per registration;
     * onInactive reports a null error.
     */
    public final ObservableContext.ObservableContextListener subscriptionsListener;
    public final BillingManager subscriptionService;
    public final SubscriptionManager subscriptionErrorHandler;
    /**
     * Single shared empty catalog used before the first load and after failures.
     */
    public static final SubscriptionCatalog EMPTY_SUBSCRIPTIONS = new SubscriptionCatalog();
    public final ClickListener tryAgainListener;

    public TomTomShopScreen2(AppContext appContext) {
        super(appContext, NavTomTomShopView.class, NavTomTomShopView.TomTomShopProperty.class);
        ShopMenuListener shopMenuListener;
        this.subscriptions = EMPTY_SUBSCRIPTIONS;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        PurchaseMessageHandler purchaseMessageHandler = new PurchaseMessageHandler(this);
        this.messageCallback = purchaseMessageHandler;
        this.messenger = new Messenger(new Handler(purchaseMessageHandler));
        this.subscriptionsListener = new ObservableContext.ObservableContextListener() {

            @Override
            public void onInactive() {
                TomTomShopScreen2.this.onSubscriptionsLoaded(null);
            }

            @Override
            public void onActive() {
                TomTomShopScreen2.this.subscriptionService.removeListener(this);
                TomTomShopScreen2.this.loadSubscriptions();
            }
        };
        tryAgainListener = new ActionClickListener(this);
        // The billing manager comes from the theme's kit registry, and the error handler below
        // pairs it with the host.
        this.subscriptionService = appContext.getTheme().getKit(BillingManager.class);
        this.subscriptionErrorHandler = new SubscriptionManager(this.host, this.subscriptionService);
        Model<NavTomTomShopView.TomTomShopProperty> model = this.model3;
        model.putStringResource(NavTomTomShopView.TomTomShopProperty.TITLE, R.string.mobile_subscription_subscriptions_title);
        model.putStringResource(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_MESSAGE, R.string.mobile_shop_try_again_message_text);
        model.putStringResource(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_BUTTON_LABEL, R.string.mobile_shop_try_again_button_text);
        model.addModelCallback(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_BUTTON_LISTENER, tryAgainListener);
        model.putStringResource(NavTomTomShopView.TomTomShopProperty.CONNECTING_MESSAGE, R.string.mobile_shop_connecting_message_text);
        // Initial state: the connecting message and try-again flags are set, and both subscription
        // sections stay hidden until data arrives.
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.IS_CONNECTING, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_VISIBILITY, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.CONNECTING_TRANSPARENT_BACKGROUND, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.AVAILABLE_SUBS_LIST_VISIBILITY, false);
        shopMenuListener = new ShopMenuListener(this);
        model.addModelCallback(NavTomTomShopView.TomTomShopProperty.DIRECTIVE_CLICK_LISTENER, shopMenuListener);
        // The button bar reads its CLICK_LISTENER from DIRECTIVE_CLICK_LISTENER in this model, so
        // bar clicks reach ShopMenuListener.
        buttonBarFilter = new FilterModel<>(model, NavButtonBarView.ButtonBarProperty.class).addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, NavTomTomShopView.TomTomShopProperty.DIRECTIVE_CLICK_LISTENER);
        shopFilterModel = new ButtonBarDataAdapter(buttonBarFilter);
        // Registered here and unregistered in onDestroy.
        registerDirectiveAdapter(shopFilterModel);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        PaywallScreen2.setAnalyticsLabel(this.host, "Settings - subscription");
        // Loading either starts now or waits for the listener's onActive, which onDestroy detaches
        // if it is still pending.
        if (subscriptionService.isReady()) {
            loadSubscriptions();
        } else {
            subscriptionService.addListener(subscriptionsListener);
        }
    }

    @Override
    public void onViewCreated(Context context, ViewWrapper viewWrapper) {
        ((NavTomTomShopView) viewWrapper).setButtonBarFilterModel(this.buttonBarFilter);
        // A new adapter is made for each view and dropped again in execute, and
        // refreshSubscriptionList uses it, so a refresh needs a created view.
        this.subscriptionAdapter = new SubscriptionAdapter(this.host.getTrafficPort());
        this.model3.putObject(NavTomTomShopView.TomTomShopProperty.AVAILABLE_SUBS_LIST_ADAPTER, this.subscriptionAdapter);
        if (hasView()) {
            SubscriptionCatalog catalog = subscriptions;
            // A pending settings flow with non-empty data forwards to the paywall in settings-flow
            // mode before the list is rebuilt.
            if (catalog.settingsFlowPending && !NavUtils.isNullOrEmptyText(catalog.settingsFlowData)) {
                launchSettingsFlow(FlowType.SETTINGS_FLOW, false);
            }
            refreshSubscriptionList();
        }
    }

    /**
     * Returns null for no LCMS subscription and the entry for exactly one; two or more throw
     * IllegalStateException, for example "there should be only one lcms subscription but found 2".
     */
    public final Subscription findLcmsSubscription() {
        List<Subscription> list = subscriptions.getSubscriptionsOfType(Subscription.SubscriptionSource.LCMS);
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() != 1) {
            throw new IllegalStateException(
                    new StringBuilder("there should be only one lcms subscription but found ").append(list.size()).toString());
        }
        return list.get(0);
    }

    /**
     * Same contract as findLcmsSubscription, applied to trial subscriptions.
     */
    public final Subscription findTrialSubscription() {
        List<Subscription> list = subscriptions.getSubscriptionsOfType(Subscription.SubscriptionSource.TRIAL);
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() != 1) {
            throw new IllegalStateException(
                    new StringBuilder("there should be only one free trial but found ").append(list.size()).toString());
        }
        return list.get(0);
    }

    public static boolean isTrialBannerShown(org.threeten.bp.Instant date) {
        return false;
    }

    /**
     * The formatted date becomes the format argument of the labelId resource string.
     */
    public final StringDescriptor formatExpiryLabel(int labelId, org.threeten.bp.Instant date) {
        // Short localized date in the system default zone.
        String text = org.threeten.bp.format.DateTimeFormatter
                .ofLocalizedDate(org.threeten.bp.format.FormatStyle.SHORT)
                .withZone(org.threeten.bp.ZoneId.systemDefault())
                .format(date);
        return new ResourceStringDescriptor(labelId, text);
    }

    public final void loadSubscriptions() {
        // concat subscribes to observeSubscriptions only after the fetch completes, so the fetched
        // catalog arrives first and later updates follow. Any error from either source goes to
        // onSubscriptionsLoaded.
        io.reactivex.disposables.Disposable loadDisposable = io.reactivex.Observable
                .concat(subscriptionService.fetchSubscriptions().toObservable(), subscriptionService.observeSubscriptions())
                .flatMap(new ItemListMapper(this), ListCombiner.INSTANCE)
                .subscribe(new ShopStateUpdater(this),
                        error -> onSubscriptionsLoaded((Throwable) error),
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.internal.functions.Functions.emptyConsumer());
        disposables.add(loadDisposable);
    }

    /**
     * A null error, which comes from the billing listener's onInactive, resets the catalog and
     * shows the connection-failed state. A BillingException resets the catalog and goes to the
     * error handler. Any other Throwable is wrapped in a RuntimeException and rethrown.
     */
    public final void onSubscriptionsLoaded(Throwable th) {
        if (th == null || (th instanceof BillingException)) {
            subscriptions = EMPTY_SUBSCRIPTIONS;
        } else {
            throw new RuntimeException(th);
        }
        if (th != null) {
            subscriptionErrorHandler.handleSubscriptionException((BillingException) th);
            throw null;
        } else {
            showConnectionFailed();
        }
    }

    @Override
    public void execute() {
        // Reverses onViewCreated: the adapter and the model's reference to it are cleared before
        // the base execute runs.
        this.subscriptionAdapter = null;
        this.model3.putObject(NavTomTomShopView.TomTomShopProperty.AVAILABLE_SUBS_LIST_ADAPTER, (Object) null);
        super.execute();
    }

    public final void launchSettingsFlow(FlowType flowType, boolean z) {
        forward(PaywallIntentFactory.createPaywallIntent(flowType, z));
    }

    /**
     * Rebuilds the rows from catalog.details. Null details give an empty list; otherwise each
     * detail becomes an icon-type NavListItem whose primary text is its description with its
     * price. The adapter is then notified.
     */
    public final void refreshSubscriptionList() {
        FilterableListAdapter<NavListItem.Attribute, NavListItemType> filterableListAdapter = subscriptionAdapter;
        SubscriptionCatalog catalog = subscriptions;
        List details = catalog.details;
        List list;
        if (details == null) {
            list = Collections.emptyList();
        } else {
            List<Subscription> storeSubscriptions = catalog.getSubscriptionsOfType(Subscription.SubscriptionSource.STORE);
            Subscription store = subscriptions.getFirstSubscription();
            // The sort runs in place on the catalog's own list, so later readers of details see
            // the sorted order.
            Collections.sort(details, new VersionComparator());
            ArrayList items = new ArrayList<>();
            for (SubscriptionDetails detail : (List<SubscriptionDetails>) details) {
                ModelHolder<NavListItem.Attribute> item = new NavListItemType(this.host.getTrafficPort().getControlContext());
                Model model = item.getModel();
                model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, AppUtilsKt.getSubscriptionDescription(detail, detail.price));
                model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
                NavListItem.Attribute iconAttribute = NavListItem.Attribute.PRIMARY_ICON_DRAWABLE;
                if (store != null) {
                    throw null;
                }
                model.putDrawableDescriptor(iconAttribute, null);
                item.getModel();
                if ((Subscription) Lists.findFirst(storeSubscriptions, new ItemPredicate2(this, detail)).orNull() != null) {
                    throw null;
                }
                items.add(item);
            }
            list = items;
        }
        filterableListAdapter.setItems(list);
        subscriptionAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter that creates a NavListItem view for each row from the host's control context and
     * binds that row's model to it.
     */
    public static final class SubscriptionAdapter extends FilterableListAdapter<NavListItem.Attribute, NavListItemType> {
        public SubscriptionAdapter(ViewHost viewFactory) {
            super(viewFactory);
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            ControlTag controlContext = viewFactory.getControlContext();
            Context context = parent.getContext();
            return ((StockViewFactory) controlContext).createView(NavListItem.class, context, null).getView();
        }

        @Override
        public void bindView(View view, int position) {
            ModelHolder item = this.items.get(position);
            // The row position is stored as the view tag before the model is bound.
            view.setTag(Integer.valueOf(position));
            bindModel(view, item.getModel());
        }
    }

    /**
     * Sets the same flags as showConnectionFailed except IS_CONNECTING, which is true here; both
     * keep try-again visible and hide both subscription sections and the extra message.
     */
    public final void showConnecting() {
        scheduleUpdate();
        Model<NavTomTomShopView.TomTomShopProperty> model = this.model3;
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.IS_CONNECTING, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_VISIBILITY, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.EXTRA_MESSAGE_VISIBILITY, false);
    }

    @Override
    public void onCreateDirectives2(Menu menu) {
        // The menu is filled from the directives XML, and the three items are captured by id
        // afterwards so they can be re-added after removal.
        this.host.getOptions().replace(R.xml.mobile_tomtomshop_screen_directives, menu);
        this.directives2 = new ShopDirectives(menu, R.id.mobile_directive_shop_manage, R.id.mobile_directive_shop_change, R.id.mobile_directive_shop_see_plans);
    }

    public final void showConnectionFailed() {
        scheduleUpdate();
        Model<NavTomTomShopView.TomTomShopProperty> model = this.model3;
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.IS_CONNECTING, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_VISIBILITY, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.EXTRA_MESSAGE_VISIBILITY, false);
    }

    @Override
    public void onDestroy() {
        // The adapter is unregistered, the billing listener is removed so a late activation cannot
        // start a load, and pending loads are disposed before the base teardown.
        unregisterDirectiveAdapter(shopFilterModel);
        shopFilterModel.unregister();
        shopFilterModel = null;
        subscriptionService.removeListener(subscriptionsListener);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onUpdateDirectives2(Menu menu) {
        // Manage follows whether a store subscription exists. Change does the same only when the
        // resource flag enables it, and is removed otherwise. See plans is added when no store
        // subscription exists but an LCMS or trial one does, and removed when a store subscription
        // exists. Example: with no store subscription and one trial, manage and change are removed
        // and see plans is added.
        Subscription store = subscriptions.getFirstSubscription();
        // Both lookups throw if the catalog holds more than one subscription of their type.
        Subscription lcmsSubscription = findLcmsSubscription();
        Subscription trialSubscription = findTrialSubscription();
        boolean changeEnabled = getViewContext().getResources().getBoolean(R.bool.enable_change_subscriptions);
        directives2.updateButton(directives2.manageButton, menu, store);
        if (changeEnabled) {
            directives2.updateButton(directives2.changeButton, menu, store);
        } else if (menu.getItemAt(directives2.changeButton.getId()) != null) {
            menu.remove(directives2.changeButton.getId());
        }
        if (menu.getItemAt(directives2.seePlansButton.getId()) == null && store == null && (lcmsSubscription != null ||
                trialSubscription != null)) {
            menu.add(directives2.seePlansButton);
        } else if (store != null) {
            menu.remove(directives2.seePlansButton.getId());
        }
    }

    /**
     * Keeps the MenuItem objects so the same items can be put back after being removed from the
     * menu.
     */
    public static final class ShopDirectives {
        public final MenuItem manageButton;
        public final MenuItem changeButton;
        public final MenuItem seePlansButton;

        public ShopDirectives(Menu menu, int manageId, int changeId, int seePlansId) {
            this.manageButton = menu.getItemAt(manageId);
            this.changeButton = menu.getItemAt(changeId);
            this.seePlansButton = menu.getItemAt(seePlansId);
        }

        /**
         * Adds the button when a store subscription exists and the button is absent, and removes
         * it when none exists and it is present; in every other case the menu is left untouched,
         * so repeated calls change nothing.
         */
        public final void updateButton(MenuItem button, Menu menu, Subscription store) {
            boolean shown = menu.getItemAt(button.getId()) != null;
            if (store != null && !shown) {
                menu.add(button);
            } else if (store == null && shown) {
                menu.remove(button.getId());
            }
        }
    }

    /** A store purchase recorded in the catalog and not yet followed up. */
    public boolean hasPendingPurchase() {
        // Either marker counts; a null catalog reports false.
        return subscriptions != null && (subscriptions.isNewPurchase || subscriptions.purchaseToken != null);
    }

    /**
     * Clearing settingsFlowPending also stops onViewCreated from launching the settings flow for
     * this catalog object.
     */
    public void clearPendingState() {
        subscriptions.isNewPurchase = false;
        subscriptions.purchaseToken = null;
        subscriptions.settingsFlowPending = false;
        subscriptions.settingsFlowData = null;
    }
}
