/*
 * Reacts to a change in one property of a vehicle restriction model and applies it to a
 * SigVehicleRestrictionView. The constructor index picks the branch: 0 through 3 handle ADR label
 * text, ADR label visibility, the timeline element and length, and any other index does nothing.
 * The element branch chooses the type icon, converts meter distances to pixels using the view's
 * viewHeight, reached space and length, and lays out the warning tube, reached marker and exceed
 * badge. The length branch stores the divisor that later element updates use.
 */
package com.obsatro.navui.sigviewkit

import android.view.View
import android.view.ViewGroup
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavTimelineView
import com.obsatro.navui.viewkit.NavVehicleRestrictionView
import app.icon.cache.IconResolver
import app.screen.NavUtils
import app.ui.descriptor.string.StaticStringDescriptor
import app.navview.MarkerStyles
import app.navview.TimelineItemData
import app.navview.Visibility2
import java.net.URI

class VehicleRestrictionModelListener(private val index: Int, private val view: SigVehicleRestrictionView, private val model: Model<NavVehicleRestrictionView.VehicleRestrictionProperty>) : Model.Listener {
    override fun onChanged() {
        when (index) {
            0 -> {
                // A null string leaves the current label text unchanged.
                model.getString(
                        NavVehicleRestrictionView.VehicleRestrictionProperty.ADR_ICON_LABEL,
                        view.context
                )?.let {
                    view.adrIconLabel.model.putStringDescriptor(
                            NavLabel.Attribute.TEXT_DESCRIPTOR,
                            StaticStringDescriptor(it)
                    )
                }
                return
            }

            1 -> {
                (model.getEnum(
                        NavVehicleRestrictionView.VehicleRestrictionProperty.ADR_ICON_VISIBILITY
                ) as Visibility2?)?.let {
                    // A null enum leaves visibility unchanged; otherwise the enum's value is
                    // applied only if it differs.
                    NavUtils.setVisibilityIfChanged(
                            view.adrIconLabel.view,
                            it.value
                    )
                }

                return
            }

            2 -> {

                // A missing element ends processing without touching the view.
                var element = model.getObject(NavVehicleRestrictionView.VehicleRestrictionProperty.ELEMENT) as TimelineItemData? ?: return

                if(view.viewHeight == 0) {
                    // Nothing can be laid out before the view height is known.
                    return
                }


                // A missing ROUTE_OFFSET counts as 0.
                val routeOffset = view.model.getInt(NavVehicleRestrictionView.VehicleRestrictionProperty.ROUTE_OFFSET) ?: 0
                val offset = element.position
                val length = element.size
                // Meters from the current position to the element start. The value turns negative
                // once the start is passed; for example, position 1200 at offset 1500 gives -300.
                val remainingDistance = offset - routeOffset

                /*
                 * The type icon depends on the timeline element:
                 * dangerous goods elements use the configured icons,
                 * other vehicle restrictions resolve their icon from the element,
                 * any other element is rejected.
                 */
                if (element.timelineElement == NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_DANGEROUS_GOODS) {
                    view.showAdrIcon(element, view.dangerousGoodsIconRes)
                } else if (element.timelineElement == NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US) {
                    view.showAdrIcon(element, view.dangerousGoodsUsIconRes)
                } else if (!element.timelineElement.isVehicleRestriction) {
                    throw IllegalArgumentException("Unsupported timeline element type ${element.timelineElement}")
                } else {
                    // Resolved icons never show the ADR label.
                    view.adrIconLabel.view.visibility = View.INVISIBLE


                    // The element's subtitle holds the icon URI and must be non-null here. The
                    // drawable arrives later through the callback. The cast throws if the host's marker styles are
                    // not an IconResolver.
                    (view.viewContext.markerStyles as IconResolver).resolveDrawable(
                            view.context,
                            URI.create(element.subtitle!!),
                            MarkerStyles.ColorTint.LIGHT_COLOR,
                            MarkerStyles.IconSize.NATIVE_SIZE,
                            MarkerStyles.RenderTarget.UI,
                            view.TypeImageDrawableCallback()
                    )
                }

                val lp = view.warningTubeView.layoutParams as ViewGroup.MarginLayoutParams

                // Restriction ahead: the tube is sized for the full element length and raised by
                // the scaled distance. Example: a 360 px fill area, view.length 1000 and
                // remainingDistance 250 give a bottomMargin of 90.
                if (remainingDistance >= 0) {
                    view.layoutWarningTube(length)

                    val fillHeightPx = view.viewHeight - view.getReachedViewSpace()
                    val distancePx = fillHeightPx * remainingDistance / view.length

                    lp.bottomMargin = distancePx
                    view.warningTubeView.layoutParams = lp

                    NavUtils.setVisibilityIfChanged(
                            view.warningTubeView,
                            if (view.viewHeight > lp.bottomMargin + view.getReachedViewSpace()){
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                    )
                } else {
                    // Inside the restriction, only the unpassed part, remainingDistance + length,
                    // is drawn and pinned to the bottom; -300 + 500 gives 200 meters.
                    view.layoutWarningTube(remainingDistance + length)
                    lp.bottomMargin = 0

                    view.warningTubeView.layoutParams = lp
                    // hide the tube once its end has been passed
                    NavUtils.setVisibilityIfChanged(view.warningTubeView, if (remainingDistance + length > 0) View.VISIBLE else View.INVISIBLE)
                }

                val isVisible = NavUtils.isVisible(view.warningTubeView)
                // A bottomMargin of 0 means the tube start sits at the reached marker, either
                // because the restriction was entered or because the scaled distance rounded down
                // to 0.
                val isTubeReachedScreenTop = lp.bottomMargin == 0

                NavUtils.setVisibilityIfChanged(
                        view.reachedView,
                        if (isVisible && isTubeReachedScreenTop) View.VISIBLE else View.INVISIBLE
                )
                // The badge and the reached marker never show together: the badge is GONE exactly
                // when the reached marker is VISIBLE.
                NavUtils.setVisibilityIfChanged(
                        view.exceedBadgeImage.view,
                        if (isVisible && isTubeReachedScreenTop) View.GONE else View.VISIBLE
                )
                return
            }

            3 -> {
                model.getInt(NavVehicleRestrictionView.VehicleRestrictionProperty.LENGTH)?.let {
                    // Zero or negative values throw because length is used as a divisor; a null
                    // value keeps the previous length.
                    if (it <= 0) {
                        throw IllegalArgumentException("LENGTH value needs to be greater than zero!")
                    }

                    view.length = it
                }
                return
            }

            else -> return
        }
    }
}
