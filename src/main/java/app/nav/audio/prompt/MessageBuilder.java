package app.nav.audio.prompt;

import app.nav.base.voice.NavigationInstruction;
import app.util.DebugFlags;

import java.util.List;

public class MessageBuilder {
    /**
     * Joins the text of every token and trims the result; any null piece or corrupted data gives ""
     * rather than a partial message.
     */
    public static String buildMessage(GuidanceMessageBuilder builder, NavigationInstruction.InstructionData data, List<Integer> tokens) {
        try {
            StringBuilder message = new StringBuilder();
            for (Integer token : tokens) {
                String messageText = builder.getMessageText(token, data);
                if (messageText == null) {
                    return "";
                }
                message.append(messageText);
            }
            return message.toString().trim();
        } catch (IllegalArgumentException e) {
            if (DebugFlags.enabled) {
                new StringBuilder().append("Attempted building message with corrupted data. ").append(data);
            }
            return "";
        }
    }
}
