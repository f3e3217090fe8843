/*
 * Groups two sets of key strings read from JSON under TruyenTranh and GacTruyen.
 * LibraryComic.CreateKeyDefault builds one with only GacTruyen filled, so getTruyenTranh returns
 * null until JSON or the setter supplies a value.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyG {
    @Expose
    @SerializedName("TruyenTranh")
    private TruyenTranh TruyenTranh;
    @Expose
    @SerializedName("GacTruyen")
    private TruyenChu GacTruyen;

    public TruyenChu getGacTruyen() {
        return GacTruyen;
    }

    public void setGacTruyen(TruyenChu truyenKeChu) {
        GacTruyen = truyenKeChu;
    }

    public TruyenTranh getTruyenTranh() {
        return TruyenTranh;
    }

    public void setTruyenTranh(TruyenTranh truyenTranh) {
        TruyenTranh = truyenTranh;
    }
}
