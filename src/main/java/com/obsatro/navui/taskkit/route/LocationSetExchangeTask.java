/*
 * Imports a list of file strings and exports TrackTask tracks in an ExchangeFormat, where
 * FORMAT_GPX is the only defined format. Both calls return void. ExchangeListener reports
 * per-track export and import results and merged label providers. ExchangeProgressListener reports
 * errors, merge counts and per-string ExchangeError results.
 */
package com.obsatro.navui.taskkit.route;

import app.core.MscContext;

import java.util.List;

public interface LocationSetExchangeTask extends MscContext {
    void addExchangeListener(ExchangeListener exchangeListener);

    void addProgressListener(ExchangeProgressListener exchangeProgressListener);

    void exportTracks(List<TrackTask.Track> list, ExchangeFormat exchangeFormat);

    void importFiles(List<String> list);

    void removeExchangeListener(ExchangeListener exchangeListener);

    void removeProgressListener(ExchangeProgressListener exchangeProgressListener);

    public interface ExchangeProgressListener {
        void onError(String str);

        /**
         * Splits file names into those imported and those not, and adds the count of imported
         * sets.
         */
        void onMerged(List<String> filesImportedSuccessfully, List<String> filesImportedUnsuccessfully, int numberOfImportedSets);

        void onResult(String str, ExchangeError exchangeError);
    }

    public enum ExchangeError {
        NO_ERROR,
        EXCHANGE_ERROR_UNKNOWN,
        INVALID_FILE_ERROR,
        CRITICAL_ERROR,
        PARTIAL_SUCCESS
    }

    public enum ExchangeFormat {
        FORMAT_GPX
    }

    public interface ExchangeListener {
        void onExported(TrackTask.Track track, ExchangeError exchangeError);

        void onFilesMerged(List<LabelProvider> incoming, List<LabelProvider> failedUrisProviders);

        void onImported(TrackTask.Track track, String str);
    }

    public interface LabelProvider {
        String getLabel();
    }
}
