/*
 * Top-level header for an expandable adapter list whose children are FriendUser items; getItemType
 * and getLevel both return 0, and groupName is stored as given.
 */
package com.evberen.yeeyiandroidapp.entity.user;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FriendGroup extends AbstractExpandableItem<FriendUser> implements MultiItemEntity {

    public String groupName;

    public FriendGroup(String groupName) {

        this.groupName = groupName;
    }

    @Override
    public int getItemType() {

        return 0;
    }

    @Override
    public int getLevel() {

        return 0;
    }

}
