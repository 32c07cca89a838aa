package net.cylalix.app.eyu.ui.tabspec.appManage.api;

/**
 * Retrofit service made by HttpApi. No first-commit code calls any of its endpoints yet.
 */
public interface IWorkService {
}
