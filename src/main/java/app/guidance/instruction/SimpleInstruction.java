/*
 * Instruction that takes its turn type straight from GuidanceMessageBuilder.getSegmentForType on
 * the held data; message building is left to the base class.
 */
package app.guidance.instruction;

import app.nav.audio.prompt.GuidanceMessageBuilder;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionData.ManeuverType;
import app.prompt.playback.SpokenInstructionMarker;

public class SimpleInstruction extends BaseInstruction {

    public SimpleInstruction(InstructionData _instr, SpokenInstructionMarker _marker) {
        super(_instr, _marker);
    }

    @Override
    public ManeuverType getTurnType() {
        return GuidanceMessageBuilder.getSegmentForType(instruction);
    }

}
