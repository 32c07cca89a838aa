package com.cylalix.eschoolbag.service.heartbeat.bean;

import java.util.Collection;

/** The announcing classroom PCs this phone has been connected to before. */
public class EventLoginedList {
    private final Collection<ClassSuperBean> loginedClass;

    public EventLoginedList(Collection<ClassSuperBean> loginedClass) {
        this.loginedClass = loginedClass;
    }

    public Collection<ClassSuperBean> getLoginedClass() {
        return loginedClass;
    }
}
