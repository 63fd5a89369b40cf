/*
 * Builds and drives the passenger route-planning screen from a RouteOptionsModelKey model. The
 * constructor creates the adapter, inflater, empty address list and binder, then calls
 * inflateView, which inflates the layout, stores every child view in a field and attaches the
 * address adapter. setModelReader then binds a reader: four ModelUpdater listeners handle the
 * address list, the reorder-button visibility, the A-to-B buttons and the options panel, while
 * NavButtonFilter, OptionItemFilter and OptionsLabelFilter map control properties straight to
 * model keys. Addresses reach the RecyclerView through the addresses field, which ModelUpdater
 * replaces and AddressAdapter reads. Each row is driven by its own small model in
 * AddressViewHolder.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavModelReaderView;
import com.obsatro.navui.viewkit.NavPassengerEtaView;
import com.obsatro.navui.viewkit.NavPassengerRoutePlanningAddressItemView;
import com.obsatro.navui.viewkit.NavPassengerRoutePlanningOptionItemView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.model.ModelBindings;
import app.navui.binding.ModelBackedView;
import app.navui.binding.StyleAttrIds;
import app.navview.AddressItem;
import app.navview.RouteOptionsModelKey;
import app.navview.ViewHost;
import app.navview.Visibility2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for planning a passenger route. It shows an address list, a pair of button rows, and a
 * planning panel that swaps with an options panel. All of it is driven by a RouteOptionsModelKey model
 * through one reader at a time.
 */
public final class SigPassengerRoutePlanningView extends ModelBackedView<RouteOptionsModelKey> implements NavModelReaderView<RouteOptionsModelKey> {
    /**
     * Reads the outer view's addresses field on every call instead of keeping a copy, so a
     * replacement list takes effect once ModelUpdater calls notifyDataSetChanged.
     */
    public final class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
        public AddressAdapter() {
        }

        @Override
        public int getItemCount() {
            // Relies on addresses being non-null; the shown code only assigns the empty list or a
            // non-null list.
            return SigPassengerRoutePlanningView.this.addresses.size();
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // The row is inflated with the parent for layout parameters but not attached, because
            // RecyclerView attaches item views itself.
            View inflate = SigPassengerRoutePlanningView.this.layoutInflater.inflate(R.layout.navui_sigpassengeraddressitemview, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new AddressViewHolder(inflate);
        }

        /**
         * Binds a row by writing to its holder's model, not to its views. The position i selects
         * both the address and whether the route line shows. For example, with three addresses,
         * rows 0 and 1 get VISIBLE and row 2 gets GONE.
         */
        @Override
        public void onBindViewHolder(AddressViewHolder addressViewHolder, int i) {
            Intrinsics.checkNotNullParameter(addressViewHolder, "holder");
            Model<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> model = addressViewHolder.model;
            AddressItem addressItem = SigPassengerRoutePlanningView.this.addresses.get(i);
            // Removes the model's callback before the new values go in, since RecyclerView reuses
            // the holder and its model for other positions.
            model.removeModelCallback();
            // All attribute writes for the row go into one transaction, which is ended by the
            // commit below.
            ModelTransaction<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> startTransaction = model.startTransaction();
            startTransaction.putStringDescriptor(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_INFO_TITLE, null);
            startTransaction.putStringDescriptor(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_INFO_SUBTITLE, null);
            startTransaction.putDrawableDescriptor(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_ICON, null);
            // The last address has no route line leading on to a following stop
            if (i == getItemCount() - 1) {
                startTransaction.putObject(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY, Visibility2.GONE);
            } else {
                startTransaction.putObject(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY, Visibility2.VISIBLE);
            }
            startTransaction.commit();
        }
    }

    /**
     * Holder for one address row; it owns the model that the row's item view reads.
     */
    public static final class AddressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Created per holder, so each row has its own model and rows never share attribute state.
         */
        public final BaseModel<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> model = new BaseModel<>(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.class);

