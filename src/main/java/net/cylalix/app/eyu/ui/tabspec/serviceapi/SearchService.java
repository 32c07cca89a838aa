package net.cylalix.app.eyu.ui.tabspec.serviceapi;

/**
 * Retrofit service made by HttpApi. No first-commit code calls any of its endpoints yet.
 */
public interface SearchService {
}
