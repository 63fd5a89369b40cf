package app.prilaria;

import app.telrirex.ShieldLabel;

import java.util.List;

/**
 * Interface for Road Shield Label loaders.
 */
public interface PrilaRiaLabelLoader {

    /**
     * Callback for loading labels.
     */
    @FunctionalInterface
    interface LabelsCallback {

        /**
         * Invoked when the labels are loaded.
         *
         * @param labels loaded {@link ShieldLabel}s
         */
        void onLabelsLoaded(List<ShieldLabel> labels);
    }

    /**
     * Loads the labels for the given requests.
     *
     * @param requests list of PrilaRiaDisplayDataRequest for which the labels should be loaded
     * @param callback callback called when the loading of the labels is finished
     */
    void loadLabels(List<PrilaRiaDisplayDataRequest> requests,
                    LabelsCallback callback);
}
