/*
 * Translates numeric command and activity codes into Chinese display names. Three separate
 * numbering schemes are covered: sparse command codes from the phone side, PC activity numbers 0
 * to 7, and a third activity list numbered 1 to 14. Each method returns null for any code not in
 * its switch, so callers must handle null.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import com.tyedu.analytics.Debug;

//命令编号与名称对照工具类
public class MutualUtil {
    //手机端命令对照
    public static String comparisonCommand(int command) {
    	 Debug.d("手机端发送命令" + command);
    	// Stays null unless a case matches; the codes are not contiguous, so for example 72 or 101
    	// return null.
    	String cmdString = null;
        switch (command) {
            case 71:
            	cmdString="互动投票";
                break;
            case 153:
                cmdString="学生抢答";
                break;
            case 141:
            	cmdString="学生关机";
                break;
            case 140:
            	cmdString="学生重启";
                break;
            case 110:
                cmdString="学生演示";
                break;
            case 120:
                cmdString="分享屏幕";
                break;
            case 100:
                cmdString="屏幕广播";
                break;
            default:
                break;
        }
        return cmdString;
    }

    
    //PC端活动编号对照
    public static String pccomparisonCommand(int activityNo) {
    	// The same label can sit under different numbers in each scheme, e.g. screen broadcast is
    	// 100 on the phone side, 7 here and 6 in getCommandName, so a code only makes sense with
    	// the method that matches its source.
    	String commandString = null;
        switch (activityNo) {
            case 0:
            	// Code 0 yields a label rather than null, unlike the other two methods where 0 is
            	// unmapped.
            	commandString="暂无操作";
                break;
            case 1:
                commandString="退出班级";
                break;
            case 2:
                commandString="互动投票";
                break;
            case 3:
                commandString="学生抢答";
                break;
            case 4:
                commandString="学生关机";
                break;
            case 5:
                commandString="学生演示";
                break;
            case 6:
                commandString="分享屏幕";
                break;
            case 7:
                commandString="屏幕广播";
                break;
            default:
                break;
        }
        return commandString;
    }
    
    
    /**
     * Codes 12 and 13 both map to the same label, so the returned name alone cannot tell them
     * apart.
     */
    public static String getCommandName(int activityNo) {
    	String commandString = null;
        switch (activityNo) {
            case 1:
            	commandString="作品观摩";
                break;
            case 2:
            	commandString="学生抢答";
                break;
            case 3:
            	commandString="学生答题";
                break;
            case 4:
            	commandString="随堂检测";
                break;
            case 5:
            	commandString="弹幕";
                break;
            case 6:
            	commandString="屏幕广播";
                break;
            case 7:
            	commandString="学生演示";
                break;
            case 8:
            	commandString="文件传输";
                break;
            case 9:
            	commandString="播放图片";
                break;
            case 10:
            	commandString="播放视频";
                break;
            case 11:
            	commandString="遥控器翻页板书";
                break;
            case 12:
            	commandString="发送PPT";
                break;
            case 13:
            	commandString="发送PPT";
                break;
            case 14:
            	commandString="发送板书";
                break;
            default:
                break;
        }
        return commandString;
    }


}
