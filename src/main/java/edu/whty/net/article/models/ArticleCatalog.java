/*
 * Carries a catalog id between screens as a Parcelable. writeToParcel writes the single int, and
 * the Parcel constructor, reached through CREATOR, reads it back in the same order.
 */
package edu.whty.net.article.models;

import android.os.Parcel;
import android.os.Parcelable;

/** A catalog (category) of the user's articles. */
public class ArticleCatalog implements Parcelable {
    private int id;

    public ArticleCatalog(int id) {
        this.id = id;
    }

    protected ArticleCatalog(Parcel in) {
        id = in.readInt();
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ArticleCatalog> CREATOR = new Creator<ArticleCatalog>() {
        @Override
        public ArticleCatalog createFromParcel(Parcel in) {
            return new ArticleCatalog(in);
        }

        @Override
        public ArticleCatalog[] newArray(int size) {
            return new ArticleCatalog[size];
        }
    };
}
