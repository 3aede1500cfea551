/*
 * Binds the newsListView field of BrowserHistoryTopicFragment to the XListView with id
 * newsListView, and releases it on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class BrowserHistoryTopicFragment_ViewBinding implements Unbinder {
  private BrowserHistoryTopicFragment target;

  public BrowserHistoryTopicFragment_ViewBinding(BrowserHistoryTopicFragment target, View source) {
    this.target = target;

    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
  }

  @Override
  public void unbind() {
    BrowserHistoryTopicFragment target = this.target;
    // The target is nulled before the field, so a second unbind call fails at the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListView = null;
  }
}
