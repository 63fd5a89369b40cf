/*
 * Shows the subscription paywall and drives buying and restoring plans. The constructor asks the
 * billing kit whether a subscription is active, and restoreState reads the caller's arguments,
 * starts loadSubscriptions and creates the restore flow. loadSubscriptions turns the plan fetch
 * into notifications held back at least one second. onSubscriptionsUpdated stores each one and
 * either launches a no-internet or fail-and-retry screen or builds the sorted, selectable plan
 * list in model3, and populateView replays the stored state into a new view. Results go back to
 * the caller through replyMessenger, and onDestroy releases the manager, the session, the
 * subscriptions and the listeners.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.FailAndRetryScreen;
import com.obsatro.navui.appkit.NoInternetAutoDismissScreen;
import com.obsatro.navui.appkit.PaywallScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;
import com.obsatro.navui.viewkit.NavPaywallView;
import com.obsatro.navui.viewkit.NavPaywallView.PaywallAttribute;

import app.billing.manager.BillingManager;
import app.billing.model.SubscriptionDetails;
import app.context.FlowType;
import app.context.ResultListener;
import d.a.a.route.viewstate.ViewState;
import d.a.a.route.viewstate.ViewState.State;
import app.text.ClickListener;
import app.navview.ViewWrapper;
import d.a.a.v3.subscription.SubscriptionDetailsContainer;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.subscription.restore.RestoringController;
import app.subscription.restore.RestoringFlow;
import app.subscription.restore.SubscriptionRestoredListener;
import app.subscription.restore.SubscriptionRestoringState;
import app.session.SessionReleaser;
import app.subscription.SubscriptionManager;
import app.subscription.VersionComparator;
import app.settings.NetworkSetting;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.PluralResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.SimplePeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Notification;

public class PaywallScreen2 extends ObservingScreen<NavPaywallView, PaywallAttribute> implements PaywallScreen, ResultListener
{
    public static final int NO_FLAGS = 0;

    /**
     * Index into the plan list after sorting. It is set to the default plan on the first load and
     * compared with each item's position when the list is built.
     */
    public int selectedPlanIndex;

    /**
     * Set when an error screen is launched, so later notifications launch no second one; onResult
     * clears it before reloading.
     */
    public boolean errorShown;

    /**
     * Writes the label into the global settings under a fixed key. It takes the app.context
     * AppContext, unlike the constructor.
     */
    public static void setAnalyticsLabel(app.context.AppContext appContext, String label)
    {
        appContext.getSystemPort().getGlobalSettings().putString("com.obsatro.mobile.pubsub.MOBILE_ANALYTICS_LABEL_FOR_PAYWALL_EVENTS", label);
    }

    public final ClickListener moreInfoClickListener = new LearnMoreClickListener2(this);

    public final ClickListener continueClickListener = new PurchaseClickListener(this);

    public final ClickListener alreadySubscriberClickListener = new AlreadySubscriberClickListener(this);

    public final ClickListener restorePurchasesClickListener = new DelegateClickListener(this);

    public final SubscriptionManager subscriptionContext;

    /**
     * Read from "flow-mode" in restoreState; addOption and isActive branch on it.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;

    public boolean purchasePending;

    public io.reactivex.Single<Boolean> networkStatus;

    public io.reactivex.Observable<Notification<List<SubscriptionDetails>>> subscriptionsSource;

    /**
     * Last notification from the plan load. It starts as a completion marker, which
     * onSubscriptionsUpdated treats as nothing loaded yet.
     */
    public Notification<List<SubscriptionDetails>> subscriptionsState = Notification.createOnComplete();

    public final BillingManager subscriptionsService;

    public final SessionReleaser sessionReleaser;

    /**
     * Taken from the "do_not_dismiss_on_active_subscription" argument and passed into the
     * restoring state in restoreState.
     */
    public boolean doNotDismissOnActiveSubscription;

    public RestoringController restoringController;

    public final Handler.Callback messageCallback = new SubscriptionMessageHandler(this);

    /**
     * This screen's own messenger, handed to launched error screens; their replies are handled by
     * messageCallback.
     */
    public final Messenger replyMessengerHandle = new Messenger(new Handler(messageCallback));

    /**
     * The caller's messenger from the "messenger" argument. It is null when the argument is
     * absent, and notifyPurchased then sends nothing.
     */
    public Messenger replyMessenger;

    /**
     * Holds each RxJava subscription the screen makes (constructor, loadSubscriptions, onStart),
     * so onDestroy can dispose them together.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    
    /**
     * False until the billing kit reports an active subscription (and on any billing error), so
     * the screen never assumes a subscription it has not been told about.
     */
    public boolean hasActiveSubscription;

    /**
     * A restored subscription is reported the same way as a purchase.
     */
    public final SubscriptionRestoredListener refreshListener = this::notifyPurchased;


    public PaywallScreen2(final AppContext appContext)
    {
        super(appContext, NavPaywallView.class, NavPaywallView.PaywallAttribute.class);
        // Billing kit from the theme, used here and in onStart for the active-subscription and
        // free-trial checks.
        subscriptionsService = appContext.getTheme().getKit(BillingManager.class);
        sessionReleaser = new SessionReleaser(appContext);
        subscriptionContext = new SubscriptionManager(appContext, subscriptionsService);
        // Restore purchases is shown only without an active subscription, and the
        // already-subscriber icon only with one.
        // The billing kit answers asynchronously.
        disposables.add(subscriptionsService.hasActiveSubscriptions()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyActiveSubscription, error -> applyActiveSubscription(false)));
    }

    @Override
    public void addOption(final ViewState viewState)
    {
        final ButtonModes buttonModes = (ButtonModes) viewState;
        // The back button shows only in the startup flow, and the map button is hidden in every
        // flow.
        if (flowMode == FlowType.STARTUP_FLOW)
        {
            buttonModes.backButtonMode = State.SHOWN;
        } else
        {
            buttonModes.backButtonMode = State.GONE;
        }
        buttonModes.mapButtonMode = State.GONE;
    }

    /**
     * Stores the billing kit's answer, which may come after populateView, and draws it as
     * populateView does.
     */
    public final void applyActiveSubscription(final boolean active)
    {
        hasActiveSubscription = active;
        model3.putBoolean(PaywallAttribute.RESTORE_PURCHASES_VISIBILITY, !active);
        if (active)
        {
            model3.addModelCallback(PaywallAttribute.ALREADY_SUBSCRIBER_ICON_CLICK_LISTENER, alreadySubscriberClickListener);
        }
    }

    @Override
    public void populateView(final Context newContext, final NavPaywallView newView)
    {
        final Model<PaywallAttribute> model = model3;

        model.putStringResource(PaywallAttribute.TITLE, R.string.mobile_subscription_choose_plan_title);

        model.putStringResource(PaywallAttribute.TITLE_SECOND_LINE, R.string.mobile_subscription_recurring_billing_text);

        model.putStringResource(PaywallAttribute.MORE_INFO_LINK, R.string.mobile_subscription_more_info_link);

        model.addModelCallback(PaywallAttribute.MORE_INFO_LINK_CLICK_LISTENER, moreInfoClickListener);

        model.putStringResource(PaywallAttribute.CONTINUE_BUTTON_TEXT, R.string.mobile_subscription_continue_button);

        model.addModelCallback(PaywallAttribute.CONTINUE_BUTTON_CLICK_LISTENER, continueClickListener);

        model.putBoolean(PaywallAttribute.RESTORE_PURCHASES_VISIBILITY, !hasActiveSubscription);

        model.putStringResource(PaywallAttribute.ALREADY_SUBSCRIBER_TEXT, R.string.mobile_subscription_already_subscriber_link);

        if (hasActiveSubscription)
        {
            model.addModelCallback(PaywallAttribute.ALREADY_SUBSCRIBER_ICON_CLICK_LISTENER, alreadySubscriberClickListener);
        }

        model.putStringResource(PaywallAttribute.RESTORE_PURCHASES_TEXT, R.string.mobile_subscription_restore_purchases_button);

        model.addModelCallback(PaywallAttribute.RESTORE_PURCHASES_CLICK_LISTENER, restorePurchasesClickListener);

        model.putStringResource(PaywallAttribute.LOADING_MESSAGE_TEXT, R.string.mobile_subscription_loading_text);

        // Replays the last stored notification, so a view built after loading finished shows the
        // stored plans at once.
        onSubscriptionsUpdated(subscriptionsState);
    }

    @Override
    public void restoreState(final Bundle savedInstanceState)
    {
        super.restoreState(savedInstanceState);

        final SubscriptionManager subscriptionManager = subscriptionContext;
        // The manager receives the purchase activity results; onDestroy removes it again.
        subscriptionManager.activityResultSystemComponent.addResultListener(subscriptionManager);

        final Bundle args = getArguments();

        if (args != null)
        {
            if (args.containsKey("flow-mode"))
            {
                flowMode = (FlowType) args.getSerializable("flow-mode");
            }
            if (args.containsKey("messenger"))
            {
                replyMessenger = args.getParcelable("messenger");
            }
            if (args.containsKey("do_not_dismiss_on_active_subscription"))
            {
                doNotDismissOnActiveSubscription = args.getBoolean("do_not_dismiss_on_active_subscription", false);
            }
        }

        // Loading starts once the arguments are read and before the restore flow is created.
        loadSubscriptions();

        final SubscriptionRestoringState state = new SubscriptionRestoringState(doNotDismissOnActiveSubscription);

        restoringController = new RestoringFlow(getAppContext(), state, refreshListener);

        // Any existing session is stopped while the paywall is shown; onDestroy calls release on
        // the releaser.
        if (sessionReleaser.session != null)
        {
            sessionReleaser.session.stop();
        }
    }

    public final boolean isNetworkActive()
    {
        final SystemMobileNetworkObservable mobileNetworkObservable = (SystemMobileNetworkObservable) getAppContext().getSystemPort()
                .getService(SystemMobileNetworkObservable.class);

        final Model<NetworkSetting> model = mobileNetworkObservable.getModel();
        // Reads the cached flag before asking for a refresh, so the result is the last known state
        // and the refresh serves later calls.
        final boolean isNetworkActive = model.getBoolean(NetworkSetting.NETWORK_ACTIVE, false);
        mobileNetworkObservable.refresh();

        return isNetworkActive;
    }

    public final void loadSubscriptions()
    {
        // Clears the shown plans first, so a reload starts from an empty list.
        model3.putObject(PaywallAttribute.PRICE_DETAILS_CONTAINER, Collections.emptyList());

        final SubscriptionManager subscriptionManager = subscriptionContext;
        final io.reactivex.Single<List<SubscriptionDetails>> availableSubscriptions = subscriptionManager.subscriptionContext.fetchSubscriptionDetails();
        final io.reactivex.Observable requestObservable = subscriptionManager.applyErrorHandling(availableSubscriptions).toObservable();
        // materialize turns the value, the completion and any error into ordinary Notification
        // items. A failed fetch therefore reaches onSubscriptionsUpdated as an OnError value
        // rather than through the error callback.
        final io.reactivex.Observable materialized = requestObservable.materialize();
        final TimeUnit unit = TimeUnit.MILLISECONDS;
        final io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        Objects.requireNonNull(unit, "unit is null");
        // keeps the loading state visible for at least one second
        final io.reactivex.internal.operators.observable.ObservableTimer minimumDelay = new io.reactivex.internal.operators.observable.ObservableTimer(Math.max(1000L, 0L), unit, scheduler);
        // The timer emits once, so zip pairs it with only the first notification, a value or an
        // error, delivered no sooner than 1000 ms after subscribing. The trailing completion is
        // never emitted.
        final io.reactivex.Observable zipped = io.reactivex.Observable.zip(materialized, minimumDelay, LeftValueSelector.INSTANCE);

        subscriptionsSource = zipped.doOnNext(new SubscriptionResetConsumer(this));

        // An error on the stream itself is passed to RxJava's global error handler; fetch errors
        // already arrive as values.
        disposables.add(subscriptionsSource.subscribe(this::onSubscriptionsUpdated, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    public final void notifyPurchased()
    {
        // Without a caller messenger, only the refresh happens.
        if (null != replyMessenger)
        {
            final Message message = Message.obtain();
            message.what = R.id.MESSAGE_RESULT_SUBSCRIPTION_PURCHASED;

            try
            {
                replyMessenger.send(message);
            } catch (RemoteException e)
            {
                // A failed send is rethrown unchecked, so refresh is not reached.
                throw new IllegalStateException("Could not send response", e);
            }
        }

        refresh();
    }

    public final void onSubscriptionsUpdated(Notification<List<SubscriptionDetails>> subscriptions)
    {
        // Preselection happens only while the stored state is still the initial completion marker,
        // so a reload after plans or an error keeps the current choice. For example, 1 plan gives
        // index 0 and 3 plans give index 1, the second plan after sorting. An empty list gives 1,
        // so no item is selected.
        if (subscriptionsState.isOnComplete())
        {
            if (subscriptions.isOnNext())
            {
                // first list of plans: preselect the default plan
                selectedPlanIndex = subscriptions.getValue().size() == 1 ? 0 : 1;
            }
        }

        subscriptionsState = subscriptions;

        // The list or an error screen is produced only when no error screen has been shown, the
        // screen is enabled and subscriptionsSource is null. Otherwise the notification is only
        // stored for populateView.
        if (!errorShown && isScreenEnabled() && subscriptionsSource == null)
        {
            if (subscriptionsState.isOnError())
            {
                errorShown = true;

                // Which error screen is launched depends on the cached network flag.
                if (!isNetworkActive())
                {
                    launchScreen(NoInternetAutoDismissScreen.class.getSimpleName());
                } else
                {
                    launchScreen(FailAndRetryScreen.class.getSimpleName());
                }

                // Returns without building a list, leaving the empty list set by
                // loadSubscriptions.
                return;
            }

            if (subscriptionsState.isOnNext())
            {
                final List<SubscriptionDetails> availableSubscriptions = subscriptions.getValue();
                // Sorts the notification's own list in place, so the indexes given to
                // PriceSelectListener and compared with selectedPlanIndex refer to the sorted
                // order.
                Collections.sort(availableSubscriptions, new VersionComparator());

                // using custom list items so they can be clickable
                final List<SubscriptionDetailsContainer> listItems = new ArrayList<>();

                for (int i = 0; i < availableSubscriptions.size(); ++i)
                {
                    SubscriptionDetails subscription = availableSubscriptions.get(i);

                    final StringDescriptor freeTrialPeriodDescriptor = AppUtilsKt.getSubscriptionDescription(subscription, "");
                    final PriceSelectListener itemListener = new PriceSelectListener(this, i);

                    final StringDescriptor priceDescriptor = new StaticStringDescriptor(subscription.price);
                    final SimplePeriod period = subscription.freeTrialPeriod;

                    final StringDescriptor tryFreeDescriptor;
                    // No trial and a zero-length trial both show nothing. Otherwise the unit picks
                    // the plural resource and the count fills it; for example, a trial of 14 DAYS
                    // gives the days plural with count 14.
                    if (period == null)
                    {
                        tryFreeDescriptor = EmptyStringDescriptor.EMPTY;
                    }
                    else if (SimplePeriod.ZERO.equals(period))
                    {
                        tryFreeDescriptor = EmptyStringDescriptor.EMPTY;
                    }
                    else
                    {
                        int count = period.value;

                        switch(period.chronoUnit)
                        {
                            case DAYS:
                                tryFreeDescriptor = new PluralResourceStringDescriptor(R.plurals.mobile_subscription_try_days_plural, count, new Object[]{count});
                                break;
                            case WEEKS:
                                tryFreeDescriptor = new PluralResourceStringDescriptor(R.plurals.mobile_subscription_try_weeks_plural, count, new Object[]{count});
                                break;
                            case MONTHS:
                                tryFreeDescriptor = new PluralResourceStringDescriptor(R.plurals.mobile_subscription_try_months_plural, count, new Object[]{count});
                                break;
                            case YEARS:
                                tryFreeDescriptor = new PluralResourceStringDescriptor(R.plurals.mobile_subscription_try_years_plural, count, new Object[]{count});
                                break;
                            default:
                                // A trial in any other unit stops the whole list from being built.
                                throw new IllegalArgumentException("SubscriptionDetails has free trial period in " + period.chronoUnit.name() +
                                        " for which there is no string resource");
                        }
                    }

                    final ThemeDrawableDescriptor icon;
                    int months = AppUtilsKt.subscriptionMonths(subscription);
                    // Only 1, 3, 6 and 12 months have an icon; any other length, such as 24, gets
                    // null.
                    switch (months)
                    {
                        case 1:
                            icon = new ThemeDrawableDescriptor(R.attr.mobile_subscriptionIcon1month);
                            break;
                        case 3:
                            icon = new ThemeDrawableDescriptor(R.attr.mobile_subscriptionIcon3months);
                            break;
                        case 6:
                            icon = new ThemeDrawableDescriptor(R.attr.mobile_subscriptionIcon6months);
                            break;
                        case 12:
                            icon = new ThemeDrawableDescriptor(R.attr.mobile_subscriptionIcon12months);
                            break;
                        default:
                            icon = null;
                            break;
                    }

                    // Exactly the item at selectedPlanIndex is marked selected; when the index is
                    // past the end, none is.
                    final boolean selected = i == selectedPlanIndex;

                    final SubscriptionDetailsContainer subscriptionContainer = new SubscriptionDetailsContainer(priceDescriptor, freeTrialPeriodDescriptor, tryFreeDescriptor, true, icon, selected, itemListener);
                    listItems.add(subscriptionContainer);
                }

                // The model gets an unmodifiable view of the list.
                model3.putObject(PaywallAttribute.PRICE_DETAILS_CONTAINER, Collections.unmodifiableList(listItems));
            }
        }
    }

    public final void launchScreen(final String name)
    {
        // The action is the target screen's simple class name.
        final Intent intent = new Intent(name);

        // Passes this screen's own messenger so the launched screen can reply through
        // messageCallback.
        intent.putExtra("MESSENGER", replyMessengerHandle);
        intent.putExtra("navui-appscreen-custom-animation", new int[4]);

        forward(intent);
    }

    @Override
    public boolean isActive()
    {
        // Returns false only outside the settings flow while a purchase is pending. Otherwise it
        // opens the app-exit dialog, forwarding the caller's messenger, and returns true.
        if (flowMode != FlowType.SETTINGS_FLOW && purchasePending)
        {
            return false;
        } else
        {
            final Intent intent = new Intent(AppExitDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            intent.putExtra("messenger", replyMessenger);

            forward(intent);
            return true;
        }
    }

    @Override
    public void onPause()
    {
        onPauseScreen();
        // The restore flow is paused only once restoreState has created it; onStart resumes it.
        if (null != restoringController)
        {
            restoringController.pause();
        }
    }

    @Override
    public void onDestroy()
    {
        final SubscriptionManager subscriptionManager = subscriptionContext;
        // The manager's result registration and its pending purchase and restore work are
        // released before this screen's own subscriptions and listeners.
        subscriptionManager.activityResultSystemComponent.removeResultListener(subscriptionManager);
        subscriptionManager.pendingPurchases.execute();
        subscriptionManager.pendingRestores.execute();

        sessionReleaser.release();

        // clear disposes the plan load and the billing checks so none of them writes to model3
        // after destroy, and the container stays usable.
        disposables.clear();

        model3.removeModelCallback(PaywallAttribute.MORE_INFO_LINK_CLICK_LISTENER, moreInfoClickListener);
        model3.removeModelCallback(PaywallAttribute.CONTINUE_BUTTON_CLICK_LISTENER, continueClickListener);
        model3.removeModelCallback(PaywallAttribute.ALREADY_SUBSCRIBER_ICON_CLICK_LISTENER, alreadySubscriberClickListener);
        model3.removeModelCallback(PaywallAttribute.RESTORE_PURCHASES_CLICK_LISTENER, restorePurchasesClickListener);

        super.onDestroy();
    }

    @Override
    public void onStart()
    {
        // Resumes the restore flow paused in onPause; it is null until restoreState has run.
        if (null != restoringController)
        {
            restoringController.resume();
        }

        // Each onStart adds a new free-trial check, answered through FlagSetter; an error here
        // goes to RxJava's global error handler.
        disposables.add(subscriptionsService.isFreeTrialAvailable().subscribe(new FlagSetter(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING));

        super.onStart();
    }

    @Override
    public void onResult(final int i, final Bundle bundle)
    {
        // Clearing errorShown before reloading lets a failure of the new load launch an error
        // screen again.
        errorShown = false;
        loadSubscriptions();
    }
}
