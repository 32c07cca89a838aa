package net.cylalix.app.eyu.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.entity.JyUser;

/** A parent's children as the platform sends them in the user's "childs" (a JSON list of users). */
public class JyUserPaserManager {

    /** The children, or an empty list when there are none or the text can't be read. */
    public static List<JyUser> parser(String childs) {
        if (TextUtils.isEmpty(childs)) {
            return new ArrayList<>();
        }
        try {
            List<JyUser> users = new Gson().fromJson(childs, new TypeToken<List<JyUser>>() {
            }.getType());
            return users == null ? new ArrayList<>() : users;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
