/*
 * Detail screen for one video: loads a banner ad, shows a cover image and description, lets the
 * user toggle the video as a favourite, and can open PlayerActivity. The cover URL, description
 * and video code come from the app's shared preferences under keys taken from string resources.
 * The vItem to store as a favourite comes from the "videoItemob" Intent extra. Favourite state is
 * looked up and deleted by videoCode, but inserted from that vItem.
 */
package com.syroria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.syroria.AppSyroRia;
import com.syroria.R;
import com.syroria.component.CustomeTextview;
import com.syroria.model.vItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView coverImage;
    FloatingActionButton playButton;
    ImageView favoriteButton;
    CustomeTextview descriptionView;
    Toolbar toolbar;

    private vItem videoItem;
    /**
     * Starts empty and is replaced in initViews by the stored code, or by "" if none is stored.
     */
    private String videoCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        String appid= getResources().getString(R.string.appid);
        // The ads SDK is initialised with the app id from resources before the banner's first
        // request.
        MobileAds.initialize(getApplicationContext(), appid);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        assert mAdView != null;
        mAdView.loadAd(adRequest);


        initViews();
    }

    private void initViews() {
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        coverImage = (ImageView) findViewById(R.id.activity_detail_img_cover);
        playButton = (FloatingActionButton) findViewById(R.id.playvideo);
        descriptionView = (CustomeTextview) findViewById(R.id.tv_description);

        Picasso.with(this)
                .load(AppSyroRia.getInstance().getPrefs()
                        .getString(getString(R.string.youimagelink), ""))
                .into(coverImage);
        descriptionView.setText(AppSyroRia.getInstance().getPrefs().getString(getString(R.string.youdescription), ""));
        videoCode = AppSyroRia.getInstance().getPrefs().getString(getString(R.string.youvideocode), "");

        // Null if the Intent carries no such extra; onClick checks for that before inserting.
        videoItem = getIntent().getParcelableExtra("videoItemob");

        // The icon reflects whether the store already holds this video code when the screen opens.
        if (AppSyroRia.getInstance().getDatabase().hasVideo(videoCode)) {
            favoriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ac_favorite));
        } else {
            favoriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ac_unfavorite));
        }

        playButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_favorite:
                // Toggles the favourite: an existing entry is deleted by code. Otherwise the
                // parcelled item is inserted, and if no item was passed nothing changes and the
                // icon stays unfavourited.
                if (AppSyroRia.getInstance().getDatabase().hasVideo(videoCode)) {
                    AppSyroRia.getInstance().getDatabase().deleteVideo(videoCode);
                    favoriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ac_unfavorite));
                } else {
                    if(videoItem != null) {
                        AppSyroRia.getInstance().getDatabase().insertVideo(videoItem);
                        favoriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ac_favorite));
                    }

                }
                break;
            case R.id.playvideo:
                // Started with no extras.
                startActivity(new Intent(this, PlayerActivity.class));
                break;
        }
    }
}
