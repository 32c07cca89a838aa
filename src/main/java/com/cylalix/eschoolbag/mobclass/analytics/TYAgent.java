package com.cylalix.eschoolbag.mobclass.analytics;

/**
 * 使用统计（与教师端控制同一个）
 */
public class TYAgent extends com.tyedu.analytics.TYAgent {
}
