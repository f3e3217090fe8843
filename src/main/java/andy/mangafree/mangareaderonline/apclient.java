package andy.mangafree.mangareaderonline;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for apinterface. BASE_URL is the config host that serves the keys, the setting
 * and the type list; on this machine stubs/site/SiteServer.java stands in for it.
 */
class apclient {
    static final String BASE_URL = "http://localhost:8765/";

    /**
     * Callbacks are posted to the main thread, as Retrofit does by itself on Android, so they may
     * touch views.
     */
    static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
