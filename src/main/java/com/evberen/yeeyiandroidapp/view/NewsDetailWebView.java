/*
 * A WebView that replaces the text-selection action menu with its own copy, search and share
 * items. Copy and search run JavaScript that reads the page selection and returns it with the item
 * id through the bridge registered as JSInterface. The bridge then routes the text to the
 * OnLongPressListener. Share calls the listener directly. Both startActionMode overloads pass
 * through resolveActionMode, which records the mode so that any item click can finish it.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

public class NewsDetailWebView extends WebView {

    ActionMode mActionMode;
    private OnLongPressListener onLongPressListener;

    private final String TAG = "新闻详情WebView";

    public NewsDetailWebView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        onLongPressListener = listener;
    }


    private void initView() {
        // The name "JSInterface" must match the object the injected script calls in
        // getSelectedData.
        addJavascriptInterface(new ActionModeWebBridge(), "JSInterface");
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return resolveActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveActionMode(super.startActionMode(callback, type));
    }

    /**
     * A null mode just clears the stored one. Otherwise the system items are removed, the custom
     * menu is inflated, and each item gets a click listener that finishes the mode afterwards.
     */
    private ActionMode resolveActionMode(ActionMode actionMode) {
        if(actionMode == null) {
            mActionMode = null;
            return null;
        }

        mActionMode = actionMode;

        Menu menu = actionMode.getMenu();

        menu.clear();

        actionMode.getMenuInflater().inflate(R.menu.selection_action_menu, menu);

        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.selection_item_copy:
                        case R.id.selection_item_search:
                            // The item id travels into the script as a string and comes back in
                            // the bridge callback, where it selects copy or search.
                            getSelectedData(String.valueOf(item.getItemId()));
                            break;
                        case R.id.selection_item_share:
                            if(NewsDetailWebView.this.onLongPressListener != null)
                                NewsDetailWebView.this.onLongPressListener.onLongPressShare();
                            break;
                    }
                    releaseAction();
                    return true;
                }
            });
        }
        return actionMode;
    }

    private void getSelectedData(String id) {

        String jsCode = "(function getSelectedText() {" +
                "var txt;" +
                "var title = " + "\"" + id + "\";" +
                "if (window.getSelection) {" +
                "txt = window.getSelection().toString();" +
                "} else if (window.document.getSelection) {" +
                "txt = window.document.getSelection().toString();" +
                "} else if (window.document.selection) {" +
                "txt = window.document.selection.createRange().text;" +
                "}" +
                "JSInterface.callback(txt,title);" +
                "})()";
        // evaluateJavascript exists from KitKat; older versions run the script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript("javascript:" + jsCode, null);
        } else {
            this.loadUrl("javascript:" + jsCode);
        }
    }

    private void releaseAction() {
        if(mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * WebView calls bridge methods on its own background thread, not the UI thread. An empty
     * selection is ignored, and the id must be the decimal string built in getSelectedData, or
     * parseInt throws.
     */
    public class ActionModeWebBridge {
        @JavascriptInterface
        public void callback(String value, String id) {
            if(!TextUtils.isEmpty(value)) {
                int aid = Integer.parseInt(id);
                LogUtil.debug_i(TAG, "Value:" + value + "    Id:" + aid);
                switch(aid) {
                    case R.id.selection_item_copy:
                        if(onLongPressListener != null)
                            onLongPressListener.onLongPressCopy(value);
                        break;
                    case R.id.selection_item_search:
                        if(onLongPressListener != null)
                            onLongPressListener.onLongPressSearch(value);
                        break;
                }
            }
        }
    }
}
