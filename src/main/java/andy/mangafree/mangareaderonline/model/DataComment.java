/*
 * Serializable record of one comment holding Title, ImageCmt and Desc strings under the same JSON
 * keys. Every field starts null until Gson or a setter fills it. Being Serializable lets an
 * instance be put into a Bundle or written with Java serialization.
 */
package andy.mangafree.mangareaderonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataComment implements Serializable {
    @Expose
    @SerializedName("Title")
    private String Title;
    @Expose
    @SerializedName("ImageCmt")
    private String ImageCmt;
    @Expose
    @SerializedName("Desc")
    private String Desc;


    public DataComment() {

    }

    public String getImageCmt() {
        return ImageCmt;
    }

    public String getTitle() {
        return Title;
    }

    public void setImageCmt(String imageCmt) {
        ImageCmt = imageCmt;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }
}
