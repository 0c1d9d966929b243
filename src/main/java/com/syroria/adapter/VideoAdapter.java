/*
 * Shows the main video list with paging and favourite toggles. The constructor attaches a scroll
 * listener to MainActivity's RecyclerView. When the end of the list comes near, the listener fires
 * the Callback and sets a loading flag, which blocks further callbacks until resetLoading is
 * called. Null entries in the list render as a progress row. Each video row checks the app
 * database on every bind to choose its favourite icon, toggles the saved row when the icon is
 * clicked, and opens DetailActivity when the cover is tapped.
 */
package com.syroria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syroria.AppSyroRia;
import com.syroria.R;
import com.syroria.api.Callback;
import com.syroria.model.vItem;
import com.syroria.ui.DetailActivity;
import com.syroria.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_VIDEO = 0, TYPE_PROGRESS = 1;
    private ArrayList<vItem> items;
    private Context context;
    private boolean loading;
    private Callback listener;
    /**
     * visibleThreshold is how many rows short of the end the list may be before a load is
     * requested.
     */
    private int firstVisibleItem, lastVisibleItem, visibleThreshold = 5;

    public VideoAdapter(Context context, ArrayList<vItem> items) {
        this.context = context;
        this.items = items;
        // Requires the context to be a MainActivity whose RecyclerView already has a
        // LinearLayoutManager; otherwise the casts throw.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) ((MainActivity) context).getRecyclerView().getLayoutManager();
        ((MainActivity) context).getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastVisibleItem receives the total item count and firstVisibleItem the last
                // visible position. With 30 items and row 25 visible last, 30 <= 25 + 5 requests a
                // load; with row 24 visible last it does not.
                lastVisibleItem = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Ask for more items once the end of the list comes within the threshold
                if (!loading && lastVisibleItem <= firstVisibleItem + visibleThreshold) {
                    if (listener != null)
                        listener.onComplete();
                    // The flag is set even when no listener is registered, so paging stays off
                    // until resetLoading is called.
                    loading = true;
                }
            }
        });
    }

    /**
     * Only one receiver is kept for load requests; a later call replaces the earlier one.
     */
    public void setListener(Callback listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int pos) {
        // A null entry is a placeholder and is bound as the progress row.
        return (items.get(pos) == null) ? TYPE_PROGRESS : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 0 or 1, but getItemViewType only returns those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_VIDEO) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_video_item, parent, false);
            holder = new VideoViewHolder(v);
        } else if (viewType == TYPE_PROGRESS) {
            View v = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);
            holder = new ProgressViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        if (h instanceof VideoViewHolder) {
            final vItem video = items.get(position);
            final VideoViewHolder holder = (VideoViewHolder) h;
            holder.title.setText(video.getTitle());
            Picasso.with(context).load(video.getMediumUrl()).into(holder.cover);
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    // The item travels both as an intent extra and, through the three preference
                    // writes below, as its id, image URL and description, so DetailActivity can
                    // read either.
                    intent.putExtra(context.getString(R.string.vitemob), video);
                    AppSyroRia.getInstance().getPrefs().edit().putString(context.getString(R.string.youvideocode), video.getVideoId()).apply();
                    AppSyroRia.getInstance().getPrefs().edit().putString(context.getString(R.string.youimagelink), video.getMediumUrl()).apply();
                    AppSyroRia.getInstance().getPrefs().edit().putString(context.getString(R.string.youdescription), video.getDescription()).apply();
                    context.startActivity(intent);
                }
            });
            try {
                String published = video.getPublishedAt();
                String[] s = published.split("T");
                SimpleDateFormat originalFormat = new SimpleDateFormat(context.getString(R.string.dateformat), Locale.ENGLISH);
                Date date = originalFormat.parse(s[0]);
                SimpleDateFormat targetFormat = new SimpleDateFormat(context.getString(R.string.mmdd), Locale.ENGLISH);
                String[] d = targetFormat.format(date).split(" ");
                // The publish date is reformatted the same way as in the favourites list. Its two
                // space-separated parts are swapped onto two lines, and any parse failure leaves
                // the date text unchanged.
                String mydate = d[1] + "\n" + d[0];
                holder.date.setText(mydate);
            } catch (Exception ignored) {

            }
            // The database is queried on every bind, keyed by getVideoId(), so the icon follows
            // saved state rather than the item's favorite flag.
            if (AppSyroRia.getInstance().getDatabase().hasVideo(video.getVideoId())) {
                holder.favorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite));
            } else {
                holder.favorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unfavorite));
            }
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the database row, the icon and the in-memory flag together, all
                    // keyed by getVideoId().
                    if (AppSyroRia.getInstance().getDatabase().hasVideo(video.getVideoId())) {
                        AppSyroRia.getInstance().getDatabase().deleteVideo(video.getVideoId());
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unfavorite));
                        video.setFavorite(false);
                    } else {
                        // This branch runs only after hasVideo has found no row, so clicks here do
                        // not add a second row for the same video id.
                        AppSyroRia.getInstance().getDatabase().insertVideo(video);
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite));
                        video.setFavorite(true);
                    }
                }
            });
        } else if (h instanceof ProgressViewHolder)
            ((ProgressViewHolder) h).progressBar.setIndeterminate(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView cover, favorite;
        TextView title, date;

        VideoViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.img_cover);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            favorite = (ImageView) itemView.findViewById(R.id.iv_unfavorite);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarLoading);
        }
    }

    /**
     * The caller must invoke this after a page has been added, or the scroll listener never
     * requests another load.
     */
    public void resetLoading() {
        this.loading = false;
    }
}
