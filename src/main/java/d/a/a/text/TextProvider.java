/*
 * Observable context that also provides text as a String.
 */
package d.a.a.text;

import app.context.ObservableContext;

public interface TextProvider extends ObservableContext {
    String getText();
}
