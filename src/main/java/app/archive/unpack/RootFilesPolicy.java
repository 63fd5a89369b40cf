/*
 * Routes entries by where they sit in the archive. Entries inside a folder are kept with the first
 * folder level removed, and top-level entries are kept, unpacked or skipped by name. Unpacked
 * ".ipk" entries go to a TarGzUnarchiver with TarGzPolicy, which in turn unpacks its ".tar.gz"
 * entries under SizePolicy.
 */
package app.archive.unpack;

import app.archive.unpack.ExistingFileHandling.Resolution;
import app.screen.NavUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RootFilesPolicy extends PolicyBase {
    public static final String[] FILE_NAMES = {
        "files",
    };
    public static final Set<String> FILE_NAME_SET = new HashSet<>(Arrays.asList(FILE_NAMES));

    @Override
    public ExistingFileHandling decide(final String parentDir,
                                       final String fileName,
                                       final long size) {

        if (!NavUtils.isNullOrEmptyText(parentDir)) {
            String path = parentDir;
            // drop the first path component; the rest is the different target path
            for (int i = 0, cnt = parentDir.length(); i < cnt; ++i) {
                if (parentDir.charAt(i) == File.separatorChar) {
                    ++i;
                    if (i == parentDir.length()) {
                        path = null;
                    } else {
                        path = parentDir.substring(i);
                    }
                    break;
                }
            }

            return new PolicyRule<TarGzUnarchiver, TarGzPolicy>(path, Resolution.LEAVE_DIFFERENT_PATH, TarGzUnarchiver.class, TarGzPolicy.class);
        }

        PolicyRule<TarGzUnarchiver, TarGzPolicy> rule;
        // Only the exact name "files" is kept in place. Other top-level names are unpacked when
        // they end in ".ipk" and skipped otherwise.
        if (FILE_NAME_SET.contains(fileName)) {
            rule = new PolicyRule<TarGzUnarchiver, TarGzPolicy>("", Resolution.LEAVE_UNCHANGED, TarGzUnarchiver.class, TarGzPolicy.class);
        }
        else if (fileName.endsWith(".ipk")) {
            rule = new PolicyRule<TarGzUnarchiver, TarGzPolicy>("", Resolution.UNPACK, TarGzUnarchiver.class, TarGzPolicy.class);
        }
        else {
            rule = new PolicyRule<TarGzUnarchiver, TarGzPolicy>("", Resolution.SKIP, TarGzUnarchiver.class, TarGzPolicy.class);
        }

        return rule;
    }
}
