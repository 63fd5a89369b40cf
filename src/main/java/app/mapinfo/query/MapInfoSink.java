/*
 * Empty marker type for the object stages hold as their handler; stages cast it to the concrete
 * handler before submitting tasks.
 */
package app.mapinfo.query;

public interface MapInfoSink {
}
