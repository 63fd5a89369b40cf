/*
 * Reports whether a list of external items holds one with the same id as the captured content. It
 * returns false for an empty list; otherwise it scans in order and stops at the first match.
 */
package app.content.external;

import app.core.model.Content;
import app.voice.external.ExternalContent;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContainsContentMapper extends Lambda<Boolean> implements Function1<List<? extends ExternalContent>, Boolean> {
    public final Content content;

    @Override
    public final Boolean invoke(List<? extends ExternalContent> contentList) {
        if (contentList.isEmpty()) {
            return false;
        }

        for (ExternalContent candidate : contentList) {
            if (candidate.id == this.content.getId()) {
                return true;
            }
        }

        return false;
    }

    public ContainsContentMapper(Content content) {
        super(1);
        this.content = content;
    }
}
