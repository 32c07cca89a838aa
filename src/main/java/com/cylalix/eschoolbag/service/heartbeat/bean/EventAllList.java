/*
 * Carries the live classroom PCs, posted on EventBus by the discovery service after each
 * announcement and on each start; every post gets a new list.
 */
package com.cylalix.eschoolbag.service.heartbeat.bean;

import java.util.Collection;

/** Every classroom PC heard announcing itself. */
public class EventAllList {
    private final Collection<ClassSuperBean> allClass;

    public EventAllList(Collection<ClassSuperBean> allClass) {
        this.allClass = allClass;
    }

    public Collection<ClassSuperBean> getAllClass() {
        return allClass;
    }
}
