/*
 * Binds the newsListView field of BrowserHistoryNewsFragment to the layout's XListView and clears
 * it on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class BrowserHistoryNewsFragment_ViewBinding implements Unbinder {
  private BrowserHistoryNewsFragment target;

  public BrowserHistoryNewsFragment_ViewBinding(BrowserHistoryNewsFragment target, View source) {
    this.target = target;

    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
  }

  @Override
  public void unbind() {
    BrowserHistoryNewsFragment target = this.target;
    // Once the target is cleared, a repeated unbind throws instead of nulling the field a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListView = null;
  }
}
