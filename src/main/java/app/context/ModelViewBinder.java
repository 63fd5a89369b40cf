/*
 * ModelHolder for Control views built by a StockViewFactory. createView makes a widget named by
 * the view class's simple name, and bindView copies this holder's model into any view that
 * isBoundTo accepts.
 */
package app.context;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.navui.core.Model;

import app.screen.NavUtils;
import app.text.Control;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;
import app.util.DebugFlags;

import java.util.Objects;

public abstract class ModelViewBinder<K extends Enum<K> & Model.Attribute> extends ModelHolder<K> {

    public final ControlTag modelFactory;
    public final Class<? extends Control<K>> viewClass;

    public ModelViewBinder(ControlTag modelFactory, Class<K> modelClass,
                           Class<? extends Control<K>> viewClass) {
        super(modelClass);

        this.modelFactory = modelFactory;
        this.viewClass = viewClass;
    }

    @Override
    public void bindView(View view) {
        if (DebugFlags.enabled) {
            // Result unused; evaluated only when the flag is on.
            isBoundTo(view);
        }

        // Only matching views are written, and a view of another kind is left untouched.
        if (isBoundTo(view)) {
            NavUtils.<Control<K>>getInterface(view).getModel().replaceData(getModel());
        }
    }

    @Override
    public boolean isBoundTo(View view) {
        final Object viewInterface = NavUtils.getInterface(view);
        final Class<?> interfaceClass = viewInterface.getClass();
        // isAssignableFrom accepts viewClass itself or any subclass of it, so a view whose
        // interface object is of a subclass counts as bound.
        return viewClass.isAssignableFrom(interfaceClass);
    }

    @Override
    public View createView(Context context) {
        // The ControlTag must really be a StockViewFactory, or the cast throws ClassCastException.
        // A null tag passes the cast and then fails requireNonNull.
        final StockViewFactory factory = (StockViewFactory) modelFactory;
        Objects.requireNonNull(factory);
        return factory.createWidget(viewClass.getSimpleName(), context, (AttributeSet) null, 0).getView();
    }
}
