package com.bellanex.aucgpa.cloud.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri a picker or the camera gives into a path of a file that can be read.
 */
public class FileUtils {

    /**
     * The path of the readable file, percent-encoded ("My Notes.pdf" gives "My%20Notes.pdf"), as
     * FileManagementActivity decodes it before opening the file. Returns null when the content
     * cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        String path = readablePath(context, uri);
        return path == null ? null : Uri.encode(path, "/");
    }

    /**
     * A file Uri gives its own path. A content Uri gives the readable file its provider names in
     * the _data column, or else a copy of its content in the cache folder under its display name.
     * Returns null when the content cannot be read.
     */
    private static String readablePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayName >= 0) {
                    name = cursor.getString(displayName);
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File copy = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }
}
