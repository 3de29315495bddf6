/*
 * Wraps one private SharedPreferences file and a single editor created once. Typed setters put a
 * value and commit at once; getters fall back to false, "", or 0. Bitmaps are stored as Base64 PNG
 * strings and read back with a fallback image. SignOut clears the stored values, then deletes the
 * preference files on disk.
 */
package com.fenlezo.kevahealthapp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;

public class PrefrencesShared {

    private SharedPreferences share;
    /**
     * Every write method shares this one editor, so puts from different setters land in the same
     * pending batch until a commit.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public PrefrencesShared(Context context) {
        this.context = context;
        // The file name is fixed, so every instance reads and writes the same store.
        share = context.getSharedPreferences("com.aroe.data",
                Context.MODE_PRIVATE);
        editor = share.edit();

    }

    public void setPrefrenceBoolean(String name, boolean aBoolean) {
        this.editor.putBoolean(name, aBoolean);
        // commit writes synchronously on the calling thread; its boolean result is dropped.
        this.editor.commit();
    }

    public boolean getPrefrenceBoolean(String string) {
        return share.getBoolean(string, false);
    }

    public void setPrefrenceString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public String getPrefrenceString(String key) {
        // An absent key and a stored empty string both return "", so use containKey when the
        // difference matters.
        return share.getString(key, "");
    }

    public void setPrefrenceInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public int getPrefrenceInt(String key) {
        return share.getInt(key, 0);
    }

    public void clear() {
        this.editor.clear();
        this.editor.commit();
    }

    /**
     * thumb must be non-null because it is compressed straight away.
     */
    public void setPrefrenceImage(String name, Bitmap thumb) {
        this.editor.putString(name, encodeTobase64(thumb));
        this.editor.commit();
    }

    /**
     * "0" marks a missing entry; a stored value of exactly "0" also yields the fallback image.
     */
    public Bitmap getPrefrenceImage(String name, Bitmap image) {
        Bitmap b;
        String im = share.getString(name, "0");
        if (!im.equals("0")) {
            b = decodeBase64(im);
        } else {
            b = image;
        }
        return b;
    }

    private static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        // The whole encoded image goes to the debug log, which can be long for large bitmaps.
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Decodes a Base64 string into a bitmap.
     *
     * @param input Base64 encoded image
     * @return return image bitmap
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not a valid image.
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    public boolean containKey(String key) {
        return share.contains(key);
    }

    public void removeKey(String key) {
        editor.remove(key);
        // Unlike the setters, apply writes in the background and returns at once.
        editor.apply();
    }

    public void SignOut() {
        // Clears the values held in memory too, then deletes every preferences file of this user.
        clear();
        // This directory holds every preference file of the app, not only the one opened by this
        // class.
        File cache = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = cache.listFiles();
        // listFiles returns null when the directory is missing or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Deletes the shared preference files and copies their contents to a file on external storage.
     */
    private void getCheck() {
        File prefsDir = new File("/data/data/" + context.getPackageName() + "/shared_prefs/");
        File[] files = prefsDir.listFiles();
        for (File file : files) {
            if (files.length > 1) {
                file.delete();
            }
            // Rebuilds the file text line by line, adding a newline after each line.
            StringBuilder text = new StringBuilder();

            BufferedReader br;
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }


                br.close();

                File mysdfile = new File("/sdcard/mysdfile.txt");

                mysdfile.createNewFile();


                FileOutputStream fos = new FileOutputStream(mysdfile);
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fos);
                myOutWriter.append(text.toString());

                myOutWriter.close();

                fos.close();


            } catch (Exception e) {

                // An I/O failure on one file is printed, and the loop moves on to the next file.
                e.printStackTrace();
            }

        }
    }

    /**
     * The first argument is the key and the second the stored value, the same as
     * setPrefrenceString.
     */
    public void setPrefrenceReferrer(String input_referrer_url, String referrer_id) {
        this.editor.putString(input_referrer_url, referrer_id);
        this.editor.commit();
    }

    public String getPrefrenceReferrer(String key) {
        return share.getString(key, "");
    }
}
