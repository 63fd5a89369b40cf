/*
 * Base for pipeline stages that need the map info sink; subclasses cast it to the concrete handler
 * type to submit their tasks.
 */
package app.mapinfo.query;

import app.plate.parse.PipelineStage;

public abstract class CallbackStage<PrevStageType, NextStageType, ErrorCodeType>
        extends PipelineStage<PrevStageType, NextStageType, ErrorCodeType> {

    public final MapInfoSink handler;

    public CallbackStage(final MapInfoSink sink) {
        this.handler = sink;
    }
}
