/*
 * Binds saved favourite videos into rows that show a cover image, a title, a reformatted publish
 * date and a remove button. Tapping a cover writes the video's id, medium image URL and
 * description into the app's shared preferences and then opens DetailActivity, which gets no
 * intent extras from here. Removal goes to the hosting FavouriteActivity by position, so that
 * activity owns the list changes and the refresh.
 */
package com.syroria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syroria.AppSyroRia;
import com.syroria.R;
import com.syroria.model.vItem;
import com.syroria.ui.DetailActivity;
import com.syroria.ui.FavouriteActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FavouritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_VIDEO = 0;
    private ArrayList<vItem> items;
    private Context context;

    /**
     * The list is kept by reference, so changes the caller makes to it show only after a notify
     * call on this adapter.
     */
    public FavouritesAdapter(Context context, ArrayList<vItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int pos) {
        // Entries are expected non-null: type 1 has no matching holder in onCreateViewHolder, which
        // then returns null.
        return (items.get(pos) == null) ? 1 : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_VIDEO) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_video_item, parent, false);
            holder = new FavouriteViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        if (h instanceof FavouriteViewHolder) {
            final vItem video = items.get(position);
            FavouriteViewHolder holder = (FavouriteViewHolder) h;
            holder.title.setText(video.getTitle());
            Picasso.with(context).load(video.getMediumUrl()).into(holder.cover);
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three separate edits, each applied on its own; apply() updates the in-memory
                    // preferences at once, so DetailActivity, started next, can read all three
                    // values.
                    AppSyroRia.getInstance().getPrefs().edit().putString(context.getString(R.string.youvideocode), video.getVideoId()).apply();
                    AppSyroRia.getInstance().getPrefs().edit().putString(context.getString(R.string.youimagelink), video.getMediumUrl()).apply();
                    AppSyroRia.getInstance().getPrefs().edit().putString(context.getString(R.string.youdescription), video.getDescription()).apply();
                    context.startActivity(new Intent(context, DetailActivity.class));
                }
            });
            try {
                String published = video.getPublishedAt();
                // Only the text before "T" is parsed with the dateformat pattern, so any time part
                // of the timestamp is dropped.
                String[] s = published.split("T");
                SimpleDateFormat originalFormat = new SimpleDateFormat(context.getString(R.string.dateformat), Locale.ENGLISH);
                Date date = originalFormat.parse(s[0]);
                SimpleDateFormat targetFormat = new SimpleDateFormat(context.getString(R.string.mmdd), Locale.ENGLISH);
                // The mmdd output is split on spaces and its first two parts are swapped onto two
                // lines, e.g. "A B" is shown as "B", newline, "A". Any exception here, such as a
                // null timestamp, a pattern mismatch or fewer than two parts, is swallowed and the
                // date text stays as it was.
                String[] d = targetFormat.format(date).split(" ");
                String mydate = d[1] + "\n" + d[0];
                holder.date.setText(mydate);
            } catch (Exception ignored) {

            }
            // Always the filled icon, because every row in this list is a favourite.
            holder.favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FavouriteActivity) context).confirmRemove(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Caches the four child views, found by id in row_video_item, which is the same row layout
     * that VideoAdapter uses.
     */
    private static class FavouriteViewHolder extends RecyclerView.ViewHolder {
        ImageView cover, favorite;
        TextView title, date;

        FavouriteViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.img_cover);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            favorite = (ImageView) itemView.findViewById(R.id.iv_unfavorite);
        }
    }
}
