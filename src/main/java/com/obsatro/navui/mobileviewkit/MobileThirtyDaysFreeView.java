/*
 * Inflates the thirty-days-free screen and binds its title, image, benefits list and start button
 * to a ModelReader keyed by ThirtyDaysFreeProperty. setModelReader gives the label, image and
 * button filter models and sets a vertical layout on the list. It also registers an AdapterBinder
 * that rebuilds the list adapter whenever LIST_ADAPTER changes. BenefitsAdapter forwards
 * RecyclerView's count, view type, creation and binding calls to a ListAdapterContract.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavThirtyDaysFreeView;

import app.model.ModelReader;
import app.mobile.viewbinding.ProviderViewHolder;
import app.navview.LayoutDirectionHelper;
import app.navview.ListAdapterContract;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.screen.NavUtils;

public final class MobileThirtyDaysFreeView extends ConstraintLayout implements NavThirtyDaysFreeView {
    /**
     * Null until setModelReader runs, and not final because it is supplied after construction.
     */
    public ModelReader<ThirtyDaysFreeProperty> modelReader;
    public final NavButton startButton;
    public final NavImage imageView;
    public final RecyclerView benefitsList;
    public final NavLabel titleLabel;
    public final ViewHost viewContext;

    public MobileThirtyDaysFreeView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    /**
     * Inflating with this as root attaches the layout to this view and returns it, so every
     * control below is looked up among this view's own children.
     */
    public MobileThirtyDaysFreeView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.viewContext = viewHost;
        View inflate = View.inflate(context, R.layout.mobile_thirtydaysfree, this);
        this.titleLabel = (NavLabel) NavUtils.requireInterfaceById(inflate, R.id.mobile_title);
        this.imageView = (NavImage) NavUtils.requireInterfaceById(inflate, R.id.mobile_image);
        // The benefits list is a plain RecyclerView, not a Nav control interface, so it is found
        // and cast directly instead of through NavUtils.
        View findViewById = findViewById(R.id.mobile_benefitsList);
        this.benefitsList = (RecyclerView) findViewById;
        this.startButton = (NavButton) NavUtils.requireInterfaceById(inflate, R.id.mobile_startButton);
    }

    /**
     * An inner class, so it is created through an instance of the view, as AdapterBinder does, and
     * all list content comes from the wrapped contract.
     */
    public final class BenefitsAdapter extends RecyclerView.Adapter {
        public final ListAdapterContract adapter;

        public BenefitsAdapter(ListAdapterContract listAdapterContract) {
            this.adapter = listAdapterContract;
            // Every wrapper subscribes to its contract, and any reported data change refreshes the
            // whole list rather than single rows.
            listAdapterContract.addDataListener(new ListAdapterContract.AdapterDataListener() {
                @Override
                public final void onDataChanged() {
                    BenefitsAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public final int getItemCount() {
            return this.adapter.getItemCount();
        }

        @Override
        public final int getItemViewType(int i) {
            return this.adapter.getItemViewType(i);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            this.adapter.bindView(viewHolder.itemView, i);
        }

        /**
         * The contract builds the row view for the given view type, and -2 is WRAP_CONTENT for
         * both width and height. The holder's itemView is what onBindViewHolder later passes back
         * to the contract.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View onCreateView = this.adapter.createView(viewGroup, i);
            onCreateView.setLayoutParams(new RecyclerView.LayoutParams(-2, -2));
            return new ProviderViewHolder(onCreateView);
        }
    }

    @Override
    public final ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public final boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    @Deprecated
    public final Model getModel() {
        // After the accessor helper call, throw null raises a NullPointerException, so this Model
        // path never returns normally and the view is driven through setModelReader instead.
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public final ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    /**
     * A null reader is stored but leaves earlier bindings untouched. Otherwise each control gets a
     * FilterModel that maps its attribute onto a screen property, for example the label's
     * TEXT_DESCRIPTOR read from TITLE.
     */
    @Override
    public final void setModelReader(ModelReader<ThirtyDaysFreeProperty> modelReader) {
        this.modelReader = modelReader;
        if (modelReader != null) {
            this.titleLabel.setModel(new FilterModel(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ThirtyDaysFreeProperty.TITLE));
            this.imageView.setModel(new FilterModel(modelReader, NavImage.ImageProperty.class).addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, ThirtyDaysFreeProperty.IMAGE));
            // From here on, each change of LIST_ADAPTER swaps the RecyclerView's adapter through
            // AdapterBinder.
            modelReader.addModelChangedListener(ThirtyDaysFreeProperty.LIST_ADAPTER, new AdapterBinder(modelReader, this));
            this.benefitsList.setLayoutManager(new LinearLayoutManager(getContext()));
            this.benefitsList.setVerticalFadingEdgeEnabled(true);
            this.startButton.setModel(new FilterModel(modelReader, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, ThirtyDaysFreeProperty.BUTTON_LABEL).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, ThirtyDaysFreeProperty.BUTTON_LISTENER));
        }
    }

    @Override
    @Deprecated
    public final void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public final MobileThirtyDaysFreeView getView() {
        return this;
    }
}
