package net.cylalix.app.eyu.recast.module.resource.bean;

/** New pictures found on the phone that may be added to the resources (no first-commit code fills it). */
public class ScanNewResourcesResult {
}
