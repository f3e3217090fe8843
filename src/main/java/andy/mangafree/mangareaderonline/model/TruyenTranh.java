/*
 * Holds a set of string settings that Gson reads from JSON, one private field per JSON key, each
 * with a plain getter and setter. Gson fills the fields directly by reflection, matching each
 * @SerializedName key exactly, so the accessors serve the rest of the program rather than the
 * parsing. No field is validated or given a default: a key absent from the JSON leaves its field
 * null, so callers must check for null before using any value. The object keeps no other state and
 * needs no call order.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor. Adding only a constructor
 * with parameters would make Gson allocate instances without running any constructor or field
 * initializers.
 */
public class TruyenTranh {
    @SerializedName("KeyAttrImg")
    @Expose
    private String keyAttrImg;
    @SerializedName("KeyRoot")
    @Expose
    private String keyRoot;
    /**
     * Gson's String handling stores a JSON string as is and turns a JSON number or boolean into
     * its text form. A JSON object or array under this key makes fromJson throw a
     * JsonSyntaxException, so the whole object fails to parse.
     */
    @SerializedName("KeyItem")
    @Expose
    private String keyItem;
    @SerializedName("KeyChild1")
    @Expose
    private String keyChild1;
    @SerializedName("KeyChild2")
    @Expose
    private String keyChild2;
    @SerializedName("KeyChildTitle")
    @Expose
    private String keyChildTitle;
    @SerializedName("KeyChildDeXuat1")
    @Expose
    private String keyChildDeXuat1;
    @SerializedName("KeyChildDeXuat2")
    @Expose
    private String keyChildDeXuat2;
    @SerializedName("KeyChildTitleDeXuat")
    @Expose
    private String keyChildTitleDeXuat;
    @SerializedName("KeyDeXuat")
    @Expose
    private String keyDeXuat;
    /**
     * Unlike most keys here, this one is all lowercase. Gson compares keys case-sensitively, so a
     * JSON key spelled with different capitals is ignored and the field stays null.
     */
    @SerializedName("httpbeforeimg")
    @Expose
    private String httpbeforeimg;
    @SerializedName("LinkPageScroll")
    @Expose
    private String linkPageScroll;
    @SerializedName("LinkSearch")
    @Expose
    private String linkSearch;
    @SerializedName("KeyRootSearch")
    @Expose
    private String keyRootSearch;
    @SerializedName("KeyRootDetail")
    @Expose
    private String keyRootDetail;
    @SerializedName("InfoTruyen")
    @Expose
    private String infoTruyen;
    @SerializedName("DetailContent")
    @Expose
    private String detailContent;
    @SerializedName("UrlBeforeDetail")
    @Expose
    private String urlBeforeDetail;
    @SerializedName("LinkDetail")
    @Expose
    private String linkDetail;
    @SerializedName("KeyListChapDetail")
    @Expose
    private String keyListChapDetail;
    @SerializedName("KeyImgNet")
    @Expose
    private String keyImgNet;
    @SerializedName("StartLinkNetImg")
    @Expose
    private String startLinkNetImg;
    /**
     * This key is also all lowercase and must match the JSON spelling exactly to be filled.
     */
    @SerializedName("httpcurrent")
    @Expose
    private String httpcurrent;
    @SerializedName("ExtendPageScroll")
    @Expose
    private String extendPageScroll;
    @SerializedName("LinkSearchType")
    @Expose
    private String linkSearchType;
    @SerializedName("SearchTieuDeTruyen")
    @Expose
    private String searchTieuDeTruyen;
    @SerializedName("HotManga")
    @Expose
    private String hotManga;
    @SerializedName("CompleteManga")
    @Expose
    private String completeManga;
    @SerializedName("NewManga")
    @Expose
    private String newManga;
    @SerializedName("KeywordFilter")
    @Expose
    private String keywordFilter;
    @SerializedName("KeyRemove")
    @Expose
    private String keyRemove;

    /**
     * Each getter returns the stored reference unchanged: null when the key was absent, and an
     * empty string if the JSON held one. Callers that treat empty and absent alike must test for
     * both.
     */
    public String getKeyAttrImg() {
        return keyAttrImg;
    }

    /**
     * Setters replace the value without trimming or checks, so null and empty strings are accepted
     * and later read back as is.
     */
    public void setKeyAttrImg(String keyAttrImg) {
        this.keyAttrImg = keyAttrImg;
    }

    public String getKeyRoot() {
        return keyRoot;
    }

    public void setKeyRoot(String keyRoot) {
        this.keyRoot = keyRoot;
    }

    public String getKeyItem() {
        return keyItem;
    }

    public void setKeyItem(String keyItem) {
        this.keyItem = keyItem;
    }

    public String getKeyChild1() {
        return keyChild1;
    }

    public void setKeyChild1(String keyChild1) {
        this.keyChild1 = keyChild1;
    }

    public String getKeyChild2() {
        return keyChild2;
    }

    public void setKeyChild2(String keyChild2) {
        this.keyChild2 = keyChild2;
    }

    public String getKeyChildTitle() {
        return keyChildTitle;
    }

    public void setKeyChildTitle(String keyChildTitle) {
        this.keyChildTitle = keyChildTitle;
    }

