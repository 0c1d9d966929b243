/*
 * Data holder for one playlist video entry: metadata strings, three thumbnail sizes (default,
 * medium, high) with their URLs and dimensions, plus extra, category, flags, position and a
 * favorite flag. It is Parcelable so it can travel in an Intent extra. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order and with the same
 * types, or values land in the wrong fields.
 */
package com.syroria.model;

import android.os.Parcel;
import android.os.Parcelable;

public class vItem implements Parcelable{


    /**
     * Android uses this to rebuild instances from a parcel; it delegates to the protected Parcel
     * constructor.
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
    /**
     * Package-private fields. extra, category and flags have no setter or constructor argument
     * here, so outside of a parcel they keep their default of 0 or null.
     */
    int mediumWidth, mediumHeight, highWidth, defaultWidth, defaultHeight, highHeight, category, flags, position;
    String kind, etag, id, publishedAt, highUrl, videoId, mediumUrl, title;
    String channelId, description, defaultUrl, extra;
    boolean favorite;

    /**
     * Leaves every field null, 0 or false until setters fill them in.
     */
    public vItem() {
    }

    /**
     * Does not set extra, category, flags or favorite, so these keep their defaults.
     */
    public vItem(String kind, String etag, String id, String publishedAt, String channelId, String title, String description, String defaultUrl, int defaultWidth, int defaultHeight, String mediumUrl, int mediumWidth, int mediumHeight, String highUrl, int highWidth, int highHeight, String videoId, int position) {
        this.kind = kind;
        this.etag = etag;
        this.id = id;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.title = title;
        this.description = description;
        this.defaultUrl = defaultUrl;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.mediumUrl = mediumUrl;
        this.mediumWidth = mediumWidth;
        this.mediumHeight = mediumHeight;
        this.highUrl = highUrl;
        this.highWidth = highWidth;
        this.highHeight = highHeight;
        this.videoId = videoId;
        this.position = position;
    }

    /**
     * Must read in exactly the sequence writeToParcel writes. A string read where an int was
     * written would misalign every field after it.
     */
    protected vItem(Parcel in) {
        kind = in.readString();
        etag = in.readString();
        id = in.readString();
        publishedAt = in.readString();
        channelId = in.readString();
        title = in.readString();
        description = in.readString();
        defaultUrl = in.readString();
        defaultWidth = in.readInt();
        defaultHeight = in.readInt();
        mediumUrl = in.readString();
        mediumWidth = in.readInt();
        mediumHeight = in.readInt();
        highUrl = in.readString();
        highWidth = in.readInt();
        highHeight = in.readInt();
        // extra, category and flags sit between highHeight and videoId in the parcel, unlike the
        // constructor argument order.
        extra = in.readString();
        category = in.readInt();
        flags = in.readInt();
        videoId = in.readString();
        position = in.readInt();
        // The boolean travels as a byte: 1 is written for true, and any nonzero value reads back
        // as true.
        favorite = in.readByte() != 0;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public int getMediumWidth() {
        return mediumWidth;
    }

    public void setMediumWidth(int mediumWidth) {
        this.mediumWidth = mediumWidth;
    }

    public int getMediumHeight() {
        return mediumHeight;
    }

    public void setMediumHeight(int mediumHeight) {
        this.mediumHeight = mediumHeight;
    }

    public String getHighUrl() {
        return highUrl;
    }

    public void setHighUrl(String highUrl) {
        this.highUrl = highUrl;
    }

    public int getHighWidth() {
        return highWidth;
    }

    public void setHighWidth(int highWidth) {
        this.highWidth = highWidth;
    }

    public int getHighHeight() {
        return highHeight;
    }

    public void setHighHeight(int highHeight) {
        this.highHeight = highHeight;
    }

    /**
     * FavouriteActivity passes this value as the key when deleting a stored favourite.
     */
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(kind);
        parcel.writeString(etag);
        parcel.writeString(id);
        parcel.writeString(publishedAt);
        parcel.writeString(channelId);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(defaultUrl);
        parcel.writeInt(defaultWidth);
        parcel.writeInt(defaultHeight);
        parcel.writeString(mediumUrl);
        parcel.writeInt(mediumWidth);
        parcel.writeInt(mediumHeight);
        parcel.writeString(highUrl);
        parcel.writeInt(highWidth);
        parcel.writeInt(highHeight);
        // writeString accepts null, and readString returns it as null, so unset strings survive
        // the round trip.
        parcel.writeString(extra);
        parcel.writeInt(category);
        parcel.writeInt(flags);
        parcel.writeString(videoId);
        parcel.writeInt(position);
        parcel.writeByte((byte) (favorite ? 1 : 0));
    }
}
