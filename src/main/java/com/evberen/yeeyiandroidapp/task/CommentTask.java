/*
 * Posts a comment, reply or private message in the background and reports the outcome on the UI
 * thread. The constructor fixes the target kind, its id, an optional parent post id and the text.
 * doInBackground picks the endpoint and form fields from the kind, posts through OkHttp and turns
 * the JSON status into a small integer code, which onPostExecute shows as a toast. On success the
 * task does nothing more, opens the matching comment list, or calls the ListRefreshListener,
 * depending on actionType; set actionType with setActionType before the task runs, because
 * onPostExecute reads it.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.ui.category.CategoryCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.user.ZhanNeiXinSubCommentsActivity;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class CommentTask extends AsyncTask<String, Void,Integer> {

    /**
     * Behaviours after a successful post, chosen through setActionType; any value other than 1 or
     * 2 shows only the toast.
     */
    public final static int ACTION_TYPE_MESSAGE_ONLY = 0;      //action仅弹出消息提示信息
    public final static int ACTION_TYPE_REFRESH = 1;        //action刷新帖子列表
    public final static int ACTION_TYPE_JUMP_TO_LIST = 2;           //action跳转到列表页

    /**
     * Target kinds: each one selects the id field name and endpoint in doInBackground, and the
     * list activity opened after success. An unknown value posts to the thread reply URL with no
     * id field, and after success opens the category comment list.
     */
    public final static int TYPE_CATEGORY = 0;
    public final static int TYPE_NEWS = 1;
    public final static int TYPE_ZHANNEIXIN = 2;
    public final static int TYPE_TOPIC = 3;

    private String TAG = "CommentTask";

    private Context context;
    private int type;         //类型，0-版块，1-新闻，2-站内信，3-专题
    private int actionType;         //  动作， 0-提示文字后，无动作  1-提示文字后，刷新帖子列表  2-提示文字后，跳转到帖子列表
    private int id;          //key，标识,版块tid,新闻aid,站内信uid,专题cid
    /**
     * Parent post id; only a value above zero is sent, and it is sent under both uppid and upid.
     */
    private int uppid;
    private String message;
    private int topic_id;
    private JSONObject resultJson = null;
    /**
     * Called only when the post succeeded and actionType is ACTION_TYPE_REFRESH; it may stay null.
     */
    private ListRefreshListener listRefreshListener;


    public CommentTask(Context context, int type, int id, int uppid,  String message, int topic_id) {
        // Defaults to toast only; callers change the behaviour with setActionType after
        // construction.
        this.actionType = ACTION_TYPE_MESSAGE_ONLY;         //默认为仅弹出提示信息
        this.context = context;
        this.type = type;
        this.id = id;
        this.uppid = uppid;
        this.message = message;
        this.topic_id = topic_id;
    }

    public ListRefreshListener getListRefreshListener() {
        return listRefreshListener;
    }

    public void setListRefreshListener(ListRefreshListener listRefreshListener) {
        this.listRefreshListener = listRefreshListener;
    }

    /**
     * 评论任务处理函数
     *
     */
    @Override
    protected Integer doInBackground(String... params) {
        // Result codes read by onPostExecute: 1 no response, 2 unparsable JSON or missing status,
        // 4 success, 6 any other status, 7 blank text, 8 not logged in. It starts at 1, so a null
        // response is returned as 1.
        Integer ret = 1;
        List<NameValuePair> nvps = null;

        // Blank or whitespace-only text stops here before any network call; for example "  " trims
        // to "" and returns 7.
        if (message == null ||  message.trim().equals("")) {
            ret = 7;     //评论内容为空
            return ret;
        }

        String temp = null;
        nvps = new ArrayList<NameValuePair>();

        // The thread reply URL is the default; the news, private message and topic cases replace
        // it.
        String postUrl = URLUtil.EVBEREN_DO_THREAD_REPLY_URL;          //评论帖子
        switch (type) {
            case TYPE_CATEGORY:
                nvps.add(new BasicNameValuePair("tid", "" + id));              //板块为tid
                break;
            case TYPE_NEWS:
                nvps.add(new BasicNameValuePair("aid", "" + id));              //新闻为aid
                // News replies carry the text twice, as content here and as message below.
                nvps.add(new BasicNameValuePair("content", message));              //新闻评论的内容为content
                postUrl = URLUtil.EVBEREN_DO_NEWS_REPLY_URL; //新闻评论
                break;
            case TYPE_ZHANNEIXIN:
                nvps.add(new BasicNameValuePair("toUid", "" + id));              //站内信为toUid
                postUrl = URLUtil.EVBEREN_DO_THREAD_ZHANNEIXIN_CHAT_URL;
                break;
            case TYPE_TOPIC:
                nvps.add(new BasicNameValuePair("cid", "" + id));              //专题为cid
                postUrl = URLUtil.EVBEREN_DO_TOPIC_REPLY_URL;
            default:
                break;
        }

        // A reply to a specific post sends the same id under both uppid and upid; 0 or a negative
        // value means a top-level comment.
        if (uppid > 0)
        {
            nvps.add(new BasicNameValuePair("uppid", "" + uppid));
            nvps.add(new BasicNameValuePair("upid", "" + uppid));
        }

        // Every kind sends the text as message.
        nvps.add(new BasicNameValuePair("message", message));

        Log.e(TAG, ">>>>>> comment nvps="+nvps);

        // This is added after the log line, so start=0 is sent but does not appear in the logged
        // list.
        nvps.add(new BasicNameValuePair("start", "" + 0));

         try {
                temp = OkHttp.getPostResult(context, postUrl, nvps);

        } catch (IOException e1) {

            e1.printStackTrace();
        }

        // Null covers both an IOException and an empty result, and both are reported as code 1.
        if (temp == null) {
            return ret;
        }

        try {
            resultJson = new JSONObject(temp);

                if (resultJson != null) {
                    int status = resultJson.getInt("status");
                    Log.e(TAG, "status="+status+"  nvps=  "+nvps.toString());
                    // Any of these four statuses counts as success; 5100 means not logged in, and
                    // every other status maps to 6.
                    if (status == 2503 || status == 2204 || status == 2970 || status == 2106 ) {              //评论帖子成功
                        ret = 4;  //成功
                    } else if (status == 5100) { //未登录
                        ret = 8;

                    }else{
                        ret = 6;		//其他失败
                    }
                }
            } catch (JSONException e) {
                // Covers malformed JSON and a missing or non-integer status field.
                ret = 2;        //解析错误
            }

        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the UI thread. Codes 7, 2, 1, 6 and 8 each show their own failure toast; any
        // other code, in practice 4, is treated as success.
        if (result == 7) {
            Toast. makeText(context,   "没有评论内容",  Toast. LENGTH_SHORT).show();
        } else {
             if (result == 2) {
                Toast. makeText(context,   "评论失败，网络信号不佳",  Toast. LENGTH_SHORT).show();
            } else if (result == 1) {
                Toast. makeText(context,   "评论失败，请稍后再试!",  Toast. LENGTH_SHORT).show();
            } else if (result == 6) {
                Toast. makeText(context,   "评论失败!",  Toast. LENGTH_SHORT).show();
            } else if (result == 8) {
                Toast. makeText(context,   "评论失败，请先登录",  Toast. LENGTH_SHORT).show();
            } else {                                //评论成功
                Toast. makeText(context,   "评论成功！",  Toast. LENGTH_SHORT).show();
                //doing action：刷新帖子列表或是跳转到列表页
                if (getActionType() == ACTION_TYPE_JUMP_TO_LIST) {
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the Context is not
                    // an Activity.
                    intent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                    if (type == TYPE_NEWS) {            //评论成功后，跳转到新闻评论列表
                        intent.putExtra("aid", id);
                        intent.setClass(context, NewsCommentsActivity.class);
                    } else if (type == TYPE_ZHANNEIXIN) {   //评论成功后，跳转到用户之间私信评论列表
                        intent.putExtra("toUid", id);
                        intent.setClass(context, ZhanNeiXinSubCommentsActivity.class);
                    } else if (type == TYPE_TOPIC) {        //评论成功后，专题列表
                        intent.putExtra("cid", id);
                        intent.setClass(context, TopicCommentListActivity.class);
                    } else {                            //评论成功后，帖子评论列表
                        // Category and any unrecognised kind open the thread comment list, keyed
                        // by tid.
                        intent.putExtra("tid", id);
                        intent.setClass(context, CategoryCommentListActivity.class);
                    }
                    context.startActivity(intent);
                } else if (getActionType() == ACTION_TYPE_REFRESH && listRefreshListener != null) {
                    // The refresh is skipped silently when no listener was set.
                    listRefreshListener.refreshList();
                }

            }
        }
        super .onPostExecute(result);
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
