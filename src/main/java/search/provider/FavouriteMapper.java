/*
 * Converts favourite address labels between stored favourite ids and display resources.
 * applyFavourite maps an id to a label string, icon drawable and icon file name built from the
 * provider id. resetFavourites reverses this by turning the label string back into an id and
 * clearing both icon fields. Unknown values fall back to HOME in both directions. ITEM_MAPPER
 * applies applyFavourite to every address of an item for use in a reactive chain.
 */
package search.provider;

import support.text.StringBuilders;
import app.search.mobile.MobileSearchAddress;
import app.search.mobile.MobileSearchItem;

import com.obsatro.gplay.navapp.nds.R;

import io.reactivex.functions.Function;

/**
 * Mapper class for Favourite icons in the search list
 */
public final class FavouriteMapper {

    /**
     * Turns the label resources of the item's addresses back into favourite ids (HOME when
     * unknown) and clears their icons.
     */
    public static void resetFavourites(final MobileSearchItem item) {
        if (item.getAddresses() != null) {
            for (final MobileSearchAddress address : item.getAddresses()) {
                boolean done = false;
                // On entry the label holds a string resource, which is matched against nameRes and
                // replaced by that type's id.
                int labelId = address.getLabelId();
                // OTHER and CUSTOM share a nameRes and OTHER is checked first, so a CUSTOM address
                // (id 0) applied and then reset comes back as id 3.
                for (final FavouriteType type : FavouriteType.values()) {
                    if (type.nameRes == labelId) {
                        labelId = type.id;
                        done = true; // NOPMD
                        break;
                    }
                }
                if (!done) {
                    // An unmatched label becomes HOME's id 1.
                    labelId = FavouriteType.HOME.id;
                }
                address.setLabelId(labelId);
                // Icon id and file path are cleared because they are rebuilt from the id by
                // applyFavourite.
                address.setIconId(0);
                address.setIconFilepath(null);
            }
        }
    }

    /**
     * Sets label, icon and icon file of the address from its favourite id (HOME when unknown).
     */
    public static void applyFavourite(final MobileSearchAddress address, final MobileSearchItem item) {
        final int labelId = address.getLabelId();
        // Any id not among 0 to 3 is displayed as HOME.
        FavouriteType match = FavouriteType.HOME;
        for (final FavouriteType type : FavouriteType.values()) {
            if (type.id == labelId) {
                match = type;
                break;
            }
        }
        address.setLabelId(match.nameRes);
        address.setIconId(match.iconRes);
        // Provider id plus suffix, e.g. provider "p" with WORK gives "p_def_work.png".
        address.setIconFilepath(match.withSuffix(item.getProviderId()));
    }

    /**
     * id is the stored favourite value, nameRes the label string, iconRes the drawable, and
     * fileSuffix the ending of the icon file name.
     */
    public enum FavouriteType {
        HOME(1, R.string.mobile_search_provider_controller_type_home, R.drawable.image_generator_map_base_home,
                "_def_home.png"),
        WORK(2, R.string.mobile_search_provider_controller_type_work, R.drawable.image_generator_map_base_work,
                "_def_work.png"),
        OTHER(3, R.string.mobile_search_provider_controller_type_other, R.drawable.image_generator_map_base_other,
                "_def_other.png"),
        CUSTOM(0, R.string.mobile_search_provider_controller_type_other, R.drawable.image_generator_map_base_custom,
                "_def_custom.png");

        public final int id;
        public final int nameRes;
        public final int iconRes;
        public final String fileSuffix;

        FavouriteType(final int id, final int nameRes, final int iconRes, final String fileSuffix) {

            this.id = id;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.fileSuffix = fileSuffix;
        }

        public String withSuffix(final String modifier) {
            // The provider id comes first and the suffix is appended after it.
            return StringBuilders.newBuilder(modifier).append(fileSuffix).toString();
        }
    }


    /**
     * Mapper that sets the favourite label, icon and icon file on every address of the
     * item, modifying the provided item directly.
     */
    public static final Function<MobileSearchItem, MobileSearchItem> ITEM_MAPPER = new Function<MobileSearchItem, MobileSearchItem>() {

        @Override
        public MobileSearchItem apply(final MobileSearchItem source) {
            if (source.getAddresses() != null) {
                for (final MobileSearchAddress address : source.getAddresses()) {
                    applyFavourite(address, source);
                }
            }
            // The same instance is returned, changed in place, so no copy reaches the next stage.
            return source;
        }
    };

}
