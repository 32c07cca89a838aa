package net.cylalix.app.eyu.ui.tabspec.channellib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.tabspec.bean.MyChannel;

/**
 * The work tab's app list kept on the device per user (the cache shown before the server answers),
 * and the user's own apps (personClassify "0") sent to the server when the user changed them.
 */
public class ChannelHelepr {
    private final SharedPreferences prefs;
    private final String key;
    private final JyUser jyUser;

    /** name: the store's name, null for the default one. */
    public ChannelHelepr(Activity activity, String name, JyUser jyUser) {
        this.prefs = activity.getApplicationContext().getSharedPreferences(name == null ? "channels" : name, Context.MODE_PRIVATE);
        this.key = "channels_" + jyUser.getPersonid();
        this.jyUser = jyUser;
    }

    /** The cached apps, or an empty list. */
    public List<MyChannel> getCashData() {
        String json = prefs.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<MyChannel>>() {
        }.getType());
    }

    /** Caches the apps; when changed, the user's own apps are saved on the server too. */
    public void saveData(boolean changed, List<MyChannel> channels) {
        saveDataNoChange(channels);
        if (changed) {
            ArrayList<String> mine = new ArrayList<>();
            for (MyChannel channel : channels) {
                if ("0".equals(channel.personClassify)) {
                    mine.add(channel.id);
                }
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("personid", jyUser.getPersonid());
            params.put("appids", mine);
            HttpApi.Instanse().getMicroAppService().saveMyApps(params)
                    .subscribeOn(Schedulers.io())
                    .subscribe(body -> body.close(), Throwable::printStackTrace);
        }
    }

    /** Caches the apps only. */
    public void saveDataNoChange(List<MyChannel> channels) {
        prefs.edit().putString(key, new Gson().toJson(new ArrayList<>(channels))).apply();
    }
}
