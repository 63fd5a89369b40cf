/*
 * Shows a one-line notification in a single label: a message followed by a clickable action text,
 * optionally marked with a white-tinted icon. A change to MESSAGE_TEXT, ICON_DRAWABLE or
 * CLICKABLE_TEXT in the attached model triggers updateNotificationLabel. That method joins the two
 * strings with link tags, strips the tags again and covers each tagged range with a highlight span
 * and a click span. The resulting spannable goes into the label's own model as TEXT. A model must
 * be set, directly or through getModel, before any update can happen, since the update returns
 * early without one.
 */
package com.obsatro.navui.sigviewkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.StateDrawables
import app.util.TouchDrawableHelper
import app.focus.Focusable
import app.focus.FocusableViewSet
import app.ui.search.prefIconOrder
import app.navui.binding.ActionClickableSpan
import app.navui.binding.FocusHighlightSpan
import app.navui.binding.LinkNavigationMovementMethod
import app.navui.binding.SearchNotificationClickHandler
import app.navui.binding.StyleAttrIds
import app.ui.binding.StockViewFactory
import app.screen.NavUtils
import app.navview.CompletionCallback
import app.navview.LayoutDirectionHelper
import app.navview.ViewHost
import app.navview.ViewStateHelper
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavSearchNotificationView
import kotlin.jvm.internal.Ref
import java.util.regex.Pattern

/**
 * Displays a notification message followed by a clickable text.
 */
