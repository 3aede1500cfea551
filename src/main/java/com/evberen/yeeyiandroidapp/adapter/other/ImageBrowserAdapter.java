/*
 * A ViewPager adapter showing photos full screen in PhotoView, loading http and https paths as
 * URLs and any other path as a local file through Glide. With more than one photo it reports
 * Integer.MAX_VALUE pages and maps each page back to the list with a modulo, so paging wraps
 * around the photos. A long press on a photo opens an ActionSheet whose one extra button saves
 * that photo and reports the result in a toast. A fling listener, if set, is attached to each page
 * created after it is set.
 */
package com.evberen.yeeyiandroidapp.adapter.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.view.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.gestures.OnFlingListener;

public class ImageBrowserAdapter extends PagerAdapter{
	/**
	 * Starts empty and is replaced only by a non-null constructor argument, so a null list gives
	 * zero pages.
	 */
	private List<ImageBean> mPhotos = new ArrayList<ImageBean>();
	private OnFlingListener onFlingListener;
	Context context;

	public ImageBrowserAdapter(Context context,List<ImageBean> photos) {
		this.context = context;
		if(photos != null){
			this.mPhotos = photos;
		}
	}
	
	@Override
	public int getCount() {
		// With three photos the pager has Integer.MAX_VALUE pages; a single photo gives one page,
		// so there is nothing to swipe.
		if (mPhotos.size() > 1) {
            return Integer.MAX_VALUE;
        }
		return mPhotos.size();
	}
	
	@Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        
		// The modulo keeps the index in range for the huge page count: with three photos, page 7
		// shows photo 7 % 3 = 1.
		String path = mPhotos.get(position % mPhotos.size()).getPath();

		// Only these two prefixes count as remote; anything else is wrapped in a File, so a path
		// with another scheme is treated as a local file name.
		if(path.startsWith("http://") || path.startsWith("https://")){
			Glide.with(context).load(path)
					.error(R.drawable.base_load_default_img)
					.placeholder(R.drawable.base_load_default_img)
					.dontAnimate().fitCenter().into(photoView);
		}else{
			Glide.with(context).load(new File(path))
					.error(R.drawable.base_load_default_img)
					.placeholder(R.drawable.base_load_default_img)
					.dontAnimate().fitCenter().into(photoView);
		}

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtil.e("onLongClick.......................................");
                showActionSheet(path);
                return true;
            }
        });

		// Pages already created keep running without the listener, so setOnFlingListener should be
		// called before the pager is filled.
		if(onFlingListener != null){
			photoView.setOnFlingListener(onFlingListener);
		}
        return photoView;
    }
	
	/**
	 * object is the PhotoView returned by instantiateItem, which is why isViewFromObject can
	 * compare by identity.
	 */
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
        container.removeView((View)object);  
    } 
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	public void showActionSheet(final String path){
		// The context is cast to FragmentActivity to reach its fragment manager, so the adapter
		// must be built with such an activity or this throws ClassCastException.
		ActionSheet.createBuilder(context, ((FragmentActivity) context).getSupportFragmentManager())
                .setCancelButtonTitle(R.string.btn_cancel)
                .setOtherButtonTitles(context.getString(R.string.save_photo))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						// The boolean from FileUtil decides between the success and failure toast.
						boolean isSuccess = FileUtil.imageDownloadByGlide(context,path);
						if(isSuccess){
							Toast.makeText(context,context.getString(R.string.save_photo_success),Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context,context.getString(R.string.save_photo_fail),Toast.LENGTH_SHORT).show();
						}
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
	}

	public void setOnFlingListener(OnFlingListener listener){
		this.onFlingListener = listener;
	}
}
