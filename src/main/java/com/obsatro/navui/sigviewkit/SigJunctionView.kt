/*
 * Builds the junction panel: it inflates a layout with a cancel button and a junction image and
 * exposes them to focus handling and to the model. setModelReader wires three
 * JunctionModelListener instances to the junction attributes. It also gives the cancel button a
 * filtered model whose click listener comes from the close attribute. The listeners call back into
 * this view through junctionImage, junctionDrawable and resizeJunctionImage, which reads the
 * reader stored here, so resizing does nothing before a reader is set.
 */
package com.obsatro.navui.sigviewkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.focus.FocusableViewList
import app.focus.FocusableViewSet
import app.model.ModelReader
import app.navview.CompletionCallback
import app.navview.LayoutDirectionHelper
import app.navview.ModelViewAccessors
import app.navview.ViewHost
import app.navview.ViewStateHelper
import app.screen.NavUtils
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavButton
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavJunctionView

/**
 * SigviewKit implementation of [NavJunctionView].
 */
@SuppressLint("ViewConstructor")
class SigJunctionView : FrameLayout, NavJunctionView {
    /**
     * The host passed in at construction, returned unchanged by getViewContext.
     */
    private val viewContext: ViewHost
    /**
     * Set only by setModelReader; resizeJunctionImage returns early while it is null.
     */
    private var modelReader: ModelReader<NavJunctionView.Attribute>? = null

    private val cancelButton: NavButton
    val junctionImage: NavImage
    /**
     * The last drawable applied by JunctionModelListener, kept to detect a change in size.
     */
    var junctionDrawable: Drawable? = null

    constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?) : this(viewContext, context, attrs, 0)

    /**
     * The layout is inflated into this FrameLayout first, because both lookups below search its
     * inflated children.
     */
    constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.viewContext = viewContext
        View.inflate(context, R.layout.navui_sigjunctionview, this)
        cancelButton = NavUtils.requireInterfaceForId(getView(), R.id.navui_junctionViewPanelCancelButton) as NavButton
        junctionImage = NavUtils.requireInterfaceForId(getView(), R.id.navui_junctionImageView) as NavImage
    }

    /**
     * The cancel button is the only default view and the only focusable view.
     */
    override fun getDefaultViews() = FocusableViewList().apply { addView(cancelButton.getView()) }

    override fun getFocusableViews() = FocusableViewSet().apply { addView(cancelButton.getView()) }

    override fun onFocusChanged2(callback: CompletionCallback) = ViewStateHelper.apply(this, callback)

    override fun onFocusLost(callback: CompletionCallback) = ViewStateHelper.reset(this, callback)

    override fun isFocused() = ViewStateHelper.isEnabled(this)

    override fun isVisible() = LayoutDirectionHelper.isRightToLeft(this)

    @Deprecated("Use setModelReader")
    @Suppress("UNCHECKED_CAST")
    override fun getModel(): Model<NavJunctionView.Attribute> = ModelViewAccessors.getModel2(this) as Model<NavJunctionView.Attribute>

    @Deprecated("Use setModelReader")
    override fun setModel(m: Model<NavJunctionView.Attribute>?) = ModelViewAccessors.setModel2(this, m)

    override fun getViewContext() = viewContext

    override fun getView() = this

    /**
     * A null reader is ignored and keeps any earlier reader. The codes 0, 1 and 2 must match the
     * private constants in JunctionModelListener for mode, image view and image.
     */
    override fun setModelReader(modelReader: ModelReader<NavJunctionView.Attribute>?) {
        if (modelReader == null) return
        this.modelReader = modelReader

        modelReader.addModelChangedListener(NavJunctionView.Attribute.JUNCTION_VIEW_MODE, JunctionModelListener(0, modelReader, this))
        modelReader.addModelChangedListener(NavJunctionView.Attribute.JUNCTION_IMAGEVIEW, JunctionModelListener(1, modelReader, this))
        modelReader.addModelChangedListener(NavJunctionView.Attribute.JUNCTION_VIEW_IMAGE, JunctionModelListener(2, modelReader, this))

        // The button reads CLOSE_JUNCTION_VIEW_CLICK_LISTENER as its own CLICK_LISTENER property.
        val cancelButtonModel: Model<NavButton.ButtonProperty> = FilterModel.create(modelReader, NavButton.ButtonProperty::class.java)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavJunctionView.Attribute.CLOSE_JUNCTION_VIEW_CLICK_LISTENER)
        cancelButton.setModel(cancelButtonModel)
    }

    companion object {

        /**
         * Sizes the junction image for the plain or the enlarged mode, using the ImageView and
         * drawable held in the model.
         */
        fun resizeJunctionImage(sigJunctionView: SigJunctionView, enlarged: Boolean) {
            val modelReader = sigJunctionView.modelReader ?: return
            val imageView = modelReader.getObject(NavJunctionView.Attribute.JUNCTION_IMAGEVIEW) as ImageView? ?: return

            // In enlarged mode the width is the ratio of the screen width minus two common margins
            // and two panel margins, and the height keeps the drawable's aspect ratio. For
            // example, a 1080 px screen with ratio 0.4 and margins of 8 gives 432 - 16 - 16 = 400
            // wide, and a 200 x 100 drawable gives 400 / 200 * 100 = 200 high.
            val widthAndHeight = if (enlarged) {
                val screenWidth = sigJunctionView.context.resources.displayMetrics.widthPixels
                // The values 8 and 0.4f are passed as defaults to the attribute lookups.
                val margin = NavUtils.getDimensionAttr(sigJunctionView.context, R.attr.navui_junctionViewPanelMargin, 8)
                val commonMargin = NavUtils.getDimensionAttr(sigJunctionView.context, R.attr.navui_commonMargin, 8)
                val ratio = NavUtils.getAttrFloat(sigJunctionView.context, R.attr.navui_maxRatioOfJunctionViewScreenWidth, 0.4f)

                val imageWidth = imageView.drawable.intrinsicWidth
                val imageHeight = imageView.drawable.intrinsicHeight
                val junctionImageWidth = (screenWidth * ratio).toInt() - 2 * commonMargin - 2 * margin
                val junctionImageHeight = junctionImageWidth.toFloat() / imageWidth * imageHeight
                Pair(junctionImageWidth, junctionImageHeight.toInt())
            } else {
                // Plain mode uses the drawable's intrinsic size unchanged.
                Pair(imageView.drawable.intrinsicWidth, imageView.drawable.intrinsicHeight)
            }
            // The size is set on the NavImage's view, not on the ImageView read from the model.
            NavUtils.setLayoutSize(sigJunctionView.junctionImage.getView(), widthAndHeight.first, widthAndHeight.second)
        }
    }
}
