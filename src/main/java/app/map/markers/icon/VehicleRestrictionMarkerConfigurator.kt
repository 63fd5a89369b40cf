/*
 * Styles vehicle-restriction and dangerous-goods markers. matches accepts a marker whose icon is
 * in either list. apply uses the marker's own icon as a centred pin. It then adds a bold label
 * with value and unit for a measured restriction, or with the ADR tunnel category for a
 * dangerous-goods point that has one. Each label's font comes from the font provider for the
 * script detected in its text. Every matched marker reports the builder once, with or without a
 * label; a marker in neither list gets no callback.
 */
package app.map.markers.icon

import android.content.Context

import com.obsatro.welnenix.map.MarkerBuilder
import com.obsatro.welnenix.map.MarkerLabelBuilder

import app.screen.NavUtils
import app.text.TextWeight
import app.text.ScriptLocale
import app.util.FontProvider
import app.horizon.HorizonPoint
import app.horizon.DangerousGoodsEntry
import app.horizon.Restriction.MeasuredRestriction
import app.map.cache2.IconUtils
import app.map.marker.CustomMapLayer
import app.map.marker.CustomMapMarker
import app.route.overlay.MarkerItem.MarkerIcon.*

class VehicleRestrictionMarkerConfigurator : MarkerStyle {

    // Passed to the font provider each time a label font is resolved.
    val applicationContext: Context
    val fontProvider: FontProvider

    constructor(applicationContext: Context, fontProvider: FontProvider) {
        this.applicationContext = applicationContext
        this.fontProvider = fontProvider
    }

    companion object {
        /**
         * apply expects markers with these icons to carry a HorizonPoint.PhysicalRestrictionPoint
         * tag.
         */
        @JvmField
        val RESTRICTION_ICONS = listOf(
            VEHICLE_RESTRICTION_AXLE_WEIGHT,
            VEHICLE_RESTRICTION_HEIGHT,
            VEHICLE_RESTRICTION_LENGTH,
            VEHICLE_RESTRICTION_WEIGHT,
            VEHICLE_RESTRICTION_WIDTH,
            VEHICLE_RESTRICTION_NO_TRUCKS,
            VEHICLE_RESTRICTION_AXLE_WEIGHT_EXCEED,
            VEHICLE_RESTRICTION_HEIGHT_EXCEED,
            VEHICLE_RESTRICTION_LENGTH_EXCEED,
            VEHICLE_RESTRICTION_WEIGHT_EXCEED,
            VEHICLE_RESTRICTION_WIDTH_EXCEED,
            VEHICLE_RESTRICTION_NO_TRUCKS_VIOLATED
        )

        /**
         * apply expects markers with these icons to carry a HorizonPoint.DangerousGoodsPoint tag.
         */
        @JvmField
        val DANGEROUS_GOODS_ICONS = listOf(
            VEHICLE_RESTRICTION_DANGEROUS_GOODS,
            VEHICLE_RESTRICTION_DANGEROUS_GOODS_US,
            VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR,
            VEHICLE_RESTRICTION_DANGEROUS_GOODS_EXCEED,
            VEHICLE_RESTRICTION_DANGEROUS_GOODS_US_EXCEED,
            VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR_EXCEED
        )
    }

    override fun matches(marker: CustomMapMarker) =
        RESTRICTION_ICONS.contains(marker.icon) || DANGEROUS_GOODS_ICONS.contains(marker.icon)

