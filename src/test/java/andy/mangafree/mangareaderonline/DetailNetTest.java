/*
 * Drives the detail screen in Robolectric against the local test site. openDetail taps a
 * main-screen grid cell, takes the Intent the tap started and builds DetailNet from it, because
 * Robolectric records started activities without launching them; open then waits until the screen
 * shows its read button or finishes. The tests check the fields, comments and chapters read from
 * the comic page, the store hand-off of the app entry, and the favorite toggle kept in shared
 * preferences.
 */
package andy.mangafree.mangareaderonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import andy.mangafree.mangareaderonline.lib.LibraryComic;
import andy.mangafree.mangareaderonline.model.DataChap;
import andy.mangafree.mangareaderonline.model.DataTruyen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DetailNetTest extends AppTestBase {
    /** Taps a cell of the main screen's grid and opens the detail screen that it starts. */
    static DetailNet openDetail(int position) throws Exception {
        GridView grid = startMain().findViewById(R.id.grid_truyen);
        // Position 0 holds the app entry from the settings and position 1 "Dragon Knight Saga";
        // the view argument is null and the id equals the position.
        grid.performItemClick(null, position, position);
        // started() runs the main looper and pops the Intent the tap produced, which the test then
        // opens itself.
        Intent intent = started();
        assertEquals(DetailNet.class.getName(), intent.getComponent().getClassName());
        assertEquals("nettruyen", intent.getStringExtra("NameUrl"));
        return open(intent);
    }

    static DetailNet open(Intent intent) throws Exception {
        DetailNet detail = Robolectric.buildActivity(DetailNet.class, intent).setup().get();
        // Either ending counts: the store entry finishes at once and never shows the read button,
        // so waiting on the button alone would time out.
        waitFor(() -> detail.isFinishing() || detail.findViewById(R.id.btn_read).getVisibility() == View.VISIBLE);
        return detail;
    }

    static String text(View root, int id) {
        // Compares trimmed text, so leading or trailing whitespace in the filled views does not
        // matter.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    static MenuItem fav(DetailNet detail) throws Exception {
        // The options menu lives on the support action bar's Toolbar and is filled after setup, so
        // the helper waits until the fav item exists.
        Menu menu = ((Toolbar) detail.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        waitFor(() -> menu.findItem(R.id.fav) != null);
        return menu.findItem(R.id.fav);
    }

    @Test
    public void tappedComicShowsWhatItsPageHoldsAndKeepsItsChapters() throws Exception {
        DetailNet detail = openDetail(1);
        View root = detail.getWindow().getDecorView();
        assertEquals("Dragon Knight Saga", text(root, R.id.text_detail_comic));
        assertEquals("Author: Ana Mori Ken Tanaka", text(root, R.id.text_author));
        assertEquals("Status: Completed", text(root, R.id.text_status));
        assertEquals("View: 2.445.590", text(root, R.id.text_type));
        assertEquals("Dragon Knight Saga is a romance and fantasy story.", text(root, R.id.text_desc));
        LinearLayout comments = detail.findViewById(R.id.listcmt);
        assertEquals(3, comments.getChildCount());
        // Each comment row holds a LinearLayout as its second child, whose first child shows the
        // commenter's name.
        assertEquals("Minh", ((TextView) ((LinearLayout) ((LinearLayout) comments.getChildAt(0)).getChildAt(1)).getChildAt(0)).getText());

        // The hidden link and "Xem Thêm" are left out; relative links get UrlBeforeDetail, the
        // absolute one is kept as it is.
        List<String> titles = new ArrayList<>();
        List<String> links = new ArrayList<>();
        for (DataChap chapter : detail.comicData.getChap()) {
            titles.add(chapter.getTitle());
            links.add(chapter.getLinkChap());
        }
        assertEquals(Arrays.asList("Chapter 3", "Chapter 2", "Chapter 1"), titles);
        assertEquals(Arrays.asList(base + "/chap/1/3", base + "/chap/1/2", base + "/chap/1/1"), links);

        // The bSearch button here only shows a dialog whose message is the updating string.
        detail.findViewById(R.id.bSearch).performClick();
        assertEquals(detail.getString(R.string.updating),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void anEntryLinkingToTheStoreOpensItAndCloses() throws Exception {
        DetailNet detail = openDetail(0);
        // Tapping position 0 starts an Intent carrying the store page as its data and finishes the
        // detail screen.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.comicmaker", started().getDataString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favItemTogglesTheStoredComicAndShowsItsState() throws Exception {
        DetailNet detail = openDetail(1);
        MenuItem fav = fav(detail);
        // The icon's resource id tells the state: outline_favorite_24 while the comic is not
        // saved, outline_favorite_2_24 once it is.
        assertEquals(R.drawable.outline_favorite_24, shadowOf(fav.getIcon()).getCreatedFromResId());

        // The first toggle saves: the title turns "active" and the "fav_manga" preference holds a
        // JSON list whose first comic has this title and the "nettruyen" type link.
        detail.onOptionsItemSelected(fav);
        assertEquals("active", fav.getTitle());
        assertEquals(R.drawable.outline_favorite_2_24, shadowOf(fav.getIcon()).getCreatedFromResId());
        List<DataTruyen> saved = LibraryComic.ConvertToList(LibraryComic.ReadReference("fav_manga", detail));
        assertEquals("Dragon Knight Saga", saved.get(0).getTitle());
        assertEquals("nettruyen", saved.get(0).getTypelink());

        // A second screen opened with the same Intent also shows "active", so the state comes from
        // the stored list, not from the first screen.
        DetailNet again = open(detail.getIntent());
        assertEquals("active", fav(again).getTitle());

        // Toggling again removes the comic: title "", the first icon back and an empty stored
        // list.
        detail.onOptionsItemSelected(fav);
        assertEquals("", fav.getTitle());
        assertEquals(R.drawable.outline_favorite_24, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals(0, LibraryComic.ConvertToList(LibraryComic.ReadReference("fav_manga", detail)).size());
    }
}
