package app.component;

import android.content.Context;

import app.context.ObservableContext;
import app.core.TaskContext;
import app.screen.WidgetServiceKey;

/**
 * Creates components by class name and can itself be observed as a context.
 */
public interface ComponentFactory extends ObservableContext {
    /**
     * Creates a component.
     *
     * @param clazz The component's class name.
     * @param parent The parent factory.
     * @param taskContext The task context.
     * @param navUiContext The NavUI context.
     * @param serviceKey The widget service key.
     * @return The component.
     */
    <T extends ComponentLifecycle> T createComponent(String clazz, ComponentFactory parent, TaskContext taskContext, Context navUiContext, WidgetServiceKey serviceKey);
}
