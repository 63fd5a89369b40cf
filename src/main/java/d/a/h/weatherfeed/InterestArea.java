/*
 * Models an interest area that is either a rectangle or a single point. Each static factory builds
 * one of two nested subclasses, which sets the type tag and overrides only the getter for its own
 * payload. The base getters throw MalformedParameterException, so callers check type (1 for a
 * rectangle, 0 for a point) before choosing a getter.
 */
package d.a.h.weatherfeed;

import app.reflection.MalformedParameterException;

public class InterestArea {
   public final short type;
   
   /**
    * Private, so only the nested subclasses can extend the class and set type.
    */
   private InterestArea(short type_) {
      type = type_;
   }
   
   public static final InterestArea
         EiWeatherFeedInterestAreaRectangle
         (d.a.h.weatherfeed.GeoRectangle param) {
      return new RectangleArea(param);
   }

   public static final InterestArea
   EiWeatherFeedInterestAreaSinglePoint
      (d.a.h.weatherfeed.GeoPoint param) {
   return new SinglePointArea(param);
	}
   
   
   /**
    * Reached only when the object is not a RectangleArea; for example, a point built by
    * EiWeatherFeedInterestAreaSinglePoint has type 0 and throws here.
    */
   public d.a.h.weatherfeed.GeoRectangle 
         getEiWeatherFeedInterestAreaRectangle() 
            throws MalformedParameterException {
   
      throw new MalformedParameterException
         ("This object does not contain this type");
   }
   
   /**
    * Reached only when the object is not a SinglePointArea, so a rectangle (type 1) throws here.
    */
   public d.a.h.weatherfeed.GeoPoint 
   getEiWeatherFeedInterestAreaSinglePoint() 
      throws MalformedParameterException {
   
   throw new MalformedParameterException
      ("This object does not contain this type");
	}
   
   
   public static final class RectangleArea extends InterestArea {
      public RectangleArea(d.a.h.weatherfeed.GeoRectangle param) {
         super((short)0x0001);
         rectangle = param;
      }
      private final d.a.h.weatherfeed.GeoRectangle rectangle;
      @Override
      public final d.a.h.weatherfeed.GeoRectangle 
         getEiWeatherFeedInterestAreaRectangle() {
         return rectangle;
      }
      
   }

   public static final class SinglePointArea extends InterestArea {
      public SinglePointArea(d.a.h.weatherfeed.GeoPoint param) {
         super((short)0x0000);
         singlePoint = param;
      }
      private final d.a.h.weatherfeed.GeoPoint singlePoint;
      @Override
      public final d.a.h.weatherfeed.GeoPoint 
         getEiWeatherFeedInterestAreaSinglePoint() {
         return singlePoint;
      }
      
   }

}
