/*
 * Lists favourite videos from the app database in a RecyclerView and shows the "not found" text
 * when the list is empty. setupViews reloads the list and builds a new adapter, and runs from both
 * onCreate and onResume, so the screen reflects changes made elsewhere. Removal goes through
 * confirmRemove, which asks yes or no first. removeFavourite then updates the in-memory list, the
 * database and the adapter together.
 */
package com.syroria.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syroria.AppSyroRia;
import com.syroria.R;
import com.syroria.adapter.FavouritesAdapter;
import com.syroria.model.vItem;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {

    private ArrayList<vItem> favourites;
    private FavouritesAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        setupViews();
    }

    private void setupViews() {
        emptyView = (TextView) findViewById(R.id.tv_notfound);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleViewfavouriteVideo);
        // The adapter is built over this same list object, so removals made on it show up after
        // notifyDataSetChanged.
        favourites= AppSyroRia.getInstance().getDatabase().getAllVideos();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavouritesAdapter(this, favourites);
        recyclerView.setAdapter(adapter);

        if (favourites.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * position is an index into favourites; the entry is removed only when the user picks yes.
     */
    public void confirmRemove(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.alert_remove_fav))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        removeFavourite(position);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    private void removeFavourite(int position) {

        // The item is read before removal because the store call needs its videoId as the key.
        vItem favourite= favourites.get(position);
        // remove(int) deletes by index, shifting later items down by one.
        favourites.remove(position);
        AppSyroRia.getInstance().getDatabase().deleteVideo(favourite.getVideoId());
        // Redraws every row, since the whole list after the removed index has shifted.
        adapter.notifyDataSetChanged();
        if (favourites.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs right after onCreate, so the list and adapter are built twice.
        setupViews();
    }

}
