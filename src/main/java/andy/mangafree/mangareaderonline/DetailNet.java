/*
 * Shows the detail page of one comic passed in the "DataLink" extra. getDetailNet scrapes the
 * comic's page with Jsoup on a background thread, using selectors from LibraryComic.KeyGen. It
 * writes chapters, the first-read link, description, author and status into comicData and collects
 * reader comments into listComments, then hands control to ShowItem on the UI thread. The read
 * button starts ReadManga either directly or after an interstitial closes. The favourite menu item
 * toggles the comic in a Gson list stored under "fav_manga", and the item's title "active" holds
 * the current state.
 */
package andy.mangafree.mangareaderonline;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import andy.mangafree.mangareaderonline.lib.Admob;
import andy.mangafree.mangareaderonline.lib.LibraryComic;
import andy.mangafree.mangareaderonline.model.DataChap;
import andy.mangafree.mangareaderonline.model.DataComment;
import andy.mangafree.mangareaderonline.model.DataTruyen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailNet extends AppCompatActivity {
    /**
     * Comic from the intent; the scraper thread fills it in, and ShowItem, the favourites list and
     * the ReadManga intents all use that same object.
     */
    DataTruyen comicData;

    private AdView adView;
    private Menu menu;
    private ActionBar actionBar;
    /**
     * Shared instance from Admob; the listener set in onCreate replaces any earlier one on it.
     */
    InterstitialAd interstitialAd;
    /**
     * Written by the scraper thread and read in ShowItem, which runs only after scraping has
     * ended.
     */
    List<DataComment> listComments = new ArrayList<>();
    /**
     * Value of the "NameUrl" extra, forwarded to ReadManga and saved as the comic's typelink when
     * it is added to favourites.
     */
    String NameUrl;

    /**
     * Opens the comic's link in a viewer and finishes the activity when the link contains
     * "play.google.com"; any other link, or a null comic or link, does nothing.
     */
    public void openGooglePlay(DataTruyen obj) {
        if (obj!=null && obj.getLinkUrl() != null)
        if (obj.getLinkUrl().contains("play.google.com")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getLinkUrl())));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_comic);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorToolbarTrans)));
        actionBar.setTitle(Html.fromHtml(" <font color='#ffffff'>MangaOnline</font>"));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // getDetailNet dereferences this object, so the starting intent must supply a DataTruyen
        // under "DataLink".
        comicData = (DataTruyen) getIntent().getSerializableExtra("DataLink");
        openGooglePlay(comicData);
        interstitialAd = Admob.mInterstitialAd;
        if (interstitialAd != null) {

            // Closing the interstitial opens ReadManga with this comic; the listener reads
            // comicData and NameUrl when it fires, so it sees the values set later in onCreate and
            // by the scraper.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(DetailNet.this, ReadManga.class);
                    intent.putExtra("Data", comicData);
                    intent.putExtra("NameUrl", NameUrl);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        }
        NameUrl = getIntent().getStringExtra("NameUrl");
        getDetailNet(comicData.getLinkUrl());
        findViewById(R.id.bSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button only shows an "updating" dialog.
                LibraryComic.ShowDialog(DetailNet.this,getString(R.string.updating),getString(R.string.OK));
            }
        });
        findViewById(R.id.btn_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When LoadInterstitial returns true nothing starts here and ReadManga opens
                    // from the listener's onAdClosed; false, or any exception thrown here, starts
                    // ReadManga at once with the same extras.
                    if (!Admob.LoadInterstitial(DetailNet.this, LibraryComic.Setting.getAdmob().getIdIntertital())) {
                        Intent intent = new Intent(DetailNet.this, ReadManga.class);
                        intent.putExtra("Data", comicData);
                        intent.putExtra("NameUrl", NameUrl);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    Intent intent = new Intent(DetailNet.this, ReadManga.class);
                    intent.putExtra("Data", comicData);
                    intent.putExtra("NameUrl", NameUrl);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * Fetches and parses the detail page off the UI thread. link is appended to the KeyGen prefix
     * to form the URL, and every outcome, success or failure, ends in one runOnUiThread call.
     */
    private void getDetailNet(final String link) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder message = new StringBuilder();
                try {
                    Document doc = Jsoup.connect(LibraryComic.KeyGen.getTruyenTranh().getUrlBeforeDetail() + link).get();
                    // Every later lookup uses the first element with the configured id; if none
                    // exists, get(0) throws and the outer catch records the error, so nothing is
                    // parsed.
                    Elements rootDetail = doc.getElementsByAttributeValue("id", LibraryComic.KeyGen.getTruyenTranh().getKeyRootDetail());
                    Elements infoTruyen = rootDetail.get(0).getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getInfoTruyen());
                    Elements ndTruyen = rootDetail.get(0).getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getDetailContent());
                    Elements linkbegin = rootDetail.get(0).getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getLinkDetail());
                    Elements listChap = rootDetail.get(0).getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getKeyListChapDetail());
                    // Comment rows are found by the fixed class "journalrow" anywhere in the page,
                    // not only inside the root element.
                    Elements journal = doc.getElementsByClass("journalrow");

                    if (journal.size() > 0) {
                        for (Element e : journal) {
                            DataComment dataComment = new DataComment();
                            Element mainImage = e.select("img").first();
                            if (mainImage != null)
                                dataComment.setImageCmt(mainImage.attributes().get("src"));
                            Elements authorName = e.getElementsByClass("authorname");
                            if (authorName.size() > 0)
                                dataComment.setTitle(authorName.get(0).text());
                            Elements summary = e.getElementsByClass("summary");
                            if (summary.size() > 0)
                                dataComment.setDesc(summary.get(0).text());
                            // Only comments with an author name are kept; "".equals(null) is
                            // false, so a missing title does not throw before the null check.
                            if (!"".equals(dataComment.getTitle()) && dataComment.getTitle() != null)
                                listComments.add(dataComment);
                        }
                    }
                    // When the page lists no chapters, comicData keeps whatever chapter list it
                    // arrived with.
                    if (!listChap.isEmpty()) {
                        List<DataChap> lst = new ArrayList<>();
                        Elements listA = listChap.select("a");

                        for (Element e : listA
                        ) {
                            // Skips the anchor whose text is "Xem Thêm" and anchors whose class
                            // contains "hidden"; jsoup returns an empty string for a missing class
                            // attribute, which passes.
                            if (!e.text().equals("Xem Thêm") && !e.attributes().get("class").contains("hidden")) {
                                DataChap data = new DataChap();
                                String url = e.attributes().get("href");
                                // Relative hrefs get the prefix: with prefix P, "/chap-1" becomes
                                // P + "/chap-1", while an href already starting with P is kept as
                                // it is.
                                if (!url.startsWith(LibraryComic.KeyGen.getTruyenTranh().getUrlBeforeDetail())) {
                                    url = LibraryComic.KeyGen.getTruyenTranh().getUrlBeforeDetail() + url;
                                }
                                data.setLinkChap(url);
                                data.setTitle(e.text());
                                lst.add(data);
                            }

                        }
                        comicData.setChap(lst);
                    }
                    // This inner catch keeps a missing start anchor from aborting the parse, so
                    // description, author and status are still read.
                    try {
                        if (!linkbegin.isEmpty()) {
                            Elements listA = linkbegin.select("a");
                            // Only the first anchor counts; a relative href is made absolute the
                            // same way as chapter links.
                            String beginUrl = listA.get(0).attributes().get("href");
                            if (!beginUrl.startsWith(LibraryComic.KeyGen.getTruyenTranh().getUrlBeforeDetail())) {
                                beginUrl = LibraryComic.KeyGen.getTruyenTranh().getUrlBeforeDetail() + beginUrl;
                            }

                            comicData.setReadLinkBegin(beginUrl);
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                    // Stores the outer HTML of the first paragraph in the first content element,
                    // for Html.fromHtml in ShowItem; if either is missing, the exception skips
                    // author and status.
                    comicData.setDesc(ndTruyen.get(0).select("p").get(0).outerHtml());
                    Elements authorHtml = infoTruyen.get(0).getElementsByClass("othername");
                    // Both branches give "Author: " plus the text of every anchor in the othername
                    // elements joined by spaces, or just "Author: " when there are none.
                    if (authorHtml.size() > 1 ) {
                        comicData.setAuthor("Author: " + authorHtml.select("a").text());
                    } else if (authorHtml.size() < 2)
                        comicData.setAuthor("Author: " + authorHtml.select("a").text());

                    Elements statusHtml = infoTruyen.get(0).getElementsByClass("status");
                    // Takes the second paragraph; with fewer than two, the exception goes to the
                    // outer catch, leaving status unset and showing the error.
                    if (statusHtml.size() > 0)
                        comicData.setStatus("Status: " + statusHtml.select("p").get(1).text());

                } catch (Exception e) {
                    // Only the message is kept; fields already set before the failure stay set.
                    message.append("Error : ").append(e.getMessage()).append("\n");
                }

                // ShowItem runs on the UI thread even after a parse failure, so any partial data
                // is still displayed, and the error is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowItem(comicData);
                        if (message.length() > 0) {
                            LibraryComic.ShowDialog(DetailNet.this, message.toString(), getString(R.string.OK));
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Renders comicData and the comments. The body shares one try, so the first failure, such as a
     * null title, ends rendering there and later views keep their layout defaults.
     */
    private void ShowItem(DataTruyen obj) {
        try {
            ((TextView) findViewById(R.id.text_detail_comic)).setText(obj.getTitle().trim());
            Picasso.get().load(obj.getLinkImage()).into(((ImageView) findViewById(R.id.image_Comic_Detail)));
            // The description is HTML from the scraper; on API 24 and up the overload with legacy
            // mode flags is used.
            if (obj.getDesc() != "" && obj.getDesc() != null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((TextView) findViewById(R.id.text_desc)).setText(Html.fromHtml(obj.getDesc(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    ((TextView) findViewById(R.id.text_desc)).setText(Html.fromHtml(obj.getDesc()));
                }
            // These sections and the read button are made visible only here, after the title,
            // image and description steps have succeeded.
            findViewById(R.id.noidung).setVisibility(View.VISIBLE);
            findViewById(R.id.comment).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_author)).setText(obj.getAuthor());
            ((TextView) findViewById(R.id.text_status)).setText(obj.getStatus());
            ((TextView) findViewById(R.id.text_type)).setText(obj.getKind());
            findViewById(R.id.btn_read).setVisibility(View.VISIBLE);
            // Each comment becomes a horizontal row with a 40-pixel bottom margin: the avatar on
            // the left, then a vertical column with the author name over the summary.
            if (listComments != null && listComments.size()>0){
                LinearLayout listComment= findViewById(R.id.listcmt);
                for (DataComment dataComment:listComments) {
                    LinearLayout linear = new LinearLayout(getApplicationContext());

                    LinearLayout.LayoutParams ll =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setMargins(0,0,0,40);
                    linear.setLayoutParams(ll);
                    linear.setOrientation(LinearLayout.HORIZONTAL);

                    final ImageView imageView = new ImageView(getApplicationContext());
                    imageView.setAdjustViewBounds(true);

                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int widthD =displaymetrics.widthPixels;
                    // Screens wider than 480 pixels get a 100-pixel minimum avatar, others 50; the
                    // display metrics are read again for every comment.
                    if (widthD>480) {
                        imageView.setMinimumHeight(100);
                        imageView.setMinimumWidth(100);
                    }
                    else{
                        imageView.setMinimumHeight(50);
                        imageView.setMinimumWidth(50);
                    }
                    linear.addView(imageView);

                    TextView title= new TextView(getApplicationContext());
                    title.setText(dataComment.getTitle());
                    title.setTextColor(getResources().getColor(R.color.colorPrimary));
                    title.setPadding(10,0,10,2);
                    Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.varelaroundregular);
                    title.setTypeface(typeface);

                    LinearLayout linear_user = new LinearLayout(getApplicationContext());
                    linear_user.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linear_user.setOrientation(LinearLayout.VERTICAL);
                    linear_user.setPadding(5,0,5,0);

                    TextView txt= new TextView(getApplicationContext());
                    txt.setText(dataComment.getDesc());
                    txt.setPadding(10,2,10,2);
                    txt.setTypeface(typeface);

                    linear_user.addView(title);
                    linear_user.addView(txt);

                    linear.addView(linear_user);

                    // Avatars are scaled to fit inside 100 by 100 without cropping.
                    Picasso.get().load(dataComment.getImageCmt()).resize(100,100).centerInside().into(imageView);
                    listComment.addView(linear);

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Toggles this comic in the stored favourites. It reads the JSON list, where nothing stored
     * gives an empty list. When the menu item is marked "active" it removes the first entry whose
     * title matches, ignoring case; otherwise it appends comicData and marks the item. It then
     * writes the whole list back.
     */
    private void SaveToFavorite() {
        try {
            String str = LibraryComic.ReadReference("fav_manga", DetailNet.this);
            Gson gson = new Gson();
            Type type = new TypeToken<List<DataTruyen>>() {
            }.getType();
            List<DataTruyen> lstData;
            if (str == null) {
                lstData = new ArrayList<>();
            } else {
                lstData = gson.fromJson(str, type);
            }
            // Set before any add, so FavoriteNet can pass it back as NameUrl when reopening this
            // comic.
            comicData.setTypelink(NameUrl);
            // menu comes from onCreateOptionsMenu, so this runs only after the menu exists.
            MenuItem mnu = menu.findItem(R.id.fav);
            if (mnu != null && mnu.getTitle() == "active") {
                int position = -1;
                for (DataTruyen obj : lstData
                ) {
                    if (comicData.getTitle().equalsIgnoreCase(obj.getTitle())) {
                        position = lstData.indexOf(obj);
                        break;
                    }
                }
                // The loop breaks on the first match, so other entries with the same title stay
                // stored.
                if (position > -1) {
                    lstData.remove(position);
                }
                mnu.setIcon(getResources().getDrawable(R.drawable.outline_favorite_24));
                mnu.setTitle("");
            } else {
                mnu.setIcon(getResources().getDrawable(R.drawable.outline_favorite_2_24));
                mnu.setTitle("active");
                // The stored entry is the whole comicData, with any chapters, description and
                // author scraped so far.
                lstData.add(comicData);
            }

            // An exception before this write leaves the stored list as it was.
            LibraryComic.WriteListReference("fav_manga", lstData, DetailNet.this);
        } catch (Exception e) {

        }

    }

    /**
     * Marks the favourite item "active" with the filled icon when a stored comic has the same
     * title, ignoring case; with nothing stored, the item keeps its defaults.
     */
    private void ReadToFavorite() {
        String str = LibraryComic.ReadReference("fav_manga", DetailNet.this);
        if (str != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DataTruyen>>() {
            }.getType();
            List<DataTruyen> lstData = gson.fromJson(str, type);
            for (DataTruyen obj : lstData
            ) {
                if (comicData.getTitle().equalsIgnoreCase(obj.getTitle())) {
                    MenuItem mnu = menu.findItem(R.id.fav);
                    mnu.setIcon(getResources().getDrawable(R.drawable.outline_favorite_2_24));
                    mnu.setTitle("active");
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // After toggling, the event still goes to the superclass.
            case R.id.fav:
                SaveToFavorite();
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        this.menu = menu;
        // menu must be assigned first, because ReadToFavorite reads this.menu.
        ReadToFavorite();
        return true;
    }

    public void RequestBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }
}
