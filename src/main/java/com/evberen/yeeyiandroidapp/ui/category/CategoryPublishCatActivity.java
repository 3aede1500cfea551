/*
 * Builds the board groups at once from the category config stored in the app, with no network
 * request, and lists them with an icon per group. Tapping a board opens CategoryPublishActivity
 * with the board's id, typeid and name as extras and closes this chooser.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryIndexAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CatClassify;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CategoryGroup;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布分类信息第一步（旧版分类首页用）：从本地分类配置的板块分组中选择板块，打开它的发布表单。
 */
public class CategoryPublishCatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_publish_cat);
        // The layout is shared with CategoryPublishCat3Activity, and with nothing to load here its
        // progress bar and error view are hidden straight away.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.network_error_bg).setVisibility(View.GONE);

        CatClassify forumList = DataUtil.getCategoryConfig(this).getForumList();
        ArrayList<CategoryGroup> groups = new ArrayList<>();
        // Section 1 is shown as the hot group and reuses the family icon; section 2 is not read.
        addGroup(groups, "热门分类", R.drawable.ic_group_family, forumList.getSection_1());
        addGroup(groups, "家庭服务", R.drawable.ic_group_family, forumList.getSection_3());
        addGroup(groups, "汽车服务", R.drawable.ic_group_car, forumList.getSection_4());
        addGroup(groups, "培训服务", R.drawable.ic_group_training, forumList.getSection_5());
        addGroup(groups, "专业服务", R.drawable.ic_group_perfession, forumList.getSection_6());
        addGroup(groups, "其他服务", R.drawable.ic_group_other, forumList.getSection_7());

        CategoryIndexAdapter adapter = new CategoryIndexAdapter(this, groups);
        adapter.setClickItemListener(new CategoryIndexAdapter.ClickItemListener() {
            @Override
            public void onClickItem(CatClassifySec1 subObj) {
                // Unlike CategoryPublishCat3Activity, every board, fid 99999 included, goes to
                // CategoryPublishActivity, and no "datePoint" extra is sent.
                Intent intent = new Intent(CategoryPublishCatActivity.this, CategoryPublishActivity.class);
                intent.putExtra("id", String.valueOf(subObj.getFid()));
                intent.putExtra("typeid", String.valueOf(subObj.getTypeid()));
                intent.putExtra("name", subObj.getForumname());
                startActivity(intent);
                finish();
            }
        });
        ((ListView) findViewById(R.id.lv_category_index)).setAdapter(adapter);
    }

    /**
     * A null or empty section adds no group. logoId is a drawable resource id shown with the group
     * title.
     */
    private void addGroup(ArrayList<CategoryGroup> groups, String title, int logoId, List<CatClassifySec1> list) {
        if (list != null && !list.isEmpty()) {
            CategoryGroup group = new CategoryGroup();
            group.setTitle(title);
            group.setLogoId(logoId);
            group.setList(list);
            groups.add(group);
        }
    }
}
