package app.model;

import com.obsatro.navui.core.Model;

import m0.a.g0.e;
import m0.a.h0.e.e.h;
import m0.a.r;
import m0.a.s;

import o0.v.c.Intrinsics;

/**
 * Emits the model's current object for the key each time the key changes.
 */
public final class ModelValueSource<T> implements s<Object> {
    public final Enum key;
    public final Model model;

    public ModelValueSource(Model model, Enum key) {
        this.model = model;
        this.key = key;
    }

    @Override // m0.a.s
    public final void a(r<Object> emitter) {
        Intrinsics.e(emitter, "emitter");
        Model.Listener listener = new Model.Listener() {
            @Override
            public final void onChanged() {
                Object value = ModelValueSource.this.model.getObject(ModelValueSource.this.key);
                // Null values are skipped, so a cleared key produces no emission.
                if (value != null) {
                    ((h.a) emitter).n(value);
                }
            }
        };
        this.model.addModelChangedListener(this.key, listener);
        ((h.a) emitter).g(new e() {
            @Override // m0.a.g0.e
            public final void cancel() {
                ModelValueSource.this.model.removeModelChangedListener(ModelValueSource.this.key, listener);
            }
        });
    }
}
