package app.voice.list;

import app.contentselection.OverrideContent;
import app.core.model.Content;
import app.data.Mapper;

import java.io.Serializable;

/**
 * Replaces an OverrideContent with its primary content. Any other content passes through
 * unchanged.
 */
public final class VoiceContentUnwrapper implements Mapper<Content, Content>, Serializable {
    public static final VoiceContentUnwrapper INSTANCE = new VoiceContentUnwrapper();

    @Override // app.data.Mapper
    public final Content apply(Content content) {
        Content item = content;
        if (item instanceof OverrideContent) {
            return ((OverrideContent) item).primary;
        }
        return item;
    }
}
