/*
 * Read-only holder of the PPT state, the page count and the current page; toString names all three
 * fields.
 */
package com.cylalix.eschoolbag.teachercontroller.bean;

/** PPT state (header 50): 0 none open, 1 showing, 2 show ended, 3 could not open. */
public class PptInfo {
    /**
     * Holds one of the four codes listed above.
     */
    private int IsHaveActivePPT;
    private int PageSum;
    private int CurrentPageIndex;

    public int getIsHaveActivePPT() {
        return IsHaveActivePPT;
    }

    public int getPageSum() {
        return PageSum;
    }

    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }

    @Override
    public String toString() {
        return "PptInfo [IsHaveActivePPT=" + IsHaveActivePPT + ", PageSum=" + PageSum + ", CurrentPageIndex=" + CurrentPageIndex + "]";
    }
}
