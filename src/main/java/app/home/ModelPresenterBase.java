package app.home;

import com.obsatro.navui.core.Model;

import app.model.ModelWriter;
import app.util.CompositeReleasable;
import app.util.Releasable;

/**
 * Base class for presenters whose listeners and callbacks are all released through a single
 * execute() call.
 */
public abstract class ModelPresenterBase<T extends Enum<T> & Model.Attribute> implements Releasable {
    /**
     * The model this presenter writes to.
     */
    public final ModelWriter<T> model;
    /**
     * A subclass can track disposables on this.
     * They are released when {@link #execute()} is called.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();

    public ModelPresenterBase(ModelWriter<T> model) {
        this.model = model;
    }

    @Override
    public void execute() {
        disposables.execute();
    }
}
