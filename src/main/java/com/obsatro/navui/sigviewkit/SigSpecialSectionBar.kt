/*
 * Lays out up to four section labels in a row and, on each global layout pass, trims them to fit
 * the bar's width. Model changes for each item key reach SpecialSectionItemListener, which sets
 * the label's left drawable and text and calls applyDrawablePadding. The layout listener is
 * registered only while attached. It walks the items in order, adding up each label's scaled icon
 * width, text width and spacing. A label whose text would overflow loses its text and padding, and
 * one whose icon alone would overflow is hidden.
 */
package com.obsatro.navui.sigviewkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DebugFlags
import app.model.ModelReader
import app.navui.binding.SectionItem
import app.screen.NavUtils
import app.navview.LayoutDirectionHelper
import app.navview.ModelViewAccessors
import app.navview.ViewHost
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavSpecialSectionBar

/**
 * Displays a row of special section items
 */
@SuppressLint("ViewConstructor")
class SigSpecialSectionBar(
    private val viewContext: ViewHost,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr), NavSpecialSectionBar {

    /**
     * Object representing the item 1 label
     */
    val item1Label: NavLabel

    /**
     * Object representing the item 2 label
     */
    val item2Label: NavLabel

    /**
     * Object representing the item 3 label
     */
    val item3Label: NavLabel

    /**
     * Object representing the item 4 label
     */
    val item4Label: NavLabel

    /**
     * Padding between an item's drawable and its text
     */
    private val itemStartMargin: Int

    /**
     * Object representing the spacing between items
     */
    private val itemSpacing: Int
    /**
     * Fixed order of the four labels with their model keys; the layout pass and setModelReader
     * both iterate it, so earlier items claim width first.
     */
    private val items: List<SectionItem>

    constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?) :
        this(viewContext, context, attrs, R.attr.navui_routeListItemSpecialSectionBarStyle)

    /**
     * Object representing the layout listener to deal with elements overlapping
     */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val viewWidth = view.width
        // Before the first measure the width is zero, and every icon would then count as
        // overflowing.
        if (viewWidth == 0) {
            return@OnGlobalLayoutListener
        }
        // Running width of the items processed so far, including the spacing after each.
        var totalLabelWidth = 0
        for (item in items) {
            // Labels that are GONE or not yet measured are skipped and add nothing to the total.
            if (item.label.view.width <= 0) {
                continue
            }
            val currentSectionItem = item.label.view as TextView
            // Index 0 is the left compound drawable; a label without one is neither measured nor
            // counted.
            val drawable = currentSectionItem.compoundDrawables[0]
            if (drawable != null) {
                val width = NavUtils.dpToPx(currentSectionItem.context.resources, drawable.intrinsicWidth)
                val height = NavUtils.dpToPx(currentSectionItem.context.resources, drawable.intrinsicHeight)
                // Icon width scaled to the label height, plus the running total: a 48 px tall
                // label with a converted 24 by 24 drawable and a total of 100 gives 48 + 100 =
                // 148.
                var totalBoundsWidth = (currentSectionItem.height.toFloat() / height * width).toInt() + totalLabelWidth
                if (totalBoundsWidth <= viewWidth) {
                    // itemStartMargin is added between icon and text only when the label has text.
                    val paddedWidth = (if (currentSectionItem.text.isEmpty()) 0 else itemStartMargin) + totalBoundsWidth

                    val controlText = currentSectionItem.text.toString()
                    val targetBound = Rect()
                    val textPaint = currentSectionItem.paint
                    textPaint.getTextBounds(controlText, 0, controlText.length, targetBound)
                    // Text width from getTextBounds plus the padded width, i.e. where the text
                    // would end in the row.
                    val textWidth = targetBound.width() + paddedWidth
                    if (textWidth <= viewWidth) {
                        totalBoundsWidth = textWidth
                    } else {
                        // Text that does not fit is dropped and the drawable padding set to zero,
                        // so only the icon remains.
                        applyDrawablePadding(currentSectionItem, "")
                        currentSectionItem.text = ""
                        if (DebugFlags.DEBUG_UI) {
                            "Space is not enough to fit " + currentSectionItem.text
                        }
                    }
                    // totalBoundsWidth already contains the earlier total, so this assignment
                    // carries it forward with one spacing added.
                    totalLabelWidth = itemSpacing + totalBoundsWidth
                } else {
                    // When even the icon does not fit, the label is hidden and the total does not
                    // grow.
                    currentSectionItem.visibility = View.GONE
                }
            }
        }
    }

    init {
        inflate(context, R.layout.navui_sigspecialsectionbar, this)
        this.item1Label = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemSpecialSectionItem1) as NavLabel
        this.item2Label = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemSpecialSectionItem2) as NavLabel
        this.item3Label = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemSpecialSectionItem3) as NavLabel
        this.item4Label = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemSpecialSectionItem4) as NavLabel
        // Both values read the same common margin attribute, defaulting to 0.
        this.itemStartMargin = NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 0)
        this.itemSpacing = NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 0)
        val itemMargin = NavUtils.getDimensionAttr(context, R.attr.navui_routeListItemSpecialSectionItemMarginEnd, 0)
        this.items = listOf(
            SectionItem(this.item1Label, NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM1),
            SectionItem(this.item2Label, NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM2),
            SectionItem(this.item3Label, NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM3),
            SectionItem(this.item4Label, NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM4)
        )
    }

    /**
     * Reads the model through ModelViewAccessors and casts it unchecked to this key type.
     */
    @Deprecated("Not supported by this view.")
    @Suppress("UNCHECKED_CAST")
    override fun getModel(): Model<NavSpecialSectionBar.SpecialSectionBarKey> {
        return ModelViewAccessors.getModel2(this) as Model<NavSpecialSectionBar.SpecialSectionBarKey>
    }

    @Deprecated("Not supported by this view.")
    fun getModelReader(): ModelReader<*> {
        return ModelViewAccessors.getModelReader2(this)
    }

    override fun getView(): View {
        return this
    }

    override fun getViewContext() = viewContext

    /**
     * Padding is itemStartMargin only for non-empty text; a view that is not a TextView is left
     * unchanged.
     */
    fun applyDrawablePadding(label: View, text: String) {
        (label as? TextView)?.compoundDrawablePadding = if (text.isEmpty()) {
            0
        } else {
            itemStartMargin
        }
    }

    override fun isVisible(): Boolean {
        return LayoutDirectionHelper.isRightToLeft(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added on attach and removed on detach, so the listener runs only while the view is in a
        // window.
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        // Removed before the superclass detaches, while this view's tree observer is still the one
        // it was added to.
        view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * A null reader registers nothing; otherwise each item gets its own listener keyed by its
     * attribute.
     */
    override fun setModelReader(modelReader: ModelReader<NavSpecialSectionBar.SpecialSectionBarKey>?) {
        if (modelReader != null) {
            for (sectionItem in items) {
                modelReader.addModelChangedListener(sectionItem.attributes, SpecialSectionItemListener(sectionItem, modelReader, this))
            }
        }
    }

    @Deprecated("Not supported by this view.")
    override fun setModel(model: Model<NavSpecialSectionBar.SpecialSectionBarKey>?) {
        ModelViewAccessors.setModel2(this, model)
    }
}
