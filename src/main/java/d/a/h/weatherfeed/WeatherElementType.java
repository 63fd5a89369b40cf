/*
 * Models a weather element as one of twelve variants, each carrying a single int value. Each
 * static factory builds the matching nested subclass, whose constructor passes a fixed tag to
 * elementType and stores the value. That subclass overrides only its own getter; every other
 * getter falls through to the base version and throws MalformedParameterException. Callers
 * therefore switch on elementType before calling a getter, or catch the exception.
 */
package d.a.h.weatherfeed;

import app.reflection.MalformedParameterException;

public class WeatherElementType {
   /**
    * The tag is fixed by the subclass: RainElement 1, SnowElement 2, SleetHailElement 3,
    * WindElement 4, StormElement 5, FogElement 6, FrostElement 7, SunshineCloudElement 8,
    * TemperatureElement 9, HazardsElement 10, QualifierElement 20, QualifierProbabilityElement 21.
    * No variant uses 11 to 19.
    */
   public final int elementType;
   
   /**
    * Private, so only the nested subclasses can create instances, which keeps elementType limited
    * to the twelve tags they pass. Their public constructors can still be called directly instead
    * of the factories.
    */
   private WeatherElementType(int elementType_) {
      elementType = elementType_;
   }
   
   /**
    * The factories do no range checking on param and store the value as given. The declared return
    * type hides the subclass, so callers read the value back through the matching getter.
    */
   public static final WeatherElementType 
      EiWeatherFeedElementTypeElementQualifier(int param) {
      return new QualifierElement(param);
   }
   
