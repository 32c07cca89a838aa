package net.cylalix.app.eyu.ui.article.moudle;

/**
 * Answer of the article and upload services: code "000000" on success.
 */
public class BaseResult {
    private String code;

    public String getCode() {
        return code;
    }
}
