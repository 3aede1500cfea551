// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.PlayerManagerKit): the editor preview's
// preview player; no frames are drawn, so playing does nothing and preview listeners are only kept.
package com.tencent.qcloud.ugckit.module;

import java.util.ArrayList;
import java.util.List;

public class PlayerManagerKit {
    private static final PlayerManagerKit sInstance = new PlayerManagerKit();

    public interface OnPreviewListener {
    }

    private final List<OnPreviewListener> mListeners = new ArrayList<>();

    public static PlayerManagerKit getInstance() {
        return sInstance;
    }

    public void addOnPreviewListener(OnPreviewListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnPreviewListener(OnPreviewListener listener) {
        mListeners.remove(listener);
    }

    public void startPlay() {
    }

    /** Plays the chosen cut range. */
    public void startPlayCutTime() {
    }

    public void stopPlay() {
    }
}
