/*
 * Holds the remote app configuration parsed from JSON. It has string fields for titles, images and
 * links, switches stored as numbers, a version string and one object per ad network.
 * @SerializedName fixes each JSON key, so a Java field can be renamed without changing what is
 * parsed. In the code here, lib.Admob reads only getAdmob and getIsShowBanerAdmob.
 * LibraryComic.GetDefaultSetting returns an instance with nothing filled in.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {
    @Expose
    @SerializedName("ImageApp")
    private String imageApp;
    @Expose
    @SerializedName("TitleApp")
    private String titleApp;

    @Expose
    @SerializedName("TitleApp1")
    private String titleApp1;
    @Expose
    @SerializedName("ImageApp1")
    private String imageApp1;

    @Expose
    @SerializedName("LinkApp1")
    private String linkApp1;



    @Expose
    @SerializedName("LinkApp")
    private String linkApp;

    /**
     * A primitive int, so a missing IsShowPopupApp key reads back as 0, whereas the Integer
     * switches stay null.
     */
    @Expose
    @SerializedName("IsShowPopupApp")
    private int isShowPopupApp;

    @Expose
    @SerializedName("IsFirstShowAd")
    private String isFirstShowAd;


    @Expose
    @SerializedName("ImagePromo")
    private String imagePromo;

    /**
     * IsPublic, IsShowApplovin, IsRandomAD and IsShowBanerAdmob are Integer, so an absent key
     * leaves null, and unboxing that null into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("IsPublic")
    private Integer isPublic;

    /**
     * Applovin, Adcolony and AdAppNext declare no fields, so after parsing these objects hold no
     * values, only whether the key was present.
     */
    @Expose
    @SerializedName("Applovin")
    private Applovin applovin;

    @Expose
    @SerializedName("IsShowApplovin")
    private Integer isShowApplovin;

    /**
     * Source of the app, banner and rewarded ids that lib.Admob reads.
     */
    @Expose
    @SerializedName("Admob")
    private Admob admob;


    /**
     * LoadGoogleAdMob adds a banner only when this unboxes to 1; any other number skips it.
     */
    @Expose
    @SerializedName("IsShowBanerAdmob")
    private Integer isShowBanerAdmob;

    public  Admob getAdmob(){
        return admob;
    }
    public  void setAdmob(Admob data){
        this.admob=data;
    }

    public Integer getIsShowBanerAdmob() {
        return isShowBanerAdmob;
    }

    public void setIsShowBanerAdmob(Integer isShowBanerAdmob) {
        this.isShowBanerAdmob = isShowBanerAdmob;
    }

    public Integer getIsShowApplovin() {
        return isShowApplovin;
    }

    public void setIsShowApplovin(Integer isShowApplovin) {
        this.isShowApplovin = isShowApplovin;
    }

    public Applovin getApplovin() {
        return applovin;
    }

    public void setApplovin(Applovin applovin) {
        this.applovin = applovin;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * If this value is passed to LibraryComic.forceUpdate, it must be dot-separated integers such
     * as 1.10, or parsing throws.
     */
    @Expose
    @SerializedName("VersionApp")
    private String versionApp;

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    @Expose
    @SerializedName("Adcolony")
    private Adcolony adcolony;
    public Adcolony getAdcolony() {
        return adcolony;
    }

    public void setAdcolony(Adcolony adcolony) {
        this.adcolony = adcolony;
    }

    @Expose
    @SerializedName("AdAppNext")
    private AdAppNext adAppNext;

    public AdAppNext getAdAppNext() {
        return adAppNext;
    }

    public void setAdAppNext(AdAppNext adAppNext) {
        this.adAppNext = adAppNext;
    }

    @Expose
    @SerializedName("IsRandomAD")
    private Integer isRandomAD;

    public Integer getIsRandomAD() {
        return isRandomAD;
    }

    public void setIsRandomAD(Integer isRandomAD) {
        this.isRandomAD = isRandomAD;
    }

    public String getImagePromo() {
        return imagePromo;
    }

    public String getIsFirstShowAd() {
        return isFirstShowAd;
    }

    public void setImagePromo(String imagePromo) {
        this.imagePromo = imagePromo;
    }

    public void setIsFirstShowAd(String isFirstShowAd) {
        this.isFirstShowAd = isFirstShowAd;
    }

    public int getIsShowPopupApp() {
        return isShowPopupApp;
    }

    public void setIsShowPopupApp(int isShowPopupApp) {
        this.isShowPopupApp = isShowPopupApp;
    }

    public String getLinkApp() {
        return linkApp;
    }

    public void setLinkApp(String linkApp) {
        this.linkApp = linkApp;
    }

    public String getImageApp1() {
        return imageApp1;
    }

    public void setImageApp1(String imageApp1) {
        this.imageApp1 = imageApp1;
    }

    public String getTitleApp1() {
        return titleApp1;
    }

    public void setTitleApp1(String titleApp1) {
        this.titleApp1 = titleApp1;
    }

    public String getLinkApp1() {
        return linkApp1;
    }

    public void setLinkApp1(String linkApp1) {
        this.linkApp1 = linkApp1;
    }

    public String getImageApp() {
        return imageApp;
    }

    public void setImageApp(String imageApp) {
        this.imageApp = imageApp;
    }

    public String getTitleApp() {
        return titleApp;
    }

    public void setTitleApp(String titleApp) {
        this.titleApp = titleApp;
    }

    /**
     * Private with no accessor in this class, so only Gson reflection sets it.
     */
    @Expose
    @SerializedName("TypeFilter")
    private String typeFilter;



}
