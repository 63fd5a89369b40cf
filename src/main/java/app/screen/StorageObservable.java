/*
 * Reference-counted storage observable whose model reports STORAGE_STATUS OK once register is
 * called. refresh drops one reference; when the count reaches zero, it removes this observable
 * from the owning SystemManager's observables under the SystemStorageObservable key.
 */
package app.screen;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemStorageObservable;

import app.util.DebugFlags;

public class StorageObservable extends ReferenceCountedBase implements SystemStorageObservable {
    public final NamedKeyProvider provider;
    public final Model<SystemStorageObservable.StorageAttribute> model;

    public StorageObservable(NamedKeyProvider provider) {
        this.provider = provider;
        // Starts at one for the creator's reference.
        this.refCount = 1;
        this.model = new BaseModel<SystemStorageObservable.StorageAttribute>(SystemStorageObservable.StorageAttribute.class);
    }

    @Override
    public void refresh() {
        if (DebugFlags.DEBUG_UI)
            System.identityHashCode(this);

        release();

        // The provider must be a SystemManager, or this cast throws ClassCastException.
        if (this.refCount == 0)
            ((SystemManager) this.provider).observables.remove(SystemStorageObservable.class);
    }

    /**
     * Sets the status to OK each time; no other status is written in this class.
     */
    @Override
    public void register() {
        this.model.putEnum(SystemStorageObservable.StorageAttribute.STORAGE_STATUS, SystemStorageObservable.StorageStatus.OK);
    }

    @Override
    public void unregister() {
        if (DebugFlags.DEBUG_UI)
            System.identityHashCode(this);
    }

    @Override
    public Model<SystemStorageObservable.StorageAttribute> getModel() {
        return this.model;
    }
}
