/*
 * Empty type; ChunkReader creates one instance and passes it to each OggChunk it builds.
 */
package chunkdata;

public class ChunkData {}
