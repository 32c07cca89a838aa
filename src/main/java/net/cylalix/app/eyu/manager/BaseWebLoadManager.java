package net.cylalix.app.eyu.manager;

/**
 * A web loader that hands the body on as it came (callers parse the JSON).
 */
public class BaseWebLoadManager extends AbstractWebLoadManager<String> {

    @Override
    protected String parseResult(String body) {
        return body;
    }
}
