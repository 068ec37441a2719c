package com.example.screen_mirroring;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import media.stub.MediaStoreProvider;

/** Lays out a device's media files for a test: a fresh media.dir served by the media provider stand-in. */
public final class TestMedia {
    public final File dir;

    public TestMedia() throws IOException {
        dir = Files.createTempDirectory("media").toFile();
        System.setProperty("media.dir", dir.getPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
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
