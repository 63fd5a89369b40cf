/*
 * Immutable TtsVoice value holding engine name, voice name, version text, a gender flag, a locale
 * and a numeric id.
 */
package app.media;

import app.speech.tts.TtsVoice;

import java.util.Locale;

public class StockVoiceInfo implements TtsVoice {
  public final String version;
  public final String engineName;
  public final String name;
  public final boolean gender;
  public final Locale locale;
  public final int langId;

  /**
   * gender is unboxed into a primitive, so passing null throws NullPointerException.
   * AndroidTtsEngine passes the locale display name as version, true as gender and 0 as langId.
   */
  public StockVoiceInfo(String engineName, String name, String version, String age, Boolean gender, Locale locale, int langId) {
    this.engineName = engineName;
    this.name = name;
    this.version = version;
    this.gender = gender;
    this.locale = locale;
    this.langId = langId;
  }

  @Override
  public String getEngineName() {
    return engineName;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean getGender() {
    return this.gender;
  }

  @Override
  public Locale getLocale() {
    return this.locale;
  }

  @Override
  public String toString() {
      // Produces debug text such as StockEngineVoiceInfo{engine=..., name=..., version=..., age=,
      // gender=true, locale=en_US, langId=0}, always with an empty age.
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("StockEngineVoiceInfo{engine=");
      stringBuilder.append(this.engineName);
      stringBuilder.append(", name=");
      stringBuilder.append(this.name);
      stringBuilder.append(", version=");
      stringBuilder.append(this.version);
      stringBuilder.append(", age=");
      stringBuilder.append("");
      stringBuilder.append(", gender=");
      stringBuilder.append(this.gender);
      stringBuilder.append(", locale=");
      stringBuilder.append(this.locale);
      stringBuilder.append(", langId=");
      stringBuilder.append(this.langId);
      stringBuilder.append("}");
      return stringBuilder.toString();
  }
}
