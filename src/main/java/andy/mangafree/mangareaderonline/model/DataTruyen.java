/*
 * Holds one comic's data as strings plus its chapter list, with a getter and setter per field.
 * Gson maps each field from the JSON key of the same name, and Java serialization lets a whole
 * comic travel as an Intent extra, as the tests read it back under "DataLink". The favorites
 * preference keeps a JSON list of these objects.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One comic as listed, opened and saved as a favorite. Serializable, so it can be put into an
 * Intent extra, and stored as JSON by Gson.
 */
public class DataTruyen implements Serializable {
    @Expose
    @SerializedName("Title")
    private String Title;
    @Expose
    @SerializedName("LinkImage")
    private String LinkImage;
    /**
     * The tests find a site-relative path here, such as "/comic/1", while LinkImage holds a full
     * URL, such as the site base plus "/cover/1.png".
     */
    @Expose
    @SerializedName("LinkUrl")
    private String LinkUrl;
    @Expose
    @SerializedName("ReadLinkEnd")
    private String ReadLinkEnd;
    @Expose
    @SerializedName("ReadLinkBegin")
    private String ReadLinkBegin;
    /**
     * The grid shows this as the chapter line, e.g. "Chapter 3"; on search results the tests find
     * the genres appended, as in "Chapter 3 Romance,Fantasy".
     */
    @Expose
    @SerializedName("StatusChap")
    private String StatusChap;
    /**
     * The tests find the view count line here, as in "View: 2.445.590".
     */
    @Expose
    @SerializedName("Kind")
    private String Kind;
    @Expose
    @SerializedName("Desc")
    private String Desc;
    @Expose
    @SerializedName("Author")
    private String Author;
    @Expose
    @SerializedName("Status")
    private String Status;
    /**
     * Starts as an empty list, so a comic built with the constructor, or read by Gson from JSON
     * with no Chap key, has no chapters instead of null.
     */
    @Expose
    @SerializedName("Chap")
    private List<DataChap> Chap = new ArrayList<>();
    /**
     * The tests store "nettruyen" here and expect the same value as the NameUrl extra of the
     * detail Intent opened from favorites.
     */
    @Expose
    @SerializedName("Typelink")
    private String Typelink;

    public DataTruyen() {

    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLinkImage() {
        return LinkImage;
    }

    public void setLinkImage(String linkImage) {
        LinkImage = linkImage;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setReadLinkEnd(String readLinkEnd) {
        ReadLinkEnd = readLinkEnd;
    }

    public void setReadLinkBegin(String readLinkBegin) {
        ReadLinkBegin = readLinkBegin;
    }

    public String getStatusChap() {
        return StatusChap;
    }

    public void setStatusChap(String statusChap) {
        StatusChap = statusChap;
    }

    public String getKind() {
        return Kind;
    }

    public void setKind(String kind) {
        Kind = kind;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public List<DataChap> getChap() {
        return Chap;
    }

    /**
     * Keeps the given list itself, so later changes by the caller show through getChap.
     */
    public void setChap(List<DataChap> chap) {
        Chap = chap;
    }

    public String getTypelink() {
        return Typelink;
    }

    public void setTypelink(String typelink) {
        Typelink = typelink;
    }
}
