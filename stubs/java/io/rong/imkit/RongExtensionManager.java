// Stand-in for RongCloud IMKit (io.rong.imkit.RongExtensionManager): the extension modules whose plugins
// the conversation input shows, in order of registration.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager sInstance = new RongExtensionManager();
    private final List<DefaultExtensionModule> mModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public void registerExtensionModule(DefaultExtensionModule module) {
        if (!mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public void unregisterExtensionModule(DefaultExtensionModule module) {
        mModules.remove(module);
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return new ArrayList<>(mModules);
    }
}
