/*
 * Returns the first external item whose id equals the captured content's id. It returns null when
 * nothing matches or the list is empty, and unlike ContainsContentMapper it yields the item
 * itself.
 */
package app.content.external;

import app.core.model.Content;
import app.voice.external.ExternalContent;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FindContentMapper extends Lambda<ExternalContent> implements Function1<List<? extends ExternalContent>, ExternalContent> {
    public final Content content;

    @Override
    public final ExternalContent invoke(List<? extends ExternalContent> contentList) {
        for (ExternalContent candidate : contentList) {
            if (candidate.id == this.content.getId()) {
                return candidate;
            }
        }

        return null;
    }

    public FindContentMapper(Content content) {
        super(1);
        this.content = content;
    }
}
