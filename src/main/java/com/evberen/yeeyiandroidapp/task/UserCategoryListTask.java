/*
 * Loads one page of another user's threads on a worker thread and passes a result code, a paging
 * cursor and the converted items to an XListResultListener. The execute arguments are the mode
 * ("refresh" starts from the beginning, anything else loads more), then the user id, then the
 * start cursor for load-more. doInBackground converts each returned CategoryListItem into a
 * CategoryItem. It also lowers lastStart to the smallest tid received and reports it as the
 * cursor.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.entity.CategoryItem;
import com.evberen.yeeyiandroidapp.entity.otherUser.CategoryListItem;
import com.evberen.yeeyiandroidapp.interfaces.XListResultListener;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserCategoryListTask extends
        AsyncTask<String, Void, Integer> {

    private String TAG = "UserCategoryListTask";

    private Context context;

    private XListResultListener xListResultListener;

    public XListResultListener getxListResultListener() {
        return xListResultListener;
    }

    public void setxListResultListener(XListResultListener xListResultListener) {
        this.xListResultListener = xListResultListener;
    }

    /**
     * Filled by doInBackground and read by onPostExecute; an AsyncTask instance runs once, so the
     * list holds only this call's items, and an exception mid-loop can leave a partial list
     * alongside code 1.
     */
    private List<CategoryItem> categorylist = new ArrayList<>();
    /**
     * Paging cursor: 0 for refresh, otherwise the third execute argument, then lowered to the
     * smallest tid received.
     */
    private long lastStart = 0;

    public UserCategoryListTask(Context context) {
        super();
        this.context = context;
    }


    @Override
    protected Integer doInBackground(String... params) {

        try {
            String temp = null;
            List<NameValuePair> nvps = new ArrayList<>();
            // params must hold at least two entries, and three for load-more; too few, or a third
            // entry that is not a number, throws, and the outer catch returns 1.
            nvps.add(new BasicNameValuePair("uid", "" + params[1]));
            nvps.add(new BasicNameValuePair("type", "2"));
            nvps.add(new BasicNameValuePair("amount", "10"));
            if (params[0].equals("refresh")) {
                lastStart = 0;
            } else {
                lastStart = Long.parseLong(params[2]);
            }
            nvps.add(new BasicNameValuePair("start", lastStart + ""));
            try {
                temp = OkHttp.getPostResult(context, URLUtil.EVBEREN_OTHER_USER_THREAD_LIST_URL, nvps);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int retValue = 1;
            if (temp != null) {
                try {
                    JSONObject json = new JSONObject(temp);
                    if (json == null) {
                        return 1;
                    }
                    int status = json.getInt("status");
                    if (status == 2951) {// 2951 读取成功
                        Gson gson = new Gson();
                        Type listype = new TypeToken<List<CategoryListItem>>() {
                        }.getType();
                        List<CategoryListItem> threadlist;
                        threadlist = gson.fromJson(json.optString("threadlist"), listype);
                        // A missing threadlist gives Gson null, so size() throws and the result is
                        // code 1; an empty list returns code 2, meaning no more results.
                        if (threadlist.size() == 0) {// 如果读取到的话题列表为0，则可能是已经无更多结果，忽略后续处理
                            retValue = 2;
                            return retValue;
                        } else {
                            // Example: a refresh with tids 120, 115, 118 sets lastStart to 120,
                            // then to 115, and leaves 115. A load-more from 500 with tids 490 and
                            // 480 leaves 480. Tids that are all above the cursor leave it
                            // unchanged.
                            for (CategoryListItem categoryListItem : threadlist) {
                                // CategoryListItem 里面是本接口独有的json字段，需要在封装到CategoryItem中
                                if (lastStart == 0) {
                                    lastStart = categoryListItem.getTid();
                                } else {
                                    if (categoryListItem.getTid() < lastStart) {
                                        lastStart = categoryListItem.getTid();
                                    }
                                }
                                CategoryItem item = new CategoryItem();
                                item.setFid(categoryListItem.getFid());
                                item.setTid(categoryListItem.getTid());
                                item.setSubject(categoryListItem.getSubject());
                                item.setDateline(categoryListItem.getDateline());
                                Log.d(TAG, ">>>>>>>>>>> categoryItem.getDateline()=" + item.getDateline());
                                // Only a non-empty pic becomes a one-element picture list;
                                // otherwise the item's pic is left unset.
                                if (categoryListItem.getPic() != null && !"".equals(categoryListItem.getPic())) {
                                    List<String> picList = new ArrayList<String>();
                                    picList.add(categoryListItem.getPic());
                                    item.setPic(picList);
                                }
                                categorylist.add(item);
                            }
                        }

                    } else {// 其他状态码返回失败
                        retValue = 1;
                        return retValue;
                    }
                    // Success is code 3 for refresh and 4 for load-more, so the listener can tell
                    // the two apart.
                    if (params[0].equals("refresh")) {
                        retValue = 3;
                    } else {
                        retValue = 4;
                    }

                } catch (Exception e) {
                    retValue = 1;
                    e.printStackTrace();
                }
            } else {// 网络请求失败
                retValue = 1;
            }
            return retValue;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        if (xListResultListener != null) {
            // The listener gets every code, whether 1, 2, 3 or 4, together with lastStart and the
            // list, even on failure.
            xListResultListener.onResult(result, lastStart, categorylist);
        }
    }
}