@SuppressLint("ViewConstructor")
class SigSearchNotificationView(
    private val viewContext: ViewHost,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr), NavSearchNotificationView {

    /**
     * Resolved in init from the inflated layout; it is the only focusable view and the target of
     * every rebuilt text.
     */
    private val notificationLabel: NavLabel
    /**
     * Holds the styling loaded from the focusUi attributes; every highlight span receives it.
     */
    private val styleHelper: TouchDrawableHelper
    /**
     * Public mutable field; it stays null until setModel or getModel runs.
     */
    @JvmField var model: Model<NavSearchNotificationView.Attributes>? = null

    /**
     * Passes defStyleAttr 0, so the styled attributes come only from attrs and the theme.
     */
    constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?) :
        this(viewContext, context, attrs, 0)

    companion object {
        /**
         * Object representing the tag used to specify the beginning of a link.
         */
        private val openLinkTag = "<link>".toRegex()
        /**
         * Object representing the tag used to specify the end of a link.
         */
        private val closeLinkTag = "</link>".toRegex()
        /**
         * The regex used to extract the marked links to separate them in the string.
         */
        private val linkRegex = Pattern.quote("<link>") + "(.*?)" + Pattern.quote("</link>")
        /**
         * Compiled pattern of [linkRegex].
         */
        private val linkPattern = Pattern.compile(linkRegex)
        /**
         * Updates the text and icon of the notification by merging and decorating the MESSAGE_TEXT,
         * ICON_DRAWABLE and CLICKABLE_TEXT properties.
         * @param view The element being decorated.
         */
        private fun updateNotificationLabel(view: SigSearchNotificationView) {
            val model = view.model ?: return
            val prefixText: String =
                model.getString(NavSearchNotificationView.Attributes.MESSAGE_TEXT, view.context) ?: ""
            val searchDrawable: Drawable? =
                model.getDrawable(NavSearchNotificationView.Attributes.ICON_DRAWABLE, view.context)
            val action: String =
                model.getString(NavSearchNotificationView.Attributes.CLICKABLE_TEXT, view.context) ?: ""
            // With message "No results" and action "Retry" this gives "No results
            // <link>Retry</link>"; a null string becomes empty, so an empty action still yields an
            // empty tagged link.
            var result = String.format("%1\$s <link>%2\$s</link>", prefixText, action)
            val builder = view.notificationLabel.model
            val clickHandler = SearchNotificationClickHandler(view)
            val matcher = linkPattern.matcher(result)
            val links = mutableListOf<String>()
            // The lazy "(.*?)" stops at the first closing tag, so each tagged pair produces its
            // own group.
            while (matcher.find()) {
                links.add(matcher.group(1))
            }
            // Tags are removed only after the link texts are collected; the example becomes "No
            // results Retry".
            result = openLinkTag.replace(result, "")
            result = closeLinkTag.replace(result, "")
            val span = SpannableString(result)
            // Search cursor that is also handed to every ActionClickableSpan; after the loop it
            // holds the end index of the last link.
            val linkNumber = Ref.IntRef()
            linkNumber.element = 0

            // A drawable needs bounds to be drawn inside a span; it is tinted once and the same
            // instance is shared by all spans.
            searchDrawable?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                StateDrawables.tintDrawable(view.context, it, Color.WHITE)
            }
            for (link in links) {
                // Searching from the end of the previous link maps repeated texts to successive
                // ranges; in the example start is 11 and end is 16.
                val start = result.indexOf(link, linkNumber.element, false)
                val end = start + link.length
                linkNumber.element = end
                val assistantSpan = FocusHighlightSpan(
                    StateDrawables.getAccentColor(view.context),
                    view.notificationLabel.view, searchDrawable, false, view.styleHelper, 0
                )
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
                // its edges.
                span.setSpan(assistantSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val actionSpan = ActionClickableSpan(
                    view, result, linkNumber,
                    view.context, searchDrawable, span, clickHandler
                )
                // Both spans cover the same range, so the highlighted text is also the click
                // target.
                span.setSpan(actionSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Each update replaces the label's TEXT with a freshly built spannable rather than
            // editing the old one.
            builder.putCharSequence(NavLabel.Attribute.TEXT, span)
        }
    }

    init {
        // The label lookup below can only find the view after the layout has been inflated into
        // this one.
        inflate(context, R.layout.navui_sigsearchnotificationview, this)
        // The label's view must be a TextView, because it gets a LinkNavigationMovementMethod so
        // the spans can react to input.
        notificationLabel = NavUtils.requireInterfaceById(this, R.id.navui_notificationLabel) as NavLabel
        (notificationLabel.view as TextView).movementMethod = LinkNavigationMovementMethod()
        // The typed array is recycled only after loadAttributes has read it.
        val a = context.obtainStyledAttributes(attrs, StyleAttrIds.focusUi, defStyleAttr, 0)
        styleHelper = TouchDrawableHelper(getId(), (viewContext.controlContext as StockViewFactory).fontSource)
        styleHelper.loadAttributes(a, prefIconOrder)
        a.recycle()
    }

    override fun getFocusableViews(): Set<app.focus.Focusable> {
        val focusables = FocusableViewSet()
        focusables.addView(notificationLabel.view)
        return focusables
    }

    /**
     * Creates a model on first access through setModel, so a lazily created model also gets the
     * three listeners.
     */
    override fun getModel(): Model<NavSearchNotificationView.Attributes> {
        if (model == null) {
            setModel(Model.getModel(NavSearchNotificationView.Attributes::class.java))
        }
        return model!!
    }

    override fun onFocusChanged2(callback: CompletionCallback?) {
        ViewStateHelper.apply(this, callback)
    }

    /**
     * Clears the model's existing listeners before adding three; setModel itself does not call
     * updateNotificationLabel, which runs only from these listeners.
     */
    override fun setModel(model: Model<NavSearchNotificationView.Attributes>?) {
        this.model = model
        model?.run {
            removeModelChangedListeners()
            addModelChangedListener(
                NavSearchNotificationView.Attributes.MESSAGE_TEXT,
                Model.Listener { updateNotificationLabel(this@SigSearchNotificationView) }
            )
            addModelChangedListener(
                NavSearchNotificationView.Attributes.ICON_DRAWABLE,
                Model.Listener { updateNotificationLabel(this@SigSearchNotificationView) }
            )
            addModelChangedListener(
                NavSearchNotificationView.Attributes.CLICKABLE_TEXT,
                Model.Listener { updateNotificationLabel(this@SigSearchNotificationView) }
            )
        }
    }

    override fun isVisible(): Boolean {
        return LayoutDirectionHelper.isRightToLeft(this)
    }

    override fun isFocused(): Boolean {
        return ViewStateHelper.isEnabled(this)
    }

    override fun onFocusLost(callback: CompletionCallback?) {
        ViewStateHelper.reset(this, callback)
    }

    override fun getView(): View {
        return this
    }

    override fun getViewContext() = viewContext
}
