package com.cylalix.eschoolbag.teachercontroller.globle;

/** Version of the connected classroom PC (2100 = 2.1, 2200 = 2.2); 0 until a class is chosen. */
public class NewVersion {
    public static int pcVersion = 0;
}
