/*
 * Deletes a given list of content items of one type. execute requires exactly two parameters: a
 * non-empty list of items to delete and their content type. It stores both in fields, then asks
 * the VoiceService to list content of that type. The answer goes to a DeleteCountListener that
 * wraps a DeleteConfirmListener built on this action.
 */
package app.nav.eta;

import android.net.Uri;

import com.obsatro.navui.appkit.action.DeleteContentAction;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.data.Result2;
import app.event.EventListener;
import app.voice.delete.DeleteCountListener;
import app.screens.AppContext;
import app.action.ObservableRouteAction;
import app.settings.PreferenceStore;
import app.util.Preconditions;

import java.util.EnumSet;
import java.util.List;

public class DeleteContentAction2 extends ObservableRouteAction
        implements DeleteContentAction {

    public final VoiceService contentManager;
    public Result2<EventListener> sessionManager;
    public final PreferenceStore settings;
    /**
     * Set by each execute and kept on the instance that is handed to DeleteConfirmListener, so
     * they hold the values of the latest execution.
     */
    public List<Content> contentsToDelete;
    public Content.ContentType deleteMode;

    public DeleteContentAction2(AppContext appContext, Uri actionUri) {
        super(appContext, actionUri);

        contentManager = appContext.getTheme().getKit(VoiceService.class);
        sessionManager = appContext.getTheme().getKitAsync(EventListener.class);
        settings = appContext.getSystemPort().getDefaultSettings();
    }

    @Override
    public boolean execute() {

        int size = parameters.size();
        // Turns the count check into 1 or 0; only exactly two parameters pass, and any other count
        // throws with the count in the message.
        int precondition = size == 2 ? 1 : 0;
        String errorMsg = "Expecting 2 arguments. Got " + size;
        Preconditions.checkArgument(precondition != 0, errorMsg);

        contentsToDelete = DeleteContentAction.listToDeleteKey.resolve(parameters).orNull();
        deleteMode = DeleteContentAction.contentTypeKey.resolve(parameters).orNull();
        // Holds true when the list has at least one item, which is what checkArgument needs; a
        // null list fails earlier with a NullPointerException from isEmpty().
        boolean isEmpty = !contentsToDelete.isEmpty();
        Preconditions.checkArgument(isEmpty, "Delete list should not be empty");

        VoiceService voiceContentManager = contentManager;
        Content.ContentType contentType = deleteMode;
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this);
        // Only the requested content type is listed, and execute returns true without waiting for
        // the listener's answer.
        voiceContentManager.listContentsWithUpdates(
                EnumSet.of(contentType),
                new DeleteCountListener(confirmListener),
                false);
        return true;
    }
}
