/*
 * ModelHolder for ViewWrapper views built by a ViewHost. createView asks the host for a widget of
 * the view class, bindView copies this holder's model into a matching view, and attachView clears
 * a matching view's model.
 */
package app.context;

import android.content.Context;
import android.view.View;

import com.obsatro.navui.core.Model;

import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.util.DebugFlags;

public abstract class ViewFactoryHolder <K extends Enum<K> & Model.Attribute> extends ModelHolder<K> {

    public final ViewHost viewFactory;
    public final Class<? extends ViewWrapper<K>> viewClass;

    public ViewFactoryHolder(ViewHost viewFactory, Class<K> modelClass,
                             Class<? extends ViewWrapper<K>> viewClass) {
        super(modelClass);

        this.viewFactory = viewFactory;
        this.viewClass = viewClass;
    }

    @Override
    public void bindView(View view) {
        if (DebugFlags.enabled) {
            // Result unused; evaluated only when the flag is on.
            isBoundTo(view);
        }

        // Views whose interface object is neither viewClass nor a subclass of it are skipped and
        // keep their data.
        if (isBoundTo(view)) {
            NavUtils.<ViewWrapper<K>>getInterface(view).getModel().replaceData(getModel());
        }
    }

    @Override
    public boolean isBoundTo(View view) {
        final Object viewInterface = NavUtils.getInterface(view);
        final Class<?> interfaceClass = viewInterface.getClass();
        return viewClass.isAssignableFrom(interfaceClass);
    }

    @Override
    public View createView(Context context) {
        return viewFactory.createWidget(viewClass, context, null).getView();
    }

    @Override
    public void attachView(View view) {
        // Sets the wrapper's model to null only on a matching view, and any other view keeps its
        // model.
        if (isBoundTo(view)) {
            NavUtils.<ViewWrapper<?>>getInterface(view).setModel(null);
        }
    }
}
