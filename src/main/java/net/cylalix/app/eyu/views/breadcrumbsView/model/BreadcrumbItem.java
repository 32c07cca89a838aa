package net.cylalix.app.eyu.views.breadcrumbsView.model;

/** One crumb of a BreadcrumbsView: the title it shows. */
public class BreadcrumbItem {
    private final String title;

    public BreadcrumbItem(String title) {
        this.title = title;
    }

    public static BreadcrumbItem createSimpleItem(String title) {
        return new BreadcrumbItem(title);
    }

    public String getTitle() {
        return title;
    }
}
