/*
 * Builds the two pages of a quick share panel inside a ViewPager, inflating one layout per page,
 * and turns each button tap into a shareListener.showShare call with the matching key from
 * sharePlatforms. The page count is derived from the array length at six keys per page. Page 0
 * wires keys 0 to 5 and page 1 wires keys 6 and 7, so any change to the array must be matched in
 * the layouts and in the indices used here.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ShareListener;

public class QuickShareViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Holds the view of the page inflated last; each instantiateItem call overwrites it.
     */
    View itemView;
    /**
     * Order matters: each button passes the key at a fixed index of this array.
     */
    String[] sharePlatforms = {"Wechat", "WechatMoments", "SinaWeibo", "WechatFavorite","QQ","QZone", "Email","Copy"};
    int pageNum;
    private ShareListener shareListener;

    public QuickShareViewPagerAdapter(Context context) {
        this.context = context;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public int getCount() {
        // Six keys fit on a page, so 8 keys give ceil(8 / 6.0) = ceil(1.33) = 2 pages.
        pageNum = (int)Math.ceil(sharePlatforms.length/6.0F);
        return pageNum;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(position == 0) {
            itemView = inflater.inflate(R.layout.news_quick_share_popup_page1, container, false);

            itemView.findViewById(R.id.Wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setShareListener may be called after
                    // the pages are built, and a tap with no listener does nothing.
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[0]);
                }
            });
            itemView.findViewById(R.id.WechatMoments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[1]);
                }
            });
            itemView.findViewById(R.id.SinaWeibo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[2]);
                }
            });
            itemView.findViewById(R.id.WechatFavorite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[3]);
                }
            });
            itemView.findViewById(R.id.QQ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[4]);
                }
            });
            itemView.findViewById(R.id.QQZone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[5]);
                }
            });
        }else if(position == 1) {
            // The second page carries the remaining two keys: "Email" at index 6 and "Copy" at
            // index 7.
            itemView = inflater.inflate(R.layout.news_quick_share_popup_page2, container, false);
            itemView.findViewById(R.id.Email).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[6]);
                }
            });
            itemView.findViewById(R.id.CopyPaste).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[7]);
                }
            });
        }

        // The page is attached here because the layout was inflated with attachToRoot false.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }


}
