/*
 * Defines a releasable source of engine kinds. EngineTypeListener receives a single kind at a
 * time, while EngineTypesListener receives a set, for example both kinds for a hybrid profile.
 */
package app.poi.category;

import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;

import app.util.Action;

import java.util.EnumSet;

public interface EngineTypeSource extends Action {

    public interface EngineTypeListener {
        void onEngineType(EngineKind engineKind);
    }

    public interface EngineTypesListener {
        void onEngineTypes(EnumSet<EngineKind> enumSet);
    }

    void addEngineTypeListener(EngineTypeListener engineTypeListener);

    EngineKind getEngineType();

    void removeEngineTypeListener(EngineTypeListener engineTypeListener);
}
