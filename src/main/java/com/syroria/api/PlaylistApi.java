/*
 * Retrofit interface for GET requests on the playlistItems endpoint. part=snippet and order=date
 * are fixed in the path, and the other values are added as query parameters. Both methods return
 * the raw ResponseBody for the caller to parse.
 */
package com.syroria.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlaylistApi {

    @GET("playlistItems?part=snippet&order=date")
    Call<ResponseBody> getPlaylistItems (
            @Query("maxResults") String maxResults,
            @Query("playlistId") String playlistId,
            @Query("key") String key);


    /**
     * Same request plus a pageToken query, used to fetch pages after the first one.
     */
    @GET("playlistItems?part=snippet&order=date")
    Call<ResponseBody> getPlaylistItemsPage (
            @Query("maxResults") String maxResults,
            @Query("playlistId") String playlistId,
            @Query("key") String key,
            @Query("pageToken") String nextPageToken);

}
