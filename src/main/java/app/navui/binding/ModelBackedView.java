/*
 * Abstract base for Nav UI views typed by an attribute enum. Getting and setting the model both go
 * through ModelViewAccessors.
 */
package app.navui.binding;

import android.content.Context;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavModelReaderView;

import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for model-backed Nav UI views.
 */
public abstract class ModelBackedView<K extends Enum<K>&Model.Attribute> extends BaseNavView
        implements NavModelReaderView<K> {
    public ModelBackedView(ViewHost viewContext, Context context) {
        super(context, viewContext);
        // These checks run only after super has already received both arguments, which are passed
        // to it in the reverse order.
        Intrinsics.checkNotNullParameter(viewContext, "viewContext");
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Model<K> getModel() {
        return ModelViewAccessors.getModel2(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<K> model) {
        ModelViewAccessors.setModel2(this, model);
    }
}
