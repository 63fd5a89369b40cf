/*
 * Shows a destination as up to five stacked labels: a name, two address lines, a latitude and a
 * longitude. Construction inflates the layout and pads the labels from styled attributes. Location
 * data then arrives through setModelReader, whose listener reads the FORMATTED_LOCATION object on
 * every change. It picks which labels to fill by the object's GuidanceLocation subtype, then hides
 * or shows the name and address labels according to whether they hold text. The deprecated
 * setModel and getModel pass straight to ModelViewAccessors and play no part in that listener.
 */
package com.obsatro.navui.sigviewkit

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.navui.binding.StyleAttrIds
import app.model.ModelReader
import app.ui.descriptor.string.EmptyStringDescriptor
import app.ui.descriptor.string.StaticStringDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.navigation.guidance.CoordinateLocation
import app.navigation.guidance.CoordinateSearchIconItem
import app.navigation.guidance.CoordinateSearchItem
import app.navigation.guidance.DefaultPlaceItem
import app.navigation.guidance.GuidanceLocation
import app.navigation.guidance.HomePlaceItem
import app.navigation.guidance.MyPlacesLocation
import app.navigation.guidance.ResourceRoute
import app.navigation.guidance.WorkPlaceItem
import app.navview.LayoutDirectionHelper
import app.navview.ModelViewAccessors
import app.screen.NavUtils
import app.navview.ViewHost
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavFormattedLocationView
import com.obsatro.navui.viewkit.NavFormattedLocationView.FormattedLocationAttribute
import com.obsatro.navui.viewkit.NavFormattedLocationView.FormattedLocationAttribute.FORMATTED_LOCATION
import kotlin.math.abs

/**
 * [SigFormattedLocationView] represents a destination location view.
 * Destination location consist of place name, address and/or a coordinate location.
 *
 * This view should be used in connection with appropriate [ModelReader] which provides destination location object
 * as [GuidanceLocation] data instance of [FORMATTED_LOCATION] attribute.
 *
 * To implement interface of [NavFormattedLocationView] this view should also configure
 * various labels structure e.g., name, address in order to properly show action related
 * [GuidanceLocation] object.
 */
