/*
 * Collects model listener, control and view bindings and releases them together. Each bind or add
 * call registers at once and tracks a matching undo action in one CompositeReleasable, which
 * execute() runs. FilterScope fixes one parent reader and routes its calls back into the enclosing
 * instance, so scoped bindings are released with the rest. Methods return their receiver, so calls
 * can be chained.
 */
package app.model;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavModelReaderView;

import app.text.Control;
import app.util.CompositeReleasable;
import app.util.Releasable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ModelBindings<K extends Enum<K> & Model.Attribute> implements Releasable {
    /**
     * Receives every undo action (listener removal, control reset, view reset); none of these
     * bindings is undone until execute() runs.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();

    @Override // app.util.Releasable
    public void execute() {
        this.disposables.execute();
    }

    public final ModelBindings<K> bindListener(ModelReader<K> model, K key, Model.Listener listener) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Same as addListener with callbackNow set to true, which is passed on to the reader's
        // addModelChangedListener.
        addListener(model, key, listener, true);
        return this;
    }

    public final ModelBindings<K> addListener(ModelReader<K> model, K key, Model.Listener listener, boolean callbackNow) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(listener, "listener");
        model.addModelChangedListener(key, listener, callbackNow);
        // Removal uses the same model, key and listener, so the listener is taken off exactly the
        // reader and key it was added to.
        this.disposables.track(new ListenerRemover(model, key, listener));
        return this;
    }

    public final <C extends Enum<C> & Model.Attribute> ModelBindings<K> bindModelControl(Control<C> control, ModelReader<C> model) {
        Intrinsics.checkNotNullParameter(control, "control");
        Intrinsics.checkNotNullParameter(model, "model");
        // The control gets the model now; the tracked reset sets its model back to null on
        // release.
        control.setModel(model);
        this.disposables.track(new ModelControlReset(control));
        return this;
    }

    /**
     * Returns a new scope on each call; a scope holds no bindings of its own.
     */
    public final FilterScope createFilterScope(ModelReader<K> model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return new FilterScope(model);
    }

    public final class FilterScope {
        public final ModelReader<K> model;

        public FilterScope(ModelReader<K> model) {
            Intrinsics.checkNotNullParameter(model, "model");
            this.model = model;
        }

        /**
         * Binds on the scope's reader with an immediate callback.
         */
        public final FilterScope bindListener(K key, Model.Listener listener) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(listener, "listener");
            ModelBindings.this.bindListener(this.model, key, listener);
            return this;
        }

        public final FilterScope addListener(K key, Model.Listener listener, boolean callbackNow) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(listener, "listener");
            ModelBindings.this.addListener(this.model, key, listener, callbackNow);
            return this;
        }

        /**
         * Builds a FilterModel of attributes C over the scope's reader and lets the consumer
         * configure it, for example with addFilter calls. Only then does it hand the model to the
         * control, so the control is set only after configuration.
         */
        public final <C extends Enum<C> & Model.Attribute> FilterScope bindFilteredControl(Control<C> control, Class<C> attributes, Function1<? super FilterModel2<C, K>, ? extends Object> filterModelConsumer) {
            Intrinsics.checkNotNullParameter(control, "control");
            Intrinsics.checkNotNullParameter(attributes, "attributes");
            Intrinsics.checkNotNullParameter(filterModelConsumer, "filterModelConsumer");
            ModelReader<K> modelReader = this.model;
            Intrinsics.checkNotNullParameter(modelReader, "parentModelReader");
            Intrinsics.checkNotNullParameter(attributes, "attributesClass");
            FilterModel<C, K> filterModel = new FilterModel<>(modelReader, attributes);
            filterModelConsumer.invoke(filterModel);
            ModelBindings.this.bindModelControl(control, filterModel);
            return this;
        }

        /**
         * Follows the same steps as bindFilteredControl, but the result goes to the view's
         * setModelReader, and release sets that reader back to null.
         */
        public final <C extends Enum<C> & Model.Attribute> FilterScope bindFilteredView(NavModelReaderView<C> modelReaderView, Class<C> attributes, Function1<? super FilterModel2<C, K>, ? extends Object> filterModelConsumer) {
            Intrinsics.checkNotNullParameter(modelReaderView, "modelReaderView");
            Intrinsics.checkNotNullParameter(attributes, "attributes");
            Intrinsics.checkNotNullParameter(filterModelConsumer, "filterModelConsumer");
            ModelReader<K> modelReader = this.model;
            Intrinsics.checkNotNullParameter(modelReader, "parentModelReader");
            Intrinsics.checkNotNullParameter(attributes, "attributesClass");
            FilterModel<C, K> filterModel = new FilterModel<>(modelReader, attributes);
            filterModelConsumer.invoke(filterModel);
            ModelBindings<K> bindings = ModelBindings.this;
            Intrinsics.checkNotNullParameter(modelReaderView, "modelReaderView");
            Intrinsics.checkNotNullParameter(filterModel, "model");
            modelReaderView.setModelReader(filterModel);
            bindings.disposables.track(new ModelReaderReset(modelReaderView));
            return this;
        }
    }
}
