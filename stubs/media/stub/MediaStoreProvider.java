package media.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric
 * lacks. It answers queries on the Images, Video and Audio external content URIs and on
 * MediaStore.Files.getContentUri("external") from the files under the folder named by the system
 * property "media.dir". Each query fills an in-memory SQLite table from that folder and runs the
 * caller's projection, selection and sort order on it. Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int IMAGES = 1, VIDEO = 2, AUDIO = 3, FILES = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI("media", "*/images/media", IMAGES);
        MATCHER.addURI("media", "*/video/media", VIDEO);
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/file", FILES);
    }
    private static final String UNKNOWN = "<unknown>";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int kind = MATCHER.match(uri);
        if (kind == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " title TEXT, _size INTEGER, mime_type TEXT, bucket_display_name TEXT,"
                    + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " duration INTEGER, artist TEXT, album TEXT)");
            String dir = System.getProperty("media.dir");
            if (dir != null) {
                fill(db, new File(dir), kind);
            }
            Cursor c = db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
            MatrixCursor result = new MatrixCursor(c.getColumnNames(), c.getCount());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = c.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_NULL ? null
                            : type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i);
                }
                result.addRow(row);
            }
            c.close();
            return result;
        } finally {
            db.close();
        }
    }

    /**
     * Walks the folder in name order and adds one row per file of the kind the URI asks for. The
     * Files URI takes every file.
     */
    private void fill(SQLiteDatabase db, File dir, int kind) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                fill(db, file, kind);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
            int fileKind = kindOf(ext);
            if (kind != FILES && kind != fileKind) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", name);
            values.put("title", dot < 0 ? name : name.substring(0, dot));
            values.put("_size", file.length());
            values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
            // A file in the storage root itself has no bucket name.
            values.put("bucket_display_name", file.getParentFile().equals(new File(System.getProperty("media.dir")))
                    ? null : file.getParentFile().getName());
            // As in MediaStore, datetaken (MediaColumns.DATE_TAKEN) is in milliseconds, date_added
            // and date_modified in seconds.
            values.put("datetaken", file.lastModified());
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("duration", 0);
            if (fileKind == AUDIO) {
                String[] tag = readId3v1(file);
                values.put("artist", tag == null || tag[0].isEmpty() ? UNKNOWN : tag[0]);
                values.put("album", tag == null || tag[1].isEmpty() ? UNKNOWN : tag[1]);
            }
            db.insert("files", null, values);
        }
    }

    private static int kindOf(String ext) {
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "webp":
                return IMAGES;
            case "mp4": case "3gp": case "mkv": case "webm":
                return VIDEO;
            case "mp3": case "m4a": case "wav": case "ogg":
                return AUDIO;
            default:
                return FILES;
        }
    }

    /**
     * Reads artist and album from an ID3v1 tag: the last 128 bytes, "TAG", then title, artist and
     * album in 30 bytes each. Returns null when the file has no such tag.
     */
    private static String[] readId3v1(File file) {
        if (file.length() < 128) {
            return null;
        }
        byte[] tag = new byte[128];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(file.length() - 128);
            in.readFully(tag);
        } catch (IOException e) {
            return null;
        }
        if (tag[0] != 'T' || tag[1] != 'A' || tag[2] != 'G') {
            return null;
        }
        return new String[]{field(tag, 33), field(tag, 63)};
    }

    private static String field(byte[] tag, int offset) {
        int end = offset;
        while (end < offset + 30 && tag[end] != 0) {
            end++;
        }
        return new String(tag, offset, end - offset, StandardCharsets.ISO_8859_1).trim();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
