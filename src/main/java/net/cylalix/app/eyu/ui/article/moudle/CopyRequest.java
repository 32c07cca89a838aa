/*
 * A mutable request body filled only through its setters. Any value never set keeps its default: 0
 * for the ints and null for the strings.
 */
package net.cylalix.app.eyu.ui.article.moudle;

/**
 * Request body of ArticleService.copyArticle: copies article id into catalog categoryid.
 */
public class CopyRequest {
    private String id;
    private int categoryid;
    private String organizationid;
    private int step;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setOrganizationid(String organizationid) {
        this.organizationid = organizationid;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
