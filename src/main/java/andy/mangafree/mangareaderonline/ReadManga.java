/*
 * Shows one chapter of a comic as a vertical strip of images scraped from a web page. onCreate
 * reads the DataTruyen passed in the intent, then either restores the last saved chapter from
 * LibraryComic or starts at the last list entry, and calls getImageNet. The bottom navigation
 * buttons and the chapter list result (request code 5) move pageCurrent and call getImageNet
 * again. getImageNet saves the position, fetches and parses the page on a worker thread, and then
 * fills the container on the UI thread. Every sixth chapter move triggers an ad, and an
 * interstitial loaded in onCreate is shown in onDestroy.
 */
package andy.mangafree.mangareaderonline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import andy.mangafree.mangareaderonline.lib.Admob;
import andy.mangafree.mangareaderonline.lib.LibraryComic;
import andy.mangafree.mangareaderonline.model.DataChap;
import andy.mangafree.mangareaderonline.model.DataTruyen;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReadManga extends AppCompatActivity {
    String NameUrl;
    private ActionBar actionBar;
    /**
     * Index into comicData.getChap(). The shown chapter number is size minus this index, so with
     * 10 chapters index 9 is chapter 1 and index 0 is chapter 10.
     */
    int pageCurrent;
    BottomNavigationView bottom_view;
    RewardedVideoAd rewardedVideoAd;
    DataTruyen comicData;
    private ProgressBar spinner;
    LinearLayout container;
    NestedScrollView scrollView;
    PublisherInterstitialAd mPublisherInterstitialAdPlay;
    /**
     * Downward scroll distance gathered since the action bar was last hidden or shown; it is reset
     * to 0 at each change.
     */
    int currentScroll=0;

    /**
     * Starts loading an interstitial so that showadsFull has one ready later.
     */
    void  loadadsFull()
    {
        mPublisherInterstitialAdPlay = new PublisherInterstitialAd(this);
        mPublisherInterstitialAdPlay.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID");
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherInterstitialAdPlay.loadAd(adRequest);
    }
    /**
     * Shows the interstitial only if it finished loading; otherwise does nothing.
     */
    void showadsFull() {
        if (mPublisherInterstitialAdPlay != null && mPublisherInterstitialAdPlay.isLoaded()) {
            mPublisherInterstitialAdPlay.show();
        }
    }




    @Override
    protected void onDestroy() {
        // The interstitial loaded in onCreate is shown as the reader closes, if it has loaded by
        // then.
        showadsFull();
        super.onDestroy();
    }

    @Override
    protected  void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.read_net);
        loadadsFull();
        container=findViewById(R.id.img);
        scrollView =findViewById(R.id.nestscroll);
        bottom_view =findViewById(R.id.navigation);
        scrollView.setSmoothScrollingEnabled(true);
            // The scroll listener needs API 23; on older devices the action bar is never hidden by
            // scrolling.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @SuppressLint( "RestrictedApi" )
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Scrolling down: hide the action bar after 150px
                        if (scrollY > oldScrollY) {



                            // Downward steps add up, for example 60 + 50 + 40 reaches 150, which
                            // hides the bar.
                            currentScroll = currentScroll + (scrollY - oldScrollY);
                            if (currentScroll >= 150) {
                                if (actionBar.isShowing())
                                    actionBar.hide();
                                currentScroll = 0;

                            }
                        }
                    // Back at the top
                    else if (scrollY <= 0)
                    {
                            if(!actionBar.isShowing())
                                actionBar.show();
                            currentScroll=0;
                    }
                        // Reached the bottom
                    if ((-(scrollY)) == (scrollView.getMeasuredHeight() - scrollView.getChildAt(0).getMeasuredHeight()))
                    {
                        if(!actionBar.isShowing())
                            actionBar.show();
                        currentScroll=0;
                    }
                        }
                });
             }
        comicData =(DataTruyen) getIntent().getSerializableExtra("Data");
        actionBar=getSupportActionBar();

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorToolbarTrans)));
        // The title is wrapped in a font tag so Html.fromHtml renders it in white on the
        // translucent bar.
        actionBar.setTitle(Html.fromHtml(" <font color='#ffffff'>" + comicData.getTitle() + "</font>"));
        actionBar.setDisplayHomeAsUpEnabled(true);



        // The shared rewarded ad is reused when one exists; only in that case is the
        // reload-on-close listener installed here. Without settings there is no ad id to load.
        rewardedVideoAd = Admob.mRewardedVideoAd;
        if(rewardedVideoAd==null && LibraryComic.Setting!=null)
        {
            // Creates the shared rewarded ad using the id from the downloaded settings.
            rewardedVideoAd=Admob.InstanceRewardedVideo(this,LibraryComic.Setting.getAdmob().getIdRewared());
        }
            else if(rewardedVideoAd!=null) {
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Loads a new ad after each close, so the next showRewardedVideo call has one
                    // to show.
                    Admob.loadRewardedVideoAd(ReadManga.this, LibraryComic.Setting.getAdmob().getIdRewared());

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {

                }

                @Override
                public void onRewardedVideoAdLoaded() {
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoCompleted() {
                }
            });
        }


        // Counts chapter moves since the last ad attempt.
        countAds =0;
        NameUrl = (String)getIntent().getSerializableExtra("NameUrl");
        spinner =findViewById(R.id.progressBar1);
        spinner.setVisibility(View.VISIBLE);


        // One-based chapter number for the menu title.
        int Chap=1;
        // With no saved position, reading starts at the last index, which is chapter 1 under the
        // size-minus-index numbering.
        if(comicData!=null&&comicData.getChap().size()>0)
            pageCurrent=comicData.getChap().size()-1;



        // Saved position is stored as "<link>@@<page>"
        String path= LibraryComic.ReadReference(comicData.getTitle(),this);
        if(path!=null && path!="") {
            // The last part is the saved index and the first part is the link. For example,
            // "<link>@@3" with 20 chapters sets pageCurrent to 3 and Chap to 17.
            String[] parts=path.split("@@");
            if(parts.length>1)
                pageCurrent=Integer.parseInt(parts[parts.length-1]);
            // The saved link is opened even when no index follows it; pageCurrent then keeps the
            // last index.
            getImageNet(parts[0]);
            Chap=comicData.getChap().size() - pageCurrent;
        } else if(comicData.getChap().size()>0)
        {

            getImageNet(comicData.getChap().get(pageCurrent).getLinkChap());


        } else
            spinner.setVisibility(View.GONE);

        if(comicData!=null)
        {
            // Keeps the title at 1 or above if the saved index is past the list size.
            if(Chap<=0)
                Chap=1;
            bottom_view.getMenu().findItem(R.id.navigation_chap).setTitle("Tập " +Chap +" of "+ comicData.getChap().size());
        }


        SetClickOnButtonLinear();
    }

    List<String> listImage=new ArrayList<>();

    /**
     * Wires the previous, next and chapter-list buttons. Each chapter move updates pageCurrent
     * first, because getImageNet saves pageCurrent as the position.
     */
    private void SetClickOnButtonLinear()
    {
        // Moves to a higher index, which is an earlier chapter. At the last index it clamps, loads
        // nothing and hides the spinner, and the title then shows chapter 1.
        findViewById(R.id.navigation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    spinner.setVisibility(View.VISIBLE);
                    pageCurrent=pageCurrent+1;
                    int ChapTemp=1;
                    if(pageCurrent>comicData.getChap().size()-1) {
                        pageCurrent = comicData.getChap().size() - 1;
                        spinner.setVisibility(View.GONE);
                    }
                    else {
                        String link = comicData.getChap().get(pageCurrent).getLinkChap();
                        ChapTemp=comicData.getChap().size() - pageCurrent;
                        getImageNet(link);
                    }
                    countAds++;
                    // On every sixth move the rewarded video is tried first. If
                    // Admob.showRewardedVideo returns false, Admob.LoadInterstitial is called with
                    // the interstitial id from settings. The counter is reset either way.
                    if(countAds>=6)
                    {
                        if(!Admob.showRewardedVideo())
                        {
                            Admob.LoadInterstitial(ReadManga.this,LibraryComic.Setting.getAdmob().getIdIntertital());
                        }
                        countAds=0;
                    }
                    if(ChapTemp<=0)
                        ChapTemp=1;
                    bottom_view.getMenu().findItem(R.id.navigation_chap).setTitle("Chap " +ChapTemp +" of "+ comicData.getChap().size());
                } catch (Exception ex)
                {
                    // Any exception in this handler, including one from reading the settings,
                    // hides the spinner.
                    spinner.setVisibility(View.GONE);
                }

            }
        });
        // Moves to a lower index, which is a later chapter. Below 0 it clamps to 0, loads nothing,
        // and the title shows the newest chapter, number size.
        findViewById(R.id.navigation_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    spinner.setVisibility(View.VISIBLE);

                    pageCurrent=pageCurrent-1;
                    int ChapTemp=0;
                    if(pageCurrent<0)
                    {
                        pageCurrent=0;
                        ChapTemp=comicData.getChap().size();
                        spinner.setVisibility(View.GONE);
                    }
                    else {
                        ChapTemp=comicData.getChap().size()  - pageCurrent;
                        String link = comicData.getChap().get(pageCurrent).getLinkChap();
                        getImageNet(link);
                    }
                    countAds++;
                    if(countAds>=6)
                    {

                        if(!Admob.showRewardedVideo())
                        {
                            Admob.LoadInterstitial(ReadManga.this,LibraryComic.Setting.getAdmob().getIdIntertital());
                        }

                        countAds=0;
                    }
                    if(ChapTemp<=0)
                        ChapTemp=1;
                    bottom_view.getMenu().findItem(R.id.navigation_chap).setTitle("Chap " +(ChapTemp) +" of "+ comicData.getChap().size());

                } catch (Exception ex)
                {
                }

            }
        });
        findViewById(R.id.navigation_chap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full chapter list is passed as a Serializable. The chosen index comes back
                // through onActivityResult under request code 5.
                Intent intent=new Intent(ReadManga.this,ListChap_Comics.class);
                intent.putExtra("ListChap", (Serializable) comicData.getChap());
                startActivityForResult(intent,5);

            }
        });
    }
    int countAds;
    /**
     * Downloads the chapter page at url, collects its image links, and replaces the container's
     * images with them. The network work runs off the UI thread, and view changes are posted back
     * with runOnUiThread.
     */
    private void getImageNet( String url) {
        // A new list for each fetch. The worker thread adds links to it, and the UI step renders
        // it only if no later fetch has replaced it, so two fetches at once never mix.
        listImage=new ArrayList<>();
        final List<String> images=listImage;
        final StringBuilder builder = new StringBuilder();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String link = "";String startNet="";
                try {
                    // The position is written before the download, so a chapter that fails to load
                    // is still saved as the last read. pageCurrent is read when the worker runs.
                    LibraryComic.WriteReference(comicData.getTitle(),url+"@@"+pageCurrent,ReadManga.this);

                    Document doc = Jsoup.connect(url).get();
                    // The class name that marks image holders comes from the downloaded key
                    // settings, so parsing follows whatever markup those keys describe.
                    Elements imageHolders =doc.getElementsByClass(LibraryComic.KeyGen.getTruyenTranh().getKeyImgNet());
                    // Fall back to looking the key up as an element id
                    if(imageHolders.size()<1)
                     {
                         imageHolders=new Elements();
                         Element holder=doc.getElementById(LibraryComic.KeyGen.getTruyenTranh().getKeyImgNet());
                         imageHolders.add(holder);
                     }

                    for(Element img :imageHolders.select("img"))
                    {
                        link=img.attributes().get("src");
                        // Lazy-loaded images keep the real link in data-src
                        if(link.startsWith("data:image"))
                        {
                            link =img.attributes().get("data-src");
                        }
                        startNet=LibraryComic.KeyGen.getTruyenTranh().getStartLinkNetImg();
                        // Links that start with the configured prefix are relative and get the
                        // site base from getUrlBeforeDetail prepended.
                        if(link.startsWith(startNet))
                        {
                            link=LibraryComic.KeyGen.getTruyenTranh().getUrlBeforeDetail()+link;
                        }
                           // Spaces are stripped from each link before it is stored.
                           link=link.replace(" ","");
                            images.add(link);


                    }

                } catch (Exception e) {
                    // On failure the loop stops, but the images gathered so far are still shown,
                    // the spinner is hidden and the error is shown.
                    builder.append("Error : ").append(e.getMessage()).append("\n");
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A later getImageNet call has replaced listImage, so these results are
                        // stale and are dropped.
                        if(images!=listImage)
                            return;
                        container.removeAllViews();

                        ImageView imageView;
                        String link;
                        for(String v:images)
                        {
                            imageView=new ImageView(getApplicationContext());
                            imageView.setAdjustViewBounds(true);
                            link=v;
                            if(!v.startsWith("http")) {
                                link = "http:" + v;
                            }
                            container.addView(imageView);
                            // Picasso loads each image asynchronously, so the views are added at
                            // once and fill in as downloads finish.
                            Picasso.get().load(link).into(imageView);
                        }
                        spinner.setVisibility(View.GONE);
                        // Errors collected on the worker thread are shown in one dialog after the
                        // images gathered before the failure are placed.
                        if(builder.length()>0)
                            LibraryComic.ShowDialog(ReadManga.this,builder.toString(),getString(R.string.OK));
                    }
                });
                }
        });
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chapter list returns the chosen index in the "result" extra, which defaults to 0,
        // the newest chapter.
        if(requestCode==5 && resultCode==RESULT_OK) {
            spinner.setVisibility(View.VISIBLE);
            pageCurrent = data.getIntExtra("result", 0);
            int ChapTemp=comicData.getChap().size() - pageCurrent;
            bottom_view.getMenu().findItem(R.id.navigation_chap).setTitle("Chap " +ChapTemp +" of "+ comicData.getChap().size());
            getImageNet(comicData.getChap().get(pageCurrent).getLinkChap());
        }

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    private void  ShowItem(List<String> images)
    {



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home (up) acts like the back button. There is no break, so
            // super.onOptionsItemSelected also runs.
            case android.R.id.home: {
                onBackPressed();
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
