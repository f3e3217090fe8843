/*
 * Exercises the launcher screen against the local test site. Start fetches the keys, then the
 * settings, then the first listing; the tests check what the grid lists under the keyword rules,
 * paging, search, drawer and type-dialog listings, the promo and update dialogs, the ads, and how
 * an error answer or a failed request on each startup fetch changes the screen. Each test begins
 * from the static state AppTestBase clears, and several change LibraryComic.KeyGen or Setting in
 * place to steer the next load.
 */
package andy.mangafree.mangareaderonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import andy.mangafree.mangareaderonline.lib.Admob;
import andy.mangafree.mangareaderonline.lib.LibraryComic;
import andy.mangafree.mangareaderonline.model.DataTruyen;
import andy.mangafree.mangareaderonline.model.TruyenTranh;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import site.SiteServer;

public class MainNetTest extends AppTestBase {
    /**
     * Drawer items are matched by title, since the types are added at runtime; a missing title
     * fails the test with its name.
     */
    static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The drawer's menu once the type list has added its five types to Follow and Rating. */
    static Menu drawerWithTypes(MainNet main) throws InterruptedException {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Follow and Rating plus the five types give 2 + 5 = 7 items; a type list that fails
        // leaves two.
        waitFor(() -> menu.size() == 7);
        return menu;
    }

    static void followAndRatingOpenTheirScreens(MainNet main, Menu menu) {
        // Each call to started() takes the one Intent the selection just produced, so each check
        // sees its own Intent.
        main.onNavigationItemSelected(item(menu, "Follow"));
        assertEquals(FavoriteNet.class.getName(), started().getComponent().getClassName());
        main.onNavigationItemSelected(item(menu, "Rating"));
        assertEquals("market://details?id=andy.mangafree.mangareaderonline", started().getDataString());
    }

