/*
 * Share-card screen for category posts that unpacks a ShareBean into the separate extras the
 * parent screen reads.
 */
package com.evberen.yeeyiandroidapp.ui.other.cardShare;

import android.content.Intent;

import com.evberen.yeeyiandroidapp.network.model.ShareBean;

/**
 * 分类信息的分享卡片：卡片内容取自整个 ShareBean（"shareData"），帖子 id 为 "bizId"，
 * 卡片显示地区，分享成功后按分类信息（type 3）回调。
 */
public class CategoryCardShareActivity extends CardShareActivity {

    @Override
    protected void initData() {
        // 交给父类按逐个参数的方式读取
        Intent intent = getIntent();
        // The extras are written back into this activity's own intent before super.initData, which
        // reads them. Without shareData, only source and type are set.
        ShareBean shareBean = (ShareBean) intent.getSerializableExtra("shareData");
        if (shareBean != null) {
            intent.putExtra("thumbnail", shareBean.getThumbnail());
            intent.putExtra("title", shareBean.getTitle());
            intent.putExtra("cardHeader", shareBean.getCardHeader());
            intent.putExtra("cardFooter", shareBean.getCardFooter());
            intent.putExtra("cardRegion", shareBean.getCardRegion());
            intent.putExtra("url", shareBean.getUrl());
        }
        intent.putExtra("source", "category");
        intent.putExtra("type", 3);
        super.initData();
    }
}
