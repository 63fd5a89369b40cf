/*
 * Converts external content files one for one into API ContentFile items, keeping list order. Each
 * item copies the uri, size, file name and content directory and sets both boolean fields to
 * false.
 */
package app.content.external;

import api.response.ContentFile;
import app.voice.external.ExternalContentFile;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContentToItemMapper extends Lambda<List<? extends ContentFile>> implements Function1<List<? extends ExternalContentFile>, List<? extends ContentFile>> {
    public static final ContentToItemMapper INSTANCE = new ContentToItemMapper();

    @Override
    public final List<? extends ContentFile> invoke(List<? extends ExternalContentFile> contentFiles) {
        // A List is a Collection, so the new list is pre-sized to the input's size and the default
        // of 10 never applies here.
        List<ContentFile> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentFiles, 10));
        for (ExternalContentFile file : contentFiles) {
            ContentFile item = new ContentFile(file.uri, file.size, false, file.fileName, false, file.contentDirectory, 16);
            destination.add(item);
        }

        return destination;
    }

    public ContentToItemMapper() {
        super(1);
    }
}
