/*
 * Drives the reader screen, ReadManga, under Robolectric against the local comic site, reaching it
 * as a user would: detail screen, read button, then the started intent. The helpers build the
 * image URLs and the chapter label each test expects, and they wait for loads to finish. The tests
 * cover moving between chapters and stopping at either end, resuming, the chapter picker, failures
 * from the site, and the bars hiding on scroll.
 */
package andy.mangafree.mangareaderonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import andy.mangafree.mangareaderonline.lib.LibraryComic;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import site.SiteServer;

public class ReadMangaTest extends AppTestBase {
    /** From the grid's first comic (three chapters), its detail screen's read button. */
    static ReadManga openReader() throws Exception {
        return openReader(1);
    }

    /** The first comic sits at this position of the grid: 1 below the app entry, else 0. */
    static ReadManga openReader(int position) throws Exception {
        DetailNet detail = DetailNetTest.openDetail(position);
        detail.findViewById(R.id.btn_read).performClick();
        // open takes the intent the read button's click started.
        return open(started());
    }

    static ReadManga open(Intent intent) throws Exception {
        // If the click started some other screen, the test fails here rather than on a missing
        // view.
        assertEquals(ReadManga.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through its create, start and resume steps, so its views exist
        // before the lookup below.
        ReadManga reader = Robolectric.buildActivity(ReadManga.class, intent).setup().get();
        LinearLayout images = reader.findViewById(R.id.img);
        // Each chapter page the site serves holds three images, so three children mean the chapter
        // has been laid out.
        waitFor(() -> images.getChildCount() == 3);
        return reader;
    }

    static List<String> images(int chapter) {
        String img = "/img/1-" + chapter + "-";
        return Arrays.asList(base + img + "1.png", base.substring("http:".length()) + img + "2.png", base + img + "3.png");
    }

    static String label(ReadManga reader) {
        // The title reads, for example, "Chap 2 of 3".
        return ((BottomNavigationView) reader.findViewById(R.id.navigation)).getMenu().findItem(R.id.navigation_chap).getTitle().toString();
    }

    /** Taps a button of the bottom bar and waits for the chapter it loads, if any. */
    static void tap(ReadManga reader, int id, int chapter) throws Exception {
        reader.findViewById(id).performClick();
        // A chapter of 0 means the tap should load nothing, so the wait ends at once. Otherwise it
        // ends when listImage holds that chapter's three URLs.
        waitFor(() -> chapter == 0 || reader.listImage.equals(images(chapter)));
    }

    @Test
    public void readerOpensChapterOneStacksItsImagesAndResumesWhereItWasLeft() throws Exception {
        ReadManga reader = openReader();
        // pageCurrent indexes the detail page's newest-first chapter list. Of three chapters,
        // chapter 1 is at 2, chapter 2 at 1 and chapter 3 at 0.
        assertEquals(2, reader.pageCurrent);
        assertEquals(images(1), reader.listImage);
        // The saved reference is the chapter URL, then @@, then that index: @@2 here, and @@1 once
        // chapter 2 is open.
        assertEquals(base + "/chap/1/1@@2", LibraryComic.ReadReference("Dragon Knight Saga", reader));

        // Chapter 2's page marks its images by id, not by class.
        tap(reader, R.id.navigation_next, 2);
        assertEquals(base + "/chap/1/2@@1", LibraryComic.ReadReference("Dragon Knight Saga", reader));
        // Reopening with the reader's intent must land on chapter 2, where the last tap left it.
        ReadManga again = open(reader.getIntent());
        assertEquals(1, again.pageCurrent);
        assertEquals(images(2), again.listImage);
    }

    @Test
    public void nextAndBackMoveBetweenChaptersClampAtBothEndsAndTheSixthTapTriesTheAds() throws Exception {
        ReadManga reader = openReader();
        // Back from chapter 1 is at the oldest end, so nothing loads and the index stays 2.
        tap(reader, R.id.navigation_back, 0);
        assertEquals(2, reader.pageCurrent);
        assertEquals("Chap 1 of 3", label(reader));
        tap(reader, R.id.navigation_next, 2);
        assertEquals("Chap 2 of 3", label(reader));
        tap(reader, R.id.navigation_next, 3);
        // Next from chapter 3 is at the newest end, so nothing loads and the index stays 0.
        tap(reader, R.id.navigation_next, 0);
        assertEquals(0, reader.pageCurrent);
        assertEquals("Chap 3 of 3", label(reader));
        tap(reader, R.id.navigation_back, 2);
        assertEquals("Chap 2 of 3", label(reader));
        // The sixth tap goes through the rewarded video and the interstitial, then on.
        tap(reader, R.id.navigation_back, 1);
        assertEquals("Chap 1 of 3", label(reader));
        // The stub ads never load, so the sixth tap goes on to the chapter and leaves countAds at
        // 0.
        assertEquals(0, reader.countAds);
    }

    @Test
    public void twoQuickNextTapsShowOnlyTheSecondChapter() throws Exception {
        ReadManga reader = openReader();
        // This first tap is not waited for, so its load may still be running when the second tap
        // asks for chapter 3.
        reader.findViewById(R.id.navigation_next).performClick();
        tap(reader, R.id.navigation_next, 3);
        LinearLayout images = reader.findViewById(R.id.img);
        // After the spinner hides, a late chapter 2 load would have added its images too, giving
        // more than three children.
        waitFor(() -> reader.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(3, images.getChildCount());
        assertEquals("Chap 3 of 3", label(reader));
    }

    @Test
    public void aComicWhosePageFailedOpensTheReaderWithNoChapters() throws Exception {
        SiteServer.FAILING.add("/comic/1");
        DetailNet detail = DetailNetTest.openDetail(1);
        detail.findViewById(R.id.btn_read).performClick();
        // The reader is built directly, because open would wait for three images that never come.
        ReadManga reader = Robolectric.buildActivity(ReadManga.class, started()).setup().get();
        assertEquals(View.GONE, reader.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(0, ((LinearLayout) reader.findViewById(R.id.img)).getChildCount());
    }

    @Test
    public void theReaderOpensWhenTheSettingsCameBackWithAnError() throws Exception {
        SiteServer.MISSING.add("/truyeneng/setting_new.json");
        // When the settings file is answered with 404, the first comic is expected at position 0
        // of the grid.
        assertEquals(images(1), openReader(0).listImage);
    }

    @Test
    public void chapterButtonOpensThePickerAndItsPickLoadsThatChapter() throws Exception {
        ReadManga reader = openReader();
        reader.findViewById(R.id.navigation_chap).performClick();
        Intent picker = started();
        assertEquals(ListChap_Comics.class.getName(), picker.getComponent().getClassName());
        // The picker receives all three chapters as a serializable list extra.
        assertEquals(3, ((List<?>) picker.getSerializableExtra("ListChap")).size());

        // Result 0 is the newest-first index of chapter 3.
        shadowOf(reader).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", 0));
        waitFor(() -> reader.listImage.equals(images(3)));
        assertEquals("Chap 3 of 3", label(reader));
    }

    @Test
    public void scrollingHidesAndShowsTheActionBarAndTheBottomBar() throws Exception {
        ReadManga reader = openReader();
        NestedScrollView scroll = reader.findViewById(R.id.nestscroll);
        // The content must be more than 300 px taller than the view, so that the scrolls below can
        // reach 160.
        waitFor(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight() + 300);
        // The action bar stays at a scroll of 100 and hides at 160, so the threshold lies between
        // the two.
        scroll.scrollTo(0, 100);
        assertTrue(reader.getSupportActionBar().isShowing());
        scroll.scrollTo(0, 160);
        assertFalse(reader.getSupportActionBar().isShowing());
        scroll.scrollTo(0, 0);
        waitFor(() -> reader.getSupportActionBar().isShowing());

        View bottom = reader.findViewById(R.id.navigation);
        scroll.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        // A nested pre-scroll of 1000 px down must hide the bottom bar, and 2000 px back up must
        // show it again.
        scroll.dispatchNestedPreScroll(0, 1000, new int[2], null);
        assertFalse(bottom.isShown());
        scroll.dispatchNestedPreScroll(0, -2000, new int[2], null);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }
}
