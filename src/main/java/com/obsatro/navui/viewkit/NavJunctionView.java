package com.obsatro.navui.viewkit;

import android.widget.ImageView;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.DefaultViewProvider;
import app.core.common.navview.ViewOrientation;

import o0.v.c.x;
import o0.z.b;

public interface NavJunctionView extends NavModelReaderView<NavJunctionView.Attribute>, DefaultViewProvider {

    public enum Attribute implements Model.Attribute {

        /**
         * Constants are built from a type token, not a plain Class.
         */
        JUNCTION_IMAGEVIEW(x.a(ImageView.class)),

        JUNCTION_VIEW_IMAGE(x.a(DrawableDescriptor.class)),

        JUNCTION_VIEW_MODE(x.a(ViewOrientation.class)),

        CLOSE_JUNCTION_VIEW_CLICK_LISTENER(x.a(ClickListener.class));

        /**
         * Stored as a token; getType converts it back to a Class on each call.
         */
        public final b<?> typeToken;

        Attribute(b< ?> typeToken) {
            this.typeToken = typeToken;
        }

        @Override
        public Class<?> getType() {
            // The type is derived from the token, not held as a Class field as in the sibling
            // views.
            return m0.a.k0.a.G(typeToken);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
