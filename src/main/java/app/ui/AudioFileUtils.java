/*
 * Decodes a Base64 string to bytes and writes them as a .wav file in the app's private files
 * directory, returning the absolute path or an empty string if creating or writing the file fails.
 */
package app.ui;

import android.util.Base64;

import cn.meldator.onelion.ui.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public abstract class AudioFileUtils {
    public static String saveBase64ToWav(String wavBase64) {
        byte[] audio = Base64.decode(wavBase64, Base64.DEFAULT);
        String path = "";
        // The file name is the current time in milliseconds, so two calls in the same millisecond
        // share one file.
        long currentTime = new Date().getTime();
        File file = MyApp.getMyApp().getFilesDir();
        File wavFile = new File(file, currentTime + ".wav");
        // An existing file is reused; FileOutputStream then truncates it, so the new bytes replace
        // its contents.
        if (!wavFile.exists()) {
            try {
                wavFile.createNewFile();
            } catch (IOException e) {
                Logger.logDebug("=saveDataToFile==createNewFile", e.toString());
                return path;
            }
        }

        try (FileOutputStream fos = new FileOutputStream(wavFile)) {
            fos.write(audio);
            Logger.logDebug("=saveDataToFile==save", wavFile.getAbsolutePath());
            return wavFile.getAbsolutePath();
        } catch (IOException e) {
            Logger.logDebug("=saveDataToFile==", e.toString());
        }
        return path;
    }
}
