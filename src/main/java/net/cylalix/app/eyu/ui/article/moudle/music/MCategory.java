/*
 * A category row's title and chosen flag; the title is fixed when the object is built, while the
 * flag can be changed later through setCheck.
 */
package net.cylalix.app.eyu.ui.article.moudle.music;

/** A music category; check marks the one chosen. */
public class MCategory {
    private String title;
    private boolean check;

    public MCategory(String title, boolean check) {
        this.title = title;
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
