package com.example.screen_mirroring;

import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import media.stub.MediaStoreProvider;

/** Lays out a device's media files for a test: a fresh media.dir served by the media provider stand-in. */
public final class TestMedia {
    public final File dir;
    /** Every cursor the provider has handed out, so a test can see that the screens closed them. */
    static final List<Cursor> cursors = new ArrayList<>();

    public static class Provider extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    public TestMedia() throws IOException {
        dir = Files.createTempDirectory("media").toFile();
        System.setProperty("media.dir", dir.getPath());
        cursors.clear();
        Robolectric.setupContentProvider(Provider.class, "media");
    }

    /** True when each cursor handed out so far has been closed. */
    public boolean cursorsClosed() {
        return !cursors.isEmpty() && cursors.stream().allMatch(Cursor::isClosed);
    }

    /** Writes a file of the given bytes at dir/path and returns it. */
    public File file(String path, byte[] content) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }
}
