/*
 * Builds the two pages of a share panel inside a ViewPager and turns each button tap into a
 * shareListener.showShare call with a key from sharePlatforms. Unlike the quick share panel, this
 * array starts with a "card" entry, so every later key sits one index higher. Page 0 wires indices
 * 0 to 5 and page 1 wires indices 6 to 8. The page count follows from the array length at six keys
 * per page, so the array, the two layouts and the hard-coded indices must change together.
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

public class ShareViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Overwritten with each page as it is inflated, so it refers only to the page built last.
     */
    View itemView;
    /**
     * Button handlers read fixed indices of this array, so inserting a key shifts every handler
     * after it.
     */
    String[] sharePlatforms = {"card", "Wechat", "WechatMoments", "SinaWeibo", "WechatFavorite","QQ","QZone", "Email","Copy"};
    int pageNum;
    private ShareListener shareListener;

    public ShareViewPagerAdapter(Context context) {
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
        // Nine keys at six per page give ceil(9 / 6.0) = ceil(1.5) = 2 pages.
        pageNum = (int)Math.ceil(sharePlatforms.length/6.0F);
        return pageNum;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       // The inflater is fetched from the context each time a page is built.
       inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(position == 0) {
            itemView = inflater.inflate(R.layout.share_popup_page1, container, false);

            itemView.findViewById(R.id.Card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so one set after the pages exist is
                    // still used, and taps made before that are ignored.
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[0]);
                }
            });
            itemView.findViewById(R.id.Wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[1]);
                }
            });
            itemView.findViewById(R.id.WechatMoments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[2]);
                }
            });
            itemView.findViewById(R.id.SinaWeibo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[3]);
                }
            });
            itemView.findViewById(R.id.WechatFavorite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[4]);
                }
            });
            itemView.findViewById(R.id.QQ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[5]);
                }
            });
        }else if(position == 1) {
            itemView = inflater.inflate(R.layout.share_popup_page2, container, false);

            // The first button on this page passes index 6, the first key after the six wired on
            // page 0.
            itemView.findViewById(R.id.QQZone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[6]);
                }
            });
            itemView.findViewById(R.id.Email).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[7]);
                }
            });
            itemView.findViewById(R.id.CopyPaste).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.showShare(sharePlatforms[8]);
                }
            });
        }

        // Attached here because inflate was called with attachToRoot false; the returned view also
        // serves as the page key for isViewFromObject.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }


}
