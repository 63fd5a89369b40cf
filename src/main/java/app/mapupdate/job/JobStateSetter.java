/*
 * Stores a raw state code on a package job before the refresh loop, so any composite that reads
 * the code while refreshing its progress sees the new value.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;

public final class JobStateSetter implements ValueConsumer<PackageJob> {

    public final short state;

    public JobStateSetter(short state) {
        this.state = state;
    }

    @Override
    public final void accept(PackageJob packageJob) {
        packageJob.stateCode = state;
        for (CompositeJob compositeJob : packageJob.tasks) {
            compositeJob.updateProgress();
        }
    }
}
