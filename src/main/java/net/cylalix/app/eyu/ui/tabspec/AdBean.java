package net.cylalix.app.eyu.ui.tabspec;

import java.util.ArrayList;

/**
 * The work tab's banner: the answer (result and the ads in data) and each ad (title, image and
 * link), shown in the order of seq.
 */
public class AdBean implements Comparable<AdBean> {
    public String result;
    public ArrayList<AdBean> data;

    public String title;
    public String imgurl;
    public String linkurl;
    public int seq;

    @Override
    public int compareTo(AdBean other) {
        return Integer.compare(seq, other.seq);
    }
}
