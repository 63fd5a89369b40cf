/*
 * Screen that lists the subscriptions passed in its arguments as radio items and lets the user
 * pick one to purchase. restoreState copies the list and the current subscription from the
 * arguments and preselects the first matching entry. onViewCreated builds the list and button bar
 * adapters and applies that selection; execute tears them down again. The continue directive is
 * enabled only when an item is selected and the ownership check does not report the current item
 * as owned. Row clicks go to TagSelectionClickListener and the directive click goes to
 * PurchaseButtonHandler.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionPurchaseScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSubscriptionPurchaseView;

import app.billing.manager.BillingManager;
import app.billing.model.SubscriptionDetails;
import app.ui.binding.StockViewFactory;
import d.a.a.route.menu.Menu;
import app.data.ObservableSource;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screens.ScreenBase;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.screens.FilterableListAdapter;
import app.screens.NavListItemType;
import app.subscription.SubscriptionManager;
import app.reporting.SuggestionController;
import app.text.ClickListener;
import app.text.ControlTag;
import app.ui.descriptor.string.ThemeStringDescriptor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SubscriptionPurchaseScreenImpl extends ScreenBase implements SubscriptionPurchaseScreen {

    /**
     * Filled in restoreState from the arguments; its order is the order of the list rows and of
     * selectedIndex.
     */
    public final List<SubscriptionDetails> subscriptions = new LinkedList<>();

    public final ClickListener subscriptionsClickListener = new TagSelectionClickListener(this);

    public final SubscriptionManager subscriptionPresenter;

    public ButtonBarDataAdapter buttonBarPresenter;

    public SubscriptionListAdapter subscriptionsAdapter;

    /**
     * -1 means nothing is selected; any other value is a position in subscriptions.
     */
    public int selectedIndex = -1;

    public PurchaseParcel currentSubscription;

    public io.reactivex.Single<Boolean> purchaseStatus;

    /**
     * Cleared in onDestroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public SubscriptionPurchaseScreenImpl(AppContext appContext) {
        super(appContext, NavSubscriptionPurchaseView.class, NavSubscriptionPurchaseView.SubscriptionPurchaseKey.class);
        // The model texts and both click listeners are set once here, before any view exists; the
        // adapters that need the view follow in onViewCreated.
        subscriptionPresenter = new SubscriptionManager(appContext, appContext.getTheme().getKit(BillingManager.class));
        final Model<NavSubscriptionPurchaseView.SubscriptionPurchaseKey> model = this.model3;
        model.putStringResource(NavSubscriptionPurchaseView.SubscriptionPurchaseKey.TITLE, R.string.mobile_subscription_subscriptions_title);
        model.putStringDescriptor(NavSubscriptionPurchaseView.SubscriptionPurchaseKey.MESSAGE,
                new ThemeStringDescriptor(R.attr.mobile_subscriptionWillRenewAutomaticallyText));
        model.addModelCallback(NavSubscriptionPurchaseView.SubscriptionPurchaseKey.SUBSCRIPTIONS_LIST_CLICK_LISTENER, subscriptionsClickListener);
        model.addModelCallback(NavSubscriptionPurchaseView.SubscriptionPurchaseKey.DIRECTIVE_CLICK_LISTENER, new PurchaseButtonHandler(this));
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        Bundle args = getArguments();
        // The list argument is required, and a missing one fails at once with
        // IllegalArgumentException; the current subscription may be absent.
        ArrayList<SubscriptionDetails> argSubs = args.getParcelableArrayList("subscriptions_list_argument");
        if (argSubs == null) {
            throw new IllegalArgumentException("subscriptions_list_argument argument must be set.");
        }
        subscriptions.addAll(argSubs);
        currentSubscription = args.getParcelable("current_subscription_argument");
        // Stops at the first entry SubscriptionMatcher accepts; an absent current subscription
        // falls back to false, leaving selectedIndex at -1.
        for (int index = 0; index < subscriptions.size(); index++) {
            SubscriptionDetails details = subscriptions.get(index);
            boolean match = (Boolean) Result2.ofNullable(currentSubscription)
                    .map(new SubscriptionMatcher(details))
                    .orElse(false);
            if (match) {
                selectedIndex = index;
                break;
            }
        }
    }

    @Override
    public void onViewCreated(final Context context, final ViewWrapper viewWrapper) {
        final NavSubscriptionPurchaseView view = (NavSubscriptionPurchaseView) viewWrapper;
        // Registered here and unregistered in execute; the two calls must stay paired.
        buttonBarPresenter = new ButtonBarDataAdapter(view.getButtonBarFilterModel());
        registerDirectiveAdapter(buttonBarPresenter);
        subscriptionsAdapter = new SubscriptionListAdapter(host.getTrafficPort());
        final Model<NavSubscriptionPurchaseView.SubscriptionPurchaseKey> model = this.model3;
        model.putObject(NavSubscriptionPurchaseView.SubscriptionPurchaseKey.SUBSCRIPTIONS_LIST_ADAPTER, subscriptionsAdapter);

        // Each subscription becomes one radio item through RadioButtonListItemFactory, in list
        // order, so item positions equal indices into subscriptions.
        subscriptionsAdapter.setItems(Lists.map(subscriptions, new RadioButtonListItemFactory(this)));
        subscriptionsAdapter.notifyDataSetChanged();

        // Applies the selection found in restoreState now that the adapter exists.
        if (selectedIndex != -1) {
            selectItem(selectedIndex);
        }
    }

    /**
     * Starts from the current subscription, keeps it only if SubscriptionPurchasePredicate accepts
     * it, then lets SubscriptionPurchaseFunction compare it with details; onUpdateDirectives2
     * treats an empty result as not owned.
     */
    public final Result2<Boolean> checkSubscriptionOwned(final SubscriptionDetails details) {
        final Result2<PurchaseParcel> current = Result2.ofNullable(currentSubscription);
        return current
                .filter(SubscriptionPurchasePredicate.INSTANCE, new ObservableSource<>(current))
                .flatMap(new SubscriptionPurchaseFunction(this, details));
    }

    public final void selectItem(final int index) {
        // Does nothing before onViewCreated or after execute, when no adapter exists.
        if (subscriptionsAdapter == null) {
            return;
        }
        // Every item is unchecked first so that exactly one stays checked; index must be a valid
        // item position.
        for (NavListItemType itemType : subscriptionsAdapter.getItems()) {
            itemType.getModel().putBoolean(NavListItem.Attribute.CHECKED, false);
        }
        subscriptionsAdapter.getItems().get(index).getModel().putBoolean(NavListItem.Attribute.CHECKED, true);
        subscriptionsAdapter.notifyDataSetChanged();
    }

    public final void requestPurchase(final int index) {
        // Shows a transient message built from index through the SuggestionController snapshot.
        host.getSystemPort().getViewModel(SuggestionController.class)
                .getSnapshot()
                .setMessage(index)
                .setTransientMode(true)
                .build()
                .show();
    }

    @Override
    public void execute() {
        // Unregisters the button bar from the screen and from itself, then drops it, so a repeated
        // execute skips this block.
        if (buttonBarPresenter != null) {
            unregisterDirectiveAdapter(buttonBarPresenter);
            buttonBarPresenter.unregister();
            buttonBarPresenter = null;
        }

        final Model<NavSubscriptionPurchaseView.SubscriptionPurchaseKey> model = this.model3;
        // The model's adapter reference is cleared along with the field, so selectItem returns
        // early from now on.
        model.putObject(NavSubscriptionPurchaseView.SubscriptionPurchaseKey.SUBSCRIPTIONS_LIST_ADAPTER, null);
        subscriptionsAdapter = null;
        super.execute();
    }

    @Override
    public void onResume2() {
        // Drops the stored purchase status before pausing.
        purchaseStatus = null;
        onPauseScreen();
    }

    @Override
    public void onCreateDirectives2(Menu menu) {
        host.getOptions().replace(R.xml.mobile_subscription_purchase_directives, menu);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onUpdateDirectives2(Menu menu) {
        // An absent current item or an empty check counts as not owned. With nothing selected (-1)
        // continue stays disabled whatever the check says; a selection whose current item the
        // check reports as owned also disables it.
        boolean sameSub = Result2.fromSupplier(new CurrentItemProvider(this))
                .flatMap(this::checkSubscriptionOwned)
                .orElse(false);
        boolean currentSelected = selectedIndex != -1;
        boolean continueEnabled = !sameSub && currentSelected;
        menu.getItemAt(R.id.mobile_directive_subscription_purchase_continue).setEnabled(continueEnabled);
    }

    public static final class SubscriptionListAdapter extends FilterableListAdapter<NavListItem.Attribute, NavListItemType> {

        public SubscriptionListAdapter(final ViewHost viewFactory) {
            super(viewFactory);
        }

        @Override
        public View createView(final ViewGroup parent, final int viewType) {
            // The control context must be a StockViewFactory; each row is a new NavListItem view.
            final ControlTag controlTag = viewFactory.getControlContext();
            final StockViewFactory f = (StockViewFactory) controlTag;
            final Context context = parent.getContext();
            return f.createView(NavListItem.class, context, null).getView();
        }

        @Override
        public void bindView(final View view, final int position) {
            NavListItemType item = items.get(position);
            // The row position is stored as the view's tag before the item's model is bound.
            view.setTag(position);
            bindModel(view, item.getModel());
        }
    }
}
