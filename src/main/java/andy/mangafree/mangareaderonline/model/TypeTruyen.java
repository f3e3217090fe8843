/*
 * Holds three strings that Gson maps from JSON onto capitalized fields and exposes through
 * lower-camel getters and setters. Absent keys leave the fields null.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypeTruyen {

    @SerializedName("LinkFilm")
    @Expose
    private String LinkFilm;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Style")
    @Expose
    private String Style;

    public String getLinkFilm() {
        return LinkFilm;
    }

    public void setLinkFilm(String linkFilm) {
        this.LinkFilm = linkFilm;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        this.Style = style;
    }
}
