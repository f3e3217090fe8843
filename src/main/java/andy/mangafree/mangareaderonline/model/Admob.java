/*
 * Carries the four ad unit ids parsed from the Admob object of the setting JSON. lib.Admob reads
 * idapp for MobileAds.initialize, idbanner for the banner and idRewared when reloading a rewarded
 * video. The @SerializedName values, including their spelling, must match the JSON keys exactly.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Admob {

    @Expose
    @SerializedName("idapp")
    private String idapp;
    @Expose
    @SerializedName("idbanner")
    private String idbanner;
    @Expose
    @SerializedName("idIntertital")
    private String idIntertital;
    @Expose
    @SerializedName("idRewared")
    private String idRewared;

    public String getIdbanner() {
        return idbanner;
    }

    public void setIdbanner(String idbanner) {
        this.idbanner = idbanner;
    }

    public String getIdIntertital() {
        return idIntertital;
    }

    public void setIdIntertital(String idIntertital) {
        this.idIntertital = idIntertital;
    }

    public String getIdRewared() {
        return idRewared;
    }

    public void setIdRewared(String idRewared) {
        this.idRewared = idRewared;
    }

    public String getIdapp() {
        return idapp;
    }

    public void setIdapp(String idapp) {
        this.idapp = idapp;
    }
}
