package app.voice.external;

import app.model.Extension;

import java.util.List;

/**
 * Extension interface for retrieving external contents
 */
public interface ExternalContentService extends Extension
{
    /**
     * Returns a list of [ExternalContent]
     */
    Result2<List<ExternalContent>> getExternalContents();

    /**
     * Returns a list of [ExternalContentFile] for the specified [ExternalContent]
     */
    Result2<List<ExternalContentFile>> getExternalContentFiles(ExternalContent content);
}
