/*
 * Serializable pair of a chapter title and its link, stored under the JSON keys Title and
 * LinkChap. The empty constructor lets Gson or callers build an instance and then fill it through
 * the setters.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataChap implements Serializable {
    @Expose
    @SerializedName("Title")
    private String Title;
    @Expose
    @SerializedName("LinkChap")
    private String LinkChap;

    public DataChap() {

    }

    public String getLinkChap() {
        return LinkChap;
    }

    public String getTitle() {
        return Title;
    }

    public void setLinkChap(String linkChap) {
        LinkChap = linkChap;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
