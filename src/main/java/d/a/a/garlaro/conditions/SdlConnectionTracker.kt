package d.a.a.garlaro.conditions

import app.context.AppContext
import app.context.ObservableContext
import d.a.a.route.lifecycle.Lifecycle
import app.sdl.bridge.SdlServiceManager
import app.sdl.context.SdlAppContext
import app.util.Action
import app.util.CompositeReleasable
import app.connection.ConnectionManager
import app.connection.ConnectionState
import com.obsatro.navui.sdlport.SdlApplication

/**
 * Records whether the user ever tried to connect over SDL, and releases both its listener
 * registrations through one set of disposables.
 */
class SdlConnectionTracker(private val appContext: AppContext) : Lifecycle,
        ObservableContext.ObservableContextListener, ConnectionManager.StateListener {

    private val settings = appContext.systemPort.settings

    private val disposables = CompositeReleasable()

    override fun onInactive() {
    }

    /**
     * The current state is checked straight after subscribing because a connection already in
     * progress sends no further change.
     */
    override fun onActive() {
        (sdlPort as SdlServiceManager).listeners.add(this)
        disposables.track(object : Action {
            override fun execute() {
                (sdlPort as SdlServiceManager).listeners.remove(this@SdlConnectionTracker)
            }
        })
        onStateChanged(sdlPort.sdlState)
    }

    override fun onStateChanged(state: ConnectionState) {
        // Any state other than DISCONNECTED counts as an attempt; the flag is only ever set to
        // true, never cleared.
        if (state != ConnectionState.DISCONNECTED) {
            settings.putBoolean("com.obsatro.mobile.setting.MOBILE_USER_EVER_TRIED_TO_CONNECT_WITH_SDL", true)
        }
    }

    private val sdlPort: ConnectionManager
        get() = (appContext.systemPort.application as SdlApplication).sdlPort

    override fun onCreate() {
        val sdlAppContext = appContext.kitComponent.findComponent(SdlAppContext::class.java).orNull()
        if (sdlAppContext != null) {
            sdlAppContext.addContextListener(this)
            disposables.track(SdlDisconnectTask(sdlAppContext, this))
        }
    }

    /**
     * Removes the connection listener from onActive and the context listener from onCreate.
     */
    override fun onDestroy() {
        disposables.execute()
    }

    private class SdlDisconnectTask(private val task: SdlAppContext,
                                    private val tracker: SdlConnectionTracker) : Action {

        override fun execute() {
            task.removeContextListener(tracker)
        }
    }

}
