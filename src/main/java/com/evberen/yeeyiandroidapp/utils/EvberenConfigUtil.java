/*
 * Reads bundled JSON configs from raw resources, and reads, writes and deletes named text files in
 * an app-specific external directory. That directory is computed once when the class loads: the
 * application's external files directory "evberen_data" plus "/evberen/". The static block creates
 * the directory if it is missing. Every file method resolves its name through getFilePath. Suburb
 * lists come from one raw JSON object keyed "city_" plus the city id and are parsed with Gson. The
 * file methods are static synchronized, so they share one class lock and do not run at the same
 * time.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.io.Charsets;
import org.json.JSONObject;

/**
 * Class file for load Evberen config files.
 * Config files format: JSON
 * save path: BaseApplication.getInstance.getExternalFilesDir("evberen_data").getPath()+"/evberen/"+"your file Name"
 */
public class EvberenConfigUtil {

  public static final String EVBEREN_CONFIG_SAVE_PATH = "evberen_data";
  /**
   * The path already ends with "/", so getFilePath yields a double slash, e.g.
   * ".../evberen//news_cat.json", which java.io.File collapses to a single separator.
   */
  public static String EVBEREN_CONFIG_SAVE_FULL_PATH = BaseApplication.getInstance().getApplicationContext()
          .getExternalFilesDir(EVBEREN_CONFIG_SAVE_PATH).getPath()+"/evberen/";

  public static final String NEWS_CATS_CONFIG_FILE_NAME = "news_cat.json";

  public static final String CATEGORY_CONFIG_FILE_NAME = "category_config.json";

  public static final String DEFAULT_CHARSET = "UTF-8";

  public static final String TAG = "EvberenConfigUtil";


  static {
      //mkdirs to hold config files
    try {
      // mkdirs also creates any missing parent directories; any failure is only logged, so later
      // file calls just fail on their own.
      File config = new File(EVBEREN_CONFIG_SAVE_FULL_PATH);
      if (!config.exists()) {
        config.mkdirs();
      }
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

    /**
     * 从raw中读取所有Suburb
     * @return All suburb JSONString by cityid
     */
  public static String getAllSuburbString(Context context){
    return FileUtil.readFileFromRaw(context,R.raw.all_suburb);
  }

  /**
   * 根据cityId返回suburbList
   */
  public static ArrayList<String> getAllSuburbByCityId(Context context, String cityId){
    // Always returns a list and never null: it is empty when the raw text is null, the key is
    // missing or parsing throws.
    String allSuburbString = getAllSuburbString(context);
    ArrayList<String> suburbList = new ArrayList<>();
    if (null != allSuburbString) {
      try {
        JSONObject json = new JSONObject(allSuburbString);
        /* use gson covert json String into suburbList directly */
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // optString gives "" for a missing key, and Gson returns null for empty input, which is
        // why the result is null-checked.
        ArrayList<String> parsed = new Gson().fromJson(json.optString("city_" + cityId), type);
        if (parsed != null) {
          suburbList = parsed;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return suburbList;
  }

  /**
   * 合并suburbList与该城市的所有suburb
   */
  public static ArrayList<String> mergeSuburbList(Context context,String cityName, ArrayList<String> suburbList){
    ArrayList<String> data = new ArrayList<String>();
    // cityName is passed on as the city id, so the lookup key is "city_" plus cityName. The given
    // entries come first, duplicates are kept, and a null argument yields an empty list.
    if (cityName != null && suburbList != null) {
      data.addAll(suburbList);
      data.addAll(EvberenConfigUtil.getAllSuburbByCityId(context,cityName));
    }
    return data;
  }


  public static synchronized String getCategoryConfigString(Context context) {
    return FileUtil.readFileFromRaw(context,R.raw.category_config);
  }

  public static String getFilePath(String fileName) {
    return EVBEREN_CONFIG_SAVE_FULL_PATH + "/" + fileName;
  }

  public static synchronized void delFile(String fileName){
    try
    {
      File delFile = new File(getFilePath(fileName));
      // Only regular files are deleted; directories and missing names are ignored.
      if(delFile.isFile() && delFile.exists())
      {
        delFile.delete();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.e("lhu", "====config remove fail====");
    }

  }

  public static synchronized boolean writeFileToSDcard(String fileName, String body) {
    if (fileName == null || body == null)
      return false;
    try {
      // The false flag replaces existing content instead of appending, and the text is encoded
      // with the platform default charset rather than DEFAULT_CHARSET.
      org.apache.commons.io.FileUtils.writeStringToFile(new File(getFilePath(fileName)), body, Charset.defaultCharset(), false);
      Log.d(TAG, "writeFileToSDcard success");
      return true;
    } catch (Exception e) {
        e.printStackTrace();
        Log.e("lhu", "====writeFileToSDcard fail====");
      return false;
    }
  }

    public static synchronized String readTextFile(String fileName, String charSet) {
         String result = null;

        if (null == fileName) return result;

        try {

            // Commons IO treats a null charset name as the platform default. A missing file raises
            // IOException, and null is then returned.
            result= org.apache.commons.io.FileUtils.readFileToString(new File(getFilePath(fileName)), Charsets.toCharset(charSet));

            Log.d(TAG,"readTextFile successful!: fileName="+fileName);

        } catch (IOException e) {
            Log.d(TAG,"readTextFile Error: "+e.getMessage());
        }

        return result;
    }

  public static synchronized String getNewCatConfigString(Context context) {
      return FileUtil.readFileFromRaw(context,R.raw.news_cat);
  }
}
