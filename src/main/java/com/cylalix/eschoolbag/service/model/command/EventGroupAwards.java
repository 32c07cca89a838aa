package com.cylalix.eschoolbag.service.model.command;

import java.util.List;

/** The groups' scores (header 100), in group order, and the fewest groups allowed. */
public class EventGroupAwards {
    private List<Integer> GroupAwardsList;
    private int MinGroupCount;

    public List<Integer> getGroupAwardsList() {
        return GroupAwardsList;
    }

    public int getMinGroupCount() {
        return MinGroupCount;
    }
}
