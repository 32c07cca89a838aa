// Stand-in for the tyedu analytics library's event names.
package com.tyedu.analytics;

/**
 * String constants for analytics event names; in this stub each value equals its own field name.
 */
public final class EventID {
    public static final String LIVETIMES = "LIVETIMES";
    public static final String PHOTOTIMES = "PHOTOTIMES";
    public static final String VIDEOTIMES = "VIDEOTIMES";
    public static final String SCORETIMES = "SCORETIMES";
    public static final String PPTTIMES = "PPTTIMES";
    public static final String LOCKTIMES = "LOCKTIMES";
    public static final String PICKTIMES = "PICKTIMES";
}
