/*
 * Acts as the fragment host callback that lets a FragmentController run fragments inside a
 * BaseStockFragment. View lookups, the host object and the layout inflater are delegated to that
 * host. It also owns the ViewModelStore for those fragments, reusing one passed in or creating a
 * new one.
 */
package app.navui.stock

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentController
import androidx.fragment.app.FragmentHostCallback
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MapViewFragment(mapViewHost: BaseStockFragment, context: Context, handler: Handler, viewModelStore : Any?) : FragmentHostCallback<Any>(context, handler, 0), StockMarker, ViewModelStoreOwner {

    /**
     * The controller is created with this object as its host callback, so every host request lands
     * in the overrides below.
     */
    @JvmField val controller: FragmentController = FragmentController.createController(this)
    private val mapViewHost: BaseStockFragment = mapViewHost
    private var viewModelStore: ViewModelStore
    @JvmField var isAttached: Boolean = false

    /**
     * This is re-read on each access and is null when the host's context is not an Activity.
     */
    private val activity: Activity?
        get() {
            val hostContext = mapViewHost.context
            return hostContext as? Activity

        }

    init {
        // A non-null argument that is not a ViewModelStore throws ClassCastException.
        this.viewModelStore = when {
            viewModelStore != null -> viewModelStore as ViewModelStore
            else -> ViewModelStore()
        }
    }

    override fun onFindViewById(i: Int): View? {
        return mapViewHost.findViewByResId(i)
    }

    override fun onHasView(): Boolean {
        // With no activity, the host reports a view. Otherwise peekDecorView returns the window's
        // decor view only if it already exists.
        return if(activity == null) true else activity!!.window?.peekDecorView() != null
    }

    override fun onGetHost(): Any {
        return mapViewHost
    }

    override fun getViewModelStore(): ViewModelStore {
        return viewModelStore
    }

    override fun onGetLayoutInflater(): LayoutInflater {
        // The clone is bound to the host's current context.
        val inflater = mapViewHost.inflater.cloneInContext(mapViewHost.context)
        return inflater
    }

    override fun onShouldSaveFragmentState(fragment: Fragment): Boolean {
        // Fragment state is not saved only while the activity is finishing; without an activity it
        // is always saved.
        return if (activity != null) !activity!!.isFinishing else true
    }
}
