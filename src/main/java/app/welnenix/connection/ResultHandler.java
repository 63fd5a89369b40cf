package app.welnenix.connection;

import app.data.ValueConsumer;
import app.mapregions2.model.TextHolder;
import d.a.a.text.TextProvider;

/**
 * Consumer that copies the text of each provider it receives into the held text holder, replacing
 * the previous text.
 */
public final class ResultHandler implements ValueConsumer<TextProvider> {
  public final TextHolder state;

  public ResultHandler(final TextHolder toptext) {
    this.state = toptext;
  }

  @Override public void accept(final TextProvider val) {
    state.text = val.getText();
  }
}
