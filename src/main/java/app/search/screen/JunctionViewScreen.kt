/*
 * Shows a junction image supplied by the map session's `JunctionBlinker`. When the view is
 * created, a mode found in the screen bundle is written to the model in a single transaction. A
 * close listener is registered, and a completion callback refreshes the image each time the
 * blinker completes. `execute` reverses those registrations and clears the image view.
 */
package app.search.screen

import android.content.Context
import android.view.View
import app.mapview.MapCallbacks
import app.navigation.instruction.drawable.StaticDrawableDescriptor
import app.kit.MapPresenter
import app.map.v2.JunctionBlinker
import app.navview.ViewVisibilityState
import app.screens.AppContext
import app.text.ClickListener
import com.obsatro.navui.appkit.subscreen.JunctionViewSubScreen
import com.obsatro.navui.core.ModelTransaction
import com.obsatro.navui.viewkit.NavJunctionView
import com.obsatro.navui.viewkit.NavJunctionView.Attribute

class JunctionViewScreen(appContext: AppContext)
    : BaseRouteOptionsScreen<NavJunctionView, Attribute>
        (appContext, NavJunctionView::class.java, Attribute::class.java), JunctionViewSubScreen{

    /**
     * Resolved when the screen is constructed, so the default map component must already hold a
     * map whose session callbacks are this type.
     */
    private val junctionImageViewWrapper = (appContext.defaultMapComponent as MapPresenter).map!!.mapSession.mapCallbacks as JunctionBlinker
    /**
     * Stays `HIDDEN` when the screen bundle carries no mode key.
     */
    private var junctionViewMode = ViewVisibilityState.HIDDEN
    private val imageWrapperCallback = object : MapCallbacks.CompletionListener {
        override fun onComplete() {
            with (this@JunctionViewScreen) {
                // Each completion publishes the blinker's current drawable as a new static
                // descriptor.
                screenModel.putDrawableDescriptor(Attribute.JUNCTION_VIEW_IMAGE,
                        StaticDrawableDescriptor(junctionImageViewWrapper.junctionView.drawable))
            }
        }
    }
    private val closeClickListener: ClickListener = object : ClickListener {
        override fun onClick(view: View?) {
            navigateBack()
        }
    }


    override fun onViewCreated(displayContext: Context, navView: NavJunctionView) {
        val jtn = junctionImageViewWrapper.junctionView
        if (screenBundle.containsKey("com.obsatro.navui.appkit.subscreen.JunctionViewSubScreen.JunctionViewMode")) {
            junctionViewMode = screenBundle.getSerializable(
                    "com.obsatro.navui.appkit.subscreen.JunctionViewSubScreen.JunctionViewMode"
            ) as ViewVisibilityState
            // The image view, mode and optional image are committed together, so the view never
            // sees a mode without its image.
            val transaction: ModelTransaction<Attribute> = screenModel.startTransaction()
            transaction.putObject(Attribute.JUNCTION_IMAGEVIEW, jtn)
            transaction.putEnum(Attribute.JUNCTION_VIEW_MODE, junctionViewMode)
            // A hidden mode publishes the image view and mode but no drawable.
            if (junctionViewMode != ViewVisibilityState.HIDDEN) {
                transaction.putDrawableDescriptor(Attribute.JUNCTION_VIEW_IMAGE, StaticDrawableDescriptor(jtn.drawable))
            }
            transaction.commit()
        }

        screenModel.addModelCallback(Attribute.CLOSE_JUNCTION_VIEW_CLICK_LISTENER, closeClickListener)
        // Registered on every view creation; `execute` removes the same instance.
        junctionImageViewWrapper.bindings2.add(imageWrapperCallback)
    }

    /**
     * Tears down in reverse: clears the shared image view, then stops image updates, then removes
     * the close listener.
     */
    override fun execute() {
        super.execute()
        screenModel.putObject(Attribute.JUNCTION_IMAGEVIEW, null)
        junctionImageViewWrapper.bindings2.remove(imageWrapperCallback)
        screenModel.removeModelCallback(closeClickListener)
    }
}
