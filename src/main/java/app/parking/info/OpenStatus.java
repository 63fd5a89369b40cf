/*
 * Opening state; OpenCloseInfo treats UNKNOWN as never displayable and makes OPEN require hour
 * text.
 */
package app.parking.info;

public enum OpenStatus {
    UNKNOWN,
    OPEN,
    CLOSED,
    OPEN_24H,
}