        /**
         * Looks up the row's address item view by its id and sets this holder's model as that
         * view's reader.
         */
        public AddressViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            ((NavPassengerRoutePlanningAddressItemView) NavUtils.requireInterfaceById(view, R.id.navui_passengerAddressItemView)).setModelReader(this.model);
        }
    }

    public static final int DEFAULT_INDEX;

    /**
     * The NavButton, NavLabel, option item, container, RecyclerView and eta view fields are null
     * until inflateView fills them. The readers in setModelReader and ModelUpdater null-check them
     * and throw UninitializedPropertyAccessException naming the field.
     */
    public NavButton addWaypointButton;

    /**
     * The rows shown by AddressAdapter. The list starts empty and is replaced whole by the
     * address-list listener; the shown code never edits it in place.
     */
    public List<AddressItem> addresses;

    /**
     * Created in the constructor before inflateView, which attaches it to addressesRecyclerView.
     */
    public final AddressAdapter addressAdapter;

    public RecyclerView addressesRecyclerView;

    public NavPassengerRoutePlanningOptionItemView addStopOption;

    public NavPassengerRoutePlanningOptionItemView addToMyRoutesOption;

    /**
     * Made VISIBLE by the USE_ATOB_VIEW listener when the flag is true, and GONE otherwise.
     */
    public ConstraintLayout aToBButtonsContainer;

    /**
     * The regular button row, toggled opposite to aToBButtonsContainer.
     */
    public ConstraintLayout buttonsContainer;

    public NavPassengerEtaView etaView;

    /**
     * Created from the constructor's context and used by AddressAdapter to inflate rows.
     */
    public final LayoutInflater layoutInflater;

    public NavButton moreButton;

    /**
     * Swapped with planningContainer by the SHOW_OPTIONS listener; it slides in from the right
     * when shown.
     */
    public ConstraintLayout optionsContainer;

    public NavButton optionsBackButton;

    public NavLabel optionsLabel;

    public NavButton planRouteButton;

    /**
     * Shown while SHOW_OPTIONS is false; it slides out to the left when the options open.
     */
    public ConstraintLayout planningContainer;

    /**
     * Holds the bindings made by setModelReader. Its disposables run at the start of each
     * setModelReader call.
     */
    public final ModelBindings<RouteOptionsModelKey> readerBinder;

    public NavButton reorderWaypointButton;

    public NavPassengerRoutePlanningOptionItemView reorderStopOption;

    public NavButton sendToDriverButton;

    /**
     * Delegates with 0 as the last argument, which the main constructor passes to inflateView as
     * the view id.
     */
    public SigPassengerRoutePlanningView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    /**
     * Called from the constructor. The super call runs first because the lookups below search the
     * layout it inflates. Each lookup then fails at once with a Kotlin null-check exception if its
     * id is missing, so every id below must exist in the layout.
     */
    @Override
    public void inflateView(Class<? extends ViewGroup> viewClass, AttributeSet attributeSet, int viewId, int defaultStyleResId, int layoutResId) {
        Intrinsics.checkNotNullParameter(viewClass, "viewClass");
        super.inflateView(viewClass, attributeSet, viewId, defaultStyleResId, layoutResId);
        Object etaView = findViewTyped(R.id.navui_passengeretaview);
        Intrinsics.checkNotNullExpressionValue(etaView, "findViewTyped(R.id.navui_passengeretaview)");
        this.etaView = (NavPassengerEtaView) etaView;
        Object sendToDriverButton = findViewTyped(R.id.navui_sendToDriverButton);
        Intrinsics.checkNotNullExpressionValue(sendToDriverButton, "findViewTyped(R.id.navui_sendToDriverButton)");
        this.sendToDriverButton = (NavButton) sendToDriverButton;
        Object optionsBackButton = findViewTyped(R.id.navui_optionsBack);
        Intrinsics.checkNotNullExpressionValue(optionsBackButton, "findViewTyped(R.id.navui_optionsBack)");
        this.optionsBackButton = (NavButton) optionsBackButton;
        Object planRouteButton = findViewTyped(R.id.navui_planRouteButton);
        Intrinsics.checkNotNullExpressionValue(planRouteButton, "findViewTyped(R.id.navui_planRouteButton)");
        this.planRouteButton = (NavButton) planRouteButton;
        Object addWaypointButton = findViewTyped(R.id.navui_addWaypointButton);
        Intrinsics.checkNotNullExpressionValue(addWaypointButton, "findViewTyped(R.id.navui_addWaypointButton)");
        this.addWaypointButton = (NavButton) addWaypointButton;
        Object reorderWaypointButton = findViewTyped(R.id.navui_reorderWaypointButton);
        Intrinsics.checkNotNullExpressionValue(reorderWaypointButton, "findViewTyped(R.id.n\u2026ui_reorderWaypointButton)");
        this.reorderWaypointButton = (NavButton) reorderWaypointButton;
        View addressesView = this.rootView.findViewById(R.id.navui_addressesRecyclerView);
        Intrinsics.checkNotNullExpressionValue(addressesView, "view.findViewById(R.id.n\u2026ui_addressesRecyclerView)");
        RecyclerView recyclerView = (RecyclerView) addressesView;
        this.addressesRecyclerView = recyclerView;
        // The adapter is attached here, so the list stays empty until the first address-list
        // change. This step needs addressAdapter to exist already, which is why the constructor
        // creates it before calling inflateView.
        recyclerView.setAdapter(this.addressAdapter);
        View buttonsContainer = this.rootView.findViewById(R.id.navui_buttonsContainer);
        Intrinsics.checkNotNullExpressionValue(buttonsContainer, "view.findViewById(R.id.navui_buttonsContainer)");
        this.buttonsContainer = (ConstraintLayout) buttonsContainer;
        View aToBButtonsContainer = this.rootView.findViewById(R.id.navui_aToBButtonsContainer);
        Intrinsics.checkNotNullExpressionValue(aToBButtonsContainer, "view.findViewById(R.id.navui_aToBButtonsContainer)");
        this.aToBButtonsContainer = (ConstraintLayout) aToBButtonsContainer;
        View planningContainer = this.rootView.findViewById(R.id.navui_passengerRoutePlanningPanelContainer);
        Intrinsics.checkNotNullExpressionValue(planningContainer, "view.findViewById(R.id.n\u2026tePlanningPanelContainer)");
        this.planningContainer = (ConstraintLayout) planningContainer;
        View optionsContainer = this.rootView.findViewById(R.id.navui_optionsContainer);
        Intrinsics.checkNotNullExpressionValue(optionsContainer, "view.findViewById(R.id.navui_optionsContainer)");
        this.optionsContainer = (ConstraintLayout) optionsContainer;
        Object optionsLabel = findViewTyped(R.id.navui_optionsLabel);
        Intrinsics.checkNotNullExpressionValue(optionsLabel, "findViewTyped(R.id.navui_optionsLabel)");
        this.optionsLabel = (NavLabel) optionsLabel;
        Object addStopOption = findViewTyped(R.id.navui_addStopOption);
        Intrinsics.checkNotNullExpressionValue(addStopOption, "findViewTyped(R.id.navui_addStopOption)");
        this.addStopOption = (NavPassengerRoutePlanningOptionItemView) addStopOption;
        Object reorderStopOption = findViewTyped(R.id.navui_reorderStopOption);
        Intrinsics.checkNotNullExpressionValue(reorderStopOption, "findViewTyped(R.id.navui_reorderStopOption)");
        this.reorderStopOption = (NavPassengerRoutePlanningOptionItemView) reorderStopOption;
        Object addToMyRoutesOption = findViewTyped(R.id.navui_addToMyRoutes);
        Intrinsics.checkNotNullExpressionValue(addToMyRoutesOption, "findViewTyped(R.id.navui_addToMyRoutes)");
        this.addToMyRoutesOption = (NavPassengerRoutePlanningOptionItemView) addToMyRoutesOption;
        Object moreButton = findViewTyped(R.id.navui_moreButton);
        Intrinsics.checkNotNullExpressionValue(moreButton, "findViewTyped(R.id.navui_moreButton)");
        this.moreButton = (NavButton) moreButton;
    }

    /**
     * Replaces the current reader. The readerBinder's disposables run first on every call, and a
     * null reader stops there. For a non-null reader, the four ModelUpdater listeners are bound
     * first, each given this view and the same reader, and then the ten controls are bound one by
     * one.
     */
    @Override
    public void setModelReader(ModelReader<RouteOptionsModelKey> modelReader) {
        this.readerBinder.disposables.execute();
        if (modelReader != null) {
            // Every binding below goes through this one scope, created from readerBinder for the
            // given reader.
            ModelBindings<RouteOptionsModelKey>.FilterScope createFilterScope = this.readerBinder.createFilterScope(modelReader);
            // The kind numbers must match the branches in ModelUpdater.onChanged: 0 address list,
            // 1 reorder visibility, 2 A-to-B buttons, 3 options panel.
            createFilterScope.bindListener(RouteOptionsModelKey.LOCATION_ADDRESS_LIST, new ModelUpdater(0, this, modelReader));
            createFilterScope.bindListener(RouteOptionsModelKey.REORDER_WAYPOINT_BUTTON_VISIBILITY, new ModelUpdater(1, this, modelReader));
            createFilterScope.bindListener(RouteOptionsModelKey.USE_ATOB_VIEW, new ModelUpdater(2, this, modelReader));
            createFilterScope.bindListener(RouteOptionsModelKey.SHOW_OPTIONS, new ModelUpdater(3, this, modelReader));
            // Each control is checked for null just before it is bound. A missing one throws
            // UninitializedPropertyAccessException, and the listeners and any controls bound
            // before it stay bound.
            NavButton sendToDriverButton = this.sendToDriverButton;
            if (sendToDriverButton != null) {
                // Buttons use bindFilteredControl with NavButton.ButtonProperty, while the three
                // option items further down use bindFilteredView with their own attribute class.
                createFilterScope.bindFilteredControl(sendToDriverButton, NavButton.ButtonProperty.class, NavButtonFilter.SEND_TO_DRIVER);
                NavButton planRouteButton = this.planRouteButton;
                if (planRouteButton != null) {
                    createFilterScope.bindFilteredControl(planRouteButton, NavButton.ButtonProperty.class, NavButtonFilter.PLAN_ROUTE);
                    NavPassengerRoutePlanningOptionItemView addStopOption = this.addStopOption;
                    if (addStopOption != null) {
                        createFilterScope.bindFilteredView(addStopOption, NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.class, OptionItemFilter.ADD_STOP);
                        NavPassengerRoutePlanningOptionItemView reorderStopOption = this.reorderStopOption;
                        if (reorderStopOption != null) {
                            createFilterScope.bindFilteredView(reorderStopOption, NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.class, OptionItemFilter.REORDER_STOPS);
                            NavPassengerRoutePlanningOptionItemView addToMyRoutesOption = this.addToMyRoutesOption;
                            if (addToMyRoutesOption != null) {
                                createFilterScope.bindFilteredView(addToMyRoutesOption, NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.class, OptionItemFilter.ADD_TO_MY_ROUTES);
                                NavButton addWaypointButton = this.addWaypointButton;
                                if (addWaypointButton != null) {
                                    createFilterScope.bindFilteredControl(addWaypointButton, NavButton.ButtonProperty.class, NavButtonFilter.ADD_WAYPOINT);
                                    NavButton moreButton = this.moreButton;
                                    if (moreButton != null) {
                                        createFilterScope.bindFilteredControl(moreButton, NavButton.ButtonProperty.class, NavButtonFilter.MORE);
                                        NavButton reorderWaypointButton = this.reorderWaypointButton;
                                        if (reorderWaypointButton != null) {
                                            createFilterScope.bindFilteredControl(reorderWaypointButton, NavButton.ButtonProperty.class, NavButtonFilter.REORDER_WAYPOINT);
                                            NavLabel optionsLabel = this.optionsLabel;
                                            if (optionsLabel != null) {
                                                // The label binds with NavLabel.Attribute through
                                                // the shared OptionsLabelFilter instance.
                                                createFilterScope.bindFilteredControl(optionsLabel, NavLabel.Attribute.class, OptionsLabelFilter.INSTANCE);
                                                NavButton optionsBackButton = this.optionsBackButton;
                                                if (optionsBackButton != null) {
                                                    createFilterScope.bindFilteredControl(optionsBackButton, NavButton.ButtonProperty.class, NavButtonFilter.OPTIONS_BACK);
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("optionsBack");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("optionsLabel");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("reorderWaypointButton");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("moreButton");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("addWaypointButton");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("addToRoutesOption");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("reorderStopOption");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("addStopOption");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("planRouteButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sendToDriverButton");
                throw null;
            }
        }
    }

    /**
     * viewHost and context are null-checked after the super call; attributeSet is not checked.
     */
    public SigPassengerRoutePlanningView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(viewHost, context);
        Intrinsics.checkNotNullParameter(viewHost, "viewContext");
        Intrinsics.checkNotNullParameter(context, "context");
        // These four fields are set before inflateView, which attaches addressAdapter, and before
        // any row can bind, because AddressAdapter reads addresses and layoutInflater.
        this.addressAdapter = new AddressAdapter();
        this.layoutInflater = LayoutInflater.from(context);
        this.addresses = kotlin.collections.EmptyList.INSTANCE;
        this.readerBinder = new ModelBindings<>();
        // i is passed on as the view id. R.attr.navui_passengerRoutePlanningStyle is the default
        // style attribute, and the layout resource is the one super.inflateView inflates.
        inflateView(LinearLayout.class, attributeSet, i, R.attr.navui_passengerRoutePlanningStyle, R.layout.navui_sigpassengerrouteplanningview);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.panelGridViewAttrs, this.viewFlags, 0);
        Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr\u2026PanelGridView, mStyle, 0)");
        styledAttributes.recycle();
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
