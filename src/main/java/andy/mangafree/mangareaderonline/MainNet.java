/*
 * Shows comics scraped from a web page in a grid, with scroll paging, search, a type picker and a
 * navigation drawer. Startup requests the key configuration and then the setting through Retrofit.
 * When both have answered, it adds the setting's own entries and starts the first scrape.
 * getWebsite parses pages with Jsoup on a worker thread and hands the results to the UI thread,
 * where ShowItem refreshes the adapter. RefreshNet swaps in a new list, adapter and paging
 * counters before each new listing. Taps open the detail screen, sometimes by way of an
 * interstitial ad.
 */
package andy.mangafree.mangareaderonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import andy.mangafree.mangareaderonline.lib.Admob;
import andy.mangafree.mangareaderonline.lib.LibraryComic;
import andy.mangafree.mangareaderonline.model.DataTruyen;
import andy.mangafree.mangareaderonline.model.KeyG;
import andy.mangafree.mangareaderonline.model.Setting;
import andy.mangafree.mangareaderonline.model.TypeTruyen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drawer item listener so that CreateSubMenu can register the activity itself as
 * the handler for type entries it adds later.
 */
public class MainNet extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null until the setting request answers. Search, the type picker, the custom entries
     * and the ad choice on tap all check it first.
     */
    private Setting _setting;
    /**
     * Backs the grid. RefreshNet replaces this list with a new one, while a fetch still running
     * keeps its own reference to the list that was current when it began.
     */
    private List<DataTruyen> comicData = new ArrayList<>();
    /**
     * Distance from the end at which the next page is requested. With 60 items, 10 visible and the
     * first visible at 31, 60 - 10 = 50 is at most 31 + 20 = 51, so a fetch starts.
     */
    private int visibleThreshold = 20;
    /**
     * Counts pages whose results have arrived; the next request asks for currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * Item count seen when the last page landed; only a larger count marks the pending page as
     * arrived.
     */
    private int previousTotal = 0;
    /**
     * True while a page is pending. It starts true, so no scroll request goes out before the first
     * results grow the count.
     */
    private boolean loading = true;
    /**
     * Last tapped comic; LoadInterstitial reads it when it opens the detail screen.
     */
    DataTruyen comic = null;
    MainAdapter customAdapter = null;
    GridView grid;
    private ProgressBar spinner;
    apinterface apiInterface;
    private InterstitialAd mInterstitialAd;
    /**
     * URL of the listing on screen. Paging appends its suffix to it, and a value that starts with
     * the search link turns paging off.
     */
    String CurrentUrl;
    /**
     * Stored "showad" preference read once at start; GetSetting skips the popup when it reads
     * "false".
     */
    String checkshow;
    /**
     * Written by getWebsite and passed to the detail screen with each tap.
     */
    String NameUrl;
    /**
     * Both dialogs are built once in onCreate and stay null if building threw.
     */
    Dialog dialog;
    Dialog dialogType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        checkshow = LibraryComic.ReadReference("showad", this);
        // apiInterface must exist before the dialog builders, GetAllKeyGen and CreateSubMenu run,
        // since each of them enqueues a request with it.
        apiInterface = apclient.getClient().create(apinterface.class);
        dialog = onCreateDialog(savedInstanceState);
        dialogType = onCreateDialogType(savedInstanceState , this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        spinner = findViewById(R.id.progressBardMain);
        // Starts the chain key, then setting, then first scrape. No listing loads until both
        // callbacks have run.
        GetAllKeyGen();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        CreateSubMenu(navigationView);

        findViewById(R.id.cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling a search reloads the default listing; this needs the key
                // configuration to be loaded already.
                CurrentUrl = LibraryComic.KeyGen.getTruyenTranh().getHttpcurrent();
                RefreshNet(CurrentUrl);
            }
        });
        getIntent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        grid = findViewById(R.id.grid_truyen);
        // On a fresh activity customAdapter is null, so the grid gets an adapter bound to the
        // still empty comicData. Later notifyDataSetChanged calls then have a target.
        if (customAdapter == null) {
            customAdapter = new MainAdapter(MainNet.this, new String[10], comicData);
            grid.setAdapter(customAdapter);
        }

        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging only applies once the keys are loaded and the list is not a search result
                if (LibraryComic.KeyGen == null || LibraryComic.KeyGen.getTruyenTranh() == null || CurrentUrl == null || CurrentUrl.startsWith(LibraryComic.KeyGen.getTruyenTranh().getLinkSearch())) {
                    return;
                }

                // A count larger than before means the pending page landed. Example: previousTotal
                // 0 and a first page of 24 items give loading false, previousTotal 24 and
                // currentPage 1.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                        currentPage++;
                    }
                }

                // Requests the next page once the user nears the end. With currentPage 1 the URL
                // ends in page number 2 plus the extend suffix.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    String pagescroll = LibraryComic.KeyGen.getTruyenTranh().getLinkPageScroll();
                    // If CurrentUrl already carries a query, each "?" in the scroll suffix becomes
                    // "&" so that the URL keeps a single query part.
                    if (CurrentUrl.contains("?")) {
                        pagescroll = pagescroll.replace("?", "&");
                    }

                    getWebsite(CurrentUrl + pagescroll + (currentPage + 1) + LibraryComic.KeyGen.getTruyenTranh().getExtendPageScroll());

                    // Set right after the request, so further scroll events cannot ask for the
                    // same page again until the count grows.
                    loading = true;
                }
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                comic = comicData.get(position);
                Random rand = new Random();
                // random takes one of the eight values 2 to 9, so the value 7 comes up on about
                // one tap in eight.
                int random = rand.nextInt(8) + 2;
                if (_setting != null && random == 7) {
                    // The ad path is used only when the setting's first-show value is "admob",
                    // ignoring case. Any other value opens the detail screen directly.
                    if (_setting.getIsFirstShowAd().equalsIgnoreCase("admob")) {
                        LoadInterstitial();
                    } else {
                        Intent i = new Intent(MainNet.this, DetailNet.class);
                        i.putExtra("NameUrl", NameUrl);
                        i.putExtra("DataLink", comic);
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(MainNet.this, DetailNet.class);
                    i.putExtra("NameUrl", NameUrl);
                    i.putExtra("DataLink", comic);
                    startActivity(i);
                }
            }
        });

        final EditText editText = findViewById(R.id.search_text);
        if (editText != null) {
            editText.clearFocus();
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Search works only when a loaded setting marks the app public. An empty query
                    // reloads the default listing instead of searching.
                    if (_setting != null && _setting.getIsPublic() != null && _setting.getIsPublic() == 1 && actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The typed text is appended to the search link exactly as entered.
                        String name = editText.getText().toString();
                        if (name.isEmpty()) {
                            CurrentUrl = LibraryComic.KeyGen.getTruyenTranh().getHttpcurrent();
                        } else {
                            CurrentUrl = LibraryComic.KeyGen.getTruyenTranh().getLinkSearch() + name;
                        }
                        RefreshNet(CurrentUrl);

                        // Hides the soft keyboard once the search has started.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Inserts the configured app entries ahead of the comics. Each one is added at index 0, so
     * when both are set the App1 entry ends up first. On an empty list, add(0, x) is the same as
     * add(x). An entry is skipped when its image string is empty or missing, and none is added
     * before settings are known.
     */
    void setLinkCustom() {
        if (_setting == null) {
            return;
        }
        if (!TextUtils.isEmpty(_setting.getImageApp())) {
            DataTruyen dataApp = new DataTruyen();
            dataApp.setLinkImage(_setting.getImageApp());
            dataApp.setTitle(_setting.getTitleApp());
            dataApp.setLinkUrl(_setting.getLinkApp());
            // Both custom entries get the same read-end value, "1".
            dataApp.setReadLinkEnd("1");

            if (comicData.size() > 0) {
                comicData.add(0, dataApp);
            } else {
                comicData.add(dataApp);
            }
        }

        if (!TextUtils.isEmpty(_setting.getImageApp1())) {
            DataTruyen dataApp = new DataTruyen();
            dataApp.setLinkImage(_setting.getImageApp1());
            dataApp.setReadLinkEnd("1");
            dataApp.setTitle(_setting.getTitleApp1());
            dataApp.setLinkUrl(_setting.getLinkApp1());

            if (comicData.size() > 0) {
                comicData.add(0, dataApp);
            } else {
                comicData.add(dataApp);
            }
        }
    }

    /**
     * Parsing runs on a worker thread into a list of its own. Back on the UI thread its comics are
     * appended to the listing that was shown when the fetch began, so a fetch that ends after
     * RefreshNet leaves the new listing alone. ShowItem is always posted back to the UI thread,
     * even after an exception, so the spinner is hidden and the grid is refreshed either way.
     */
    private void getWebsite(final String url) {
        final List<DataTruyen> listing = comicData;
        final List<DataTruyen> found = new ArrayList<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Written from the worker thread on each fetch, before any network call. A
                    // later tap on the UI thread passes this value on.
                    NameUrl = "nettruyen";
                    // This blocking call must stay off the UI thread. Network or HTTP errors jump
                    // to the catch block, and comics already added to found are still delivered.
                    Document doc = Jsoup.connect(url).get();
                    // A URL containing the search link is parsed as a results page by scanning
                    // every anchor. Any other page is parsed through the root id and item class
                    // from the key configuration.
                    if (url.contains(LibraryComic.KeyGen.getTruyenTranh().getLinkSearch())) {
                        Elements items = doc.select("a");
                        items:
                        for (Element item : items) {
                            DataTruyen comic = new DataTruyen();

                            Elements chapterHeadings = item.select("h4");
                            if (chapterHeadings.size() > 0) {
                                Elements elementsStatus = chapterHeadings.select("i");
                                if (elementsStatus.size() > 0) {
                                    String keyFilter = LibraryComic.KeyGen.getTruyenTranh().getKeywordFilter();
                                    String keyKeyRemove = LibraryComic.KeyGen.getTruyenTranh().getKeyRemove();
                                    // The comma lists are split into keys, so "a,b" gives two
                                    // keys. An item is kept only if its text contains at least one
                                    // filter key and none of the remove keys.
                                    String[] keys = keyFilter.split(",");
                                    String[] keyRemove = keyKeyRemove.split(",");
                                    // A leading "222" disables the corresponding key list
                                    if (!keys[0].startsWith("222")) {
                                        boolean isShow = false;
                                        for (String key : keys) {
                                            // The last <i> under the headings holds the text that
                                            // is tested against the keys.
                                            if (elementsStatus.get(elementsStatus.size() - 1).text().contains(key)) {
                                                isShow = true;
                                            }
                                        }

                                        if (isShow == false) {
                                            continue items;
                                        }

                                        isShow = true;
                                        for (String key : keyRemove) {
                                            if (elementsStatus.get(elementsStatus.size() - 1).text().contains(key)) {
                                                isShow = false;
                                                break;
                                            }
                                        }

                                        if (isShow == false) {
                                            continue items;
                                        }
                                    } else if (!keyRemove[0].startsWith("222")) {
                                        boolean isShow = true;
                                        for (String key : keyRemove) {
                                            if (elementsStatus.get(elementsStatus.size() - 1).text().contains(key)) {
                                                isShow = false;
                                                break;
                                            }
                                        }

                                        if (isShow == false) {
                                            continue items;
                                        }
                                    }
                                }

                                // The first h4's text becomes the status. The title is set only
                                // when an h3 exists, and stays unset otherwise.
                                String status = chapterHeadings.get(0).text();
                                comic.setStatusChap(status);

                                Elements titles = item.select("h3");
                                if (titles.size() > 0) {
                                    comic.setTitle(titles.get(0).text());
                                }
                            }

                            Elements images = item.select("img");
                            // An anchor without an image, such as a menu link, is no result.
                            if (images.size() < 1) {
                                continue items;
                            }
                            // Jsoup's select also matches the element it starts from, and each
                            // item is itself an anchor, so the first match is the item and its own
                            // href is used.
                            Elements anchors = item.select("a");
                            if (anchors.size() > 0) {
                                String readLink = anchors.get(0).attributes().get("href");
                                comic.setLinkUrl(readLink);
                            }

                            String linkImage = images.get(0).attributes().get("src");
                            if (linkImage.startsWith("//")) {
                                linkImage = linkImage.replaceFirst("//", "http://");
                            } else if (!linkImage.startsWith("http")) {
                                linkImage = LibraryComic.KeyGen.getTruyenTranh().getHttpbeforeimg() + linkImage;
                            }

                            comic.setLinkImage(linkImage);
                            found.add(comic);
                        }
                    } else {
                        // get(0) throws when no element has the root id. The catch then ends the
                        // scrape and no comics are added.
                        Elements rootItem = doc.getElementsByAttributeValue("id", LibraryComic.KeyGen.getTruyenTranh().getKeyRoot());
                        Elements items = rootItem.get(0).getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getKeyItem());
                        items:
                        for (Element item : items) {
                            DataTruyen comic = new DataTruyen();

                            // Same keep and remove rules as the search branch, tested here against
                            // the first message box's text.
                            Elements messageBoxes = item.getElementsByClass("message_main");
                            if (messageBoxes.size() > 0) {
                                String keyFilter = LibraryComic.KeyGen.getTruyenTranh().getKeywordFilter();
                                String keyKeyRemove = LibraryComic.KeyGen.getTruyenTranh().getKeyRemove();
                                String[] keys = keyFilter.split(",");
                                String[] keyRemove = keyKeyRemove.split(",");
                                if (!keys[0].startsWith("222")) {
                                    boolean isShow = false;
                                    for (String key : keys) {
                                        if (messageBoxes.get(0).text().contains(key)) {
                                            isShow = true;
                                        }
                                    }

                                    if (isShow == false) {
                                        continue items;
                                    }

                                    isShow = true;
                                    for (String key : keyRemove) {
                                        if (messageBoxes.get(0).text().contains(key)) {
                                            isShow = false;
                                            break;
                                        }
                                    }

                                    if (isShow == false) {
                                        continue items;
                                    }
                                } else if (!keyRemove[0].startsWith("222")) {
                                    boolean isShow = true;
                                    for (String key : keyRemove) {
                                        if (messageBoxes.get(0).text().contains(key)) {
                                            isShow = false;
                                            break;
                                        }
                                    }

                                    if (isShow == false) {
                                        continue items;
                                    }
                                }
                            }

                            // An item without a chapter box leaves its status unset. A box with no
                            // link sets an empty status instead.
                            Elements chapterBoxes = item.getElementsByClass("chapter");
                            if (chapterBoxes != null && chapterBoxes.size() > 0) {
                                if (chapterBoxes.select("a").size() > 0) {
                                    String status = chapterBoxes.select("a").get(0).text();
                                    comic.setStatusChap(status);
                                } else {
                                    comic.setStatusChap("");
                                }
                            }

                            // Each get(0) in this block throws when its element is missing. That
                            // ends the whole loop, not only this item, and the comics collected so
                            // far are kept.
                            Elements thumbimage = item.getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getKeyChild1());
                            Elements details = item.getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getKeyChild2());
                            Elements elements = thumbimage.get(0).select("a");
                            String readerUrl = elements.get(0).attributes().get("href");
                            comic.setLinkUrl(readerUrl);

                            String title = details.get(0).getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getKeyChildTitle()).text();
                            comic.setTitle(title);

                            // Only images with a src attribute are matched. The attribute actually
                            // read is the one named in the key configuration, which may be another
                            // one.
                            Elements imageTags = elements.select("img[src]");
                            String linkImage = imageTags.get(0).attributes().get(LibraryComic.KeyGen.getTruyenTranh().getKeyAttrImg());
                            if (linkImage.startsWith("//")) {
                                linkImage = linkImage.replaceFirst("//", "http://");
                            } else if (!linkImage.startsWith("http")) {
                                linkImage = LibraryComic.KeyGen.getTruyenTranh().getHttpbeforeimg() + linkImage;
                            }
                            comic.setLinkImage(linkImage);

                            Elements viewBoxs = item.getElementsByClass("view");
                            if (viewBoxs.size() > 0) {
                                // Keeps the first space-separated word of the trimmed text, so
                                // "1,234 views" gives "View: 1,234".
                                String kind = viewBoxs.get(0).getElementsByClass("pull-left").text();
                                kind = kind.trim();
                                String[] viewParts = kind.split(" ");
                                comic.setKind("View: " + viewParts[0]);
                            }

                            found.add(comic);
                        }
                    }
                } catch (Exception e) {
                    // ShowItem, posted below either way, hides the spinner on the UI thread.
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listing.addAll(found);
                        // ShowItem is handed the current field. After a RefreshNet this is the new
                        // list, not the listing the fetch appended to.
                        ShowItem(comicData);
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Refreshes the grid after each fetch and hides the spinner that a drawer selection showed.
     */
    private void ShowItem(List<DataTruyen> comicData) {
        int size = 0;
        if (comicData != null) {
            size = comicData.size();
        }

        // An empty list, such as a search with no hits, shows the linear_search panel; any result
        // hides it again.
        if (size < 1) {
            findViewById(R.id.linear_search).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.linear_search).setVisibility(View.GONE);
        }

        String data[] = new String[size];
        GridView grid = findViewById(R.id.grid_truyen);
        // onCreate and RefreshNet both set customAdapter, so the notify branch is the usual one
        // here.
        if (customAdapter == null) {
            customAdapter = new MainAdapter(MainNet.this, data, comicData);
            grid.setAdapter(customAdapter);
        } else {
            customAdapter.notifyDataSetChanged();
        }
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The type picker opens only when a loaded setting is not zero for isPublic.
        if (id == R.id.type && _setting != null && _setting.getIsPublic() != null && _setting.getIsPublic() != 0) {
            dialogType.show();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Applies the locale to the base resources, then starts a new instance of this activity and
     * finishes this one so that views are inflated again with the new language.
     */
    private void onChangeLanguage(Locale locale) {
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = new Configuration();
        // setLocale is used from API 17 on. Older versions set the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }
        getBaseContext().getResources().updateConfiguration(conf, dm);
        startActivity(new Intent(MainNet.this, MainNet.class));
        this.finish();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Follow and Rating work whether or not the types have loaded. Any other item matches the
        // first type whose title contains the tapped item's title. The drawer closes whatever was
        // selected.
        if (item.getTitle().equals("Follow")) {
            startActivity(new Intent(MainNet.this, FavoriteNet.class));
        } else if (item.getTitle().equals("Rating")) {
            // Opens the store page for this app's own package name.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(goToMarket);
        } else if (LibraryComic.ListFilmType != null) {
            for (TypeTruyen filmTranh : LibraryComic.ListFilmType) {
                // The first type whose title contains the tapped title wins. With types "Action 2"
                // then "Action", tapping "Action" loads the "Action 2" link.
                if (filmTranh.getTitle().contains(item.getTitle())) {
                    // RefreshNet does not show the spinner, so it is shown here; ShowItem hides it
                    // once the fetch ends.
                    spinner.setVisibility(View.VISIBLE);
                    CurrentUrl = filmTranh.getLinkFilm();
                    RefreshNet(filmTranh.getLinkFilm());
                    break;
                }
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Menu entries are added only when the type list arrives. The listener is set first, so taps
     * on entries added later are still handled. If the request fails or answers with an error,
     * no types are added.
     */
    void CreateSubMenu(final NavigationView navigationView) {
        Call<List<TypeTruyen>> call = apiInterface.GetListType();
        navigationView.setNavigationItemSelectedListener(this);
        call.enqueue(new Callback<List<TypeTruyen>>() {
            @Override
            public void onResponse(Call<List<TypeTruyen>> call, Response<List<TypeTruyen>> response) {
                if (response.body() == null) {
                    return;
                }
                // The type request in onCreateDialogType writes this shared list too, and
                // whichever answers last is kept.
                LibraryComic.ListFilmType = response.body();
                Menu menu = navigationView.getMenu();
                for (TypeTruyen filmTranh : LibraryComic.ListFilmType) {
                    // Entries get no id, so onNavigationItemSelected tells them apart only by
                    // title.
                    menu.add(filmTranh.getTitle());
                }
            }

            @Override
            public void onFailure(Call<List<TypeTruyen>> call, Throwable t) {

            }
        });
    }

    /**
     * Starts a listing from scratch. It resets the paging counters to their start values so that
     * scroll paging begins again at page 1.
     */
    void RefreshNet(String url) {
        comicData = new ArrayList<>();
        currentPage = 0;
        loading = true;
        previousTotal = 0;

        EditText editText = findViewById(R.id.search_text);
        editText.setText("");
        // A new adapter bound to the new list is set. Fetches still running for the old listing
        // append to the old list only.
        customAdapter = new MainAdapter(this, null, comicData);
        grid.setAdapter(null);
        grid.setAdapter(customAdapter);

        CurrentUrl = url;
        // The custom entries are added before the fetch starts, so they come ahead of the fetched
        // comics.
        setLinkCustom();
        // An empty URL falls back to the default listing. This requires the key configuration to
        // be loaded.
        if ("".equals(url)) {
            CurrentUrl = LibraryComic.KeyGen.getTruyenTranh().getHttpcurrent();
            getWebsite(CurrentUrl);
        } else {
            getWebsite(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 returns a search term in the "result" extra, which is appended to the
        // search link.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                RefreshNet(LibraryComic.KeyGen.getTruyenTranh().getLinkSearch() + result);
            }
        }
    }

    /**
     * Does nothing until GetSetting has created the interstitial.
     */
    public void RequestInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void LoadInterstitial() {
        // A loaded ad is shown. Otherwise the detail screen opens at once and a new ad is
        // requested for the next chance.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent i = new Intent(this, DetailNet.class);
            i.putExtra("NameUrl", NameUrl);
            i.putExtra("DataLink", comic);
            startActivity(i);

            RequestInterstitialAd();
        }
    }

    /**
     * Either outcome moves on to GetSetting, so the setting is requested once the key step ends.
     * An error reply stores a null body as KeyGen.
     */
    private void GetAllKeyGen() {
        Call<KeyG> call = apiInterface.GetAllKey();
        call.enqueue(new Callback<KeyG>() {
            @Override
            public void onResponse(Call<KeyG> call, Response<KeyG> response) {
                LibraryComic.KeyGen = response.body();
                GetSetting();
            }

            @Override
            public void onFailure(Call<KeyG> call, Throwable t) {
                // On failure LibraryComic.CreateKeyDefault is called before the setting request.
                LibraryComic.CreateKeyDefault();
                GetSetting();
            }
        });
    }

    private void GetSetting() {
        Call<Setting> call = apiInterface.GetSettingAll();
        call.enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                _setting = response.body();
                LibraryComic.Setting = _setting;

                if (_setting != null) {
                    // The version check runs here on first load and again in onResume.
                    LibraryComic.forceUpdate(MainNet.this, _setting.getVersionApp());
                }

                // The popup appears when the setting asks for it and the stored preference is
                // missing, empty or anything other than "false", and only if the dialog was built.
                if (_setting != null && _setting.getIsShowPopupApp() == 1 && (checkshow == null || checkshow.equalsIgnoreCase("") || !checkshow.equalsIgnoreCase("false")) && dialog != null) {
                    dialog.show();
                }

                // The first scrape starts only when the key configuration has its section;
                // otherwise no listing loads until the user acts.
                if (LibraryComic.KeyGen != null && LibraryComic.KeyGen.getTruyenTranh() != null) {
                    setLinkCustom();
                    CurrentUrl = LibraryComic.KeyGen.getTruyenTranh().getHttpcurrent();
                    getWebsite(CurrentUrl);
                }

                if (_setting != null) {
                    Admob.InitializeAdmob(MainNet.this);
                    // The ad setup reads LibraryComic.Setting, which was just set to the same
                    // object as _setting.
                    mInterstitialAd = Admob.CreateInterstitialAd(MainNet.this, LibraryComic.Setting.getAdmob().getIdIntertital());
                    Admob.InstanceRewardedVideo(MainNet.this, LibraryComic.Setting.getAdmob().getIdRewared());
                    Admob.LoadGoogleAdMob(MainNet.this, R.id.relativeLayout_Banner);
                }
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {
                // Only the default setting is assigned here; the listing and ads that onResponse
                // starts are not started on this path.
                _setting = LibraryComic.GetDefaultSetting();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the version check each time the activity comes back to the front, once a setting
        // exists.
        if (_setting != null) {
            LibraryComic.forceUpdate(MainNet.this, _setting.getVersionApp());
        }
    }

    /**
     * Builds the type picker once. Its buttons are added later, when a separate type request
     * answers, and a failed request leaves the list empty. Returns null if building throws.
     */
    private Dialog onCreateDialogType(Bundle savedInstanceState, final Activity activity) {
        Dialog dialog = null;
        final AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);

            LayoutInflater inflater = activity.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_activity_type, null);
            builder.setView(dialogView)
                    .setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            final LinearLayout typeList = dialogView.findViewById(R.id.list_type);

            Call<List<TypeTruyen>> call = apiInterface.GetListType();
            call.enqueue(new Callback<List<TypeTruyen>>() {
                @Override
                public void onResponse(Call<List<TypeTruyen>> call, Response<List<TypeTruyen>> response) {
                    if (response.body() == null) {
                        return;
                    }
                    LibraryComic.ListFilmType = response.body();
                    for (TypeTruyen filmTranh : LibraryComic.ListFilmType) {
                        // Each type gets a transparent button tagged with its TypeTruyen, followed
                        // by a 1-pixel separator.
                        Button b = new Button(getApplicationContext());
                        b.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        b.setText(filmTranh.getTitle());
                        b.setTag(filmTranh);
                        b.setTextColor(getResources().getColor(R.color.white));
                        b.setPadding(40, 20, 40, 20);
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp.setMargins(20, 10, 20, 10);
                        b.setLayoutParams(llp);

                        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size));
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag carries the type, so the handler needs no index or
                                // lookup.
                                TypeTruyen itemType = (TypeTruyen) v.getTag();
                                RefreshNet(itemType.getLinkFilm());
                                // hide keeps the dialog so the options menu can show it again.
                                dialogType.hide();
                            }
                        });
                        typeList.addView(b);

                        View separator = new View(getApplicationContext());
                        separator.setMinimumHeight(1);
                        separator.setBackgroundColor(getResources().getColor(R.color.colorDarkBlack));
                        LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        fullWidthParams.setMargins(1, 10, 1, 10);
                        // These shared full-width params replace the wrap-content ones set above,
                        // so the button takes the separator's size and margins.
                        b.setLayoutParams(fullWidthParams);
                        separator.setLayoutParams(fullWidthParams);
                        typeList.addView(separator);
                    }
                }

                @Override
                public void onFailure(Call<List<TypeTruyen>> call, Throwable t) {

                }
            });

            dialog = builder.create();
        } catch (Exception e) {
        }
        return dialog;
    }

    /**
     * Builds the popup. Its image and positive button open the same store page, and its checkbox
     * records the user's choice that GetSetting reads on a later start.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        final AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_activity, null);
            ImageView viewad = dialogView.findViewById(R.id.viewad);
            final AppCompatCheckBox checkBox = dialogView.findViewById(R.id.checkshow);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "true" or "false" to match the box after each click. Only a stored
                    // "false" keeps the popup from showing on a later start.
                    LibraryComic.WriteReference("showad", String.valueOf(checkBox.isChecked()), MainNet.this);
                }
            });

            viewad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.videoeditor")));
                }
            });

            builder.setView(dialogView)
                    .setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.videoeditor")));
                        }
                    })
                    .setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            // Stays null if building threw. GetSetting checks this before calling show.
            dialog = builder.create();
        } catch (Exception e) {
        }
        return dialog;
    }
}
