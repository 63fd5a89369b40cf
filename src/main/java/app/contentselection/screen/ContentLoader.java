/*
 * Combines the service callback for a content list with ScrollListener, so one object both
 * receives load results and handles list events.
 */
package app.contentselection.screen;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.text.ScrollListener;

import java.util.List;

public interface ContentLoader extends VoiceService.Callback2<List<Content>, StorageError>, ScrollListener
{
}