    override fun apply(
        marker: CustomMapMarker,
        markerBuilder: MarkerBuilder,
        onDataReadyListener: CustomMapLayer.Callback2<MarkerBuilder>
    ) {

        // The two lists share no icon, so the order of these checks does not change the result.
        if (RESTRICTION_ICONS.contains(marker.icon)) {

            markerBuilder
                .setPinUri(IconUtils.INSTANCE.rewriteIconPath(IconUtils.INSTANCE.toAssetUri(marker.iconUri)))
                .setPlacementAnchor(0.5, 0.5)

            // The cast throws if the tag is of another type, for example when an icon list entry
            // and its tag disagree.
            val pointData = marker.tag as HorizonPoint.PhysicalRestrictionPoint

            val restriction = pointData.restriction
            // Other restriction kinds get only the pin and no label.
            if (restriction is MeasuredRestriction) {
                // The value is joined with the unit, or with nothing when the unit is null, so a
                // pair of "12" and null gives "12". Any prime or double prime in the text is then
                // swapped for an ASCII apostrophe or quote.
                val restrictionText = NavUtils.getIconValueAndUnit(restriction, pointData.countryId)
                    .let { "${it.first}${it.second ?: ""}" }
                    .replace("′", "\'")
                    .replace("″", "\"")

                // The script is detected from the final text, so the font covers the characters
                // actually drawn.
                val fontUri = fontProvider.resolveFontUri(
                    applicationContext,
                    TextWeight.BOLD,
                    ScriptLocale.detectScript(restrictionText)
                )

                // Weight labels are black (on the round weight sign) and all other measures use the
                // primary colour.
                val textColor = if (restriction is MeasuredRestriction.WeightRestriction) IconUtils.BLACK else IconUtils.PRIMARY_COLOR

                // The offsets differ per kind so each label sits inside its own icon shape; a
                // MeasuredRestriction subtype without its own offset gets none.
                val offset = when (restriction) {
                    is MeasuredRestriction.WidthRestriction,
                    is MeasuredRestriction.HeightRestriction -> Pair(0.0, -3.5)
                    is MeasuredRestriction.LengthRestriction -> Pair(0.0, -5.5)
                    is MeasuredRestriction.WeightRestriction -> Pair(2.0, -2.0)
                    is MeasuredRestriction.AxleWeightRestriction -> Pair(0.0, 1.0)
                    else -> Pair(0.0, 0.0)
                }

                // The label is 11-point text, centred, and shifted by the offset chosen above.
                markerBuilder
                    .addLabel()
                    .setFontUri(fontUri)
                    .setText(restrictionText)
                    .setTextSize(11.0)
                    .setTextColor(textColor)
                    .setTextAnchoring(MarkerLabelBuilder.TextAnchoring.kCenter)
                    .setOffset(offset.first, offset.second)
            }

            // This is reached whether or not a label was added.
            onDataReadyListener.onResult(markerBuilder)

        } else if (DANGEROUS_GOODS_ICONS.contains(marker.icon)) {

            // Same pin setup as for restriction icons.
            markerBuilder
                .setPinUri(IconUtils.INSTANCE.rewriteIconPath(IconUtils.INSTANCE.toAssetUri(marker.iconUri)))
                .setPlacementAnchor(0.5, 0.5)

            (marker.tag as HorizonPoint.DangerousGoodsPoint)
                .restrictions.entries.filterIsInstance<DangerousGoodsEntry.AdrTunnelEntry>().firstOrNull()
                ?.let { adrTunnel ->

                    val restrictionText = adrTunnel.category.name

                    // Only the first AdrTunnelEntry among the point's restriction entries is
                    // labelled, with its category name; a point without one keeps just the pin.
                    val fontUri = fontProvider.resolveFontUri(
                        applicationContext,
                        TextWeight.BOLD,
                        ScriptLocale.detectScript(restrictionText)
                    )

                    // This label uses larger 14-point text and sits 22 units up, with no sideways
                    // shift.
                    markerBuilder
                        .addLabel()
                        .setFontUri(fontUri)
                        .setText(restrictionText)
                        .setTextSize(14.0)
                        .setTextColor(IconUtils.PRIMARY_COLOR)
                        .setTextAnchoring(MarkerLabelBuilder.TextAnchoring.kCenter)
                        .setOffset(0.0, -22.0)

                }

            // This is reached with or without a tunnel label.
            onDataReadyListener.onResult(markerBuilder)
        }

    }

}
