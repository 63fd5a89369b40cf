/*
 * Regenerates a contact's cached icons from its contact photo when they are missing or stale. It
 * first checks, at the device's current density, whether any generator's icon file is absent or
 * not newer than the item's last-update timestamp. If so, it loads the contact photo from the
 * contacts provider, computes its aspect ratio and has each generator render and save a
 * transformed copy. If a save fails, it schedules a ClearCacheTask for the item so the partial set
 * is removed.
 */
package app.image.generator.task;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.ContactsContract;

import app.contact.icon.ImageGenerationException;
import app.contact.icon.ImageGenerator;
import app.contact.icon.ImageUtils;
import app.map.cache.MapIconCache;
import app.screen.NavUtils;
import app.search.mobile.MobileSearchItem;
import app.search.mobile.SearchCachePaths;
import app.search.mobile.SearchTrigger;
import search.provider.SearchSource;
import app.util.DebugFlags;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;

public class ContactPhotoTask extends ImageGeneratorManager.Task {
    public final ImageGeneratorManager manager;
    public final MobileSearchItem item;
    public final SearchTrigger source;

    public ContactPhotoTask(ImageGeneratorManager manager, MobileSearchItem item, SearchTrigger source) {
        manager.super();
        this.manager = manager;
        this.item = item;
        this.source = source;
    }

    @Override
    public void execute() {
        ImageGeneratorManager manager = this.manager;
        MobileSearchItem item = this.item;
        SearchTrigger source = this.source;
        // Nothing happens unless the cache directory exists or can be created and an item is
        // given.
        if (NavUtils.createDirectoryIfMissing(manager.resolver.getCurrentPath()) && item != null) {
            // Regenerate only when an icon file is missing or older than the item's last update
            boolean needsUpdate = false;
            Iterator<ImageGenerator> iterator = manager.generators.iterator();
            while (iterator.hasNext()) {
                ImageGenerator generator = iterator.next();
                SearchCachePaths resolver = manager.resolver;
                MapIconCache.IconType type = generator.getIconType();
                // Only the current device density is checked, not the other densities
                // ClearCacheTask covers.
                String path = resolver.getIconPath(ImageUtils.Density.fromContext(resolver.context), item, type);
                File file = new File(path);
                // The comparison uses <=, so a file whose modification time equals the stored
                // timestamp counts as stale; with the key absent the default 0 makes any file with
                // a positive modification time count as fresh.
                if (!file.exists() || file.lastModified() <= item.getLong("Last updated timestamp key", 0L)) {
                    needsUpdate = true;
                    break;
                }
            }
            if (needsUpdate) {
                // The target size is the component-wise maximum over all generators, e.g. sizes
                // 48x64 and 96x32 give 96x64.
                Point size = new Point(0, 0);
                Iterator<ImageGenerator> sizeIterator = manager.generators.iterator();
                while (sizeIterator.hasNext()) {
                    Point generatorSize = sizeIterator.next().getSize();
                    size.x = Math.max(size.x, generatorSize.x);
                    size.y = Math.max(size.y, generatorSize.y);
                }
                // A zero width or height, including the case of no generators, falls through to
                // the IllegalStateException below.
                if (size.x != 0 && size.y != 0) {
                    Context context = manager.context;
                    // Requires a non-null source; the cast also requires it to be a SearchSource.
                    Objects.requireNonNull((SearchSource) source);
                    // The contact URI is built from the item's id, so the id must be the contacts
                    // provider's contact id.
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, item.getId());
                    ContentResolver contentResolver = context.getContentResolver();
                    Bitmap bitmap = null;
                    InputStream stream = null;
                    try {
                        // The stream is null when the contact has no photo, leaving bitmap null.
                        stream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
                        if (stream != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Disabling scaling keeps the decoded bitmap at the photo's stored
                            // pixel size.
                            options.inScaled = false;
                            bitmap = BitmapFactory.decodeStream(stream, null, options);
                        }
                    } catch (Throwable e) {
                        // The stream is closed before the throwable is rethrown, so a decode
                        // failure does not leak it.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        throw e;
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Without a photo the task returns without writing or clearing any file, so
                    // existing icons stay as they are.
                    if (bitmap == null) {
                        return;
                    }
                    float ratio = ImageUtils.aspectRatio(bitmap.getWidth(), bitmap.getHeight());
                    // A ratio of 0 aborts the update, leaving the stale icons in place.
                    if (ratio == 0f) {
                        if (DebugFlags.DEBUG) {
                            item.getItemKey();
                        }
                        return;
                    }
                    try {
                        // Each generator writes its own file at the current density, using the
                        // same decoded bitmap and ratio.
                        Iterator<ImageGenerator> saveIterator = manager.generators.iterator();
                        while (saveIterator.hasNext()) {
                            ImageGenerator generator = saveIterator.next();
                            SearchCachePaths resolver = manager.resolver;
                            MapIconCache.IconType type = generator.getIconType();
                            manager.saveTransformedImage(bitmap, generator, resolver.getIconPath(ImageUtils.Density.fromContext(resolver.context), item, type), ratio);
                        }
                    } catch (ImageGenerationException e) {
                        // The ClearCacheTask removes every density's files, so the next check
                        // finds them missing and retries regeneration; on the worker thread it
                        // runs immediately, otherwise it is queued.
                        manager.runOrSubmit(new ClearCacheTask(manager, item));
                    }
                    // The bitmap is recycled only after every generator has used it.
                    bitmap.recycle();
                    return;
                }
                throw new IllegalStateException("Image target width and height have to be larger than 0, is: " + size);
            }
        }
    }
}
