/*
 * Marker interface with no members, implemented by ImageGeneratorBase.
 */
package app.image.generator.task;

public interface GeneratorContract {
}
