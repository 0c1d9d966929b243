package com.syroria.api;

import a.ac;

import c.a.f;
import c.a.s;

public interface PlaylistApi {

    /**
     * Fixed query part=snippet&order=date; maxResults, playlistId and key are added per call.
     */
    @f(a = "playlistItems?part=snippet&order=date")
    c.b_2<ac> getPlaylistItems (
            @s(a = "maxResults") String maxResults,
            @s(a = "playlistId") String playlistId,
            @s(a = "key") String key);


    /**
     * Same request with pageToken added, for pages after the first.
     */
    @f(a = "playlistItems?part=snippet&order=date")
    c.b_2<ac> getPlaylistItemsPage (
            @s(a = "maxResults") String maxResults,
            @s(a = "playlistId") String playlistId,
            @s(a = "key") String key,
            @s(a = "pageToken") String nextPageToken);

}
