/*
 * Shows a long-distance EV route summary: a top area of labels, quantities and two buttons driven
 * by a keyed route model, plus a RecyclerView of route rows. setModelReader registers one listener
 * per model key, and each listener either rebinds a child view through a FilterModel that maps the
 * child's attribute onto that key, or applies a visibility enum. LIST_ITEMS changes replace the
 * shared items field, which the inner adapter reads for the row count, the view type and binding;
 * each row's viewType chooses its layout and view holder. A placeholder stands in for the overview
 * container until TOTAL_DISTANCE_VALUE changes, after which the overview fades in and focus moves
 * to the drive button.
 */
package com.obsatro.navui.sigviewkit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.navui.binding.ModelBackedView
import app.focus.Focusable
import app.focus.FocusableViewSet
import app.model.ModelReader
import app.ui.descriptor.string.StaticStringDescriptor
import app.navview.CompletionCallback
import app.navview.ViewHost
import app.navview.ViewStateHelper
import app.navview.Visibility2
import app.screen.NavUtils
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavButton
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.controlport.NavQuantity
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavChargingStopOverviewItemView
import com.obsatro.navui.viewkit.NavChargingStopOverviewItemView.ChargingStopOverviewItemAttribute
import com.obsatro.navui.viewkit.NavFormattedLocationView
import com.obsatro.navui.viewkit.NavLDEVRCurrentLocationItemView
import com.obsatro.navui.viewkit.NavLDEVRDestinationItemView
import com.obsatro.navui.viewkit.NavLDEVRTimeAndDistanceView
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView.ChargingStationWayPointInfo
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView.CurrentLocationData
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView.DestinationData
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView.LongDistanceEVRouteKey
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView.RouteItem
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView.TimeDistanceItem
import com.obsatro.navui.viewkit.NavRouteListPlaceholderItemView
import java.text.DecimalFormat

class SigLongDistanceEVRouteView @JvmOverloads constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        ModelBackedView<NavLongDistanceEVRouteView.LongDistanceEVRouteKey>(viewContext, context), NavLongDistanceEVRouteView {
    /**
     * Row view-type codes: every RouteItem's viewType must be one of these four.
     * onCreateViewHolder and onBindViewHolder both switch on them, and any other value makes
     * onCreateViewHolder throw.
     */
    companion object {
        const val CURRENT_LOCATION_INFO = 0
        const val CHARGING_STOP_INFO = 1
        const val DESTINATION_INFO = 2
        const val TIME_AND_DISTANCE_DATA_INFO = 3
    }

    /**
     * Hidden whenever the LIST_ITEMS list is empty, shown otherwise.
     */
    private val chargingStopsList: RecyclerView
    /**
     * Replaced on each LIST_ITEMS change and read directly by the adapter. Starting empty makes
     * getItemCount return 0 before any model is set.
     */
    private var items: List<RouteItem> = emptyList()
    /**
     * An inner class, so it reads items and layoutInflater from this view.
     */
    private val adapter = StopListAdapter()
    /**
     * Built from the view's context; the adapter uses it to inflate every row layout.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Bound to the placeholder in init; nothing in this class writes values into it.
     */
    private val placeholderModel: BaseModel<NavRouteListPlaceholderItemView.Attributes> = BaseModel(NavRouteListPlaceholderItemView.Attributes::class.java)

    // Top view
    private val formattedLocationView: NavFormattedLocationView
    private val arrivalTimeLabel: NavLabel
    private val timeZoneDeltaLabel: NavLabel
    private val tripDistance: NavQuantity
    /**
     * Primary and secondary charging-time quantities are bound to separate keys, and each has its
     * own visibility key.
     */
    private val totalChargingTimePrimary: NavQuantity
    private val totalChargingTimeSecondary: NavQuantity
    private val driveButton: NavButton
    private val cancelRouteButton: NavButton
    private val chargingTimeIcon: NavImage
    /**
     * The whole delay block is shown or hidden from TRAFFIC_DELAY_VISIBILITY, while the secondary
     * delay quantity inside it has its own visibility key.
     */
    private val totalDelayContainer: ViewGroup
    private val totalDelayPrimary: NavQuantity
    private val totalDelaySecondary: NavQuantity

