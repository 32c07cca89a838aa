/*
 * Compares honor beans only by total score and then by lowercased name, so with equal scores
 * "anna" sorts before "Bob" because "anna" is less than "bob".
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.utils;

import com.cylalix.eschoolbag.mobclass.ui.honor.bean.HonorBean;

import java.util.Comparator;

/**
 * 荣誉榜排序：按总分从小到大，总分相同按姓名（忽略大小写）排序
 */
public class SortList implements Comparator<HonorBean> {

    @Override
    public int compare(HonorBean lhs, HonorBean rhs) {
        return sortByNameUp(lhs, rhs);
    }

    private int sortByNameUp(HonorBean lhs, HonorBean rhs) {
        int i = 0;
        if (lhs.getTotalScore() > rhs.getTotalScore()) {
            i = 1;
        } else if (lhs.getTotalScore() < rhs.getTotalScore()) {
            i = -1;
        } else {
            //得分相同时按姓名比较
            String a = lhs.getName().toLowerCase();
            String b = rhs.getName().toLowerCase();
            // Names that differ only in case, such as "Li" and "li", compare as zero and keep
            // their input order under the stable Collections.sort.
            i = a.compareTo(b);
        }
        return i;
    }



}
