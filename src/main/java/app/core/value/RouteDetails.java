/*
 * Extra attributes of a route or segment: accepted payment methods, allowed turns and turn
 * directions, with road-marking kinds also enumerated.
 */
package app.core.value;

import java.util.EnumSet;

/**
 * Additional informations about the route/segment
 */
public interface RouteDetails {

	enum PaymentMethod {

		CASH_COINS_AND_BILLS, 
		CASH_BILLS_ONLY, 
		CASH_COINS_ONLY, CASH_EXACT_CHANGE, 
		CREDIT_CARD, 
		DEBIT_CARD, 
		TRAVEL_CARD, 
		ETC, 
		ETC_TRANSPONDER, 
		ETC_VIDEO_CAMERA, 
		SUBSCRIPTION;
	}

	enum RoadMarking {
		INTERRUPTED_LONG, INTERRUPTED_SHORT, INTERRUPTED_SOLID, SOLID_DOUBLE, SOLID_INTERRUPTED, SOLID_SINGLE, UNDEFINED;
	}

	enum TurnDirection {
		STRAIGHT, BEAR_RIGHT, RIGHT, SHARP_RIGHT, RIGHT_U_TURN, BEAR_LEFT, LEFT, SHARP_LEFT, LEFT_U_TURN;
	}

	EnumSet<PaymentMethod> getPaymentMethods();

	/**
	 * Allowed turns and the turn directions below use the same TurnDirection enum but are returned
	 * as separate sets.
	 */
	EnumSet<TurnDirection> getAllowedTurns();

	EnumSet<TurnDirection> getTurnDirections();
}
