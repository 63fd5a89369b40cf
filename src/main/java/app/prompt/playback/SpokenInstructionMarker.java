package app.prompt.playback;

/*
  Marker interface without members
 */
public interface SpokenInstructionMarker
{
}
