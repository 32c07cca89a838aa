package net.cylalix.app.eyu.manager;

import com.google.gson.Gson;

import net.cylalix.app.eyu.entity.NewGroupsBean;

import java.util.List;

/** The user's groups and subjects as the platform keeps them in the user's JSON. */
public class TeacheSubjectlistManager {

    /** The groups as the JSON string JyUser keeps (JyUser.setNewGroups). */
    public static String crateNewGroupsString(List<NewGroupsBean> beans) {
        return new Gson().toJson(beans);
    }
}
