/*
 * Builds the timeline element for a highway stop with several facilities. It inflates a marker, a
 * wide pin and a hidden tunnel-code view, adds all three to the container, and hands them to the
 * TimelineElement base class through the getter overrides. The init block tints the pin background
 * with the element's arrow colour, then passes the item data to setItemData. refreshViews fills
 * the pin with an icon resolved from the subtitle URI, a name label, up to three facility icons
 * and a "+n" count for any facilities beyond those slots.
 */
package app.navui.binding

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.icon.cache.IconResolver
import app.navview.MarkerStyles
import app.navview.TimelineItemData
import app.navview.ViewHost
import app.screen.NavUtils
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.sigviewkit.AlphaFrameLayout
import com.obsatro.navui.sigviewkit.SigTimelineView
import java.net.URI

class HighwayFacilitiesMultiView(
    container: ViewGroup, timeline: SigTimelineView, timelineElementData: TimelineItemData,
    private val viewContext: ViewHost
) : TimelineElement(container, timeline, timelineElementData) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Each view is inflated with the container as parent but not attached, so it gets layout
     * params generated for that container; init then adds it explicitly.
     */
    private val markerView: AlphaFrameLayout =
        inflater.inflate(R.layout.navui_sighighwayfacilitiestimelinemarker, container, false) as AlphaFrameLayout

    private val pinView: AlphaFrameLayout =
        inflater.inflate(R.layout.navui_sigtimelinepinhighwayfacilitieswide, container, false) as AlphaFrameLayout

    private val tunnelCodeView: FrameLayout =
        inflater.inflate(R.layout.navui_sigtimelineadrtunnelcode, container, false) as FrameLayout

    private val pinContainer: ConstraintLayout = pinView.findViewById(R.id.navui_pinContainer)!!
    /**
     * The three slots are kept in layout order. The overflow count in refreshViews is measured
     * against this list's size, so adding a slot here also changes that count.
     */
    private val subcategoryIcons: List<NavImage> = listOf(
        R.id.navui_subcategoryIcon1, R.id.navui_subcategoryIcon2, R.id.navui_subcategoryIcon3
    ).map { NavUtils.requireInterfaceById(pinView, it) }

    private val subcategoryAmount: NavLabel =
        NavUtils.requireInterfaceById(pinView, R.id.navui_subcategoryAmount)
    private val poiName: NavLabel = NavUtils.requireInterfaceById(pinView, R.id.navui_poiName)
    private val pinIcon: NavImage = NavUtils.requireInterfaceById(pinView, R.id.navui_pinIcon)
    private val pinDistance: NavLabel = NavUtils.requireInterfaceById(pinView, R.id.navui_pinDistance)
    private val pinUnits: NavLabel = NavUtils.requireInterfaceById(pinView, R.id.navui_pinUnits)

    private val markerCenterImage: NavImage = NavUtils.requireInterfaceById(markerView, R.id.navui_markerCenterImage)

    init {
        container.addView(markerView)
        container.addView(pinView)
        // The tunnel-code view is hidden before it is added, yet it is still the view returned by
        // getAnchor.
        tunnelCodeView.visibility = View.GONE
        container.addView(tunnelCodeView)

        // The themed background is set first because the next lines tint whatever drawable it
        // holds; MULTIPLY applies to its current state drawable only.
        pinContainer.background = NavUtils.getThemeDrawable(pinContainer.context,
            R.attr.navui_timelineHighwayFacilitiesExtendedBackground
        )

        val timelineStyle = itemData.timelineElement
        timelineStyle.loadStyle(pinContainer.context)
        pinContainer.background.current.setColorFilter(timelineStyle.arrowColor, PorterDuff.Mode.MULTIPLY)

        val markerHeight = markerView.layoutParams.height
        val markerWidth = markerView.layoutParams.width

        // This runs last, so every view and label field above is already initialised, since Kotlin
        // runs property initialisers and init blocks in declaration order.
        setItemData(timelineElementData)
    }

    /**
     * The marker serves as both top and main view, the pin as both secondary and bottom view, and
     * the tunnel-code view as anchor.
     */
    override fun getTopView(): AlphaFrameLayout = markerView

    override fun getMainView(): View = markerView

    override fun getAnchor(): View = tunnelCodeView

    override fun getSecondaryView(): View = pinView

    override fun getBackgroundImage(): NavImage = markerCenterImage

    override fun getBottomView(): AlphaFrameLayout = pinView

    override fun getDistanceLabel(): NavLabel = pinDistance

    override fun getUnitsLabel(): NavLabel = pinUnits

    override fun refreshViews() {
        // The cast throws ClassCastException if the host's markerStyles is not an IconResolver.
        // URI.create throws on a malformed subtitle. pinIcon changes only when the callback
        // delivers a drawable.
        val iconResolver = viewContext.markerStyles as IconResolver
        iconResolver.resolveDrawable(context, URI.create(itemData.subtitle.orEmpty()),
            MarkerStyles.ColorTint.LIGHT_COLOR, MarkerStyles.IconSize.STANDARD_ICON_SIZE,
            MarkerStyles.RenderTarget.UI, object : MarkerStyles.DrawableCallback {
                override fun onDrawableReady(drawable: Drawable) {
                    pinIcon.setImageDrawable(drawable)
                }
            }
        )

        poiName.setModel(BaseModel(NavLabel.Attribute::class.java).apply {
            // The text comes from itemData.icon, which must be non-null here or !! throws.
            putString(NavLabel.Attribute.TEXT, itemData.icon!!.resolve(context))
        })
        subcategoryIcons.forEachIndexed { index, image ->
            image.setModel(BaseModel(NavImage.ImageProperty::class.java).apply {
                // getOrNull gives a slot a null descriptor when there are fewer drawables than
                // slots. For example, two drawables fill slots 0 and 1, and slot 2 gets null.
                putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                    itemData.themeDrawables.getOrNull(index)
                )
            })
        }

        // Facilities that do not fit into the icon slots are shown as a count
        subcategoryAmount.setModel(BaseModel(NavLabel.Attribute::class.java).apply {
            // With five drawables and three slots the label reads "+2". With three or fewer
            // drawables no text is put into the model.
            if (itemData.themeDrawables.size > subcategoryIcons.size) {
                putCharSequence(NavLabel.Attribute.TEXT, "+${itemData.themeDrawables.size - subcategoryIcons.size}")
            }
        })
        updateBackground()
    }
}
