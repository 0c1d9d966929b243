/*
 * Shared helpers for the Robolectric tests and Start. They start and stop the local playlist
 * server, pump the main looper while replies arrive on another thread, and inspect or bind rows of
 * a RecyclerView adapter. Tests usually wait with idleUntil on holds before they bind rows with
 * bindRow.
 */
package com.syroria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import playlist.PlaylistServer;

/** The host's part that the start and the tests share: the playlist stand-in, the main looper and the list. */
public final class Host {
    private Host() {
    }

    public static PlaylistServer startPlaylistServer() throws IOException {
        // The server takes the fixed PlaylistServer.PORT and serves files under stubs/playlist, a
        // path resolved against the working directory.
        return new PlaylistServer(PlaylistServer.PORT, Paths.get("stubs", "playlist"));
    }

    /** The playlist stand-in for a test class's run. */
    public static ExternalResource playlistServer() {
        return new ExternalResource() {
            private PlaylistServer server;

            @Override
            protected void before() throws IOException {
                server = startPlaylistServer();
            }

            @Override
            protected void after() {
                // If before() throws, JUnit skips after(), so server is always set when this runs.
                server.stop();
            }
        };
    }

    /** Runs the main looper until the condition holds, as Retrofit's answers arrive from its own thread. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds. The condition is checked before any idling, so a condition
        // that already holds returns at once.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives Retrofit's thread time to post its reply before the next idle.
            Thread.sleep(10);
        }
    }

    /** Whether the list holds this many rows and no loading row at its end. */
    public static boolean holds(RecyclerView list, int rows) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 is an ordinary row. With ten videos and a trailing loading row the count is
        // 11, so holds(list, 10) stays false until that row goes. The rows == 0 check avoids
        // asking for type -1.
        return adapter.getItemCount() == rows && (rows == 0 || adapter.getItemViewType(rows - 1) == 0);
    }

    /** Binds the row at this position as the list does when it shows it. */
    public static View bindRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call makes a new holder that is detached from the list but still bound with the
        // adapter's click listeners.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    /** Asserts that two objects of one class hold the same value in each of their own fields. */
    public static void assertSameFields(Object expected, Object actual) throws IllegalAccessException {
        // Only fields declared by expected's own class count, not inherited ones; actual must be
        // of that class or field.get throws.
        for (Field field : expected.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().startsWith("__")) {
                field.setAccessible(true);
                assertEquals(field.getName(), field.get(expected), field.get(actual));
            }
        }
    }
}
