package andy.mangafree.mangareaderonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import andy.mangafree.mangareaderonline.lib.Admob;
import andy.mangafree.mangareaderonline.lib.LibraryComic;
import andy.mangafree.mangareaderonline.model.DataTruyen;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import site.SiteServer;

/**
 * Runs the app in its host, Robolectric, against the stand-in site: the host's part for Picasso,
 * and the app's static state cleared as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The stand-in site's base URL. */
    static String base;

    @BeforeClass
    public static void startSite() throws Exception {
        base = SiteServer.start(SiteServer.appPort());
    }

    @Before
    public void freshProcess() throws Exception {
        LibraryComic.KeyGen = null;
        LibraryComic.Setting = null;
        LibraryComic.ListFilmType = null;
        Field pref = LibraryComic.class.getDeclaredField("pref");
        pref.setAccessible(true);
        pref.set(null, null);
        Admob.mInterstitialAd = null;
        Admob.mRewardedVideoAd = null;
        SiteServer.FAILING.clear();
        SiteServer.MISSING.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets time pass and the main looper run what is posted to it until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the launcher screen and waits for its first listing. */
    static MainNet startMain() throws InterruptedException {
        return startMain(Robolectric.buildActivity(MainNet.class).setup());
    }

    static MainNet startMain(ActivityController<MainNet> controller) throws InterruptedException {
        waitShown(controller.get().findViewById(R.id.grid_truyen), "Dragon Knight Saga");
        return controller.get();
    }

    /**
     * Waits for the grid to show the title, then for the page fetches still running to end: a
     * late one appends to whatever listing is shown when it ends.
     */
    static void waitShown(GridView grid, String title) throws InterruptedException {
        waitFor(() -> shown(grid).contains(title));
        int count;
        do {
            count = grid.getCount();
            Thread.sleep(200);
            waitFor(() -> true);
        } while (grid.getCount() != count);
    }

    /** The titles of the cells the grid holds now. */
    static List<String> shown(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            titles.add(((DataTruyen) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** The next activity the app started, or null. */
    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
