/*
 * Lists the three searchable folder paths and maps a path to its store on a user profile;
 * MultiFolderOperation walks this list and opens one store per entry.
 */
package app.savedplaces;

import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.UserProfile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Helpers to get stores.
 */
public final class PlaceStores {

    public static final List<String> folders =
            Collections.unmodifiableList(Arrays.asList(new String[]{"/",
                    "/Home/",
                    "/Work/"}));

    /**
     * The match is exact and case-sensitive, so "/home/" or "/Home" return false.
     */
    public static boolean isFolder(String folderPath) {
        for (String folder : folders) {
            if (folder.equals(folderPath)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Any path other than "/Home/" or "/Work/" gets the favourite store, including "/" and unknown
     * paths such as "/Recent/".
     */
    public static SavedPlaceStore storeFor(String folder, UserProfile ctx) {
        if (folder.equals("/Home/")) {
            return ctx.createHomePlaceStore();
        }
        else if (folder.equals("/Work/")) {
            return ctx.createWorkPlaceStore();
        }
        else {
            return ctx.createFavoritePlaceStore();
        }
    }
}
