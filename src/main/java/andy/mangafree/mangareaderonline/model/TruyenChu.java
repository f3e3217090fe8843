/*
 * Holds nine key strings read from JSON. KeyRoot and KeyItem stand alone, then come child keys
 * with a title key, and finally DeXuat counterparts of those plus KeyDeXuat.
 * LibraryComic.CreateKeyDefault sets only KeyRoot, KeyItem and KeyDeXuat, so code reading the
 * child keys of that default gets null.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TruyenChu {
    @Expose
    @SerializedName("KeyRoot")
    private String KeyRoot;
    @Expose
    @SerializedName("KeyItem")
    private String KeyItem;


    /**
     * KeyChild1, KeyChild2 and KeyChildTitle match KeyChildDeXuat1, KeyChildDeXuat2 and
     * KeyChildTitleDeXuat one for one.
     */
    @Expose
    @SerializedName("KeyChild1")
    private String KeyChild1;

    @Expose
    @SerializedName("KeyChild2")
    private String KeyChild2;
    @Expose
    @SerializedName("KeyChildTitle")
    private String KeyChildTitle;

    @Expose
    @SerializedName("KeyChildDeXuat1")
    private String KeyChildDeXuat1;
    @Expose
    @SerializedName("KeyChildDeXuat2")
    private String KeyChildDeXuat2;

    @Expose
    @SerializedName("KeyChildTitleDeXuat")
    private String KeyChildTitleDeXuat;
    @Expose
    @SerializedName("KeyDeXuat")
    private String KeyDeXuat;


    public String getKeyRoot() {
        return KeyRoot;
    }

    /**
     * Each setter assigns the capitalised field directly; the parameter name differs in case, so
     * no this qualifier is needed.
     */
    public void setKeyRoot(String keyRoot) {
        KeyRoot = keyRoot;
    }

    public String getKeyItem() {
        return KeyItem;
    }

    public void setKeyItem(String keyItem) {
        KeyItem = keyItem;
    }

    public String getKeyChild1() {
        return KeyChild1;
    }

    public void setKeyChild1(String keyChild1) {
        KeyChild1 = keyChild1;
    }

    public String getKeyChild2() {
        return KeyChild2;
    }

    public void setKeyChild2(String keyChild2) {
        KeyChild2 = keyChild2;
    }

    public String getKeyChildTitle() {
        return KeyChildTitle;
    }

    public void setKeyChildTitle(String keyChildTitle) {
        KeyChildTitle = keyChildTitle;
    }

    public String getKeyChildDeXuat1() {
        return KeyChildDeXuat1;
    }

    public void setKeyChildDeXuat1(String keyChildDeXuat1) {
        KeyChildDeXuat1 = keyChildDeXuat1;
    }

    public String getKeyChildDeXuat2() {
        return KeyChildDeXuat2;
    }

    public void setKeyChildDeXuat2(String keyChildDeXuat2) {
        KeyChildDeXuat2 = keyChildDeXuat2;
    }

    public String getKeyChildTitleDeXuat() {
        return KeyChildTitleDeXuat;
    }

    public void setKeyChildTitleDeXuat(String keyChildTitleDeXuat) {
        KeyChildTitleDeXuat = keyChildTitleDeXuat;
    }

    public String getKeyDeXuat() {
        return KeyDeXuat;
    }

    public void setKeyDeXuat(String keyDeXuat) {
        KeyDeXuat = keyDeXuat;
    }
}
