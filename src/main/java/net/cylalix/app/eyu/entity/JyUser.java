/*
 * Models the signed-in user as Gson reads it from the platform's JSON, field names matching the
 * keys: identity, role, organisation, class, area, service addresses and the contact-v7 info.
 * parseJSON is the entry point. The groups arrive as a JSON string and become a cached list on
 * first request, which setNewGroups drops again; the children stay raw text in childs. JyUser and
 * the entity types it holds directly implement Serializable, so a user can go through Java
 * serialization.
 */
package net.cylalix.app.eyu.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.cylalix.app.eyu.ui.UserType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the platform describes it (JSON field names), with the contact-v7 user
 * info and the per-user service addresses. Saved whole under "eyu.user".
 */
public class JyUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private String personid;
    private String account;
    private String name;
    private String mobnum;
    private String usertype;
    private String susertype;
    private String usessionid;
    private String loginPlatformCode;
    private String platformCode;
    private String orgid;
    private String organame;
    private String classid;
    private String classname;
    private String areaCode;
    private String areaName;
    private String cityCode;
    /**
     * Gson leaves a primitive that is absent from the JSON at its default, so a missing level
     * reads 0 and the three boolean flags below read false.
     */
    private int level;
    private String msconfig;
    /**
     * Kept as the raw JSON list text; JyUserPaserManager.parser turns it into users, giving an
     * empty list when it is empty or unreadable.
     */
    private String childs;
    private boolean childIsSelect;
    private boolean useContact7;
    private boolean openProvincialResources;
    private String newGroups;
    private List<NewGroupsBean> newGroupsBeans;
    private List<ClassEntity> classEntities;
    private String aamifUrl;
    private String amsUrl;
    private String openspaceUrl;
    private String portalUrl;
    private String spaceUrl;
    private String cmsGatewayUrl;
    private String contactV7Url;
    private JyUserInfo userInfo;

    /** A user from the platform's JSON, or null when it can't be read. */
    public static JyUser parseJSON(String json) {
        try {
            // Gson reports malformed text with unchecked exceptions, which become null here; Gson
            // also returns null for an empty string, so callers must check for null either way.
            return new Gson().fromJson(json, JyUser.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getResult() {
        return result;
    }

    public String getPersonid() {
        return personid;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getMobnum() {
        return mobnum;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getSusertype() {
        return susertype;
    }

    public boolean isParent() {
        // The constant sits on the left, so a null usertype gives false rather than an exception;
        // a match needs usertype to equal UserType.PARENT.toString() exactly, case included.
        return UserType.PARENT.toString().equals(usertype);
    }

    public boolean isStudent() {
        return UserType.STUDENT.toString().equals(usertype);
    }

    public String getUsessionid() {
        return usessionid;
    }

    public String getLoginPlatformCode() {
        return loginPlatformCode;
    }

    public void setLoginPlatformCode(String loginPlatformCode) {
        this.loginPlatformCode = loginPlatformCode;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getOrganame() {
        return organame;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getLevel() {
        return level;
    }

    public String getMsconfig() {
        return msconfig;
    }

    /** The linked children, as the platform's JSON list. */
    public String getChilds() {
        return childs;
    }

    public boolean isChildIsSelect() {
        return childIsSelect;
    }

    public boolean isUseContact7() {
        return useContact7;
    }

    public boolean isOpenProvincialResources() {
        return openProvincialResources;
    }

    /** The groups, kept both as the platform's JSON string and as the list read from it. */
    public List<NewGroupsBean> getNewGroupsBeans() {
        // Parsed once: the first call reads newGroups, or makes an empty list when it is null, and
        // later calls return that same list until setNewGroups. Gson's parse errors are not caught
        // here. Edits to the returned list do not reach newGroups;
        // TeacheSubjectlistManager.crateNewGroupsString turns a list back into the string for
        // setNewGroups.
        if (newGroupsBeans == null) {
            newGroupsBeans = newGroups == null ? new ArrayList<>()
                    : new Gson().fromJson(newGroups, new TypeToken<List<NewGroupsBean>>() {
                    }.getType());
        }
        return newGroupsBeans;
    }

    public void setNewGroups(String newGroups) {
        this.newGroups = newGroups;
        // Clearing the cache makes the next getNewGroupsBeans call parse the new string.
        this.newGroupsBeans = null;
    }

    public List<ClassEntity> getClassEntities() {
        // Gson fills fields without running initialisers, so a user read from JSON without this
        // key has null here; the empty list is made on first use and returned live, so callers can
        // add to it.
        if (classEntities == null) {
            classEntities = new ArrayList<>();
        }
        return classEntities;
    }

    public String getAamifUrl() {
        return aamifUrl;
    }

    public String getAmsUrl() {
        return amsUrl;
    }

    public String getOpenspaceUrl() {
        return openspaceUrl;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public String getSpaceUrl() {
        return spaceUrl;
    }

    public String getCmsGatewayUrl() {
        return cmsGatewayUrl;
    }

    public String getContactV7Url() {
        return contactV7Url;
    }

    public JyUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JyUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
