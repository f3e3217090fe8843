/*
 * Retrofit service with three GET calls on the same API path, returning JSON mapped to Setting,
 * KeyG and a list of TypeTruyen. The Retrofit instance that creates it supplies the base URL.
 */
package andy.mangafree.mangareaderonline;

import andy.mangafree.mangareaderonline.model.KeyG;
import andy.mangafree.mangareaderonline.model.Setting;
import andy.mangafree.mangareaderonline.model.TypeTruyen;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

interface apinterface {



@GET("/truyeneng/setting_new.json?api_key=YOUR_API_KEY")
Call<Setting> GetSettingAll();

@GET("/truyeneng/key.json?api_key=YOUR_API_KEY")
Call<KeyG> GetAllKey();

@GET("/truyeneng/typefilm.json?api_key=YOUR_API_KEY")
Call<List<TypeTruyen>> GetListType();
}