    @Test
    public void startLoadsKeysThenSettingsThenTheListingWithTheAppEntryOnTop() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        // 36 comics on the first page, less two without a filter key and two with a removed key.
        assertEquals(33, grid.getCount());
        assertEquals("Comic Maker Studio", shown(grid).get(0));
        // Builds position 1's cell straight from the adapter to read the texts it shows.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Dragon Knight Saga", ((TextView) cell.findViewById(R.id.textComic)).getText().toString());
        assertEquals("Chapter 3", ((TextView) cell.findViewById(R.id.text_chap)).getText().toString());
        DataTruyen first = (DataTruyen) grid.getAdapter().getItem(1);
        // The link stays site-relative while the cover gets the full base URL, and Kind carries
        // the view count.
        assertEquals("/comic/1", first.getLinkUrl());
        assertEquals(base + "/cover/1.png", first.getLinkImage());
        assertEquals("View: 2.445.590", first.getKind());
    }

    /** Scrolls to the end and checks that the next page came and every comic shows once. */
    static void scrollToTheEndOfAllPages(GridView grid) throws Exception {
        // Selecting the last cell scrolls the grid to its end, which starts the next page fetch;
        // waitShown then waits until no fetch is still appending.
        grid.setSelection(grid.getCount() - 1);
        waitShown(grid, "Giant Slayer Kai");
        assertEquals(42, grid.getCount());
        // As many distinct titles as cells shows that no page was appended twice.
        assertEquals(42, new HashSet<>(shown(grid)).size());
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPage() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        scrollToTheEndOfAllPages(grid);
    }

    @Test
    public void pagingAListingWhoseUrlHasAQueryJoinsThePageWithAnAmpersand() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        // This URL already holds "?type=", so the page number has to be joined with "&"; the same
        // 42 distinct cells show the pages still load.
        main.RefreshNet(base + "/list?type=");
        waitShown(grid, "Dragon Knight Saga");
        scrollToTheEndOfAllPages(grid);
    }

    @Test
    public void keywordFilterKeepsKeyRemoveDropsAndALeading222TurnsAListOff() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        assertFalse(shown(grid).contains("The Laughing Samurai"));
        assertFalse(shown(grid).contains("My Neighbor the Wizard"));

        // The keys object is the shared static one, so changing it in place steers the next
        // RefreshNet; RefreshNet("") reloads the start listing.
        TruyenTranh keys = LibraryComic.KeyGen.getTruyenTranh();
        keys.setKeywordFilter("222");
        main.RefreshNet("");
        waitShown(grid, "Dragon Knight Saga");
        assertTrue(shown(grid).contains("The Laughing Samurai"));
        assertFalse(shown(grid).contains("My Neighbor the Wizard"));

        // With the removal key also turned off by "222", the comic dropped for a removed key shows
        // as well.
        keys.setKeyRemove("222");
        main.RefreshNet("");
        waitShown(grid, "Dragon Knight Saga");
        assertTrue(shown(grid).contains("My Neighbor the Wizard"));

        // The search page keeps the same rules, read from its last <i>.
        keys.setKeywordFilter("Fantasy");
        keys.setKeyRemove("Action");
        // A search for "dragon" alone lists four entries, as the next test shows; with Fantasy
        // required and Action removed, "Dragon Heart Princess" is left out.
        main.RefreshNet(keys.getLinkSearch() + "Dragon");
        waitShown(grid, "The Dragon Tamer");
        assertEquals(Arrays.asList("Comic Maker Studio", "Dragon Knight Saga", "The Dragon Tamer"), shown(grid));
    }

    @Test
    public void searchListsTheMatchingTitlesAndAnEmptyQueryOrCancelReloadsTheListing() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        EditText search = main.findViewById(R.id.search_text);
        // The search page starts with a home link that holds no image; the results still list.
        search.setText("dragon");
        // The search runs from the keyboard's search action on the text field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShown(grid, "The Dragon Tamer");
        assertEquals(Arrays.asList("Comic Maker Studio", "Dragon Knight Saga", "Dragon Heart Princess", "The Dragon Tamer"), shown(grid));
        DataTruyen found = (DataTruyen) grid.getAdapter().getItem(1);
        // Search results carry the genres after the chapter in StatusChap and keep the same link
        // forms as the listing.
        assertEquals("Chapter 3 Romance,Fantasy", found.getStatusChap());
        assertEquals("/comic/1", found.getLinkUrl());
        assertEquals(base + "/cover/1.png", found.getLinkImage());

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query goes back to the listing, recognized by "Moonlit Bakery", which the
        // search did not list.
        waitShown(grid, "Moonlit Bakery");

        // With no app entries in the setting, a search that finds nothing leaves the grid empty.
        LibraryComic.Setting.setImageApp("");
        search.setText("nothing like this");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty-state panel appearing marks the end of the load.
        waitFor(() -> main.findViewById(R.id.linear_search).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getCount());

        // Cancel reloads the listing and hides the panel again.
        main.findViewById(R.id.cancel_search).performClick();
        waitShown(grid, "Moonlit Bakery");
        assertEquals(View.GONE, main.findViewById(R.id.linear_search).getVisibility());
    }

    @Test
    public void drawerTypesLoadTheirListingFollowOpensFavoritesAndRatingOpensTheStore() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        Menu menu = drawerWithTypes(main);

        main.onNavigationItemSelected(item(menu, "Romance"));
        waitShown(grid, "Rival Chefs");
        // The type's listing URL is the list path with the type appended; "Moonlit Bakery" from
        // the start listing is gone, so the grid was replaced, not appended to.
        assertEquals(base + "/list?type=romance", main.CurrentUrl);
        assertFalse(shown(grid).contains("Moonlit Bakery"));

        followAndRatingOpenTheirScreens(main, menu);
    }

    @Test
    public void aTypeTappedWhileAnotherTypeLoadsListsOnlyItsOwnComics() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        Menu menu = drawerWithTypes(main);
        main.onNavigationItemSelected(item(menu, "Romance"));
        // Comedy is picked before Romance's load ends; the grid must not keep Romance's "Rival
        // Chefs" nor list any title twice.
        main.onNavigationItemSelected(item(menu, "Comedy"));
        waitShown(grid, "Campus Idol");
        assertFalse(shown(grid).contains("Rival Chefs"));
        assertEquals(new HashSet<>(shown(grid)).size(), grid.getCount());
    }

    @Test
    public void aListingThatFailsToLoadStillEndsItsSpinnerAndShowsTheEmptyState() throws Exception {
        MainNet main = startMain();
        Menu menu = drawerWithTypes(main);
        // With no app entry and "/list" requests failing, the empty state can show, and the
        // spinner must be hidden too.
        LibraryComic.Setting.setImageApp("");
        SiteServer.FAILING.add("/list");
        main.onNavigationItemSelected(item(menu, "Romance"));
        waitFor(() -> main.findViewById(R.id.linear_search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.progressBardMain).getVisibility());
    }

    @Test
    public void aTypeListAnsweredWithAnErrorLeavesFollowAndRatingWorking() throws Exception {
        // The type list request gets an error answer: the drawer keeps only Follow and Rating and
        // the type dialog gets no rows.
        SiteServer.MISSING.add("/truyeneng/typefilm.json");
        MainNet main = startMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(2, menu.size());
        main.dialogType.show();
        assertEquals(0, ((LinearLayout) main.dialogType.findViewById(R.id.list_type)).getChildCount());
        main.dialogType.dismiss();
        followAndRatingOpenTheirScreens(main, menu);
    }

    @Test
    public void typeMenuShowsAButtonPerTypeAndAButtonLoadsThatListing() throws Exception {
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        Menu toolbarMenu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Runs the toolbar's type item as if tapped.
        toolbarMenu.performIdentifierAction(R.id.type, 0);
        assertTrue(main.dialogType.isShowing());

        LinearLayout list = main.dialogType.findViewById(R.id.list_type);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only Button children are counted; the five are the types in order, Comedy third.
            if (list.getChildAt(i) instanceof Button) {
                buttons.add((Button) list.getChildAt(i));
            }
        }
        assertEquals(5, buttons.size());
        assertEquals("Comedy", buttons.get(2).getText().toString());
        buttons.get(2).performClick();
        // A type button closes the dialog before its listing loads.
        assertFalse(main.dialogType.isShowing());
        waitShown(grid, "Campus Idol");
        assertFalse(shown(grid).contains("Moonlit Bakery"));
    }

    @Test
    public void promoPopupShowsUntilItsCheckboxStoresFalseAndOpensTheStore() throws Exception {
        MainNet main = startMain();
        // The promo dialog is up after start; each checkbox click stores its state under "showad",
        // "true" on the first and "false" on the second.
        assertTrue(main.dialog.isShowing());
        CheckBox check = main.dialog.findViewById(R.id.checkshow);
        check.performClick();
        assertEquals("true", LibraryComic.ReadReference("showad", main));
        // Both the dialog's viewad view and its positive button open the store page of the
        // promoted app.
        main.dialog.findViewById(R.id.viewad).performClick();
        assertEquals("market://details?id=com.example.videoeditor", started().getDataString());
        ((AlertDialog) main.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.example.videoeditor", started().getDataString());
        check.performClick();
        assertEquals("false", LibraryComic.ReadReference("showad", main));

        // Preferences survive into the second start within the test, and the stored "false" keeps
        // the dialog closed.
        MainNet again = startMain();
        assertFalse(again.dialog.isShowing());
    }

    @Test
    public void aNewerVersionAppShowsTheUpdateDialogOnResume() throws Exception {
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<MainNet> controller = Robolectric.buildActivity(MainNet.class).setup();
        MainNet main = startMain(controller);
        assertTrue(ShadowDialog.getLatestDialog() == main.dialog);

        // Versions compare part by part: 1.10 is newer than 1.9 and older than 2.0.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.10";
        LibraryComic.Setting.setVersionApp("1.9");
        controller.pause().resume();
        // An older setting version leaves the promo dialog as the latest one, so no update dialog
        // was made.
        assertTrue(ShadowDialog.getLatestDialog() == main.dialog);
        LibraryComic.Setting.setVersionApp("2.0");
        controller.pause().resume();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(main.getString(R.string.update_app), ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // The update dialog cannot be cancelled, and its button opens the store page of the
        // package the test expects.
        assertFalse(shadowOf(update).isCancelable());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=andy.mangahh.ssmangareader", started().getDataString());
    }

    @Test
    public void settingsAddTheBannerAndTheInterstitialPathGoesOnToTheDetail() throws Exception {
        MainNet main = startMain();
        RelativeLayout banner = main.findViewById(R.id.relativeLayout_Banner);
        // The settings add one AdView to the banner holder; calling the loader again with
        // IsShowBanerAdmob at 0 still leaves one child.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        LibraryComic.Setting.setIsShowBanerAdmob(0);
        Admob.LoadGoogleAdMob(main, R.id.relativeLayout_Banner);
        assertEquals(1, banner.getChildCount());

        // The stand-in has no ad loaded, so the tap that would show one opens the detail.
        GridView grid = main.findViewById(R.id.grid_truyen);
        // comic is the field the interstitial path opens; cell 2 is "Moonlit Bakery".
        main.comic = (DataTruyen) grid.getAdapter().getItem(2);
        main.LoadInterstitial();
        Intent detail = started();
        assertEquals(DetailNet.class.getName(), detail.getComponent().getClassName());
        assertEquals("Moonlit Bakery", ((DataTruyen) detail.getSerializableExtra("DataLink")).getTitle());
    }

    /**
     * Types the text and fires the keyboard search action.
     */
    static void search(MainNet main, String text) {
        EditText search = main.findViewById(R.id.search_text);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void settingsAnsweredWithAnErrorLeaveTheListingWithoutExtrasAndSearchOff() throws Exception {
        // The settings request gets an error answer: no app entry tops the grid, no promo dialog,
        // search leaves CurrentUrl at the keys' start URL and the type dialog stays closed, while
        // cancel still reloads the listing.
        SiteServer.MISSING.add("/truyeneng/setting_new.json");
        MainNet main = startMain();
        GridView grid = main.findViewById(R.id.grid_truyen);
        assertEquals("Dragon Knight Saga", shown(grid).get(0));
        assertFalse(main.dialog.isShowing());
        search(main, "dragon");
        assertEquals(LibraryComic.KeyGen.getTruyenTranh().getHttpcurrent(), main.CurrentUrl);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.type, 0);
        assertFalse(main.dialogType.isShowing());

        main.findViewById(R.id.cancel_search).performClick();
        waitShown(grid, "Moonlit Bakery");
        assertEquals("Dragon Knight Saga", shown(grid).get(0));
    }

    @Test
    public void settingsThatFailToLoadLeaveSearchOffAndCancelLoadsTheListing() throws Exception {
        SiteServer.FAILING.add("/truyeneng/setting_new.json");
        // startMain cannot be used, as it waits for a listing and none loads here before cancel;
        // the test waits for the keys instead, then lets pending work run.
        MainNet main = Robolectric.buildActivity(MainNet.class).setup().get();
        waitFor(() -> LibraryComic.KeyGen != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        search(main, "dragon");
        // The search does nothing, and no listing URL has been set.
        assertNull(main.CurrentUrl);

        main.findViewById(R.id.cancel_search).performClick();
        GridView grid = main.findViewById(R.id.grid_truyen);
        waitShown(grid, "Moonlit Bakery");
        // Cancel loads the listing without an app entry, so "Dragon Knight Saga" is first.
        assertEquals("Dragon Knight Saga", shown(grid).get(0));
    }

    @Test
    public void keysThatFailToLoadGiveTheDefaultKeysAndNoListing() throws Exception {
        // With the keys request failing, KeyGen falls back to defaults whose GacTruyen root is
        // "tt-content" and which have no TruyenTranh; the settings still load, and the grid stays
        // empty.
        SiteServer.FAILING.add("/truyeneng/key.json");
        try {
            MainNet main = Robolectric.buildActivity(MainNet.class).setup().get();
            waitFor(() -> LibraryComic.Setting != null);
            assertEquals("tt-content", LibraryComic.KeyGen.getGacTruyen().getKeyRoot());
            assertNull(LibraryComic.KeyGen.getTruyenTranh());
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((GridView) main.findViewById(R.id.grid_truyen)).getCount());
        } finally {
            // FAILING is cleared even when an assertion throws.
            SiteServer.FAILING.clear();
        }
    }
}
