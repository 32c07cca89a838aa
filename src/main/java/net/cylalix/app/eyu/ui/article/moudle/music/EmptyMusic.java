package net.cylalix.app.eyu.ui.article.moudle.music;

/** The row that stands for "no music" in the add-music list. */
public class EmptyMusic {
}