    public String getKeyChildDeXuat1() {
        return keyChildDeXuat1;
    }

    public void setKeyChildDeXuat1(String keyChildDeXuat1) {
        this.keyChildDeXuat1 = keyChildDeXuat1;
    }

    public String getKeyChildDeXuat2() {
        return keyChildDeXuat2;
    }

    public void setKeyChildDeXuat2(String keyChildDeXuat2) {
        this.keyChildDeXuat2 = keyChildDeXuat2;
    }

    public String getKeyChildTitleDeXuat() {
        return keyChildTitleDeXuat;
    }

    public void setKeyChildTitleDeXuat(String keyChildTitleDeXuat) {
        this.keyChildTitleDeXuat = keyChildTitleDeXuat;
    }

    public String getKeyDeXuat() {
        return keyDeXuat;
    }

    public void setKeyDeXuat(String keyDeXuat) {
        this.keyDeXuat = keyDeXuat;
    }

    /**
     * Returns null when the JSON lacked the exact lowercase key httpbeforeimg, even if a key
     * differing only in case was present.
     */
    public String getHttpbeforeimg() {
        return httpbeforeimg;
    }

    public void setHttpbeforeimg(String httpbeforeimg) {
        this.httpbeforeimg = httpbeforeimg;
    }

    public String getLinkPageScroll() {
        return linkPageScroll;
    }

    public void setLinkPageScroll(String linkPageScroll) {
        this.linkPageScroll = linkPageScroll;
    }

    public String getLinkSearch() {
        return linkSearch;
    }

    public void setLinkSearch(String linkSearch) {
        this.linkSearch = linkSearch;
    }

    public String getKeyRootSearch() {
        return keyRootSearch;
    }

    public void setKeyRootSearch(String keyRootSearch) {
        this.keyRootSearch = keyRootSearch;
    }

    public String getKeyRootDetail() {
        return keyRootDetail;
    }

    public void setKeyRootDetail(String keyRootDetail) {
        this.keyRootDetail = keyRootDetail;
    }

    public String getInfoTruyen() {
        return infoTruyen;
    }

    public void setInfoTruyen(String infoTruyen) {
        this.infoTruyen = infoTruyen;
    }

    /**
     * Gson fills this from DetailContent; the getter reads only this instance and does no further
     * lookup.
     */
    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getUrlBeforeDetail() {
        return urlBeforeDetail;
    }

    public void setUrlBeforeDetail(String urlBeforeDetail) {
        this.urlBeforeDetail = urlBeforeDetail;
    }

    public String getLinkDetail() {
        return linkDetail;
    }

    public void setLinkDetail(String linkDetail) {
        this.linkDetail = linkDetail;
    }

    public String getKeyListChapDetail() {
        return keyListChapDetail;
    }

    public void setKeyListChapDetail(String keyListChapDetail) {
        this.keyListChapDetail = keyListChapDetail;
    }

    public String getKeyImgNet() {
        return keyImgNet;
    }

    public void setKeyImgNet(String keyImgNet) {
        this.keyImgNet = keyImgNet;
    }

    public String getStartLinkNetImg() {
        return startLinkNetImg;
    }

    public void setStartLinkNetImg(String startLinkNetImg) {
        this.startLinkNetImg = startLinkNetImg;
    }

    /**
     * Reads the field filled from the lowercase key httpcurrent, with the same case-sensitive
     * matching as httpbeforeimg.
     */
    public String getHttpcurrent() {
        return httpcurrent;
    }

    public void setHttpcurrent(String httpcurrent) {
        this.httpcurrent = httpcurrent;
    }

    public String getExtendPageScroll() {
        return extendPageScroll;
    }

    public void setExtendPageScroll(String extendPageScroll) {
        this.extendPageScroll = extendPageScroll;
    }

    public String getLinkSearchType() {
        return linkSearchType;
    }

    public void setLinkSearchType(String linkSearchType) {
        this.linkSearchType = linkSearchType;
    }

    public String getSearchTieuDeTruyen() {
        return searchTieuDeTruyen;
    }

    public void setSearchTieuDeTruyen(String searchTieuDeTruyen) {
        this.searchTieuDeTruyen = searchTieuDeTruyen;
    }

    public String getHotManga() {
        return hotManga;
    }

    public void setHotManga(String hotManga) {
        this.hotManga = hotManga;
    }

    public String getCompleteManga() {
        return completeManga;
    }

    public void setCompleteManga(String completeManga) {
        this.completeManga = completeManga;
    }

    public String getNewManga() {
        return newManga;
    }

    public void setNewManga(String newManga) {
        this.newManga = newManga;
    }

    public String getKeywordFilter() {
        return keywordFilter;
    }

    public void setKeywordFilter(String keywordFilter) {
        this.keywordFilter = keywordFilter;
    }

    public String getKeyRemove() {
        return keyRemove;
    }

    /**
     * A value set here is written under KeyRemove if this object is later serialized by Gson. A
     * null value is left out of the output unless the Gson instance was built with serializeNulls.
     */
    public void setKeyRemove(String keyRemove) {
        this.keyRemove = keyRemove;
    }
}
