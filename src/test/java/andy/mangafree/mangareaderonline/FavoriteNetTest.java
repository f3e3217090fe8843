/*
 * Checks the favorites screen against a list written straight into the "MyPref" preferences under
 * "fav_manga", the key the detail screen's fav toggle writes. The screen lists the saved comics in
 * stored order, opens the detail screen for a tapped one and clears everything from its delete
 * menu item.
 */
package andy.mangafree.mangareaderonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;

import andy.mangafree.mangareaderonline.model.DataTruyen;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FavoriteNetTest extends AppTestBase {
    /**
     * Only the fields the favorites grid and the detail Intent use are set; the others stay null
     * and Chap stays empty.
     */
    static DataTruyen comic(String title, String link) {
        DataTruyen comic = new DataTruyen();
        comic.setTitle(title);
        comic.setLinkUrl(link);
        comic.setTypelink("nettruyen");
        return comic;
    }

    @Test
    public void savedComicsAreListedReopenedInTheDetailAndDeleted() throws Exception {
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // commit writes synchronously, so the list is stored before the activity reads it during
        // setup.
        pref.edit().putString("fav_manga", new Gson().toJson(Arrays.asList(
                comic("Moonlit Bakery", "/comic/2"), comic("Dragon Knight Saga", "/comic/1")))).commit();

        FavoriteNet favorites = Robolectric.buildActivity(FavoriteNet.class).setup().get();
        GridView grid = favorites.findViewById(R.id.grid_favorite);
        assertEquals(Arrays.asList("Moonlit Bakery", "Dragon Knight Saga"), shown(grid));
        // linear_search is the empty-state panel: hidden while comics are listed, shown by the
        // reopened screen at the end once the list is gone.
        assertEquals(View.GONE, favorites.findViewById(R.id.linear_search).getVisibility());

        grid.performItemClick(null, 1, 1);
        Intent detail = started();
        assertEquals(DetailNet.class.getName(), detail.getComponent().getClassName());
        assertEquals("nettruyen", detail.getStringExtra("NameUrl"));
        // The tapped comic travels whole under "DataLink", its relative link unchanged.
        assertEquals("/comic/1", ((DataTruyen) detail.getSerializableExtra("DataLink")).getLinkUrl());

        shadowOf(favorites).clickMenuItem(R.id.delete);
        assertEquals(0, grid.getCount());
        // Delete removes the key itself instead of storing an empty list.
        assertNull(pref.getString("fav_manga", null));

        FavoriteNet again = Robolectric.buildActivity(FavoriteNet.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.linear_search).getVisibility());
    }
}
