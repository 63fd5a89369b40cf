/*
 * Turns one guidance instruction's spoken prompt ids into direction chunk codes, and later into
 * playable audio sources. The constructor does all the work. It trims a combined message to its
 * main part when the follow-on part should not be spoken, and may turn a trailing plain turn into
 * a "second/third turn" prompt. It then maps each prompt id to chunk codes through
 * InstructionCodeMap and DistanceChunker, and may slot in the code 72 marker for the instruction's
 * spoken label. The codes are kept in promptIds. getChunks resolves them once, through addChunk,
 * against the samples the VoiceRegistry holds at that moment.
 */
package app.nav.voice.prompt;

import com.obsatro.gplay.navapp.nds.R;

import d.a.a.u2.v.voice.DirectionCode;
import d.a.a.u2.v.voice.VoiceDataHolder;
import d.a.a.u2.v.voice.VoiceRegistry;
import d.a.a.u2.v.voice.VoiceSource;
import voice.data.VoiceChunkCodes;
import app.guidance.instruction.BaseInstruction;
import app.guidance.instruction.WelneNixMapper;
import app.guidance.instruction.SpokenMessages;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionData.TurnSide;
import app.nav.base.voice.NavigationInstruction.InstructionData.CombineMode;
import app.nav.base.voice.NavigationInstruction.InstructionData.LengthUnit;
import app.nav.base.voice.VoiceDataSource;
import app.nav.base.voice.VoiceDataSource.PlaybackOrder;
import app.nav.base.voice.VoiceDescriptor.VoiceVersion;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Maps instruction data and prompt id list to a list of audio chunks.
 *
 */
public final class CannedVoiceInstruction {
    /**
     * Read by addChunk on each lookup, so the voice data it holds when getChunks first runs is the
     * data used.
     */
    public final VoiceRegistry chunkSource;
    public final InstructionData instruction;
    /**
     * Holds chunk codes, not string ids, despite the name; built once by the constructor and read
     * by getChunks and toString.
     */
    public final List<Integer> promptIds;
    /**
     * Null until the first getChunks call, which fills and caches it.
     */
    public List<VoiceSource> chunks;

