/*
 * Shows a paged list of playlist videos fetched from a remote API, and starts the ad, share,
 * favourites and rating flows. initViews connects the RecyclerView to a VideoAdapter over
 * videoList and asks for the first page. After that, the adapter's Callback.onComplete asks for
 * each further page. Every request first appends a null placeholder row, which parseResponse or
 * loadFailed removes before adding parsed vItem rows or resetting the adapter's loading state.
 * nextPageToken, totalResults and resultsPerPage carry paging state from one response to the next
 * request.
 */
package com.syroria.ui;

import okhttp3.ResponseBody;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import retrofit2.Call;
import retrofit2.Response;

import com.syroria.AppSyroRia;
import com.syroria.R;
import com.syroria.adapter.VideoAdapter;
import com.syroria.api.Callback;
import com.syroria.api.PlaylistApi;
import com.syroria.model.vItem;
import com.syroria.rate.NetworkUtils;
import com.syroria.rate.RateDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Backing list shared with the adapter; a null entry at the end stands for the loading row
     * while a request is in flight.
     */
    private ArrayList<vItem> videoList;
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Empty before the first response and after a response without a token; loadPlaylist chooses
     * the first-page call while it is empty.
     */
    private String  nextPageToken  = "";
    /**
     * Stays zero until a response reports a total, and onComplete asks for no page while it is
     * zero.
     */
    private int     totalResults   = 0;
    /**
     * Page size sent as a string with each request; parseResponse overwrites it with the size the
     * server reports.
     */
    private int     resultsPerPage = 10;
    /**
     * Kept in a field so a later successful network check can dismiss the indefinite offline bar.
     */
    private Snackbar snackbar;
    private View parentLayout;
    /**
     * Kept so onDestroy can drop the pending interstitial task.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises the StartApp SDK with the account and app keys from resources, then shows
        // its splash before the layout is set.
        StartAppSDK.init(this,getResources().getString(R.string.startAccountKey),getResources().getString(R.string.startAppKey), false);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.GLOOMY)
                        .setLogo(R.mipmap.ic_launcher)
                        .setAppName(getResources().getString(R.string.app_name)));

        setContentView(R.layout.activity_main);
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.appid));
        initViews();
    }

    private void initViews(){

        parentLayout=findViewById(R.id.parentlayout);
        videoList=new ArrayList<>();
        recyclerView=(RecyclerView) findViewById(R.id.recycleViewVideo);

        ImageView favImage=(ImageView)findViewById(R.id.iv_favorite);
        ImageView shareImage=(ImageView)findViewById(R.id.iv_share);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        favImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        // The adapter holds this same list instance, so every change to videoList here is followed
        // by a matching notify call.
        adapter=new VideoAdapter(this,videoList);
        recyclerView.setAdapter(adapter);

        // The adapter calls this when it wants more rows: online it may request the next page,
        // offline it shows an indefinite bar whose OK action closes the activity.
        adapter.setListener(new Callback() {
            @Override
            public void onComplete() {

                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {

                    // A passing network check clears any offline bar left from an earlier attempt.
                    if(snackbar!=null){
                        snackbar.dismiss();
                    }
                    // Stops paging once the list size equals the reported total. A null row is
                    // added before each loadPlaylist, because parseResponse always drops the last
                    // element. A response with no next page token stops paging too.
                    if(totalResults!=0 &&  totalResults !=videoList.size() && !nextPageToken.equalsIgnoreCase("")) {
                        videoList.add(null);
                        adapter.notifyItemInserted(videoList.size() - 1);
                        loadPlaylist();
                    }

                }
                else {
                    snackbar = Snackbar.make(parentLayout, getString(R.string.nointernet), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                      @Override
                       public void onClick(View v) {
                          finish();
                        }
                        }).setActionTextColor(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_light));
                    snackbar.show();
                }
            }
        });

        // First page request, using the same placeholder-then-load pattern as onComplete.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            videoList.add(null);
            adapter.notifyItemInserted(videoList.size() - 1);
            loadPlaylist();
        }
        else {
            snackbar = Snackbar.make(parentLayout, getString(R.string.nointernet), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            }).setActionTextColor(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_light));
            snackbar.show();
        }
        // Scheduled whether or not the first load could start.
        scheduleInterstitial();
    }



    /**
     * Posts loadInterstitial to run 5000 ms later through a Handler created on the calling thread,
     * which is the UI thread here.
     */
    private void scheduleInterstitial() {

        handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                loadInterstitial();
            }
        }, 5000);
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The caller must already have appended the null loading row. Either failure path removes it
     * and calls resetLoading, so a later scroll asks again.
     */
    private void loadPlaylist(){


        PlaylistApi playlistApi                     = AppSyroRia.getInstance().getApiService();
        Call<ResponseBody> call;
            // With an empty token the first-page call is sent with "10", the playlist id and the
            // developer key; later calls also pass the stored nextPageToken.
            if(nextPageToken.equalsIgnoreCase("")){
                 call = playlistApi.getPlaylistItems(String.valueOf(resultsPerPage), getResources().getString(R.string.app_playlist), getResources().getString(R.string.app_devkey));
            }else {
                 call = playlistApi.getPlaylistItemsPage(String.valueOf(resultsPerPage), getResources().getString(R.string.app_playlist), getResources().getString(R.string.app_devkey), nextPageToken);
            }
            // On Android, Retrofit delivers these callbacks on the main thread, so they can change
            // videoList and the adapter directly.
            call.enqueue(new retrofit2.Callback<ResponseBody>(){

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An error status, such as a bad key or a spent quota, has no body.
                    if (!response.isSuccessful()) {
                        throw new IOException(response.message());
                    }
                    // string() reads the whole body and may throw IOException, which sends the
                    // request to loadFailed like an error status does.
                    parseResponse(response.body().string());
                } catch (IOException e) {
                    Log.e("ResponceError", "Fail");
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ErrorApicall", "Fail");
                loadFailed();
            }
        });

    }

    /**
     * Removes the last row, which is the null placeholder appended before the request. It then
     * notifies removal at that row's former index and resets the adapter so loading can be
     * retried. Example: 11 rows with the placeholder at index 10 become 10 rows, and
     * notifyItemRemoved(10) is sent.
     */
    private void loadFailed() {
        videoList.remove(videoList.size() - 1);
        adapter.notifyItemRemoved(videoList.size());
        adapter.resetLoading();
    }


    /**
     * Runs on a successful response. Paging fields are updated first, then one vItem is built per
     * entry of the items array. Any exception, for example from a missing nested object, is logged
     * and ends the loop. Rows added before the failure stay in the list, and the refresh and
     * resetLoading at the end still run.
     */
    public void parseResponse(String response){


        try {

            videoList.remove(videoList.size() - 1);
            adapter.notifyItemRemoved(videoList.size());

            JSONObject jo = new JSONObject(response);
            // optString yields an empty string when the key is absent, so load-more stops there.
            nextPageToken   = jo.optString(getString(R.string.nextpagetoken));
            // If the page-info object is absent, optJSONObject returns null and this line throws,
            // which the catch below handles; nextPageToken has already been updated by then.
            totalResults    = jo.optJSONObject(getString(R.string.pageinfo)).optInt(getString(R.string.totalresult));
            // Taking the server's page size means the next request asks for the same count.
            resultsPerPage  = jo.optJSONObject(getString(R.string.pageinfo)).optInt(getString(R.string.resultparpage));
            // A missing items array leaves this null, so the loop throws on items.length() and no
            // rows are added.
            JSONArray items = jo.optJSONArray(getString(R.string.items));

           for (int i = 0; i < items.length(); i++) {
                vItem video                 =                   new vItem();
                JSONObject item             =                   items.optJSONObject(i);
                JSONObject snippet          =                   item.optJSONObject(getString(R.string.snippets));
                JSONObject thumbnail        =                   snippet.optJSONObject(getString(R.string.thumbnail));
                // A missing thumbnail size leaves its object null, and the setter reading it
                // throws, which ends parsing at that item.
                JSONObject defaultImage     =                   thumbnail.optJSONObject(getString(R.string.defaults));
                JSONObject mediumImage      =                   thumbnail.optJSONObject(getString(R.string.mediam));
                JSONObject highImage        =                   thumbnail.optJSONObject(getString(R.string.height));
                video.setKind(item.optString(getString(R.string.kind)));
                video.setEtag(item.optString(getString(R.string.etag)));
                video.setId(item.optString("id"));
                video.setPublishedAt(snippet.optString(getString(R.string.publishat)));
                video.setChannelId(snippet.optString(getString(R.string.chanalid)));
                video.setTitle(snippet.optString(getString(R.string.title)));
                video.setDescription(snippet.optString(getString(R.string.description)));
                video.setDefaultUrl(defaultImage.optString(getString(R.string.urls)));
                video.setDefaultWidth(defaultImage.optInt(getString(R.string.widths)));
                video.setDefaultHeight(defaultImage.optInt(getString(R.string.heights)));
                video.setMediumUrl(mediumImage.optString(getString(R.string.urls)));
                video.setMediumWidth(mediumImage.optInt(getString(R.string.widths)));
                video.setMediumHeight(mediumImage.optInt(getString(R.string.heights)));
                video.setHighUrl(highImage.optString(getString(R.string.urls)));
                video.setHighWidth(highImage.optInt(getString(R.string.widths)));
                video.setHighHeight(highImage.optInt(getString(R.string.heights)));
                video.setPosition(snippet.optInt(getString(R.string.position)));
                video.setVideoId(snippet.optJSONObject(getString(R.string.resorceid)).optString(getString(R.string.vidid)));

                // Marks the row as a favourite when the local database already holds this item's
                // video id.
                if(AppSyroRia.getInstance().getDatabase().hasVideo(snippet.optJSONObject(getString(R.string.resorceid)).optString("videoId"))){
                    video.setFavorite(true);
                }else {
                    video.setFavorite(false);
                }

                videoList.add(video);

            }
        }catch (Exception e){

            Log.e("ParsingError", "ParsingFail");
        }

        // A full refresh, not a range insert, covers both a complete page and a loop that stopped
        // partway.
        adapter.notifyDataSetChanged();
        // Lets the adapter ask for the next page again.
        adapter.resetLoading();
    }



    @Override
    public void onResume() {
        super.onResume(); 
    }


    @Override
    public void onPause() {
        super.onPause();         
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed interstitial task if the activity is destroyed within five seconds of
        // setup.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onBackPressed() {

        // Gives RateDialog its configuration values 3 and 5, which this code passes as they are.
        RateDialog.setConfig(new RateDialog.RateDialogConfig(
        3,
        5
      ));

        RateDialog.setListener(new RateDialog.RateDialogListener() {
            @Override
            public void onRate() {
                // Storing "1" under the rate key makes later back presses leave without the
                // dialog.
                AppSyroRia.getInstance().getPrefs().edit().putString(getString(R.string.rate),"1").apply();
            }

            @Override
            public void onDecline() {
                finish();
            }

            @Override
            public void onRemindLater() {
                finish();
            }
    });


        // The "0" default means the dialog appears on every back press until the user rates.
        // Declining or choosing remind-later closes the activity instead.
        if(Integer.parseInt(AppSyroRia.getInstance().getPrefs().getString(getString(R.string.rate),"0"))==0){
            RateDialog.show(this);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_favorite:
                startActivity(new Intent(MainActivity.this,FavouriteActivity.class));
                break;
            case R.id.iv_share:
              // Shares a plain-text invitation through a chooser, with a store link built from
              // this app's package name.
              Intent shareIntent = new Intent(Intent.ACTION_SEND);
              shareIntent.setType("text/plain");
              shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
              String shareMessage= "Hey "+getString(R.string.app_name)+" fan! Please click on link below to install "+getString(R.string.app_name)+
                      " Android Mobile app https://play.google.com/store/apps/details?id="+getPackageName();
              shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
              startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
              break;
        }
    }

    /**
     * Creates a new interstitial on each call, loads it, and shows it as soon as it has loaded. A
     * failed load calls this method again straight away, so attempts repeat until one succeeds.
     * The closed callback does nothing.
     */
    private void loadInterstitial()
    {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.intrestitialid));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                loadInterstitial();
            }
            
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                MainActivity.this.interstitialAd.show();
            }
        });
    }

    /**
     * Holds the most recent interstitial; onAdLoaded shows whichever ad this field refers to at
     * that moment.
     */
    InterstitialAd interstitialAd;

}
