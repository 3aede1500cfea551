/*
 * Supplies the chat input bar's plugins: for every conversation type it returns a new list with a
 * gallery entry followed by a camera entry, in place of the default set, while the emoticon tabs
 * stay the defaults.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云自定义插件
 */
public class SampleExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModuleList = new ArrayList<>();
        pluginModuleList.add(new GalleryPlugin());//图片
        pluginModuleList.add(new TakePhotoPlugin());//拍照
        return pluginModuleList;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }


}
