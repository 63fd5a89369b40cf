/*
 * Presents the thirty-days-free screen: a title, an image, a start button and a list of plan
 * facts. onViewCreated fills the inherited model3 and builds a PriceListAdapter from
 * createPriceItem entries. A third plans entry is added only when the BillingManager kit yields at
 * least one price. Button clicks go to ResultClickListener. A back press forwards an app-exit
 * dialog intent carrying the "resultMessenger" argument when that argument is present. execute
 * removes the button callback before the base cleanup.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.ThirtyDaysFreeScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavThirtyDaysFreeView;

import app.billing.manager.BillingManager;
import d.a.a.route.viewstate.ViewState;
import app.data.Result2;
import app.data.ValueConsumer;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screens.ScreenBase;
import app.screens.AppContext;
import app.screens.FilterableListAdapter;
import app.screens.NavListItemType;
import route.overview.ButtonModes;
import app.text.ClickListener;
import app.text.Control;
import app.text.ControlTag;
import app.text.string.LayerDrawableDescriptor;
import app.ui.binding.StockViewFactory;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ThirtyDaysFreeController extends ScreenBase implements ThirtyDaysFreeScreen {

    /**
     * A single instance is kept so execute can remove exactly the callback that onViewCreated
     * added.
     */
    public final ClickListener buttonListener = new ResultClickListener(this);
    /**
     * Null until onViewCreated runs, which is why later uses are null-checked.
     */
    public PriceListAdapter listAdapter;

    public ThirtyDaysFreeController(AppContext appContext) {
        super(appContext, NavThirtyDaysFreeView.class, new BaseModel<NavThirtyDaysFreeView.ThirtyDaysFreeProperty>(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.class));
    }

    @Override
    public void onViewCreated(Context context, ViewWrapper viewWrapper) {
        NavThirtyDaysFreeView navThirtyDaysFreeView = (NavThirtyDaysFreeView) viewWrapper;
        Intrinsics.checkNotNullParameter(context, "displayContext");
        Intrinsics.checkNotNullParameter(navThirtyDaysFreeView, "navView");
        this.model3.putStringResource(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.TITLE, R.string.mobile_daysfree_title);
        this.model3.putDrawableDescriptor(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.IMAGE, new ThemeDrawableDescriptor(R.attr.mobile_daysFreeImage));
        this.model3.putStringResource(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.BUTTON_LABEL, R.string.mobile_daysfree_start_button);
        this.model3.addModelCallback(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.BUTTON_LISTENER, this.buttonListener);
        app.context.AppContext appContext = this.host;
        Intrinsics.checkNotNullExpressionValue(appContext, "context");
        ViewHost viewHost = appContext.getTrafficPort();
        Intrinsics.checkNotNullExpressionValue(viewHost, "context.viewKit");
        this.listAdapter = new PriceListAdapter(viewHost);
        this.model3.putObject(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.LIST_ADAPTER, this.listAdapter);
        app.context.AppContext appContext2 = this.host;
        Intrinsics.checkNotNullExpressionValue(appContext2, "context");
        // When the BillingManager kit is absent the mapping is skipped and orElse gives an empty
        // list, so the plans entry is left out.
        List prices = (List) appContext2.getTheme().getKitAsync(BillingManager.class).map(SubscriptionListMapper.SUBSCRIPTION_MAPPER).orElse(Collections.emptyList());
        // The list order is the display order: auto-renew first, then payment, then optionally
        // plans.
        ArrayList arrayList = new ArrayList(Arrays.asList(new NavListItemType[]{createPriceItem(new ResourceStringDescriptor(R.string.mobile_daysfree_autorenew_label, new Object[0]), new LayerDrawableDescriptor.DrawableAttrDescriptor(R.attr.mobile_daysFreeAutoRenewIconDrawable)), createPriceItem(new ResourceStringDescriptor(R.string.mobile_daysfree_payment_label, new Object[0]), new LayerDrawableDescriptor.DrawableAttrDescriptor(R.attr.mobile_daysFreePaymentIconDrawable))}));
        Intrinsics.checkNotNullExpressionValue(prices, "prices");
        if (!prices.isEmpty()) {
            // Only the first price feeds the plans label; with three prices the list still gets
            // just one plans entry, showing prices.get(0).
            arrayList.add(createPriceItem(new ResourceStringDescriptor(R.string.mobile_daysfree_plans_label, new Object[]{prices.get(0)}), new LayerDrawableDescriptor.DrawableAttrDescriptor(R.attr.mobile_daysFreePlansIconDrawable)));
        }
        PriceListAdapter priceListAdapter = this.listAdapter;
        if (priceListAdapter != null) {
            // The whole item list is replaced, and the following notifyDataSetChanged makes the
            // list redraw.
            priceListAdapter.setItems(arrayList);
        }
        PriceListAdapter priceListAdapter2 = this.listAdapter;
        if (priceListAdapter2 != null) {
            priceListAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Builds one icon-type list row; each row gets its own model holding the text descriptor and
     * the icon descriptor.
     */
    public final NavListItemType createPriceItem(StringDescriptor stringDescriptor, DrawableDescriptor drawableDescriptor) {
        app.context.AppContext appContext = this.host;
        Intrinsics.checkNotNullExpressionValue(appContext, "context");
        ViewHost viewHost = appContext.getTrafficPort();
        Intrinsics.checkNotNullExpressionValue(viewHost, "context.viewKit");
        NavListItemType navListItemType = new NavListItemType(viewHost.getControlContext());
        Model<NavListItem.Attribute> model2 = navListItemType.getModel();
        model2.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, stringDescriptor);
        // Integer.MAX_VALUE removes the line limit, so long labels wrap instead of being cut.
        model2.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, Integer.MAX_VALUE);
        model2.putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, drawableDescriptor);
        model2.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
        return navListItemType;
    }

    @Override
    public void addOption(ViewState viewState) {
        // The base class is not called here; only the back and map buttons are set to GONE.
        Intrinsics.checkNotNullParameter(viewState, "state");
        ViewState.State gone = ViewState.State.GONE;
        ButtonModes state = (ButtonModes) viewState;
        state.backButtonMode = gone;
        state.mapButtonMode = gone;
    }

    @Override
    public void execute() {
        // The callback is removed before the base cleanup runs.
        this.model3.removeModelCallback(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.BUTTON_LISTENER, this.buttonListener);
        super.execute();
    }

    @Override
    public boolean isActive() {
        Bundle arguments = getArguments();
        // With no arguments or no "resultMessenger" entry nothing is forwarded; the method returns
        // true in every case.
        Result2.ofNullable(arguments != null ? (Messenger) arguments.getParcelable("resultMessenger") : null).ifPresent(new AppExitForwarder(this));
        return true;
    }

    /** Opens the app exit dialog with the messenger that waits for the result. */
    public static final class AppExitForwarder implements ValueConsumer {
        final ThirtyDaysFreeController screen;

        AppExitForwarder(ThirtyDaysFreeController thirtyDaysFreeController) {
            this.screen = thirtyDaysFreeController;
        }

        @Override
        public final void accept(Object obj) {
            Messenger messenger = (Messenger) obj;
            Intrinsics.checkNotNullParameter(messenger, "it");
            // The intent action is the simple class name "AppExitDialog", with the dialog-screen
            // category added and the messenger stored under the "messenger" extra.
            Intent intent = new Intent(AppExitDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            intent.putExtra("messenger", messenger);
            this.screen.forward(intent);
        }
    }

    /**
     * Shows the price rows: createView makes a NavListItem view through the control context, and
     * bindView binds the row model at that position onto it.
     */
    public static final class PriceListAdapter extends FilterableListAdapter<NavListItem.Attribute, NavListItemType> {
        public PriceListAdapter(ViewHost viewHost) {
            super(viewHost);
            Intrinsics.checkNotNullParameter(viewHost, "viewContext");
        }

        @Override
        public View createView(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            ViewHost viewHost = this.viewFactory;
            Intrinsics.checkNotNullExpressionValue(viewHost, "viewContext");
            ControlTag controlContext = viewHost.getControlContext();
            Context context = viewGroup.getContext();
            // The control context is used as a StockViewFactory, so creating rows depends on it
            // being one.
            Control control = ((StockViewFactory) controlContext).createView(NavListItem.class, context, null);
            Intrinsics.checkNotNullExpressionValue(control, "viewContext.controlConte\u2026va, parent.context, null)");
            View view = ((NavListItem) control).getView();
            Intrinsics.checkNotNullExpressionValue(view, "viewContext.controlConte\u2026arent.context, null).view");
            return view;
        }

        @Override
        public void bindView(View view, int i) {
            Intrinsics.checkNotNullParameter(view, "view");
            NavListItemType navListItemType = (NavListItemType) items.get(i);
            // Each view is tagged with its row position before the model is bound.
            view.setTag(Integer.valueOf(i));
            Intrinsics.checkNotNullExpressionValue(navListItemType, "item");
            bindModel(view, navListItemType.getModel());
        }
    }
}
