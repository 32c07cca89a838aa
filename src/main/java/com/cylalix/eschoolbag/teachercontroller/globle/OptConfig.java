/*
 * Supplies the option lists the console shows and keeps the one fetched last in the shared static
 * optTypes.
 */
package com.cylalix.eschoolbag.teachercontroller.globle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cylalix.eschoolbag.teachercontroller.globle.OptType.*;

/** The console's options: all of them for an authorized classroom, the basic ones otherwise. */
public class OptConfig {
    public static int pageSize = 8;
    public static List<OptType> optTypes = new ArrayList<>();

    public static List<OptType> getAuthorizedOptTypes() {
        // Each call builds a new list and replaces optTypes, so optTypes always holds the set from
        // whichever getter ran last.
        optTypes = new ArrayList<>(Arrays.asList(LIVE, PIC, VIDEO, SCORE, TIMER, VIEW, ANSWER, PPT, VIE, DEMO, LOCK, RANDOM));
        return optTypes;
    }

    public static List<OptType> getUnAuthorizedOptTypes() {
        // Six of the twelve authorized options, kept in the same relative order.
        optTypes = new ArrayList<>(Arrays.asList(PIC, VIDEO, SCORE, TIMER, PPT, LOCK));
        return optTypes;
    }
}
