package net.cylalix.app.eyu.views.breadcrumbsView;

/** What a BreadcrumbsView tells its owner. */
public abstract class DefaultBreadcrumbsCallback<T> {
    /** A crumb was tapped: the crumbs after it are gone and it is the current one. */
    public abstract void onNavigateBack(T item, int position);

    /** A crumb at changedPosition was replaced by newItem. */
    public abstract void onNavigateNewLocation(T newItem, int changedPosition);
}