   /**
    * Builds the tag 21 variant, which is distinct from tag 20 even though both carry a plain int.
    */
   public static final WeatherElementType 
      EiWeatherFeedElementTypeElementQualifierProbability(int param) {
      return new QualifierProbabilityElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeFogElement(int param) {
      return new FogElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeFrostElement(int param) {
      return new FrostElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeHazards(int param) {
      return new HazardsElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeRainElement(int param) {
      return new RainElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeSleetHailElement(int param) {
      return new SleetHailElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeSnowElement(int param) {
      return new SnowElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeStormElement(int param) {
      return new StormElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeSunshineCloud(int param) {
      return new SunshineCloudElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeTemperatureElement(int param) {
      return new TemperatureElement(param);
   }
   
   public static final WeatherElementType 
      EiWeatherFeedElementTypeWindElement(int param) {
      return new WindElement(param);
   }
   
   /**
    * Base getters run only when the runtime subclass does not override them. For example, this
    * getter throws on a RainElement (tag 1), but on a QualifierElement (tag 20) it returns the
    * stored value.
    */
   public int getEiWeatherFeedElementTypeElementQualifier()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   /**
    * Like every base getter, this throws instead of returning a default such as 0, so a wrong
    * guess of the variant cannot be mistaken for a real value.
    */
   public int getEiWeatherFeedElementTypeElementQualifierProbability()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeFogElement()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeFrostElement()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeHazards()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeRainElement()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeSleetHailElement()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeSnowElement() 
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeStormElement()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeSunshineCloud()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeTemperatureElement()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   public int getEiWeatherFeedElementTypeWindElement()
         throws MalformedParameterException {
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   /**
    * Tag 20; it overrides only the qualifier getter, so calling
    * getEiWeatherFeedElementTypeElementQualifierProbability on it throws despite the similar
    * names.
    */
   public static final class QualifierElement extends WeatherElementType {
      public QualifierElement(int param) {
         super(20);
         qualifier = param;
      }

      private final int qualifier;
      
      @Override
      public final int getEiWeatherFeedElementTypeElementQualifier() {
         return qualifier;
      }
      
   }
   
   /**
    * Tag 21; its value is returned only by getEiWeatherFeedElementTypeElementQualifierProbability.
    */
   public static final class QualifierProbabilityElement extends WeatherElementType {
      public QualifierProbabilityElement(int param) {
         super(21);
         probability = param;
      }

      private final int probability;
      
      @Override
      public final int getEiWeatherFeedElementTypeElementQualifierProbability() {
         return probability;
      }
      
   }
   
   /**
    * Tag 6; its value is returned only through getEiWeatherFeedElementTypeFogElement.
    */
   public static final class FogElement extends WeatherElementType {
      public FogElement(int param) {
         super(6);
         fog = param;
      }

      private final int fog;
      
      @Override
      public final int getEiWeatherFeedElementTypeFogElement() {
         return fog;
      }
      
   }
   
   /**
    * Tag 7; its value is returned only through getEiWeatherFeedElementTypeFrostElement.
    */
   public static final class FrostElement extends WeatherElementType {
      public FrostElement(int param) {
         super(7);
         frost = param;
      }

      private final int frost;
      
      @Override
      public final int getEiWeatherFeedElementTypeFrostElement() {
         return frost;
      }
      
   }
   
   /**
    * Tag 10; its value is returned only through getEiWeatherFeedElementTypeHazards.
    */
   public static final class HazardsElement extends WeatherElementType {
      public HazardsElement(int param) {
         super(10);
         hazards = param;
      }

      private final int hazards;
      
      @Override
      public final int getEiWeatherFeedElementTypeHazards() {
         return hazards;
      }
      
   }
   
   /**
    * Tag 1; its value is returned only through getEiWeatherFeedElementTypeRainElement.
    */
   public static final class RainElement extends WeatherElementType {
      public RainElement(int param) {
         super(1);
         rain = param;
      }

      private final int rain;
      
      @Override
      public final int getEiWeatherFeedElementTypeRainElement() {
         return rain;
      }
      
   }
   
   /**
    * Tag 3; its value is returned only through getEiWeatherFeedElementTypeSleetHailElement.
    */
   public static final class SleetHailElement extends WeatherElementType {
      public SleetHailElement(int param) {
         super(3);
         sleetHail = param;
      }

      private final int sleetHail;
      
      @Override
      public final int getEiWeatherFeedElementTypeSleetHailElement() {
         return sleetHail;
      }
      
   }
   
   /**
    * Tag 2; its value is returned only through getEiWeatherFeedElementTypeSnowElement.
    */
   public static final class SnowElement extends WeatherElementType {
      public SnowElement(int param) {
         super(2);
         snow = param;
      }

      private final int snow;
      
      @Override
      public final int getEiWeatherFeedElementTypeSnowElement() {
         return snow;
      }
      
   }
   
   /**
    * Tag 5; its value is returned only through getEiWeatherFeedElementTypeStormElement.
    */
   public static final class StormElement extends WeatherElementType {
      public StormElement(int param) {
         super(5);
         storm = param;
      }

      private final int storm;
      
      @Override
      public final int getEiWeatherFeedElementTypeStormElement() {
         return storm;
      }
      
   }
   
   /**
    * Tag 8; its value is returned only through getEiWeatherFeedElementTypeSunshineCloud.
    */
   public static final class SunshineCloudElement extends WeatherElementType {
      public SunshineCloudElement(int param) {
         super(8);
         sunshineCloud = param;
      }

      private final int sunshineCloud;
      
      @Override
      public final int getEiWeatherFeedElementTypeSunshineCloud() {
         return sunshineCloud;
      }
      
   }
   
   /**
    * Tag 9; its value is returned only through getEiWeatherFeedElementTypeTemperatureElement.
    */
   public static final class TemperatureElement extends WeatherElementType {
      public TemperatureElement(int param) {
         super(9);
         temperature = param;
      }

      private final int temperature;
      
      @Override
      public final int getEiWeatherFeedElementTypeTemperatureElement() {
         return temperature;
      }
      
   }
   
   /**
    * Tag 4. A new variant needs a factory, a throwing base getter, and a subclass like this one
    * that overrides that getter and passes a tag no other variant uses.
    */
   public static final class WindElement extends WeatherElementType {
      public WindElement(int param) {
         super(4);
         wind = param;
      }

      private final int wind;
      
      @Override
      public final int getEiWeatherFeedElementTypeWindElement() {
         return wind;
      }
      
   }
   
}
