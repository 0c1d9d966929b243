package com.syroria.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video entry passed between screens as a Parcelable; fields are package-private.
 */
public class vItem implements Parcelable{


    /**
     * Required by Parcelable to rebuild items and arrays from a parcel.
     */
    public static final Parcelable.Creator<vItem> CREATOR = new Parcelable.Creator<vItem>() {
        @Override
        public vItem createFromParcel(Parcel parcel) {
            return new vItem(parcel);
        }

        @Override
        public vItem[] newArray(int i) {
            return new vItem[i];
        }
    };
    int duration, viewCount, commentCount, width, height, rank, category, flags, position;
    String id, title, description, thumbnail, thumbnailUrl, subtitle, url, channelTitle;
    String publishedAt, channelId, videoId, extra;
    boolean favorite;

    public vItem() {
    }

    /**
     * Leaves extra, category, flags and favorite at null, 0, 0 and false; they are set only
     * through the parcel or setFavorite.
     */
    public vItem(String id, String title, String description, String thumbnail, String publishedAt, String channelTitle, String channelId, String videoId, int width, int height, String url, int duration, int viewCount, String thumbnailUrl, int commentCount, int rank, String subtitle, int position) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.publishedAt = publishedAt;
        this.channelTitle = channelTitle;
        this.channelId = channelId;
        this.videoId = videoId;
        this.width = width;
        this.height = height;
        this.url = url;
        this.duration = duration;
        this.viewCount = viewCount;
        this.thumbnailUrl = thumbnailUrl;
        this.commentCount = commentCount;
        this.rank = rank;
        this.subtitle = subtitle;
        this.position = position;
    }

    /**
     * Read order must match writeToParcel field for field. A new field must go at the same
     * position in both, or every later value shifts into the wrong field.
     */
    protected vItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        thumbnail = in.readString();
        publishedAt = in.readString();
        channelTitle = in.readString();
        channelId = in.readString();
        videoId = in.readString();
        width = in.readInt();
        height = in.readInt();
        url = in.readString();
        duration = in.readInt();
        viewCount = in.readInt();
        thumbnailUrl = in.readString();
        commentCount = in.readInt();
        rank = in.readInt();
        // extra, category and flags sit between rank and subtitle in the parcel, unlike the
        // constructor argument order.
        extra = in.readString();
        category = in.readInt();
        flags = in.readInt();
        subtitle = in.readString();
        position = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        favorite = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(thumbnail);
        parcel.writeString(publishedAt);
        parcel.writeString(channelTitle);
        parcel.writeString(channelId);
        parcel.writeString(videoId);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(url);
        parcel.writeInt(duration);
        parcel.writeInt(viewCount);
        parcel.writeString(thumbnailUrl);
        parcel.writeInt(commentCount);
        parcel.writeInt(rank);
        parcel.writeString(extra);
        parcel.writeInt(category);
        parcel.writeInt(flags);
        parcel.writeString(subtitle);
        parcel.writeInt(position);
        // The boolean is stored as a byte: true as 1, false as 0.
        parcel.writeByte((byte) (favorite ? 1 : 0));
    }
}
