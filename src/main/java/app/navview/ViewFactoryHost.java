/*
 * Extension that creates a typed ViewWrapper from a view name, a context and XML attributes.
 */
package app.navview;

import android.content.Context;
import android.util.AttributeSet;

import app.model.Extension;

public interface ViewFactoryHost extends Extension {
    <T extends ViewWrapper<?>> T createView(String name, Context context, AttributeSet attributeSet);
}
