package net.cylalix.app.eyu.ui.tabspec.bean;

/**
 * Answer of FlowerService.getFlowerCount: code "000000" and data.sumFlower (a number as text).
 */
public class RedFlower {
    public String code;
    public Data data;

    public static class Data {
        public String sumFlower;
    }
}
