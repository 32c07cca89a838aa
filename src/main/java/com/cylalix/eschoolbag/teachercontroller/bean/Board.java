package com.cylalix.eschoolbag.teachercontroller.bean;

import java.util.List;

/** The PC's board pages (header 10): their ids in order and the page shown. */
public class Board {
    public List<String> BoardIdList;
    public int CurrentIndex;
}
