/*
 * On each model change, builds the message text from the stored reader and puts it into the
 * message label's model, together with a visibility of GONE when the text is blank and VISIBLE
 * otherwise.
 */
package app.navui.binding;

import app.model.ModelReader;
import app.navview.Visibility2;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSettingMessageView;

import kotlin.text.StringsKt;

public final class SettingMessageUpdater implements Model.Listener {

    public final SigSettingMessageView view;

    public final ModelReader message;

    @Override
    public final void onChanged() {
        SigSettingMessageView view = this.view;

        Model<NavLabel.Attribute> messageLabelModel = view.messageLabel.getModel();
        messageLabelModel.putCharSequence(NavLabel.Attribute.TEXT, view.buildMessageText(this.message));
        // isBlank counts both empty and whitespace-only text, so text of only spaces hides the
        // label even though it was still set.
        messageLabelModel.putObject(NavLabel.Attribute.VISIBILITY, StringsKt.isBlank(view.buildMessageText(this.message)) ? Visibility2.GONE : Visibility2.VISIBLE);
    }

    public SettingMessageUpdater(SigSettingMessageView view, ModelReader message) {
        this.view = view;
        this.message = message;
    }
}
