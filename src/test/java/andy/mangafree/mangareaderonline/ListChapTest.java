/*
 * Checks the chapter picker: it receives the chapter list as a Serializable Intent extra, shows
 * one row per chapter in list order and, on a tap, finishes with RESULT_OK and the tapped row's
 * index under "result".
 */
package andy.mangafree.mangareaderonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import andy.mangafree.mangareaderonline.model.DataChap;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ListChapTest extends AppTestBase {
    @Test
    public void listsTheChapterTitlesAndReturnsThePickedIndex() {
        ArrayList<DataChap> chapters = new ArrayList<>();
        // Builds chapters 3, 2, 1, newest first, the order the detail screen holds them in.
        for (int n = 3; n >= 1; n--) {
            DataChap chapter = new DataChap();
            chapter.setTitle("Chapter " + n);
            chapter.setLinkChap(base + "/chap/1/" + n);
            chapters.add(chapter);
        }
        // The cast picks the putExtra overload for Serializable values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListChap_Comics.class)
                .putExtra("ListChap", (Serializable) chapters);
        ListChap_Comics picker = Robolectric.buildActivity(ListChap_Comics.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.list_chap);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Chapter 2", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_chap)).getText().toString());

        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The index is the row's position, 1 for "Chapter 2"; the default -1 would reveal a
        // missing extra.
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("result", -1));
    }
}
