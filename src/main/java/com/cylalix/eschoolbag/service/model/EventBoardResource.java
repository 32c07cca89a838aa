/*
 * Gson mapping of a board page's resource list; each item carries a source category and a type as
 * plain integers. The list is null when the message lacks the DesignItemModel key.
 */
package com.cylalix.eschoolbag.service.model;

import java.util.List;

/** The pictures and videos on the current board page (header 7). */
public class EventBoardResource {
    private List<DesignItemModel> DesignItemModel;

    public List<DesignItemModel> getDesignItemModel() {
        return DesignItemModel;
    }

    public static class DesignItemModel {
        private int SourceCategory;
        private int Type;

        public int getSourceCategory() {
            return SourceCategory;
        }

        public int getType() {
            return Type;
        }
    }
}
