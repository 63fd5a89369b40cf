/*
 * Checks that ExternalContentSource.getFirstContent gives a failed response with code UNSUPPORTED
 * when the service lists one voice content but returns no files for it.
 */
package app.content.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import api.response.Response;
import app.core.model.Content;
import app.voice.external.ExternalContent;
import app.voice.external.ExternalContentFile;
import app.voice.external.ExternalContentService;
import app.voice.external.Result2;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ExternalContentSourceTest {

    @Test
    public void contentsWithoutAnAppResourceGiveAnErrorResponse() {
        final ExternalContent voice = new ExternalContent(7, "Voice", "3", 100, Content.ContentType.VOICE);
        // Both service calls return Success, so the error response comes from the empty file list
        // and not from a failed request.
        final ExternalContentSource source = new ExternalContentSource(new ExternalContentService() {
            @Override public Result2<List<ExternalContent>> getExternalContents() {
                return new Result2.Success<>(Collections.singletonList(voice));
            }
            @Override public Result2<List<ExternalContentFile>> getExternalContentFiles(ExternalContent content) {
                return new Result2.Success<>(Collections.<ExternalContentFile>emptyList());
            }
        });
        final Response<Content> response = source.getFirstContent();
        // The result must be both not ok and UNSUPPORTED, not just any failure.
        assertFalse(response.isOk());
        assertEquals(Response.ResultCode.UNSUPPORTED, response.getCode());
    }
}
