/*
 * Model callback for text input. Changes and submissions carry the text; cancel and clear carry
 * nothing.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface TextInputListener extends Model.Callback2 {
    void onInputCancelled();

    void onInputChanged(String input);

    void onInputCleared();

    void onInputSubmitted(String input);
}
