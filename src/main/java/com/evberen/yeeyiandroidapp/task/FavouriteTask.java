/*
 * Adds or removes a favourite for a news item, thread or topic, choosing add or remove from the
 * isFavourite state passed in. doInBackground gets the URL from getPostUrl and the id field from
 * type, posts through OkHttp, and maps the JSON status to a result code. It also keeps the raw
 * status in a field that onPostExecute reads to tell an add from a remove. On success the task
 * flips isFavourite, redraws one or two star buttons and passes the new state to the
 * FavouriteListner; a failure only shows a toast worded for add or remove.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.interfaces.FavouriteListner;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 网络请求，收藏帖子，新闻，以及专题，集合为一个收藏任务
 */
public class FavouriteTask extends AsyncTask<String, Void, Integer> {

    /**
     * Kinds 1 to 3. Topics send cid but use the thread favourite and unfavourite URLs in
     * getPostUrl.
     */
    public final static int FAVOURITE_TYPE_NEWS = 1;
    public final static int FAVOURITE_TYPE_THREAD = 2;
    public final static int FAVOURITE_TYPE_TOPIC = 3;

    private String TAG = "FavouriteTask";
    private Context context;
    private JSONObject resultJson = null;
    private FavouriteStatus favouriteStatus = new FavouriteStatus();

    private int type;   //任务类型，1-收藏新闻，2-收藏帖子，3-收藏专题
    private int id;     //tid/aid/cid的id值
    /**
     * Server status from the last response, written in doInBackground and read in onPostExecute;
     * 2210 means added, and the other success status, 2211, means removed.
     */
    private int status;
    /**
     * State when the task is created: 0 selects the add URL, any other value the remove URL. It is
     * flipped after a successful call.
     */
    private int isFavourite;                 //帖子的收藏状态，0-未收藏，1-已收藏
    private FavouriteListner favouriteListner;   //收藏任务的监听器
    private TextView favouriteBtn;                       //收藏任务收藏按钮

    /**
     * Updated only together with favouriteBtn, so it has no effect when favouriteBtn is null.
     */
    private TextView anotherFavouriteBtn;                       //另外一个收藏任务收藏按钮


    public FavouriteTask(Context context, int type, int id, int isFavourite) {
        this.context = context;
        this.type = type;
        this.id = id;
        this.isFavourite = isFavourite;
    }


    public View getFavouriteBtn() {
        return favouriteBtn;
    }

    public void setFavouriteBtn(TextView favouriteBtn) {
        this.favouriteBtn = favouriteBtn;
    }

    public View getAnotherFavouriteBtn() {
        return anotherFavouriteBtn;
    }

    public void setAnotherFavouriteBtn(TextView anotherFavouriteBtn) {
        this.anotherFavouriteBtn = anotherFavouriteBtn;
    }

    public FavouriteListner getFavouriteListner() {
        return favouriteListner;
    }

    public void setFavouriteListner(FavouriteListner favouriteListner) {
        this.favouriteListner = favouriteListner;
    }

