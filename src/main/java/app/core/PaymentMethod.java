/*
 * Lists payment methods; UNKNOWN comes first, so its ordinal is 0.
 */
package app.core;

public enum PaymentMethod {
    UNKNOWN,
    FREE,
    CASH,
    CREDIT_CARD,
    DEBIT_CARD,
    E_PURSE,
    E_TOLL,
    COINS,
    VARIABLE,
    PROVIDER,
    APP,
    MEDICARE_CARD,
    PT_CARD,
    ONLINE,
    FUEL_CARD
}
