package edu.whty.net.article.listener;

import edu.whty.net.article.models.FolderItem;

/** Told which folder was picked in the folder popup. */
public interface OnFolderRecyclerViewInteractionListener {
    void onFolderItemInteraction(FolderItem item);
}
