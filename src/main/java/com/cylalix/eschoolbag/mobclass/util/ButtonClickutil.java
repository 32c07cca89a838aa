package com.cylalix.eschoolbag.mobclass.util;

/**
 * 防止快速点击按钮（与教师端控制共用同一个计时）
 */
public class ButtonClickutil extends com.cylalix.eschoolbag.teachercontroller.util.ButtonClickutil {
}
