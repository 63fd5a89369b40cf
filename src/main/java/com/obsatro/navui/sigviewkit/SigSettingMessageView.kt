package com.obsatro.navui.sigviewkit

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.text.ClickListener
import app.model.ModelReader
import app.navui.binding.SettingMessageBinder
import app.navui.binding.SettingMessageUpdater
import app.screen.NavUtils
import app.navview.LayoutDirectionHelper
import app.navview.ModelViewAccessors
import app.navview.ViewHost
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavSettingMessageView

/**
 * This class represents an info message.
 */
class SigSettingMessageView(
    private val viewContext: ViewHost,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), NavSettingMessageView {

    /**
     * Label displaying the message.
     */
    @JvmField val messageLabel: NavLabel
    /**
     * Icon shown next to the message.
     */
    val iconImage: NavImage

    constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?) :
        this(viewContext, context, attrs, R.attr.navui_settingMessageStyle)

    /**
     * Lazily resolved accent color, falling back to [NavLabel.getTextColor], used to draw the link.
     */
    private val linkColorLazy = lazy {
        // Resolved on first draw rather than during construction, because the label it falls back
        // to is assigned in init.
        NavUtils.getColorOrDefault((context), R.attr.navui_colorAccent, messageLabel.textColor)
    }

    /**
     * Read-only color property. The color to be used to draw the link.
     */
    private val linkColor: Int
        get() = linkColorLazy.value

    init {
        inflate((context), R.layout.navui_sigsettingmessageview, this)
        messageLabel = NavUtils.requireInterfaceById(this, R.id.navui_settingMessageContent) as NavLabel
        // Without a link movement method, the clickable span would not receive clicks.
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance())
        iconImage = NavUtils.requireInterfaceById(this, R.id.navui_settingMessageIcon) as NavImage
    }

    override fun setModelReader(modelReader: ModelReader<NavSettingMessageView.SettingMessageProperty>?) {
        // A null reader leaves the current label and icon models and listeners unchanged.
        if (modelReader == null) {
            return
        }
        val labelModel = FilterModel(modelReader, NavLabel.Attribute::class.java)
        // The text is built once here; later changes to the message or link are applied through
        // the listener.
        labelModel.putCharSequence(NavLabel.Attribute.TEXT, buildMessageText(modelReader))
        messageLabel.setModel(labelModel)
        iconImage.setModel(FilterModel(
            modelReader,
            NavImage.ImageProperty::class.java
        ).addFilter(
            NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
            NavSettingMessageView.SettingMessageProperty.ICON
        ))

        // register listeners
        val messageUpdater = SettingMessageUpdater(this, modelReader)
        val settingMessageBinder = SettingMessageBinder(this, modelReader)
        modelReader.addModelChangedListener(
            NavSettingMessageView.SettingMessageProperty.MESSAGE, messageUpdater
        )
        modelReader.addModelChangedListener(
            NavSettingMessageView.SettingMessageProperty.LINK, messageUpdater
        )
        modelReader.addModelChangedListener(
            NavSettingMessageView.SettingMessageProperty.HIDE_BACKGROUND, settingMessageBinder
        )
    }

    @Deprecated("Not supported by this view.")
    override fun getViewContext() = viewContext

    @Suppress("UNCHECKED_CAST")
    override fun getModel(): Model<NavSettingMessageView.SettingMessageProperty> {
        return ModelViewAccessors.getModel2(this) as Model<NavSettingMessageView.SettingMessageProperty>
    }

    /**
     * Builds the message text, appending the LINK text as a clickable span when it is not blank.
     *
     *  @return The message alone, or a spannable containing the message and the link.
     */
    fun buildMessageText(modelReader: ModelReader<NavSettingMessageView.SettingMessageProperty>): CharSequence {
        val message = modelReader.getCharSequence(NavSettingMessageView.SettingMessageProperty.MESSAGE) ?: ""
        val link = modelReader.getCharSequence(NavSettingMessageView.SettingMessageProperty.LINK) ?: ""
        if (link.isBlank()) {
            return message
        }
        // The link is added after one space. The span starts after the message and that space and
        // runs to the end. With "Saved" and "Undo" it covers "Undo" in "Saved Undo", range 6 to
        // 10.
        val text = "$message $link"
        // Trimming removes leading spaces from the message, so the span start is measured back
        // from the end of the trimmed text by the length of the trimmed link.
        val trimmedString = text.trim()
        val span = SpannableString(trimmedString)
        span.setSpan(LinkSpan(modelReader), span.length - link.trim().length, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    @Deprecated("Not supported by this view.")
    fun getModelReader(): ModelReader<*> {
        return ModelViewAccessors.getModelReader2(this)
    }

    override fun getView(): SigSettingMessageView {
        return this
    }

    override fun isVisible(): Boolean {
        return LayoutDirectionHelper.isRightToLeft(this)
    }

    @Deprecated("Not supported by this view.")
    override fun setModel(model: Model<NavSettingMessageView.SettingMessageProperty>?) {
        ModelViewAccessors.setModel2(this, model)
    }

    /**
     * Callback that is invoked when the Link text is selected
     */
    inner class LinkSpan(private val modelReader: ModelReader<NavSettingMessageView.SettingMessageProperty>) : ClickableSpan() {

        override fun onClick(widget: View) {
            // Each registered callback is cast to ClickListener, so a callback of any other type
            // throws.
            for (callback in modelReader.getModelCallbacks<Model.Callback2>(NavSettingMessageView.SettingMessageProperty.ON_CLICK_LISTENER)) {
                val clickListener = callback as ClickListener
                clickListener.onClick(widget)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
            // Keeps the link in the accent color but removes the default underline.
            ds.isUnderlineText = false
        }
    }
}
