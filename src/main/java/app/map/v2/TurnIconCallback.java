/*
 * Consumer that sets the turn icon URI of a stored decision point hint from an AssetUri value.
 */
package app.map.v2;

import app.data.ValueConsumer;
import app.util.AssetUri;
import com.obsatro.welnenix.map.extension.routes.DecisionPointHintInfo;

final
public class TurnIconCallback implements ValueConsumer
{
    public final DecisionPointHintInfo hintInfo;

    public TurnIconCallback(DecisionPointHintInfo hintInfo)
    {
        this.hintInfo = hintInfo;
    }

    @Override
    public void accept(Object value)
    {
        // The accepted value must be an AssetUri; its uri field is passed on as the icon.
        this.hintInfo.setTurnIconUri(((AssetUri)value).uri);
    }
}
