// Stand-in for Android's media provider (MediaStore, authority "media"), which Robolectric lacks.
package stubs.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds rows for real files, one in-memory SQLite table "files" per volume ("external" and
 * "external_primary" are the same volume). It answers the collection URIs of MediaStore:
 * {@code <volume>/file}, {@code images/media}, {@code video/media}, {@code audio/media}, {@code downloads},
 * each with an optional {@code /<id>}: query (projection, selection with ? arguments, sort order),
 * insert (giving an item that names no file one under its RELATIVE_PATH, as a phone does), update,
 * delete (which, as on a phone, also deletes the file), openFile, and
 * MediaStore.createDeleteRequest, whose request {@link #confirmDeleteRequest()} grants as the user would.
 * <p>
 * Like SQLite it binds arguments by position, but it refuses a selection whose placeholders and
 * arguments differ in number, so such a slip shows instead of matching NULL.
 * <p>
 * Register it in a Robolectric test: {@code Robolectric.buildContentProvider(MediaStoreStandIn.class)
 * .create(MediaStore.AUTHORITY).get()}, then {@link #add(File, String)} real files.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0, _size INTEGER DEFAULT 0,"
            + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER,"
            + " width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0, relative_path TEXT,"
            + " bucket_display_name TEXT, volume_name TEXT, is_pending INTEGER DEFAULT 0";

    private final Map<String, SQLiteDatabase> volumes = new HashMap<>();
    private final List<Uri> deleteRequest = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Adds a row for an existing file on the external volume, its columns read from the file
     * (size, dates, name, folder); media_type follows the MIME type as MediaStore sets it.
     * Returns the item's URI in its collection (images, video, audio, or files).
     */
    public Uri add(File file, String mimeType) {
        int mediaType = mediaTypeOf(mimeType);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        String name = file.getName();
        values.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        File parent = file.getParentFile();
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent == null ? null : parent.getName());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String folder = parent == null ? "" : parent.getAbsolutePath() + "/";
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder.startsWith(root) ? folder.substring(root.length()) : folder);
        Uri collection = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        return insert(collection, values);
    }

    /** MediaStore's media_type for a MIME type: image 1, audio 2, video 3, document 6, else 0. */
    public static int mediaTypeOf(String mimeType) {
        String m = mimeType == null ? "" : mimeType;
        if (m.startsWith("image/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (m.startsWith("audio/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        if (m.startsWith("video/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        if (m.startsWith("text/") || m.equals("application/pdf") || m.equals("application/rtf")
                || m.equals("application/msword") || m.startsWith("application/vnd.ms-")
                || m.startsWith("application/vnd.openxmlformats-officedocument.")
                || m.startsWith("application/vnd.oasis.opendocument.")) return MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT;
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    /** Grants the pending MediaStore.createDeleteRequest as the user's "Allow": deletes its items. */
    public int confirmDeleteRequest() {
        int count = 0;
        for (Uri uri : deleteRequest) {
            count += delete(uri, null, null);
        }
        deleteRequest.clear();
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri, selection, selectionArgs);
        return t.db.query("files", projection, t.where, t.args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri, null, null);
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            // as a phone's provider: a new item that names no file gets one under its RELATIVE_PATH
            String folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            File dir = new File(Environment.getExternalStorageDirectory(), folder == null ? "" : folder);
            dir.mkdirs();
            row.put(MediaStore.MediaColumns.DATA,
                    new File(dir, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getAbsolutePath());
        }
        if (t.mediaType != null && !row.containsKey(MediaStore.Files.FileColumns.MEDIA_TYPE)) {
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, t.mediaType);
        }
        row.put(MediaStore.MediaColumns.VOLUME_NAME, volumeOf(uri));
        long id = t.db.insertOrThrow("files", null, row);
        return ContentUris.withAppendedId(collectionOf(uri), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri, selection, selectionArgs);
        return t.db.update("files", values, t.where, t.args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri, selection, selectionArgs);
        try (Cursor c = t.db.query("files", new String[]{MediaStore.MediaColumns.DATA}, t.where, t.args, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) new File(c.getString(0)).delete();
            }
        }
        return t.db.delete("files", t.where, t.args);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!c.moveToFirst() || c.getString(0) == null) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** MediaStore.createDeleteRequest: keeps the items until the user answers; returns the request's PendingIntent. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) return super.call(method, arg, extras);
        ClipData clip = extras.getParcelable("clip_data");
        deleteRequest.clear();
        for (int i = 0; i < clip.getItemCount(); i++) {
            deleteRequest.add(clip.getItemAt(i).getUri());
        }
        Intent intent = new Intent("stubs.media.DELETE_REQUEST").setPackage(getContext().getPackageName());
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    private static final class Target {
        SQLiteDatabase db;
        String where;
        String[] args;
        Integer mediaType;
    }

    /** The volume's table, and the URI's collection and id joined to the caller's selection. */
    private Target target(Uri uri, String selection, String[] selectionArgs) {
        int placeholders = placeholders(selection);
        int given = selectionArgs == null ? 0 : selectionArgs.length;
        if (placeholders != given) {
            throw new IllegalArgumentException("selection \"" + selection + "\" has " + placeholders
                    + " placeholders but " + given + " arguments");
        }
        Target t = new Target();
        String volume = volumeOf(uri);
        t.db = volumes.get(volume);
        if (t.db == null) {
            t.db = SQLiteDatabase.create(null);
            t.db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
            volumes.put(volume, t.db);
        }
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        switch (kind) {
            case "images": t.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE; break;
            case "audio": t.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO; break;
            case "video": t.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO; break;
            case "downloads": where.add("relative_path LIKE 'Download/%'"); break;
            case "file": break;
            default: throw new IllegalArgumentException("unknown media URI " + uri);
        }
        if (t.mediaType != null) where.add("media_type = " + t.mediaType);
        int idIndex = "images".equals(kind) || "audio".equals(kind) || "video".equals(kind) ? 3 : 2;
        if (segments.size() > idIndex) {
            where.add("_id = ?");
            args.add(segments.get(idIndex));
        }
        if (selection != null && !selection.isEmpty()) {
            where.add("(" + selection + ")");
            if (selectionArgs != null) java.util.Collections.addAll(args, selectionArgs);
        }
        t.where = where.isEmpty() ? null : String.join(" AND ", where);
        t.args = args.toArray(new String[0]);
        return t;
    }

    private static String volumeOf(Uri uri) {
        String volume = uri.getPathSegments().isEmpty() ? MediaStore.VOLUME_EXTERNAL : uri.getPathSegments().get(0);
        return MediaStore.VOLUME_EXTERNAL_PRIMARY.equals(volume) ? MediaStore.VOLUME_EXTERNAL : volume;
    }

    private static Uri collectionOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int size = segments.size() > 1 && segments.get(1).matches("images|audio|video") ? 3 : 2;
        Uri.Builder b = uri.buildUpon().path(null);
        for (int i = 0; i < Math.min(size, segments.size()); i++) b.appendPath(segments.get(i));
        return b.build();
    }

    /** Number of ? outside quoted text. */
    private static int placeholders(String selection) {
        if (selection == null) return 0;
        int count = 0;
        boolean quoted = false;
        for (char ch : selection.toCharArray()) {
            if (ch == '\'') quoted = !quoted;
            else if (ch == '?' && !quoted) count++;
        }
        return count;
    }
}