    /**
     * When the follow-on part is kept, primaryInstrPromptIds is still the caller's list, so the
     * turn rewrite below edits instructionPromptIds itself and needs it to be mutable.
     */
    public CannedVoiceInstruction(List<Integer> instructionPromptIds, InstructionData instruction, VoiceVersion voiceVersion, VoiceRegistry chunkSource) {
        // A null version falls back to the original recordings, which get none of the feet, mile
        // and 900 to 1550 distance chunks handled below only for RECORDED_V1_5_EXTENDED.
        if (voiceVersion == null) {
            voiceVersion = VoiceVersion.RECORDED_V1_0_ORIGINAL;
        }
        this.chunkSource = chunkSource;
        this.instruction = instruction;
        List<Integer> primaryInstrPromptIds = instructionPromptIds;
        InstructionData combinedInstr = instruction.getNext();
        if (combinedInstr != null) {
            // The separator id splits a combined message into its main part and its follow-on
            // part; the casts below need splitPromptIds to return a LinkedList.
            Integer searchSymbol = R.string.navui_audio_msg_combine_separator;
            List<List<Integer>> subPromptIds = BaseInstruction.splitPromptIds(primaryInstrPromptIds, searchSymbol);
            List<Integer> mainInstrPromptIds = null;
            if (!subPromptIds.isEmpty()) {
                mainInstrPromptIds = (List) ((LinkedList) subPromptIds).get(0);
            }
            LinkedList<List<Integer>> linked = (LinkedList) subPromptIds;
            List nextInstrPromptIds = linked.size() > 1 ? (List) linked.get(1) : null;
            // The full list is kept only when a non-empty follow-on part exists and is not a
            // waypoint prompt for the next instruction; otherwise only the main part is spoken,
            // and that part is null if the split returned nothing.
            if (nextInstrPromptIds == null || nextInstrPromptIds.isEmpty() || WelneNixMapper.shouldPlayWaypointPrompt(combinedInstr, nextInstrPromptIds)) {
                primaryInstrPromptIds = mainInstrPromptIds;
            }
        }
        // A missing list, or one that is a waypoint prompt for this instruction, produces no chunk
        // codes at all, so no label is inserted either.
        if (primaryInstrPromptIds == null || WelneNixMapper.shouldPlayWaypointPrompt(instruction, primaryInstrPromptIds)) {
            primaryInstrPromptIds = new ArrayList<>(0);
        }
        combinedInstr = instruction.getNext();

        // Only the second part of a combined message with a nonzero priority can change the last
        // prompt: priority 1 gives "second", 2 gives "third", and any other value keeps the plain
        // turn.
        if (combinedInstr != null && combinedInstr.getCombineMode() == CombineMode.SECOND_PART_OF_COMBINED_MESSAGE && combinedInstr.getPriority() != 0) {
            int combinedPromptId = 0;
            if (combinedInstr.getTurnSide() == TurnSide.LEFT) {
                combinedPromptId = R.string.navui_audio_msg_turn_left;
            } else if (combinedInstr.getTurnSide() == TurnSide.RIGHT) {
                combinedPromptId = R.string.navui_audio_msg_turn_right;
            }
            // An empty list (a waypoint prompt, or no main part) has no last prompt to rewrite.
            if (combinedPromptId != 0 && !primaryInstrPromptIds.isEmpty()) {
                int idx = primaryInstrPromptIds.size() - 1;
                // The last prompt must already be the plain turn on the same side as the next
                // instruction; for example, turn_left followed by a LEFT next part with priority 2
                // becomes take_third_left.
                if (primaryInstrPromptIds.get(idx) == combinedPromptId) {
                    int instructionPromptId = primaryInstrPromptIds.get(idx);
                    if (WelneNixMapper.isCombinedTurnPrompt(instructionPromptId, combinedInstr)) {
                        // Replace a plain turn by "take the second/third turn"
                        int combinePart = combinedInstr.getPriority();
                        if (instructionPromptId == R.string.navui_audio_msg_turn_left) {
                            if (combinePart == 1) {
                                instructionPromptId = R.string.navui_audio_msg_take_second_left;
                            } else if (combinePart == 2) {
                                instructionPromptId = R.string.navui_audio_msg_take_third_left;
                            }
                        } else if (combinePart == 1) {
                            instructionPromptId = R.string.navui_audio_msg_take_second_right;
                        } else if (combinePart == 2) {
                            instructionPromptId = R.string.navui_audio_msg_take_third_right;
                        }
                    }
                    // Remove and add at the same index keep the list's length and order; when
                    // isCombinedTurnPrompt is false the same id is put back unchanged.
                    primaryInstrPromptIds.remove(idx);
                    primaryInstrPromptIds.add(idx, instructionPromptId);
                }
            }
        }

        // Collects chunk codes for every prompt in order; each prompt adds zero to three codes.
        List<Integer> displayPromptIds = new ArrayList<>();
        for (Integer promptId : primaryInstrPromptIds) {
            int messageTag = promptId.intValue();
            List<Integer> instructionPromptChunks = new ArrayList<>();
            // SparseIntArray returns the -1 default for a prompt id with no entry in the table.
            int instructionChunk = InstructionCodeMap.promptCodes.get(messageTag, -1);
            if (instructionChunk == -1 && DebugFlags.logMissingChunks) {
                SpokenMessages.getMessageTag(messageTag);
            }
            // "follow" prompts produce no chunks
            if (messageTag != R.string.navui_audio_msg_follow) {
                // A distance prompt becomes AFTER (code 0), then a distance chunk, then a unit
                // chunk, or nothing at all if no distance chunk fits. The distance is the value
                // returned by getSpeed, read in the instruction's length unit.
                if (messageTag == R.string.navui_audio_msg_after_distance) {
                    int distanceChunk;
                    int distanceUnitChunk;
                    LengthUnit units = instruction.getLengthUnit();
                    float dist = instruction.getSpeed();
                    if (dist <= 0.0f || units == null) {
                        distanceChunk = -1;
                    } else {
                        // Older voices speak only metre or yard distances, through
                        // DistanceChunker; 1200 m gives -1 there and then reaches the fallback
                        // below.
                        if (voiceVersion != VoiceVersion.RECORDED_V1_5_EXTENDED) {
                            if (units == LengthUnit.METERS || units == LengthUnit.YARDS) {
                                distanceChunk = DistanceChunker.chunkForDistance(dist);
                            } else {
                                distanceChunk = -1;
                            }
                        } else if (units != LengthUnit.FEET && units != LengthUnit.METERS && units != LengthUnit.YARDS) {
                            if (units != LengthUnit.MILES) {
                                distanceChunk = -1;
                            } else if (dist < 0.4f) {
                                distanceChunk = 63; // DirectionCode.QUARTER_MILE
                            } else if (dist < 1.0f) {
                                distanceChunk = 64; // DirectionCode.HALF_FILE
                            } else {
                                distanceChunk = -1;
                            }
                        } else if (dist < 900.0f) {
                            distanceChunk = DistanceChunker.chunkForDistance(dist);
                        } else if (dist <= 950.0f) {
                            distanceChunk = 65; // DirectionCode.DISTANCE_900
                        } else if (dist <= 1050.0f) {
                            distanceChunk = 66; // DirectionCode.DISTANCE_1000
                        } else if (dist <= 1150.0f) {
                            distanceChunk = 67; // DirectionCode.DISTANCE_1100
                        } else if (dist <= 1250.0f) {
                            distanceChunk = 68; // DirectionCode.DISTANCE_1200
                        } else if (dist <= 1350.0f) {
                            distanceChunk = 69; // DirectionCode.DISTANCE_1300
                        } else if (dist <= 1450.0f) {
                            distanceChunk = 70; // DirectionCode.DISTANCE_1400
                        } else if (dist <= 1550.0f) {
                            distanceChunk = 71; // DirectionCode.DISTANCE_1500
                        } else {
                            distanceChunk = -1;
                        }
                        if (distanceChunk == -1 && DebugFlags.logDistance) {
                            String message = "No suitable distance chunk available. Dist requested: " + dist + " Units: " + units;
                        }
                    }
                    // The unit chunk follows the unit's ordinal: 0 gives 11, 3 gives 58, and 2
                    // gives 62 only in the extended voice; any other ordinal has no unit chunk.
                    if (units == null) {
                        distanceUnitChunk = -1;
                    } else {
                        int ordinal = units.ordinal();
                        if (ordinal == 0) {
                            distanceUnitChunk = 11; // DirectionCode.METER
                        } else if (ordinal != 2) {
                            if (ordinal == 3) {
                                distanceUnitChunk = 58; // DirectionCode.YARDS
                            } else {
                                distanceUnitChunk = -1;
                            }
                        } else if (voiceVersion == VoiceVersion.RECORDED_V1_5_EXTENDED) {
                            distanceUnitChunk = 62; // DirectionCode.FEET
                        } else {
                            distanceUnitChunk = -1;
                        }
                    }
                    // With no distance chunk the unit chunk is dropped too, and only ordinal 4
                    // below 1.0 is retried as 400 or 800 yards; for example, 0.6 gives 10 and 58.
                    if (distanceChunk == -1) {
                        distanceUnitChunk = -1;
                        if (!(dist <= 0.0f) && units != null) {
                            if (units.ordinal() == 4) {
                                if (dist < 0.4f) {
                                    distanceChunk = 6; // DirectionCode.DISTANCE_400
                                    distanceUnitChunk = 58; // DirectionCode.YARDS
                                } else if (dist < 1.0f) {
                                    distanceChunk = 10; // DirectionCode.DISTANCE_800
                                    distanceUnitChunk = 58; // DirectionCode.YARDS
                                }
                            }
                            if (DebugFlags.verbose && distanceChunk == -1) {
                                String message = "No alternatives found for " + dist + " " + units;
                            }
                        }
                    }
                    // The three codes are added together, so a -1 unit chunk can follow a valid
                    // distance; the filter below drops it if DirectionCode.fromCode has no entry
                    // for it.
                    if (distanceChunk != -1) {
                        instructionPromptChunks.add(Integer.valueOf(instructionChunk));
                        instructionPromptChunks.add(Integer.valueOf(distanceChunk));
                        instructionPromptChunks.add(Integer.valueOf(distanceUnitChunk));
                    }
                } else if (messageTag == R.string.navui_audio_msg_roundabout_cross
                        || messageTag == R.string.navui_audio_msg_roundabout_left
                        || messageTag == R.string.navui_audio_msg_roundabout_right
                        || messageTag == R.string.navui_audio_msg_roundabout_back) {
                    // A roundabout prompt is its instruction chunk followed by an exit chunk taken
                    // from getSegmentCount: counts 1 to 6 map to 41 to 46, and any other count
                    // leaves -1 for the filter below.
                    instructionPromptChunks.add(Integer.valueOf(instructionChunk));
                    int directionChunk = -1;
                    int exitNumber = instruction.getSegmentCount();
                    if (exitNumber == 1) {
                        directionChunk = 41; // DirectionCode.FIRST_EXIT
                    } else if (exitNumber == 2) {
                        directionChunk = 42; // DirectionCode.SECOND_EXIT
                    } else if (exitNumber == 3) {
                        directionChunk = 43; // DirectionCode.THIRD_EXIT
                    } else if (exitNumber == 4) {
                        directionChunk = 44; // DirectionCode.FOURTH_EXIT
                    } else if (exitNumber == 5) {
                        directionChunk = 45; // DirectionCode.FIFTH_EXIT
                    } else if (exitNumber == 6) {
                        directionChunk = 46; // DirectionCode.SIXTH_EXIT
                    } else if (DebugFlags.logDirection) {
                        Integer.toString(exitNumber);
                    }
                    instructionPromptChunks.add(Integer.valueOf(directionChunk));
                } else if (instructionChunk != -1) {
                    instructionPromptChunks.add(Integer.valueOf(instructionChunk));
                } else if (DebugFlags.verbose) {
                    SpokenMessages.getMessageTag(messageTag);
                }
            }
            // Walks backwards so removals don't shift entries still to be checked; the loop stops
            // before index 0, so the first code of each prompt is never removed here.
            for (int idx2 = instructionPromptChunks.size() - 1; idx2 > 0; idx2--) {
                Integer chunkCode = instructionPromptChunks.get(idx2);
                if (chunkCode == null || DirectionCode.fromCode(chunkCode.intValue()) == null) {
                    instructionPromptChunks.remove(idx2);
                }
            }
            displayPromptIds.addAll(instructionPromptChunks);
        }
        // A spoken label adds the 72 marker next to the first code found in directionChunkCodes.
        // The search stops at the first THEN, so the marker lands in the main part.
        VoiceDataSource voiceDataSource = instruction.getSpokenLabel();
        if (voiceDataSource != null) {
            PlaybackOrder playbackOrder = voiceDataSource.getPlaybackState();
            List<Integer> directionCodes = VoiceChunkCodes.directionChunkCodes;
            int indexToInsert = -1;
            if (directionCodes != null) {
                for (int index = 0; index < displayPromptIds.size(); index++) {
                    int promptCode = displayPromptIds.get(index).intValue();
                    // 54 is DirectionCode.THEN
                    if (promptCode == 54) {
                        break;
                    }
                    if (directionCodes.contains(Integer.valueOf(promptCode))) {
                        // Playback order ordinal 0 puts the marker before the matched code and
                        // ordinal 1 puts it after; any other ordinal inserts nothing.
                        int ordinal = playbackOrder.ordinal();
                        if (ordinal == 0) {
                            indexToInsert = index;
                        } else if (ordinal == 1) {
                            indexToInsert = index + 1;
                        }
                        break;
                    }
                }
            } else if (DebugFlags.logDirection) {
                String message = "No compatible prompts for VoiceDataChunk " + DirectionCode.fromCode(72);
            }
            // 72 is DirectionCode.INTERSECTION_NAME
            if (indexToInsert != -1) {
                if (indexToInsert > displayPromptIds.size()) {
                    displayPromptIds.add(Integer.valueOf(72));
                } else {
                    displayPromptIds.add(indexToInsert, Integer.valueOf(72));
                }
            }
        }
        this.promptIds = displayPromptIds;
        if (DebugFlags.verbose) {
            Arrays.toString(displayPromptIds.toArray());
        }
    }