    /**
     * Chooses add or remove by isFavourite, then the endpoint by type. News has its own URLs;
     * threads, topics and unknown types share the thread URLs. Example: isFavourite 1 with type 1
     * gives the news remove URL.
     */
    private String getPostUrl() {
        String ret;
        Log.e(TAG, "isfavourite=" + isFavourite);
        if (isFavourite == 0) {
            ret = URLUtil.EVBEREN_THREAD_FAVOURITE_URL;
            switch (type) {
                case FAVOURITE_TYPE_NEWS:
                    ret = URLUtil.EVBEREN_NEWS_FAVOURITE_URL;
                    break;
                case FAVOURITE_TYPE_THREAD:
                    ret = URLUtil.EVBEREN_THREAD_FAVOURITE_URL;
                    break;
                case FAVOURITE_TYPE_TOPIC:
                    ret = URLUtil.EVBEREN_THREAD_FAVOURITE_URL;
                    break;
                default:
                    break;
            }
        } else {
            ret = URLUtil.EVBEREN_THREAD_REMOVE_FAVOURITE_URL;
            switch (type) {
                case FAVOURITE_TYPE_NEWS:
                    ret = URLUtil.EVBEREN_NEWS_REMOVE_FAVOURITE_URL;
                    break;
                case FAVOURITE_TYPE_THREAD:
                    ret = URLUtil.EVBEREN_THREAD_REMOVE_FAVOURITE_URL;
                    break;
                case FAVOURITE_TYPE_TOPIC:
                    ret = URLUtil.EVBEREN_THREAD_REMOVE_FAVOURITE_URL;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * 收藏任务处理函数
     */
    @Override
    protected Integer doInBackground(String... params) {
        // Codes as read by onPostExecute: 1 no response, 2 parse error, 4 success, 6 other status,
        // 8 not logged in.
        Integer ret = 1;
        List<NameValuePair> nvps = null;
        String temp = null;
        nvps = new ArrayList<>();
        String postUrl = getPostUrl();

        // An unknown type sends no id field.
        if (type == FAVOURITE_TYPE_NEWS) {
            nvps.add(new BasicNameValuePair("aid", "" + id));            //新闻为aid
        } else if (type == FAVOURITE_TYPE_THREAD) {
            nvps.add(new BasicNameValuePair("tid", "" + id));            //帖子为tid
        } else if (type == FAVOURITE_TYPE_TOPIC) {
            nvps.add(new BasicNameValuePair("cid", "" + id));            //专题为cid
        }
        try {
            temp = OkHttp.getPostResult(context, postUrl, nvps);

        } catch (IOException e1) {

            e1.printStackTrace();
        }

        // Null means the post threw an IOException or returned nothing; this is reported as code
        // 1.
        if (temp == null) {
            return ret;
        }

        try {
            resultJson = new JSONObject(temp);

            if (resultJson != null) {
                status = resultJson.getInt("status");
                // Both 2210 and 2211 count as success; onPostExecute uses the stored status to
                // tell them apart.
                if (status == 2210 || status == 2211) {        //收藏或取消收藏成功
                    ret = 4;
                } else if (status == 5100) { //未登录
                    ret = 8;

                } else {
                    ret = 6;
                }
            }
        } catch (Exception e) {
            // Any exception is caught, not just JSONException, so a missing status field also
            // gives code 2.
            ret = 2;
        }

        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The failure toasts depend on isFavourite, which still holds the state from before the
        // request.
        if (result == 2) {
            if (isFavourite == 0) {
                Toast.makeText(context, "收藏失败，网络信号不佳", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "取消收藏失败，网络信号不佳", Toast.LENGTH_SHORT).show();
            }
        } else if (result == 1) {
            if (isFavourite == 0) {
                Toast.makeText(context, "收藏失败，请稍后再试!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "取消收藏失败，请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        } else if (result == 6) {
            if (isFavourite == 0) {
                Toast.makeText(context, "收藏失败!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "取消收藏失败!", Toast.LENGTH_SHORT).show();
            }
        } else if (result == 8) {
            if (isFavourite == 0) {
                Toast.makeText(context, "收藏失败，请先登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "取消收藏失败，请先登录", Toast.LENGTH_SHORT).show();
            }
        } else {                                //收藏或取消收藏成功
            // Status 2210 marks a completed add and sets isFavourite to 1; 2211 marks a removal
            // and sets it to 0. Example: a task starting at 0 that gets 2210 ends at 1, and its
            // buttons show the filled star.
            if (status == 2210) {
                Toast.makeText(context, "收藏成功!", Toast.LENGTH_SHORT).show();
                isFavourite = 1;
            } else {
                Toast.makeText(context, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                isFavourite = 0;
            }
            // Both states use the same yellow colour; only the icon token differs, a filled star
            // when favourited and an outline when not.
            if (favouriteBtn != null) {
                if (isFavourite == 1) {
                    favouriteBtn.setText("{fa-star}");
                    favouriteBtn.setTextColor(ImageUtils.getColor(context, R.color.favourite_yellow));

                    if (anotherFavouriteBtn != null) {
                        anotherFavouriteBtn.setText("{fa-star}");
                        anotherFavouriteBtn.setTextColor(ImageUtils.getColor(context, R.color.favourite_yellow));

                    }

                } else {
                    favouriteBtn.setText("{fa-star-o}");
                    favouriteBtn.setTextColor(ImageUtils.getColor(context, R.color.favourite_yellow));

                    if (anotherFavouriteBtn != null) {
                        anotherFavouriteBtn.setText("{fa-star-o}");
                        anotherFavouriteBtn.setTextColor(ImageUtils.getColor(context, R.color.favourite_yellow));

                    }
                }
            }
            // The listener gets the new state, 1 or 0, after the buttons are redrawn.
            if (favouriteListner != null) {
                favouriteListner.recordFavourite(isFavourite);
            }
        }
    }
}
