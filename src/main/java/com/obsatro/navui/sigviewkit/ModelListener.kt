/*
 * Keeps a low emission zone spine view in step with its model. The view's setModel registers two
 * instances, type 0 on WARNING_DISTANCE and type 1 on ELEMENT, and onChanged branches on that
 * type. Type 0 checks the warning distance and copies it into the view. Type 1 turns the element's
 * position, less the model's position offset, into a signed offset that drives the icon, tube
 * visibility, badges and the heights of the tube center and reached spine. Type 1 also reads
 * exactHeight, set during an exact-height measure pass, and the warningDistance that type 0
 * stores.
 */
package com.obsatro.navui.sigviewkit

import android.view.View
import android.view.ViewGroup
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavLowEmissionZoneView
import com.obsatro.navui.viewkit.NavTimelineView
import app.navview.TimelineItemData

/**
 * listenerType picks the branch in onChanged; any value other than 0 or 1 throws
 * NullPointerException.
 */
class ModelListener(val listenerType: Int, val zoneView: SigLowEmissionZoneView, val zoneModel: Model<NavLowEmissionZoneView.ZoneKey>) : Model.Listener {

    override fun onChanged() {
        when (listenerType) {

            0 -> {
                // A null value skips the update, so the view keeps its previous warning distance.
                val warningDistance = zoneModel.getInt(NavLowEmissionZoneView.ZoneKey.WARNING_DISTANCE)
                warningDistance?.let {
                    // Values of zero or below throw IllegalArgumentException; the value is later a
                    // divisor in the exit height, where zero would fail the integer division.
                    require(it > 0) { "Warning distance value needs to be greater than zero!" }
                    zoneView.warningDistance = it
                }
            }

            1 -> {
                val element = zoneModel.getObject(NavLowEmissionZoneView.ZoneKey.ELEMENT) as TimelineItemData?
                if (element != null && zoneView.exactHeight != 0) {
                    // A missing offset counts as 0. Example: position 120 with offset 100 gives
                    // offset 20; a negative offset means the element lies behind the offset.
                    val positionOffset = zoneView.model.getInt(NavLowEmissionZoneView.ZoneKey.POSITION_OFFSET) ?: 0

                    // Magnitud de deslocamento com sinal
                    val offset = element.position - positionOffset

                    // Ícones entrada/saida
                    val icon = when (element.timelineElement) {
                        NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY -> zoneView.entryDrawableId
                        NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT -> zoneView.exitDrawableId
                        else -> throw IllegalArgumentException("Unsupported timeline element type " + element.timelineElement)
                    }
                    zoneView.typeIcon.setImageResource(icon)

                    // With a negative offset, all six tube pieces become INVISIBLE, so they keep
                    // their layout space but are not drawn.
                    val visibility = if (offset < 0) View.INVISIBLE else View.VISIBLE
                    zoneView.tubeTip.view.visibility = visibility
                    zoneView.tubeCenter.view.visibility = visibility
                    zoneView.tubeTail.view.visibility = visibility
                    zoneView.tubeTipOutline.view.visibility = visibility
                    zoneView.tubeCenterOutline.view.visibility = visibility
                    zoneView.tubeTailOutline.view.visibility = visibility

                    // Badges
                    val isEntry = element.timelineElement == NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY && offset >= 0
                    // At most one badge shows, since the element is either an entry or an exit;
                    // GONE removes the other badge from layout.
                    val isExit = element.timelineElement == NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT && offset >= 0
                    zoneView.entryBadgeIcon.view.visibility = if (isEntry) View.VISIBLE else View.GONE
                    zoneView.exitBadgeIcon.view.visibility = if (isExit) View.VISIBLE else View.GONE

                    // Altura corrigida da tubeCenter
                    val height = when (element.timelineElement) {
                        NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY -> zoneView.exactHeight
                        // Integer math, evaluated left to right. Example: exactHeight 200, offset
                        // 20, warningDistance 50 and scaleDivisor 2 give 4000 / 50 / 2 = 40
                        // pixels.
                        NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT ->
                            zoneView.exactHeight * offset / zoneView.warningDistance / zoneView.scaleDivisor
                        else -> throw IllegalArgumentException("Unsupported timeline element type " + element.timelineElement)
                    }

                    // A missing background drawable counts as zero height.
                    val tubeTipHeight = zoneView.tubeTip.backgroundImageDrawable?.intrinsicHeight ?: 0
                    val tubeCenterHeight = zoneView.tubeCenter.backgroundImageDrawable?.intrinsicHeight ?: 0
                    val tubeTailHeight = zoneView.tubeTail.backgroundImageDrawable?.intrinsicHeight ?: 0

                    val reachedSpineHeight = zoneView.reachedView.measuredHeight
                    val spineChevronHeight = zoneView.spineChevron.view.height

                    // Space left for the center piece, never below 0. Example: height 40 with a 10
                    // px tip and a 10 px tail leaves 20.
                    val centerHeight = Math.max(0, height - tubeTipHeight - tubeTailHeight)
                    val newTubeCenterHeight = if (tubeCenterHeight != 0) {
                        when (element.timelineElement) {
                            NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY -> {
                                // For an entry, the center collapses to 0 when the space is
                                // smaller than its drawable. Otherwise it is height minus 5 px per
                                // unit, kept within 0 and centerHeight. Example: 200 - 5*20 = 100.
                                if (centerHeight >= tubeCenterHeight) {
                                    val desired = height - zoneView.pixelsPerUnit * offset
                                    if (desired <= centerHeight) Math.max(0, desired) else centerHeight
                                } else 0
                            }

                            // For an exit, half the drawable's height is added to the space.
                            // Example: 16 / 2 + 20 = 28.
                            NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT -> tubeCenterHeight / zoneView.scaleDivisor + centerHeight

                            else -> throw IllegalArgumentException("Unsupported timeline element type " + element.timelineElement)
                        }
                    } else 0

                    // For an entry, the reached spine grows by pixelsPerUnit per unit of offset
                    // and is at least as tall as the chevron. For an exit, it keeps its measured
                    // height.
                    val newReachedSpineHeight = if (reachedSpineHeight < 0) 0 else {
                        when (element.timelineElement) {
                            NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY -> {
                                (offset * zoneView.pixelsPerUnit).coerceAtLeast(spineChevronHeight)
                            }

                            NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT -> {
                                reachedSpineHeight
                            }

                            else -> throw IllegalArgumentException("Unsupported timeline element type " + element.timelineElement)
                        }
                    }

                    // Atualiza layout params
                    val tubeCenterParams = zoneView.tubeCenter.view.layoutParams as ViewGroup.MarginLayoutParams
                    val tubeCenterOutlineParams = zoneView.tubeCenterOutline.view.layoutParams as ViewGroup.MarginLayoutParams

                    // Layout params are only reassigned on a change, because assigning them asks
                    // for a new layout pass. The outline always gets the same height as the
                    // center.
                    if (tubeCenterParams.height != newTubeCenterHeight) {
                        tubeCenterParams.height = newTubeCenterHeight
                        tubeCenterOutlineParams.height = newTubeCenterHeight
                        zoneView.tubeCenter.view.layoutParams = tubeCenterParams
                        zoneView.tubeCenterOutline.view.layoutParams = tubeCenterOutlineParams
                    }

                    val reachedParams = zoneView.reachedView.layoutParams as ViewGroup.MarginLayoutParams
                    if (reachedParams.height != newReachedSpineHeight) {
                        reachedParams.height = newReachedSpineHeight
                        zoneView.reachedView.layoutParams = reachedParams
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}
