/*
 * Re-exports the shared analytics event name under this module's package.
 */
package com.cylalix.eschoolbag.mobclass.analytics;

/**
 * 使用统计事件名
 */
public class EventID {
    public static final String LIVETIMES = com.tyedu.analytics.EventID.LIVETIMES;
}
