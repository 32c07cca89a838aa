package net.cylalix.app.eyu.entity;

import java.io.Serializable;

/** A member of an organisation, as handed to the pickers ("datas"). */
public class OrganizeMember implements Serializable {
    private String personid;
    private String name;
    private String zimu;

    public String getPersonid() {
        return personid;
    }

    public String getName() {
        return name;
    }

    public String getZimu() {
        return zimu;
    }
}
