package net.cylalix.app.eyu.recast.module.api.service;

/**
 * Retrofit service made by HttpApi. No first-commit code calls any of its endpoints yet.
 */
public interface CourseCenterService {
}
