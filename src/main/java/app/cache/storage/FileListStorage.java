/*
 * Treats one root directory as the storage for any content passed in. getFile returns the root,
 * getSize measures it while skipping the given files, and clear deletes the root only when it is a
 * plain file. Of the files passed in, only those that lie somewhere beneath the root are kept, and
 * they become a name filter grouped by parent directory.
 */
package app.cache.storage;

import app.core.model.Content;
import app.data.Result2;
import app.screen.NavUtils;
import app.util.Preconditions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Storage rooted at a directory; the given files lying beneath that root are filtered out
 * when its size is measured.
 * */
public class FileListStorage extends RootedStorage {
    /**
     * Null when no files were given, and the size is then measured without a filter.
     */
    public final FilenameFilter filter;

    public FileListStorage(File root, List<File> dirs) {
        super(root);
        Preconditions.requireNonNull(dirs);
        if (dirs.isEmpty()) {
            filter = null;
        } else {
            // e.g. root /a with dirs [/a/b/c, /x/y] keeps only /a/b/c for the filter.
            this.filter = new FileNameFilter(computeChildFiles(root, dirs));
        }
    }

    @Override
    public File getFile(Content content) {
        content.getType();
        return this.root;
    }

    @Override
    public long getSize(Content content) {
        content.getType();
        return NavUtils.getSize(this.root, this.filter);
    }

    @Override
    public boolean clear(Content content) {
        File sourceRoot = this.getFile(content);
        if (!sourceRoot.exists()) {
            return true;
        }
        if (sourceRoot.isFile()) {
            return NavUtils.deleteRecursively(sourceRoot);
        }
        // A directory root is left in place.
        String[] children = sourceRoot.list();
        if (children != null) {
            int childCount = children.length;
        }
        return true;
    }

    /**
     * Walks each file's ancestors, nearest first, and keeps the file once an ancestor equals root
     * under File.equals, which compares paths as written without resolving them. A file equal to
     * the root itself is never kept, because only its ancestors are checked.
     */
    private static List<File> computeChildFiles(File root, List<File> dirs) {
        Preconditions.requireNonNull(root);
        Preconditions.requireNonNull(dirs);
        List<File> allowedFiles = new LinkedList<>();
        for (File file : dirs) {
            Preconditions.requireNonNull(file);
            Preconditions.requireNonNull(root);
            File parent = file.getParentFile();

            boolean allowed = false;
            while (parent != null) {
                if (parent.equals(root)) {
                    allowed = true;
                    break;
                }
                parent = parent.getParentFile();
            }

            if (allowed) {
                allowedFiles.add(file);
            }
        }
        return allowedFiles;
    }

    public static class FileNameFilter implements FilenameFilter {
        /**
         * Maps a parent directory to the names excluded in it; each parent gets a HashSet, so a
         * repeated file adds only one entry.
         */
        public final Map<File, Set<String>> filesByParent = new HashMap<>();

        public FileNameFilter(List<File> files) {
            Preconditions.requireNonNull(files);
            for (File file : files) {
                if (!filesByParent.containsKey(file.getParentFile())) {
                    filesByParent.put(file.getParentFile(), new HashSet<String>());
                }
                filesByParent.get(file.getParentFile()).add(file.getName());
            }
        }

        @Override
        public boolean accept(File dir, String name) {
            // A name is refused only when the set stored for dir contains it, e.g. with [/a/b/c],
            // accept(/a/b, "c") is false while accept(/a/b, "d") is true.
            return !Result2.ofNullable(filesByParent.get(dir)).map(new NameInSetPredicate(name)).orElse(false);
        }
    }
}
