/*
 * Kit registry that defers kits until an AppContext arrives. Before setValue, registerCustomKit
 * refuses every kit, so KitRegistry keeps it pending. The single allowed setValue stores the
 * context and flushes the pending kits. After that, kits go straight into customKits with the
 * context set on them.
 */
package app.kit;

import java.util.Map;

import app.context.AppContext;
import app.context.ObservableContext;
import app.kit2.KitProvider;

public final class SigLocaleKitComponent extends KitRegistry {

    public AppContext mAppContext;

    public SigLocaleKitComponent(KitProvider port) {
        super(port);
    }

    @Override
    public void setValue(Object value) {
        AppContext appContext = (AppContext) value;
        // A second call throws, so pending kits are flushed only once.
        if (this.mAppContext == null) {
            this.mAppContext = appContext;
            this.flushPendingKits();
        } else {
            throw new IllegalStateException("SigLocaleKitComponent already initialized!".toString());
        }
    }

    @Override
    public boolean registerCustomKit(Class kitInterface, ObservableContext kit) {
        if (mAppContext != null) {
            Map customKits = this.customKits;
            customKits.put(kitInterface, kit);
            kit.setAppContext(mAppContext);
            return true;
        } else {
            return false;
        }
    }
}
