package net.cylalix.app.eyu.views.indexBar.suspension;

/**
 * A row that may carry a sticky group header: the header text is its suspension tag.
 */
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
