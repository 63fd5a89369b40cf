package app.voice.list;

import app.contentselection.ContentSelection;
import app.core.model.Content;
import app.data.Mapper;

import java.io.Serializable;

/**
 * Replaces a ContentSelection with its primary content. Any other content passes through
 * unchanged.
 */
public final class VoiceContentUnwrapper implements Mapper<Content, Content>, Serializable {
    public static final VoiceContentUnwrapper INSTANCE = new VoiceContentUnwrapper();

    @Override // app.data.Mapper
    public final Content apply(Content content) {
        Content item = content;
        if (item instanceof ContentSelection) {
            return ((ContentSelection) item).primaryContent;
        }
        return item;
    }
}