    /**
     * Visible with space at construction, and hidden once TOTAL_DISTANCE_VALUE first changes.
     */
    private val placeholderItem : NavRouteListPlaceholderItemView
    /**
     * Starts GONE and is faded to full alpha when TOTAL_DISTANCE_VALUE changes.
     */
    private val overviewContainer: View

    /**
     * 0 when the host disables animation; otherwise taken from a theme attribute, which falls back
     * to 0.
     */
    private val animationDuration: Long
    /**
     * Start delay of the overview fade, in milliseconds, chosen in the same way as
     * animationDuration.
     */
    private val stateTransitionDelay: Long

    /**
     * Each holder owns its own model and binds it to the row view once, at creation.
     * onBindViewHolder then rewrites only this model and never touches the view, so the row layout
     * must contain a view with this id that implements the interface.
     */
    private class ChargingStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val model: BaseModel<ChargingStopOverviewItemAttribute> = BaseModel(ChargingStopOverviewItemAttribute::class.java)
        init {
            NavUtils.requireInterfaceById<NavChargingStopOverviewItemView>(itemView, R.id.navui_chargingStopOverviewItemView).setModelReader(model)
        }
    }

    /**
     * Destination row: the holder's model is bound once to the destination item view inside the
     * inflated row.
     */
    private class DestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val model: BaseModel<NavLDEVRDestinationItemView.Attribute> = BaseModel(NavLDEVRDestinationItemView.Attribute::class.java)
        init {
            NavUtils.requireInterfaceById<NavLDEVRDestinationItemView>(itemView, R.id.navui_navldevrdestinationitemview).setModelReader(model)
        }
    }

    /**
     * Current-location header row: it follows the same pattern, with its own attribute model.
     */
    private class CurrentLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val model: BaseModel<NavLDEVRCurrentLocationItemView.Attribute> = BaseModel(NavLDEVRCurrentLocationItemView.Attribute::class.java)
        init {
            NavUtils.requireInterfaceById<NavLDEVRCurrentLocationItemView>(itemView, R.id.navui_navldevrcurrentlocationitemview).setModelReader(model)
        }
    }

    /**
     * Time-and-distance row: its model is bound once at creation, and onBindViewHolder fills it.
     */
    private class TimeDistanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val model: BaseModel<NavLDEVRTimeAndDistanceView.Attribute> = BaseModel(NavLDEVRTimeAndDistanceView.Attribute::class.java)
        init {
            NavUtils.requireInterfaceById<NavLDEVRTimeAndDistanceView>(itemView, R.id.navui_navldevrdestinationitemview).setModelReader(model)
        }
    }

    /**
     * Sets up the views first, then the initial placeholder state, then the animation timings.
     */
    init {
        // The layout must be inflated before any requireInterfaceById or findViewById call below,
        // since those look up views inside rootView.
        inflateView(LinearLayout::class.java, attrs, defStyleAttr, 0, R.layout.navui_siglongdistanceevrouteview)
        formattedLocationView = findViewTyped(R.id.navui_ldevr_formattedlocationview)
        arrivalTimeLabel = findViewTyped(R.id.navui_ldevr_arrivalTime)
        timeZoneDeltaLabel = findViewTyped(R.id.navui_ldevr_arrivalTimeZoneDelta)
        tripDistance = findViewTyped(R.id.navui_ldevr_TripDistance)
        totalChargingTimePrimary = findViewTyped(R.id.navui_ldevr_totalChargingTimePrimary)
        totalChargingTimeSecondary = findViewTyped(R.id.navui_ldevr_totalChargingTimeSecondary)
        driveButton = findViewTyped(R.id.navui_ldevr_driveButton)
        cancelRouteButton = findViewTyped(R.id.navui_ldevr_cancelRouteButton)
        chargingTimeIcon = findViewTyped(R.id.navui_ldevr_chargingTimeIcon)
        // Plain Android views are fetched with requireViewById, which throws if the id is missing
        // from the inflated layout.
        totalDelayContainer = rootView.requireViewById<ViewGroup>(R.id.navui_ldever_totalDelayContainer)
        totalDelayPrimary = findViewTyped(R.id.navui_ldevr_totalDelayPrimary)
        totalDelaySecondary = findViewTyped(R.id.navui_ldevr_totalDelaySecondary)
        placeholderItem = findViewTyped(R.id.navui_ldevr_placeholderItem)
        // The placeholder gets its model before its visibility and space are changed below.
        placeholderItem.setModelReader(placeholderModel)
        overviewContainer = rootView.requireViewById<View>(R.id.navui_ldever_overviewContainer)
        chargingStopsList = rootView.requireViewById<RecyclerView>(R.id.navui_chargingStopItemsContainer)
        // Attaching the adapter now is harmless: items is still empty, so no rows are created
        // until LIST_ITEMS changes.
        chargingStopsList.adapter = adapter
        // Initial state: the placeholder is visible with space and the overview is GONE. The
        // TOTAL_DISTANCE_VALUE listener reverses both.
        NavUtils.setVisibilityIfChanged(placeholderItem.view, View.VISIBLE)
        NavUtils.setVisibilityIfChanged(overviewContainer, View.GONE)
        placeholderItem.showSpace()
        // With animation off, both timings are 0, so the overview fade finishes immediately.
        if (!viewContext.isAnimationEnabled()) {
            animationDuration = 0
            stateTransitionDelay = 0
        } else {
            // If the theme lacks the attribute, the default 0 makes the fade instant even when
            // animation is enabled.
            animationDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_routeListItemAnimationDuration, 0).toLong()
            stateTransitionDelay = NavUtils.getAttrDataOrDefault(context, R.attr.navui_routeListItemDisplayStateTransitionDelay, 0).toLong()
        }
    }

    //- NavLongDistanceEVRouteView implementation

    override fun getFocusableViews(): Set<Focusable> {
        // Only the drive and cancel buttons are offered as focus targets; list rows and the labels
        // are not.
        val focusables = FocusableViewSet()
        focusables.addView(driveButton.view)
        focusables.addView(cancelRouteButton.view)
        return focusables
    }

    /**
     * A null model leaves the view untouched. Otherwise every key gets its own listener, and the
     * two buttons are bound once, directly, rather than from a listener.
     */
    override fun setModelReader(model: ModelReader<NavLongDistanceEVRouteView.LongDistanceEVRouteKey>?) {
        model?.apply {
            // The value must be non-null (`!!`) and is treated as a List<RouteItem>. The list's
            // visibility follows emptiness, and notifyDataSetChanged rebinds all rows against the
            // new list.
            model.addModelChangedListener(LongDistanceEVRouteKey.LIST_ITEMS, object : Model.Listener {
                override fun onChanged() {
                    items = (model.getObject<Any>(LongDistanceEVRouteKey.LIST_ITEMS)!! as List<RouteItem>)
                    if(items.isEmpty()) {
                        chargingStopsList.visibility = View.GONE
                    }else{
                        chargingStopsList.visibility = View.VISIBLE
                    }
                    adapter.notifyDataSetChanged()
                }
            })

            // Each change builds a fresh filter over the same source model, which exposes
            // FORMATTED_DESTINATION to the location view as its FORMATTED_LOCATION attribute.
            model.addModelChangedListener(LongDistanceEVRouteKey.FORMATTED_DESTINATION, object : Model.Listener {
                override fun onChanged() {
                    formattedLocationView.setModelReader(FilterModel.create(this@apply, NavFormattedLocationView.FormattedLocationAttribute::class.java)
                            .addFilter(NavFormattedLocationView.FormattedLocationAttribute.FORMATTED_LOCATION,
                                    LongDistanceEVRouteKey.FORMATTED_DESTINATION))
                }
            })

            // The arrival-time label reads its TEXT_DESCRIPTOR from ARRIVAL_TIME_VALUE through a
            // new filter, rebuilt on every change.
            model.addModelChangedListener(LongDistanceEVRouteKey.ARRIVAL_TIME_VALUE, object : Model.Listener {
                override fun onChanged() {
                    arrivalTimeLabel.setModel(FilterModel(this@apply, NavLabel.Attribute::class.java)
                            .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                                    LongDistanceEVRouteKey.ARRIVAL_TIME_VALUE))
                }
            })

            // The time-zone delta label is bound the same way, to TIME_ZONE_OFFSET.
            model.addModelChangedListener(LongDistanceEVRouteKey.TIME_ZONE_OFFSET, object : Model.Listener {
                override fun onChanged() {
                    timeZoneDeltaLabel.setModel(FilterModel(this@apply, NavLabel.Attribute::class.java)
                            .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                                    LongDistanceEVRouteKey.TIME_ZONE_OFFSET))
                }
            })

            // Besides binding the trip distance, this key is what swaps the placeholder for the
            // overview. The swap runs on every change, but setVisibilityIfChanged skips
            // visibilities that already match.
            model.addModelChangedListener(LongDistanceEVRouteKey.TOTAL_DISTANCE_VALUE, object : Model.Listener {
                override fun onChanged() {
                    tripDistance.setModel(FilterModel(this@apply, NavQuantity.Attribute::class.java)
                            .addFilter(NavQuantity.Attribute.QUANTITY,
                                    LongDistanceEVRouteKey.TOTAL_DISTANCE_VALUE))

                    placeholderItem.hideSpace()
                    // Read at change time, so the delay chosen in init applies.
                    val viewDelay = stateTransitionDelay
                    NavUtils.setVisibilityIfChanged(overviewContainer, View.VISIBLE)
                    NavUtils.setVisibilityIfChanged(placeholderItem.view, View.GONE)
                    // The overview reaches full opacity after viewDelay plus animationDuration
                    // milliseconds: for example, 100 + 300 = 400 ms, or 0 when animation is off.
                    overviewContainer.animate().alpha(1f).setDuration(animationDuration).setStartDelay(viewDelay).start()
                    // Focus moves to the drive button each time the distance changes.
                    driveButton.view.requestFocus()
                }
            })

            // Primary charging time; whether it shows is decided by CHARGING_INFO_VISIBILITY.
            model.addModelChangedListener(LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_PRIMARY, object : Model.Listener {
                override fun onChanged() {
                    totalChargingTimePrimary.setModel(FilterModel(this@apply, NavQuantity.Attribute::class.java)
                            .addFilter(NavQuantity.Attribute.QUANTITY,
                                    LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_PRIMARY))
                }
            })

            // Secondary charging time; whether it shows is decided by
            // TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY.
            model.addModelChangedListener(LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY, object : Model.Listener {
                override fun onChanged() {
                    totalChargingTimeSecondary.setModel(FilterModel(this@apply, NavQuantity.Attribute::class.java)
                            .addFilter(NavQuantity.Attribute.QUANTITY,
                                    LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY))
                }
            })

            // Two listeners share CHARGING_INFO_VISIBILITY: this one applies it to the primary
            // charging quantity, and the next applies it to the icon. A null enum leaves both
            // unchanged.
            model.addModelChangedListener(LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY, object : Model.Listener {
                override fun onChanged() {
                    val visibility = model.getEnum(LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY) as Visibility2?
                    visibility?.applyTo(totalChargingTimePrimary)
                }
            })
            // The charging icon follows the same key as the primary charging time, so the two are
            // shown and hidden together.
            model.addModelChangedListener(LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY, object : Model.Listener {
                override fun onChanged() {
                    val visibility = model.getEnum(LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY) as Visibility2?
                    visibility?.applyTo(chargingTimeIcon)
                }
            })

            // A null value leaves the secondary charging time's current visibility as it is.
            model.addModelChangedListener(LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY, object : Model.Listener {
                override fun onChanged() {
                    val visibility = model.getEnum(LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY) as Visibility2?
                    visibility?.applyTo(totalChargingTimeSecondary)
                }
            })


            // The enum's raw value is applied to the whole delay container, and only when it
            // differs from the current visibility. A null value changes nothing.
            model.addModelChangedListener(LongDistanceEVRouteKey.TRAFFIC_DELAY_VISIBILITY, object : Model.Listener {
                override fun onChanged() {
                    val visibility = model.getEnum(LongDistanceEVRouteKey.TRAFFIC_DELAY_VISIBILITY) as Visibility2?
                    visibility?.apply {
                        NavUtils.setVisibilityIfChanged(totalDelayContainer, visibility.value)
                    }
                }
            })

            // Primary traffic delay quantity, inside totalDelayContainer.
            model.addModelChangedListener(LongDistanceEVRouteKey.TRAFFIC_DELAY_PRIMARY, object : Model.Listener {
                override fun onChanged() {
                    totalDelayPrimary.setModel(FilterModel(this@apply, NavQuantity.Attribute::class.java)
                            .addFilter(NavQuantity.Attribute.QUANTITY,
                                    LongDistanceEVRouteKey.TRAFFIC_DELAY_PRIMARY))
                }
            })

            // Secondary traffic delay quantity, inside the same container.
            model.addModelChangedListener(LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY, object : Model.Listener {
                override fun onChanged() {
                    totalDelaySecondary.setModel(FilterModel(this@apply, NavQuantity.Attribute::class.java)
                            .addFilter(NavQuantity.Attribute.QUANTITY,
                                    LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY))
                }
            })

            // The secondary delay's visibility only matters while the container itself is visible.
            model.addModelChangedListener(LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY_VISIBILITY, object : Model.Listener {
                override fun onChanged() {
                    val visibility = model.getEnum(LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY_VISIBILITY) as Visibility2?
                    visibility?.applyTo(totalDelaySecondary)
                }
            })

            // The drive button's text and click listener both come from the route model, through
            // one filter that maps two button properties.
            val driveButtonModel = FilterModel(this@apply, NavButton.ButtonProperty::class.java).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                    LongDistanceEVRouteKey.DRIVE_BUTTON_TEXT)
            driveButton.setModel(driveButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                    LongDistanceEVRouteKey.DRIVE_BUTTON_CLICK_LISTENER))

            // The cancel button maps only a click listener; its text is not taken from the route
            // model.
            cancelRouteButton.setModel(FilterModel(this@apply, NavButton.ButtonProperty::class.java).addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                    LongDistanceEVRouteKey.CANCEL_ROUTE_BUTTON_CLICK_LISTENER))
        }
    }

    /**
     * Focus-gain, focus-query and focus-loss hooks are all delegated to ViewStateHelper: apply,
     * isEnabled and reset.
     */
    override fun onFocusChanged2(completionCallback: CompletionCallback?) {
        ViewStateHelper.apply(this, completionCallback)
    }

    override fun isFocused(): Boolean {
        // Reports the helper's enabled state for this view, not Android view focus.
        return ViewStateHelper.isEnabled(this)
    }

    override fun onFocusLost(completionCallback: CompletionCallback?) {
        ViewStateHelper.reset(this, completionCallback)
    }

    /**
     * Rows come straight from items. The view type picks both the layout and the holder class, and
     * binding casts the holder and item to the matching pair.
     */
    private inner class StopListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each branch casts to the holder and item types of its view type, clears the holder
         * model's callback, writes all fields in one transaction and commits once. A mismatched
         * viewType and item class makes the casts throw.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val visibleVisibility = Visibility2.VISIBLE
            val hideVisibility = Visibility2.GONE
            when (getItemViewType(position)) {
                CHARGING_STOP_INFO -> {
                    val chargingStopViewHolder = holder as ChargingStopViewHolder
                    val chargingStopInfoItem = items[position] as ChargingStationWayPointInfo

                    // Holders are recycled across positions, so the callback is removed before the
                    // model is rewritten for the new item.
                    chargingStopViewHolder.model.removeModelCallback()
                    chargingStopViewHolder.model.startTransaction().apply {
                        val chargingPowerInfo = chargingStopInfoItem.chargingPowerInfo
                        putDrawableDescriptor(ChargingStopOverviewItemAttribute.MAIN_ICON,
                                chargingPowerInfo?.mainIcon)
                        // Percentages get a literal percent sign: for example, startPercentage 20
                        // and endPercentage 80 show "20%" and "80%", with the item's separator
                        // between them.
                        putStringDescriptor(ChargingStopOverviewItemAttribute.START_PERCENTAGE,
                                StaticStringDescriptor("${chargingStopInfoItem.startPercentage}%"))
                        putStringDescriptor(ChargingStopOverviewItemAttribute.CHARGING_SEPARATOR,
                                StaticStringDescriptor(chargingStopInfoItem.chargingPercentageSeparator))
                        putStringDescriptor(ChargingStopOverviewItemAttribute.END_PERCENTAGE,
                                StaticStringDescriptor("${chargingStopInfoItem.endPercentage}%"))

                        // Power details are written only when the item has a power text format.
                        // That format is resolved with the row's context and filled with the power
                        // value, formatted to at most two decimals: for example, 150.0 gives "150"
                        // and 7.456 gives "7.46".
                        if (chargingPowerInfo?.powerTextFormat != null) {
                            putEnum(ChargingStopOverviewItemAttribute.CHARGING_STATION_INFO_VISIBILITY, visibleVisibility)
                            putStringDescriptor(ChargingStopOverviewItemAttribute.CHARGING_POWER_TEXT,
                                    StaticStringDescriptor(String.format(chargingPowerInfo.powerTextFormat!!.resolve(chargingStopViewHolder.itemView.context),
                                            DecimalFormat("#.##").format(chargingPowerInfo.powerValue))))
                            putDrawableDescriptor(ChargingStopOverviewItemAttribute.CHARGING_POWER_ICON,
                                    chargingPowerInfo.powerIcon)
                        } else {
                            // Without a format, only the station-info visibility is written
                            // (GONE); the power text and icon are left out of this transaction.
                            putEnum(ChargingStopOverviewItemAttribute.CHARGING_STATION_INFO_VISIBILITY, hideVisibility)
                        }

                        // The row shows the stop's name, and falls back to its address when the
                        // name is empty.
                        putStringDescriptor(ChargingStopOverviewItemAttribute.ADDRESS_INFO, StaticStringDescriptor(
                                if (chargingStopInfoItem.name.isNotEmpty()) chargingStopInfoItem.name else chargingStopInfoItem.address))
                        putStringDescriptor(ChargingStopOverviewItemAttribute.ARRIVAL_TIME,
                                chargingStopInfoItem.eta)
                        // Charging time is passed as a value object rather than a string
                        // descriptor.
                        putValueObject(ChargingStopOverviewItemAttribute.CHARGING_TIME,
                                chargingStopInfoItem.formattedChargingTime)
                        commit()
                    }
                }

                CURRENT_LOCATION_INFO -> {
                    val currentLocationViewHolder = holder as CurrentLocationViewHolder
                    val currentLocationItem = items[position] as CurrentLocationData

                    currentLocationViewHolder.model.removeModelCallback()
                    currentLocationViewHolder.model.startTransaction().apply {
                        putStringDescriptor(NavLDEVRCurrentLocationItemView.Attribute.CURRENT_LOCATION, currentLocationItem.currentLocation)
                        putStringDescriptor(NavLDEVRCurrentLocationItemView.Attribute.CURRENT_CHARGE_PERCENTAGE, currentLocationItem.chargeDescriptor)
                        putStringDescriptor(NavLDEVRCurrentLocationItemView.Attribute.NUM_CHARGING_STOPS, currentLocationItem.numChargingStops)

                        // Each optional field's visibility follows a null check: for example, a
                        // null numChargingStops hides that text, and a null chargeDescriptor hides
                        // the charge.
                        putEnum(NavLDEVRCurrentLocationItemView.Attribute.NUM_CHARGING_STOPS_VISIBILITY,
                                if(currentLocationItem.numChargingStops == null) hideVisibility else visibleVisibility)
                        putEnum(NavLDEVRCurrentLocationItemView.Attribute.CURRENT_CHARGE_VISIBILITY,
                                if(currentLocationItem.chargeDescriptor == null) hideVisibility else visibleVisibility)
                        commit()
                    }
                }

                DESTINATION_INFO -> {
                    val destinationItemViewHolder = holder as DestinationViewHolder
                    val destinationItem = items[position] as DestinationData

                    destinationItemViewHolder.model.removeModelCallback()
                    destinationItemViewHolder.model.startTransaction().apply {
                        putStringDescriptor(NavLDEVRDestinationItemView.Attribute.DESTINATION_NAME, destinationItem.locationName)
                        putStringDescriptor(NavLDEVRDestinationItemView.Attribute.ARRIVAL_TIME, destinationItem.arrivalTime)
                        putStringDescriptor(NavLDEVRDestinationItemView.Attribute.CHARGE_PERCENTAGE, destinationItem.chargeDescriptor)

                        // The destination charge is shown only when the item has a charge
                        // descriptor.
                        putEnum(NavLDEVRDestinationItemView.Attribute.DESTINATION_CHARGING_VISIBILITY,
                                if(destinationItem.chargeDescriptor== null) hideVisibility else visibleVisibility)

                        commit()
                    }
                }

                TIME_AND_DISTANCE_DATA_INFO -> {
                    val timeAndDistanceViewHolder = holder as TimeDistanceViewHolder
                    val timeAndDistanceDataItem = items[position] as TimeDistanceItem

                    timeAndDistanceViewHolder.model.removeModelCallback()
                    timeAndDistanceViewHolder.model.startTransaction().apply {
                        // Index 0 is the primary travel time and index 1 the secondary. A size-1
                        // list writes only the primary and hides the secondary; an empty list
                        // writes neither and also hides the secondary.
                        if (timeAndDistanceDataItem.timeDescriptors.isNotEmpty()) {
                            putValueObject(NavLDEVRTimeAndDistanceView.Attribute.TIME_TO_TRAVEL_PRIMARY,
                                    timeAndDistanceDataItem.timeDescriptors[0])
                        }
                        if (timeAndDistanceDataItem.timeDescriptors.size > 1) {
                            putValueObject(NavLDEVRTimeAndDistanceView.Attribute.TIME_TO_TRAVEL_SECONDARY,
                                    timeAndDistanceDataItem.timeDescriptors[1])
                        }
                        putEnum(NavLDEVRTimeAndDistanceView.Attribute.SECONDARY_QUANTITY_VISIBILITY,
                                if (timeAndDistanceDataItem.timeDescriptors.size > 1) visibleVisibility else hideVisibility)
                        // Distance is written on every bind, whatever the number of time
                        // descriptors.
                        putValueObject(NavLDEVRTimeAndDistanceView.Attribute.DISTANCE_TO_TRAVEL, timeAndDistanceDataItem.distanceDescriptor)
                        commit()
                    }
                }
            }
        }

        /**
         * Each view type maps to one row layout and holder; inflating with attachToRoot false lets
         * RecyclerView add the row itself. Any unknown type reaches the else branch and throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                CHARGING_STOP_INFO -> {
                    val view = layoutInflater.inflate(R.layout.navui_sigchargingstopoverviewitemview, parent, false)
                    ChargingStopViewHolder(view)
                }

                CURRENT_LOCATION_INFO -> {
                    val view = layoutInflater.inflate(R.layout.navui_signavchargingheaderview, parent, false)
                    CurrentLocationViewHolder(view)
                }

                DESTINATION_INFO -> {
                    val view = layoutInflater.inflate(R.layout.navui_signavdevrdestinationview, parent, false)
                    DestinationViewHolder(view)
                }

                TIME_AND_DISTANCE_DATA_INFO -> {
                    val view = layoutInflater.inflate(R.layout.navui_signavldevrtimeanddistanceview, parent, false)
                    TimeDistanceViewHolder(view)
                }
                else -> throw IllegalAccessException("No view type found with value: $viewType")
            }
        }

        /**
         * Follows items, which notifyDataSetChanged refreshes after each LIST_ITEMS change.
         */
        override fun getItemCount() = items.size

        /**
         * The view type is taken from the item itself, so it must match one of the four companion
         * codes.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].viewType
        }
    }
}
