/*
 * Shows a title, a message, a vertical list of subscription choices and a button bar, all driven
 * by one keyed model of SubscriptionPurchaseKey values. The constructor inflates the layout and
 * finds the four child controls. setModel then builds filter models that map model keys onto each
 * child's own attributes, registers a listener for the list-adapter key and sets up the button
 * bar. PurchaseAdapter bridges a ListAdapterContract to RecyclerView, handing view creation,
 * binding, view types and counts to it. Construct the view first, then call setModel, which fills
 * in the state the other members read.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavSubscriptionPurchaseView;

import app.mobile.viewbinding.PurchaseActionBinding;
import app.mobile.viewbinding.SubscriptionPurchaseBinder;
import app.mobile.viewbinding.SubscriptionPurchaseClickListener;
import app.navview.ListAdapterContract;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.support.Log2;

/**
 * Every constructor needs a ViewHost, so the view has none of the standard (Context, AttributeSet)
 * constructors that inflation tools expect; the lint warning for that is suppressed.
 */
@SuppressLint({"ViewConstructor"})
public class MobileSubscriptionPurchaseView extends RelativeLayout implements NavSubscriptionPurchaseView {
    // Passed as defStyleRes, where 0 is the platform value for no default style resource.
    public static final int NO_STYLE = 0;

    public final NavLabel titleLabel;

    public final NavLabel messageLabel;
    public final NavButtonBarView buttonBar;
    // Null until setModel receives a non-null model; it maps the button bar's CLICK_LISTENER
    // property onto DIRECTIVE_CLICK_LISTENER.
    public FilterModel<NavButtonBarView.ButtonBarProperty, SubscriptionPurchaseKey> buttonBarFilterModel;
    public Model<SubscriptionPurchaseKey> model;
    public final RecyclerView subscriptionList;
    public final ViewHost viewContext;

    public static class PurchaseViewHolder extends RecyclerView.ViewHolder {
        public PurchaseViewHolder(View view) {
            super(view);
        }
    }

    public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseViewHolder> {
        public final ListAdapterContract subscriptionsAdapter;

        public PurchaseAdapter(ListAdapterContract subscriptionsAdapter) {
            this.subscriptionsAdapter = subscriptionsAdapter;
            // Each adapter registers its own data listener on the contract, bound to this adapter,
            // so changes in the contract can reach it.
            subscriptionsAdapter.addDataListener(new PurchaseActionBinding(this));
        }

        @Override
        public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.subscriptionsAdapter.createView(parent, viewType);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row fills the list's width and is
            // only as tall as its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            // Every row, whatever its view type, gets a click listener tied to the enclosing view.
            view.setOnClickListener(new SubscriptionPurchaseClickListener(MobileSubscriptionPurchaseView.this));
            return new PurchaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PurchaseViewHolder viewHolder, int position) {
            this.subscriptionsAdapter.bindView(viewHolder.itemView, position);
        }

        @Override
        public int getItemViewType(int position) {
            return this.subscriptionsAdapter.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return this.subscriptionsAdapter.getItemCount();
        }
    }

    @Override
    public Model<SubscriptionPurchaseKey> getModel() {
        // Lazily creates an empty BaseModel when none is set; this only stores it and does not
        // wire the child controls, which only setModel does.
        if (this.model == null) {
            this.model = new BaseModel<>(SubscriptionPurchaseKey.class);
        }
        return this.model;
    }

    @Override
    public Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel() {
        return this.buttonBarFilterModel;
    }

    public MobileSubscriptionPurchaseView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, NO_STYLE);
    }

    public MobileSubscriptionPurchaseView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, NO_STYLE);
        this.viewContext = viewContext;
        // Inflates into this view itself, so the findViewById calls below search the newly added
        // children; the final fields must all be assigned here.
        inflate(context, R.layout.mobile_subscriptionpurchaseview, this);
        this.titleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_subscriptionPurchaseTitle));
        this.messageLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_subscriptionPurchaseMessage));
        this.subscriptionList = (RecyclerView) findViewById(R.id.mobile_subscriptionPurchaseList);
        this.buttonBar = (NavButtonBarView) NavUtils.getInterface(findViewById(R.id.mobile_subscriptionPurchaseButtonBar));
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
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<SubscriptionPurchaseKey> model) {
        this.model = model;
        // A null model is stored as is and nothing is wired.
        if (this.model != null) {
            // Exposes only the TITLE key of the shared model, renamed to the label's
            // TEXT_DESCRIPTOR attribute.
            FilterModel<NavLabel.Attribute, SubscriptionPurchaseKey> labelModel = new FilterModel(this.model, NavLabel.Attribute.class);
            labelModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, SubscriptionPurchaseKey.TITLE);
            // applies the title model to the title label and creates the message label's model
            FilterModel<NavLabel.Attribute, SubscriptionPurchaseKey> messageModel = Log2.setModelAndFilter(this.titleLabel, labelModel, this.model, NavLabel.Attribute.class);
            messageModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, SubscriptionPurchaseKey.MESSAGE);
            this.messageLabel.setModel(messageModel);
            // Reacts only to changes of the list-adapter key, passing them to a binder that holds
            // this view.
            this.model.addModelChangedListener(SubscriptionPurchaseKey.SUBSCRIPTIONS_LIST_ADAPTER, new SubscriptionPurchaseBinder(this));
            this.subscriptionList.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new filter model is built on every non-null setModel call, replacing the one that
            // getButtonBarFilterModel returns.
            this.buttonBarFilterModel = new FilterModel(this.model, NavButtonBarView.ButtonBarProperty.class);
            this.buttonBarFilterModel.addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, SubscriptionPurchaseKey.DIRECTIVE_CLICK_LISTENER);
            this.buttonBar.setModel(this.buttonBarFilterModel);
        }
    }
}
