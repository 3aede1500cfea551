package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

/**
 * Binds the four views of InterestedUserFragment by id: the error and empty backgrounds, the
 * progress bar and the list. unbind nulls them.
 */
public class InterestedUserFragment_ViewBinding implements Unbinder {
  private InterestedUserFragment target;

  public InterestedUserFragment_ViewBinding(InterestedUserFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
  }

  @Override
  public void unbind() {
    InterestedUserFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding views after unbind.
    target.mNetworkErrorView = null;
    target.mEmptyDataView = null;
    target.mProgressBar = null;
    target.mListView = null;
  }
}
