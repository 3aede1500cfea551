/*
 * A slider page that shows one image from a URL in a zoomable PhotoView; a long press opens an
 * action sheet whose single option saves that image and reports the result in a toast. The context
 * passed in must be a FragmentActivity, because the sheet is shown through its support fragment
 * manager.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.FileUtil;

import uk.co.senab.photoview.PhotoView;

public class ImageSliderView extends BaseSliderView {

	private String imgUrl = "";
	private Context mContext;

	public ImageSliderView(Context context, String url) {
		super(context);
		mContext = context;
		imgUrl = url;
	}

	@Override
	public View getView() {

		View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_photo, null);
		PhotoView target = (PhotoView) v.findViewById(R.id.daimajia_slider_image);
		// Returning true marks the long press as consumed.
		target.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showActionSheet(imgUrl);
				return true;
			}
		});

		bindEventAndShow(v, target);
		return v;
	}

	public void showActionSheet(final String path) {
		// Only one other button is offered, so the clicked index is not checked; the boolean from
		// the download helper picks the success or failure message.
		ActionSheet.createBuilder(mContext, ((FragmentActivity) mContext).getSupportFragmentManager())
                .setCancelButtonTitle(R.string.btn_cancel)
                .setOtherButtonTitles(mContext.getString(R.string.save_photo))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (FileUtil.imageDownloadByGlide(mContext, path)){
                            Toast.makeText(mContext, mContext.getString(R.string.save_photo_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.save_photo_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }


}
