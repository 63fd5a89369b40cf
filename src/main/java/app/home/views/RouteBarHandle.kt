/*
 * Shows or hides the route bar's grab handle and plays its shape animation, driven by a shared
 * home model that other code assigns through homeModel. Swipes on the route bar container write
 * only the collapsed flag into that model. updateHandle then reads the model, the visibility flag
 * and a theme attribute to set the handle's visibility and to pick which animated drawable to
 * start.
 */
package app.home.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import app.navview.NavigationMode
import app.navui.binding.SwipeTouchListener
import app.passenger.home.BaseTransitionController
import app.screen.NavUtils
import app.settings.SettingsConstants
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavHomeView
import com.obsatro.navui.viewkit.NavRouteBarView

@SuppressLint("ClickableViewAccessibility")
class RouteBarHandle(private val context: Context, private val masterViewController : BaseTransitionController<*>) {

    private val routeBarContainer : View = masterViewController.findView(R.id.navui_routeBarContainer)
    private val routeBarHandle = masterViewController.findView<ImageView>(R.id.navui_routeBarHandle)

    /**
     * Null until it is assigned from outside. While it is null, both swipe callbacks do nothing
     * and updateHandle skips the drawable step.
     */
    @JvmField var homeModel : Model<NavHomeView.HomeViewAttribute>? = null
    private var visible = true

    init {
        // collapseRouteBar is passed first and expandRouteBar second. Neither touches the handle
        // view, so the drawable changes only when updateHandle runs again.
        routeBarContainer.setOnTouchListener(
                SwipeTouchListener(context,
                        this::collapseRouteBar,
                        this::expandRouteBar))
    }

    fun setVisible(visible: Boolean) {
        // Passing the current value does nothing, so updateHandle runs only on a real change.
        if (this.visible != visible) {
            this.visible = visible
            updateHandle()
        }
    }

    private fun expandRouteBar() {
        homeModel?.putBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_COLLAPSED, false)
    }

    private fun collapseRouteBar() {
        homeModel?.putBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_COLLAPSED, true)
    }

    fun updateHandle() {

        // The handle is VISIBLE only when the view is visible, the policy is MANUAL_HIDE, a route
        // is active, the bar shows TIME_LINE, the screen is not INTERACTIVE and the theme marks a
        // large display. If homeModel is null and the view is visible, the handle shows as
        // VISIBLE.
        routeBarHandle.visibility = when {
            // ROUTE_ACTIVE is compared with true, so a missing value counts as inactive. A theme
            // without the large-display attribute defaults to false, which hides the handle.
            !visible || homeModel != null && (homeModel!!.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY_MODE) != SettingsConstants.VisibilityPolicy.MANUAL_HIDE
                    || homeModel!!.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE) != true
                    || homeModel!!.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE) != NavRouteBarView.RouteBarSection.TIME_LINE
                    || NavigationMode.INTERACTIVE == homeModel!!.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE)
                    || !NavUtils.getAttrBoolean(context, R.attr.navui_isLargeDisplayValue, false))
            -> View.GONE else -> View.VISIBLE
        }

        homeModel?.let {
            @AttrRes
            val animationResource = if (it.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_COLLAPSED) == true) {
                R.attr.navui_routeBarHandleDrawableNarrowToWide
            } else {
                R.attr.navui_routeBarHandleDrawableWideToNarrow
            }

            // The theme attribute must resolve to an AnimatedVectorDrawable, or this cast throws.
            val drawable = NavUtils.getThemeDrawable(context, animationResource) as AnimatedVectorDrawable
            routeBarHandle.setImageDrawable(drawable)
            drawable.start()
        }

    }
}
