/*
 * Shows the comics saved under "fav_manga" in a grid. LoadFavorite turns the stored JSON into
 * comicData, wraps it in a MainAdapter and lets ShowItem switch between the grid and the empty
 * view. Tapping a cell opens DetailNet with the stored comic and its typelink as NameUrl, and the
 * delete item clears storage and the grid.
 */
package andy.mangafree.mangareaderonline;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import andy.mangafree.mangareaderonline.lib.LibraryComic;
import andy.mangafree.mangareaderonline.model.DataTruyen;

import java.util.List;

public class FavoriteNet extends AppCompatActivity {
    GridView grid;
    MainAdapter customAdapter;
    ProgressBar spinner;
    /**
     * This is the adapter's backing list, so clearing it and notifying the adapter empties the
     * grid.
     */
    List<DataTruyen> comicData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_comic);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorToolbarTrans)));
        actionBar.setTitle(Html.fromHtml(" <font color='#ffffff'>Follow</font>"));
        actionBar.setDisplayHomeAsUpEnabled(true);
        spinner = findViewById(R.id.progressBardMain);
        grid = findViewById(R.id.grid_favorite);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes comicData directly, because the adapter shows that same list in
                // the same order.
                final DataTruyen item = comicData.get(position);

                Intent intent = new Intent(FavoriteNet.this, DetailNet.class);
                intent.putExtra("NameUrl", item.getTypelink());
                intent.putExtra("DataLink",item);
                startActivity(intent);

            }
        });
        // The click listener is set first; it reads comicData only when a cell is tapped, after
        // LoadFavorite has filled it.
        LoadFavorite();
    }
    private void LoadFavorite() {
        String str = LibraryComic.ReadReference("fav_manga",this);
        String empty="";
        // Without a stored string, the spinner hides and the empty view shows; the adapter and
        // comicData stay null.
        if (str != empty && str !=null) {
          comicData = LibraryComic.ConvertToList(str);
            // MainAdapter counts cells from comicData, not from the name array, so null is passed
            // for the array.
            customAdapter = new MainAdapter(FavoriteNet.this, null, comicData);
            grid.setAdapter(null);
            grid.setAdapter(customAdapter);
           ShowItem(comicData);
        }
        else{
            spinner.setVisibility(View.GONE);
            findViewById(R.id.linear_search).setVisibility(View.VISIBLE);
        }

    }
    /**
     * Empty-view visibility follows the list size. LoadFavorite sets customAdapter before calling
     * this, so from there it only notifies the adapter.
     */
    private void ShowItem(List<DataTruyen> obj) {
        int size = 0;
        if (obj != null)
            size = obj.size();
        if (size < 1)
            findViewById(R.id.linear_search).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.linear_search).setVisibility(View.GONE);
        // Used only when no adapter exists yet, as the name array for a new MainAdapter.
        String[] nameArr = new String[size];
        GridView grid = findViewById(R.id.grid_favorite);
        if (customAdapter==null) {
            customAdapter = new MainAdapter(FavoriteNet.this, nameArr, obj);
            grid.setAdapter(customAdapter);
        }
        else{
            customAdapter.notifyDataSetChanged();
        }
        spinner.setVisibility(View.GONE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.delete:
                try {
                    // If nothing was stored, comicData is null, so clear() throws after
                    // RemoveListShare has run, and the catch ignores it.
                    LibraryComic.RemoveListShare();
                    comicData.clear();
                    customAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {

                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Both handled items still pass through to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favirote, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