    /**
     * Returns list of audio chunks that should be played in order to playback this instruction.
     *
     * @return list of AudioChunks
     */
    public synchronized List<VoiceSource> getChunks() {
        // Built lazily and only once. The method is synchronized, so concurrent callers share one
        // list, and later changes to the loaded voice don't rebuild it.
        if (this.chunks == null) {
            this.chunks = new ArrayList<>();
            for (Integer promptId : this.promptIds) {
                if (promptId != null) {
                    addChunk(this.chunks, promptId.intValue());
                }
            }
        }
        return this.chunks;
    }

    /**
     * Appends at most one source for promptId, and ignores codes that DirectionCode.fromCode does
     * not know. If no voice data is loaded or its sample is missing, a code listed in
     * singleChunkCodes falls back to the whole audio of the instruction's spoken label.
     */
    public final void addChunk(List<VoiceSource> audioChunks, int promptId) {
        VoiceSource chunk;
        DirectionCode dirCode = DirectionCode.fromCode(promptId);
        if (dirCode != null) {
            VoiceDataHolder voiceCache = this.chunkSource.currentVoiceData;
            if (voiceCache == null) {
                chunk = null;
            } else {
                // The holder stays locked while its sample map is read; a holder whose map is null
                // throws instead of skipping the chunk.
                synchronized (voiceCache) {
                    if (DebugFlags.verbose) {
                        dirCode.name();
                    }
                    if (voiceCache.voiceSamples != null) {
                        chunk = voiceCache.voiceSamples.get(dirCode.code);
                        if (DebugFlags.logMissingChunks && chunk == null) {
                            dirCode.name();
                        }
                    } else {
                        throw new IllegalStateException("AudioChunksProvider not initialized");
                    }
                }
            }
            if (chunk != null) {
                audioChunks.add(chunk);
            } else if (VoiceChunkCodes.singleChunkCodes.contains(Integer.valueOf(promptId))) {
                VoiceDataSource vds = this.instruction.getSpokenLabel();
                if (vds != null) {
                    // The source covers the label's whole byte array, from offset 0 to its length.
                    audioChunks.add(new VoiceSource(vds.getAudioBytes(), 0, vds.getAudioBytes().length));
                }
            }
        }
    }

    @Override
    public String toString() {
        if (this.promptIds == null) {
            return "CannedVoiceInstruction{}";
        }
        // Prints chunk codes, not the original string ids.
        return "CannedVoiceInstruction{" + Arrays.toString(this.promptIds.toArray()) + "}";
    }
}