class SigFormattedLocationView @JvmOverloads constructor(
    private val viewContext: ViewHost,
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), NavFormattedLocationView {

    /**
     * Each label is looked up lazily by id under this view on first use. The layout must therefore
     * be inflated before any label is touched, which is why init inflates before reading padding.
     */
    private val destinationName: NavLabel by lazy {
        NavUtils.requireInterfaceById<NavLabel>(this, R.id.navui_formattedAddressName)
    }

    private val destinationAddressLine1: NavLabel by lazy {
        NavUtils.requireInterfaceById<NavLabel>(this, R.id.navui_formattedAddressAddressLine1)
    }

    private val destinationAddressLine2: NavLabel by lazy {
        NavUtils.requireInterfaceById<NavLabel>(this, R.id.navui_formattedAddressAddressLine2)
    }

    private val destinationLatitude: NavLabel by lazy {
        NavUtils.requireInterfaceById<NavLabel>(this, R.id.navui_formattedAddressLatitude)
    }

    private val destinationLongitude: NavLabel by lazy {
        NavUtils.requireInterfaceById<NavLabel>(this, R.id.navui_formattedAddressLongitude)
    }


    init {
        inflate(context, R.layout.navui_formattedlocationview, this)
        orientation = VERTICAL

        // Padding is read by index from the styled attributes and applied in pairs. Latitude gets
        // the top padding, longitude gets the bottom, and both share left and right. The two
        // coordinate labels are thus padded as one block, while the edge between them keeps the
        // layout's own value.
        context.obtainStyledAttributes(attrs, StyleAttrIds.navui_formattedLocationView, defStyle, 0).apply {
            val latitudeTopPadding = getDimensionPixelOffset(
                7,
                0
            )
            val latitudeBottomPadding = getDimensionPixelOffset(
                4,
                0
            )
            val latitudeLeftPadding = getDimensionPixelOffset(
                5,
                0
            )
            val latitudeRightPadding = getDimensionPixelOffset(
                6,
                0
            )
            destinationLatitude.view.setPadding(
                latitudeLeftPadding,
                latitudeTopPadding,
                latitudeRightPadding,
                destinationLatitude.view.paddingBottom
            )
            destinationLongitude.view.setPadding(
                latitudeLeftPadding,
                destinationLongitude.view.paddingTop,
                latitudeRightPadding,
                latitudeBottomPadding
            )

            val addressTopPadding = getDimensionPixelOffset(
                3,
                0
            )
            val addressBottomPadding = getDimensionPixelOffset(
                0,
                0
            )
            val addressLeftPadding = getDimensionPixelOffset(
                1,
                0
            )
            val addressRightPadding = getDimensionPixelOffset(
                2,
                0
            )
            destinationAddressLine1.view.setPadding(
                addressLeftPadding,
                addressTopPadding,
                addressRightPadding,
                destinationAddressLine1.view.paddingBottom
            )
            destinationAddressLine2.view.setPadding(
                addressLeftPadding,
                destinationAddressLine2.view.paddingTop,
                addressRightPadding,
                addressBottomPadding
            )

            // Unlike the other labels, the name defaults each side to its current padding, so an
            // unset attribute leaves the layout's value in place.
            val nameTopPadding = getDimensionPixelOffset(
                11,
                destinationName.view.paddingTop
            )
            val nameBottomPadding = getDimensionPixelOffset(
                8,
                destinationName.view.paddingBottom
            )
            val nameLeftPadding = getDimensionPixelOffset(
                9,
                destinationName.view.paddingLeft
            )
            val nameRightPadding = getDimensionPixelOffset(
                10,
                destinationName.view.paddingRight
            )
            destinationName.view.setPadding(
                nameLeftPadding,
                nameTopPadding,
                nameRightPadding,
                nameBottomPadding
            )
            // The TypedArray is recycled only after every read, because it must not be read once
            // recycled.
            recycle()
        }
    }

    override fun getViewContext(): ViewHost = viewContext

    override fun getView(): View = this

    override fun isVisible(): Boolean = LayoutDirectionHelper.isRightToLeft(this)

    /**
     * Passes the model to ModelViewAccessors. Nothing in this class reacts to it, because labels
     * are filled only by the listener from setModelReader.
     */
    @Deprecated("Use setModelReader instead")
    override fun setModel(model: Model<FormattedLocationAttribute>?) {
        ModelViewAccessors.setModel2(this, model)
    }

    @Deprecated("Use setModelReader instead")
    @Suppress("UNCHECKED_CAST")
    override fun getModel(): Model<FormattedLocationAttribute>? =
        ModelViewAccessors.getModel2(this) as Model<FormattedLocationAttribute>?

    override fun setModelReader(modelReader: ModelReader<FormattedLocationAttribute>?) {
        // A null reader registers nothing. Otherwise a listener is added for FORMATTED_LOCATION.
        // An object that is not a GuidanceLocation becomes null through as?, matches no branch,
        // and only the visibility pass below runs.
        modelReader?.addModelChangedListener(FORMATTED_LOCATION, object : Model.Listener{
            override fun onChanged() {
                // Branches are tried from top to bottom, and the first matching subtype wins. Each
                // branch writes only some labels, and the others keep the text from an earlier
                // change. For example, a HomePlaceItem arriving after a ResourceRoute sets the
                // name but leaves both address lines showing the route's destination and waypoint.
                when (val location = modelReader.getObject(FORMATTED_LOCATION) as? GuidanceLocation) {
                    is HomePlaceItem -> destinationName.model
                        .putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, location.homeLabel)

                    is WorkPlaceItem -> destinationName.model
                        .putStringDescriptor(
                            NavLabel.Attribute.TEXT_DESCRIPTOR,
                            location.workLocation
                        )

                    is MyPlacesLocation -> destinationName.model
                        .putStringDescriptor(
                            NavLabel.Attribute.TEXT_DESCRIPTOR,
                            location.location
                        )

                    is CoordinateSearchIconItem -> destinationName.model
                        .putStringDescriptor(
                            NavLabel.Attribute.TEXT_DESCRIPTOR,
                            location.startPoint
                        )

                    is ResourceRoute -> {
                        // A ResourceRoute fills all three text labels: the origin as the name, and
                        // the destination and waypoint as the address lines.
                        destinationName.model.putStringDescriptor(
                            NavLabel.Attribute.TEXT_DESCRIPTOR,
                            location.origin
                        )
                        destinationAddressLine1.model.putStringDescriptor(
                            NavLabel.Attribute.TEXT_DESCRIPTOR,
                            location.destination
                        )
                        destinationAddressLine2.model.putStringDescriptor(
                            NavLabel.Attribute.TEXT_DESCRIPTOR,
                            location.waypoint
                        )
                    }

                    is CoordinateSearchItem -> {
                        // A CoordinateSearchItem fills only the address lines and keeps whatever
                        // name was shown before.
                        destinationAddressLine1.model
                            .putStringDescriptor(
                                NavLabel.Attribute.TEXT_DESCRIPTOR,
                                location.firstText
                            )
                        destinationAddressLine2.model
                            .putStringDescriptor(
                                NavLabel.Attribute.TEXT_DESCRIPTOR,
                                location.secondText
                            )
                    }

                    is CoordinateLocation -> {
                        // Coordinates go to their own labels rather than the name or address
                        // lines, so the visibility pass below does not touch them.
                        showFormattedCoordinate(
                            context,
                            destinationLatitude,
                            location.latitude,
                            location.latitudeCompassPoint
                        )
                        showFormattedCoordinate(
                            context,
                            destinationLongitude,
                            location.longitude,
                            location.longitudeCompassPoint
                        )
                    }

                    is DefaultPlaceItem -> {
                        // DefaultPlaceItem is the only branch that clears labels. It empties the
                        // name and both address lines so that the pass below hides all three, and
                        // it leaves the coordinate labels as they were.
                        destinationName.model
                            .putStringDescriptor(
                                NavLabel.Attribute.TEXT_DESCRIPTOR,
                                EmptyStringDescriptor.EMPTY
                            )
                        destinationAddressLine1.model
                            .putStringDescriptor(
                                NavLabel.Attribute.TEXT_DESCRIPTOR,
                                EmptyStringDescriptor.EMPTY
                            )
                        destinationAddressLine2.model
                            .putStringDescriptor(
                                NavLabel.Attribute.TEXT_DESCRIPTOR,
                                EmptyStringDescriptor.EMPTY
                            )
                    }
                }

                // Visibility is recomputed from each label's current text after every change,
                // whichever branch ran. Empty or null text sets the label to GONE, so it takes no
                // space.
                updateLabelVisibility(destinationName, destinationName.text?.toString())
                updateLabelVisibility(destinationAddressLine1, destinationAddressLine1.text?.toString())
                updateLabelVisibility(destinationAddressLine2, destinationAddressLine2.text?.toString())

                // When either address line has text, the name is held to a single line.
                if (!TextUtils.isEmpty(destinationAddressLine1.text) ||
                    !TextUtils.isEmpty(destinationAddressLine2.text)
                ) {
                    destinationName.setMaxLines(1)
                }
            }
        })
    }

    /**
     * Writes one coordinate as its absolute value divided by 1e6, with the direction carried by
     * the resolved compass text. For example, -47123456 becomes 47.123456 followed by that text,
     * formatted with the configuration locale, so the decimal separator follows that locale. If
     * either the value or the compass text is null, the label's text and visibility are both left
     * unchanged.
     */
    private fun showFormattedCoordinate(
        context: Context,
        label: NavLabel,
        value: Int?,
        compassDirection: StringDescriptor?
    ) {
        if (value != null && compassDirection != null) {
            with(label.view as TextView) {
                label.model.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, StaticStringDescriptor(String.format(
                    context.resources.configuration.locale,
                    "%2.6f%s",
                    abs(value) / 1e6,
                    compassDirection.resolve(context)
                )))
                // This class only ever makes the coordinate labels visible; no call here hides
                // them.
                NavUtils.setVisibilityIfChanged(this, View.VISIBLE)
            }
        }
    }

    private fun updateLabelVisibility(navLabel: NavLabel, text: String?) {
        NavUtils.setVisibilityIfChanged(navLabel.view,
            if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        )
    }
}
