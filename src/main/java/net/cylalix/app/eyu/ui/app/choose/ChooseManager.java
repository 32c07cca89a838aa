package net.cylalix.app.eyu.ui.app.choose;

import android.app.Activity;

import net.cylalix.app.eyu.entity.Organize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the picker screens share: the entries chosen so far (by id, in the order chosen), the
 * entries the current screen lists, and the stack of open picker screens. finish(pos) goes back
 * to breadcrumb step pos, closing the screens opened from it (the screen registered first is step
 * 1); finishAll() closes every picker screen once the pick is done.
 */
public class ChooseManager {
    private static ChooseManager instance;

    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, Organize> beans = new LinkedHashMap<>();
    private List<Organize> allChoose = new ArrayList<>();

    public static synchronized ChooseManager getInstance() {
        if (instance == null) {
            instance = new ChooseManager();
        }
        return instance;
    }

    public void addAc(Activity activity) {
        activities.add(activity);
    }

    public void removeAc(Activity activity) {
        activities.remove(activity);
    }

    public void finish(int pos) {
        for (int i = activities.size() - 1; i >= pos && i >= 0; i--) {
            activities.remove(i).finish();
        }
    }

    public void finishAll() {
        finish(0);
    }

    public void addOrganise(Organize organize) {
        beans.put(organize.organizeId, organize);
    }

    public void removeOrganize(Organize organize) {
        beans.remove(organize.organizeId);
    }

    /** The entries the current screen lists; each shows as chosen when its id was chosen before. */
    public void setAllChoose(List<Organize> organizes) {
        allChoose = organizes;
        for (Organize organize : organizes) {
            organize.setChoose(beans.containsKey(organize.organizeId));
        }
    }

    public List<Organize> getAllChoose() {
        return allChoose;
    }

    public Map<String, Organize> getBeans() {
        return beans;
    }
}
