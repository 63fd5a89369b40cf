/*
 * Plain enum of three regions, global, Japan and Korea, carrying no data.
 */
package app.guidance.instruction2;

/**
 * Different Regions.
 */
public enum Region {
    GLOBAL,

    JAPAN,

    KOREA
}
