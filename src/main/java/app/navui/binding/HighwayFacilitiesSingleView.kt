/*
 * Builds the timeline element for a highway stop drawn with a single facility icon. It inflates
 * the unnamed variants of the marker and wide pin plus a hidden tunnel-code view, adds them to the
 * container, and exposes them to TimelineElement through the getter overrides. The init block
 * takes the pin background from the element's arrowDrawable and tints it with arrowColor before
 * handing the item data to setItemData. refreshViews resolves the pin icon from the subtitle URI,
 * draws the first theme drawable and labels the number of remaining ones.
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

class HighwayFacilitiesSingleView(
    container: ViewGroup, timeline: SigTimelineView, timelineElementData: TimelineItemData,
    private val viewContext: ViewHost
) : TimelineElement(container, timeline, timelineElementData) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val markerView: AlphaFrameLayout =
        inflater.inflate(R.layout.navui_sighighwayfacilitiestimelinemarkerunnamed, container, false) as AlphaFrameLayout

    private val pinView: AlphaFrameLayout =
        inflater.inflate(R.layout.navui_sigtimelinepinhighwayfacilitieswideunnamed, container, false) as AlphaFrameLayout

    private val tunnelCodeView: FrameLayout =
        inflater.inflate(R.layout.navui_sigtimelineadrtunnelcode, container, false) as FrameLayout

    private val pinContainer: ConstraintLayout = pinView.findViewById(R.id.navui_pinContainer)!!
    private val subcategoryIcon: NavImage =
        NavUtils.requireInterfaceById(pinView, R.id.navui_subcategoryIcon)
    private val subcategoryAmount: NavLabel =
        NavUtils.requireInterfaceById(pinView, R.id.navui_subcategoryAmount)

    private val pinIcon: NavImage = NavUtils.requireInterfaceById(pinView, R.id.navui_pinIcon)
    private val pinDistance: NavLabel = NavUtils.requireInterfaceById(pinView, R.id.navui_pinDistance)
    private val pinUnits: NavLabel = NavUtils.requireInterfaceById(pinView, R.id.navui_pinUnits)

    private val markerCenterImage: NavImage = NavUtils.requireInterfaceById(markerView, R.id.navui_markerCenterImage)

    init {
        container.addView(markerView)
        container.addView(pinView)
        // The view is hidden before it is added, yet it remains the view returned by getAnchor.
        tunnelCodeView.visibility = View.GONE
        container.addView(tunnelCodeView)

        // The style is loaded with the pin's context before arrowDrawable is read. That drawable
        // becomes the pin background, and its current state is then tinted with arrowColor using
        // MULTIPLY.
        val timelineStyle = itemData.timelineElement
        timelineStyle.loadStyle(pinContainer.context)
        pinContainer.background = timelineStyle.arrowDrawable
        val colorStyle = itemData.timelineElement
        colorStyle.loadStyle(pinContainer.context)
        pinContainer.background.current.setColorFilter(colorStyle.arrowColor, PorterDuff.Mode.MULTIPLY)

        val markerHeight = markerView.layoutParams.height
        val markerWidth = markerView.layoutParams.width

        // This comes after every field initialiser, so all views and labels exist when the item
        // data is applied.
        setItemData(timelineElementData)
    }

    /**
     * The marker is the top and main view, the pin is the secondary and bottom view, and the
     * tunnel-code view is the anchor.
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
        // The cast throws if markerStyles is not an IconResolver, and URI.create throws on a
        // malformed subtitle. pinIcon is set only from the callback.
        val iconResolver = viewContext.markerStyles as IconResolver
        iconResolver.resolveDrawable(context, URI.create(itemData.subtitle.orEmpty()),
            MarkerStyles.ColorTint.LIGHT_COLOR, MarkerStyles.IconSize.STANDARD_ICON_SIZE,
            MarkerStyles.RenderTarget.UI, object : MarkerStyles.DrawableCallback {
                override fun onDrawableReady(drawable: Drawable) {
                    pinIcon.setImageDrawable(drawable)
                }
            }
        )

        // Indexing with [0] requires at least one theme drawable, and an empty collection throws
        // an index exception here.
        subcategoryIcon.setModel(BaseModel(NavImage.ImageProperty::class.java).apply {
            putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                itemData.themeDrawables[0]
            )
        })
        // Shows how many facilities there are besides the one drawn
        subcategoryAmount.setModel(BaseModel(NavLabel.Attribute::class.java).apply {
            // Text is always written. Four drawables give "+3", and a single drawable gives "+0".
            putCharSequence(NavLabel.Attribute.TEXT, "+${itemData.themeDrawables.size - 1}")
        })
        updateBackground()
    }
}
