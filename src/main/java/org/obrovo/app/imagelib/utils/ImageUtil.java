/*
 * Builds a save directory path from the external storage root plus a configured suffix and creates
 * that directory once, when the class loads; it also deletes that directory's top-level files and
 * measures a bitmap's pixel memory.
 */
package org.obrovo.app.imagelib.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import org.obrovo.app.imagelib.tools.Config;

public class ImageUtil {

    public static final String TAG = "ImageUtil";
   /**
    * This is read at class load for the directory creation below; reassigning it later changes
    * only where clearDir looks.
    */
   public  static String FILE_SAVE_FULL_PATH =  Environment.getExternalStorageDirectory() +  Config.getSavePath();

    static {
        if (FILE_SAVE_FULL_PATH != null) {
             try {
                 File  ff = new File(FILE_SAVE_FULL_PATH);
                 if (!ff.exists()) {
                     ff.mkdirs();
                 }
             } catch (Exception e) {
                e.printStackTrace();
             }
        }
    }

    public static void clearDir() {
        try{
            File targetDir =  new File(FILE_SAVE_FULL_PATH);
            if(targetDir ==null || !targetDir.exists() || !targetDir.isDirectory()){
                return;
            }
            File[] files = targetDir.listFiles();
            // Only regular files directly inside are deleted; subdirectories stay.
            for (File file : files) {
                if(file.isFile())
                    file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static int byteSizeOf(Bitmap bitmap) {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Without getByteCount, the size is row stride times height, e.g. 400-byte rows
                // times 50 rows = 20000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
            return bitmap.getByteCount();
        }
        // A null bitmap counts as zero bytes.
        return 0;
    }


}
