package net.cylalix.app.eyu.manager;

/**
 * The QR sign-in requests (confirm, cancel, the assistant's scan login); the body is handed on as
 * it came and the caller parses it.
 */
public class ConfirmLoginManager extends AbstractWebLoadManager<String> {

    @Override
    protected String parseResult(String body) {
        return body;
    }
}
