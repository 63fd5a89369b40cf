/*
 * Queues work on the generator manager that rebuilds the contact icon files. updateIcons renders
 * five map-pin icons through addIcon, each as a delete followed by a resource render into the
 * current store path, then deletes and resaves the default list icon. The settings listener calls
 * updateIcons on every change. The constructor leaves fileStore unset, so it must be assigned
 * before either method runs, and target must be an ImageGeneratorManager because both methods cast
 * it.
 */
package app.contact.icon;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.image.generator.task.DeleteFileTask;
import app.image.generator.task.GeneratorContract;
import app.image.generator.task.ImageGeneratorManager;
import app.image.generator.task.ResourceImageTask;
import app.image.generator.task.SaveTask;
import app.map.cache.MapIconCache;
import app.search.mobile.SearchCachePaths;
import app.settings.PreferenceStore;
import search.provider.FavouriteMapper;

public class ContactIconManager {

    public final PreferenceStore.PreferenceChangeListener settingListener =
                                                       new ContactIconsSettingsListener(this);
    public PreferenceStore                  settings;
    public final GeneratorContract          target;
    public SearchCachePaths                 fileStore;

    public ContactIconManager(AppContext appContext, GeneratorContract target) {
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.target = target;
    }

    public final void updateIcons() {
        addIcon(R.drawable.image_generator_map_base_person, "search_provider_contacts_default_mappin.png");
        addIcon(R.drawable.image_generator_map_base_custom, FavouriteMapper.FavouriteType.CUSTOM.withSuffix("search_provider_contacts"));
        addIcon(R.drawable.image_generator_map_base_home, FavouriteMapper.FavouriteType.HOME.withSuffix("search_provider_contacts"));
        addIcon(R.drawable.image_generator_map_base_work, FavouriteMapper.FavouriteType.WORK.withSuffix("search_provider_contacts"));
        addIcon(R.drawable.image_generator_map_base_other, FavouriteMapper.FavouriteType.OTHER.withSuffix("search_provider_contacts"));
        String defaultListIconPath = fileStore.getDefaultIconPath("search_provider_contacts", MapIconCache.IconType.LIST_ICON);
        // The cast throws ClassCastException when target is any other GeneratorContract.
        ImageGeneratorManager manager = (ImageGeneratorManager) target;
        // Submitted before the save for the same path, so the removal is queued ahead of the
        // rewrite.
        manager.runOrSubmit(new DeleteFileTask(manager, defaultListIconPath));
        manager.runOrSubmit(new SaveTask(manager, MapIconCache.IconType.LIST_ICON, defaultListIconPath));
    }

    public final void addIcon(int id, String resourceName) {
        // Plain concatenation, so any path separator must already end the value from
        // getCurrentPath.
        String resourcePath = fileStore.getCurrentPath() + resourceName;
        ImageGeneratorManager manager = (ImageGeneratorManager) target;
        manager.runOrSubmit(new DeleteFileTask(manager, resourcePath));
        manager.runOrSubmit(new ResourceImageTask(manager, id, MapIconCache.IconType.MAP_PIN, resourcePath));
    }
}
