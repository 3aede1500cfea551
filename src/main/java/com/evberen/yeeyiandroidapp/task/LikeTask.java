/*
 * Sends a like for a reply, news item, thread comment or topic in the background, then updates the
 * buttons and count on screen. getPostUrl and the form field chosen in doInBackground both follow
 * type. A successful reply also carries the new total, which is kept in likeNum for onPostExecute.
 * On success the like button, an optional second like button and the count text are redrawn, and
 * the LikeListener receives likeId with the total; a failure only shows a toast.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.LikeListener;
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
 * 点赞
 */
public class LikeTask extends AsyncTask<String, Void,Integer> {

    public final static int LIKE_TYPE_NEWS = 1;
    public final static int LIKE_TYPE_THREAD = 2;
    public final static int LIKE_TYPE_TOPIC = 3;
    /**
     * Type 0 is also the URL getPostUrl falls back to for any unknown type.
     */
    public final static int LIKE_TYPE_REPLY = 0;

    private String TAG = "LikeTask";
    private Context context;
    private int type;         //点赞类型，0-回复，1-新闻，2-帖子评论，3-专题
    private int id;          //点赞的key，标识,id,aid,pid,cid
    /**
     * Total likes returned by the server on success; otherwise it stays 0.
     */
    private int likeNum=0;   //记录点赞的返回的个数
    private TextView likeBtn;       //点赞的视图
    /**
     * A key supplied by the caller and handed back through LikeListener.recordLike; it is not sent
     * to the server.
     */
    private int likeId;

    /**
     * Must be set whenever likeBtn is set, because onPostExecute writes to it without a null
     * check.
     */
    private TextView likeNumText;   //显示点赞的数目，

    /**
     * Redrawn only when likeBtn is also set.
     */
    private TextView anotherLikeBtn = null;     //另外一个点赞按钮

    private LikeListener likeListener;      //点赞后的监听器
    private JSONObject resultJson = null;


    public LikeTask(Context context,int type, int id) {

        this.context = context;
        this.type = type;
        this.id = id;
    }

    public View getLikeBtn() {
        return likeBtn;
    }

    public void setLikeBtn(TextView likeBtn) {
        this.likeBtn = likeBtn;
    }

    public View getAnotherLikeBtn() {
        return anotherLikeBtn;
    }

    public void setAnotherLikeBtn(TextView anotherLikeBtn) {
        this.anotherLikeBtn = anotherLikeBtn;
    }

    public View getLikeNumText() {
        return likeNumText;
    }

    public void setLikeNumText(TextView likeNumText) {
        this.likeNumText = likeNumText;
    }

    public LikeListener getLikeListener() {
        return likeListener;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public int getLikeId() {
        return likeId;
    }

    public void setLikeId(int likeId) {
        this.likeId = likeId;
    }

    /**
     * Maps type to an endpoint. For example, type 2 gives the thread like URL, and an out-of-range
     * type such as 5 falls back to the reply like URL.
     */
    private String getPostUrl(){
        String ret =URLUtil.EVBEREN_REPLY_LIKE_URL;
        switch (type) {
            case LIKE_TYPE_REPLY:
                ret = URLUtil.EVBEREN_REPLY_LIKE_URL;
                break;
            case LIKE_TYPE_NEWS:
                ret = URLUtil.EVBEREN_NEWS_LIKE_URL;
                break;
            case LIKE_TYPE_THREAD:
                ret = URLUtil.EVBEREN_THREAD_LIKE_URL;
                break;
            case LIKE_TYPE_TOPIC:
                ret = URLUtil.EVBEREN_TOPIC_LIKE_URL;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 点赞任务处理函数
     */
    @Override
    protected Integer doInBackground(String... params) {
        Integer ret = 1;
        List<NameValuePair> nvps = null;

        String temp = null;
        nvps = new ArrayList<>();
        String postUrl = getPostUrl();

        // The field name follows type: cid, aid, pid or id. An unknown type sends no field.
        if (type == LIKE_TYPE_TOPIC) {
            nvps.add(new BasicNameValuePair("cid", "" + id));                //专题为cid
        }else if (type == LIKE_TYPE_NEWS) {
            nvps.add(new BasicNameValuePair("aid", "" + id));                //新闻为aid
        } else if (type == LIKE_TYPE_THREAD) {
            nvps.add(new BasicNameValuePair("pid", "" + id));
        } else if (type == LIKE_TYPE_REPLY) {
            nvps.add(new BasicNameValuePair("id", "" + id));
        }

        Log.e(TAG, ">>>>>> LikeTask nvps="+nvps);
        try {

            temp = OkHttp.getPostResult(context, postUrl, nvps);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Null after an IOException or an empty result is code 1.
        if (temp == null) {
            return ret;
        }

        try {
            resultJson = new JSONObject(temp);

            if (resultJson != null) {
                int status = resultJson.getInt("status");
                // Success needs status 2700 and a likeNum field; if likeNum is missing, getInt
                // throws and the catch makes the result 2.
                if (status == 2700) {
                    likeNum = resultJson.getInt("likeNum");
                    ret = 4;  //成功
                } else {
                    ret = 6;
                }
            }
        } catch (Exception e) {
            ret = 2;
        }

        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Codes 2, 1 and 6 are failures; anything else, in practice 4, is success.
        if (result == 2) {
            Toast.makeText(context, "点赞失败，网络信号不佳", Toast.LENGTH_SHORT).show();
        } else if (result == 1) {
            Toast.makeText(context, "点赞失败，请稍后再试!", Toast.LENGTH_SHORT).show();
        } else if (result == 6) {
            Toast.makeText(context, "点赞失败!", Toast.LENGTH_SHORT).show();
        } else {                                //点赞成功
            Toast.makeText(context, "点赞成功!", Toast.LENGTH_SHORT).show();
            // Success always shows the filled thumbs-up, because this task only sends likes and
            // has no unlike path.
            if (likeBtn != null) {
                likeBtn.setText("{fa-thumbs-up}");
                likeBtn.setTextColor(ImageUtils.getColor(context, R.color.colorPrimary));

                if (anotherLikeBtn != null) {
                    anotherLikeBtn.setText("{fa-thumbs-up}");
                    anotherLikeBtn.setTextColor(ImageUtils.getColor(context, R.color.colorPrimary));
                }
                likeNumText.setTextColor(ImageUtils.getColor(context, R.color.colorPrimary));
                // Shows the server's total; for example, likeNum 12 displays as "12".
                likeNumText.setText("" + likeNum);
            }

            if (likeListener != null) {
                // The listener runs even when no buttons were set.
                likeListener.recordLike(likeId, likeNum);  //总赞数目
            }
        }
    }
}
