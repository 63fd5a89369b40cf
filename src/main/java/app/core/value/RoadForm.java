package app.core.value;

/**
 * The shield information of a road (see {@link PositionSample.RoadForm}), as the shield parsers
 * build it.
 */
public interface RoadForm extends PositionSample.RoadForm {
}
