/*
 * Parcelable pair of a teacher's user id and name, so a picked teacher can be put into an Intent
 * or Bundle and rebuilt on the other side through CREATOR.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A teacher picked in the teacher picker (user id and name).
 */
public class SelectCheckTeacherListInfo implements Parcelable {
    private String id;
    private String name;

    public SelectCheckTeacherListInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id then name, the same order writeToParcel writes them; changing one order without the
     * other swaps the two values.
     */
    protected SelectCheckTeacherListInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<SelectCheckTeacherListInfo> CREATOR = new Creator<SelectCheckTeacherListInfo>() {
        @Override
        public SelectCheckTeacherListInfo createFromParcel(Parcel in) {
            return new SelectCheckTeacherListInfo(in);
        }

        @Override
        public SelectCheckTeacherListInfo[] newArray(int size) {
            return new SelectCheckTeacherListInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
