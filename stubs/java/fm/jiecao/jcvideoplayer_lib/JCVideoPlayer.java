// Stand-in for JieCaoVideoPlayer (fm.jiecao:jiecaovideoplayer): a plain player view. It keeps its
// url and its state (normal, playing, paused), and the start button switches between them, but
// there is no decoder: nothing is fetched or played, and there is no full screen. One player at a
// time is the current one; starting another one, or releaseAllVideos, puts it back to normal.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_ERROR = 7;
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;

    private static JCVideoPlayer currentPlayer;
    private static JCBuriedPoint jcBuriedPoint;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public ImageView startButton;
    protected String url = "";

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateViews();
    }

    /** Returns false, and keeps nothing, when there is no url. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (currentPlayer == this) {
            currentPlayer = null;
        }
        this.url = url;
        currentScreen = screen;
        currentState = CURRENT_STATE_NORMAL;
        updateViews();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v != startButton || TextUtils.isEmpty(url)) {
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        } else {
            if (currentPlayer != null && currentPlayer != this) {
                currentPlayer.reset();
            }
            currentPlayer = this;
            currentState = CURRENT_STATE_PLAYING;
        }
        updateViews();
    }

    protected void updateViews() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void reset() {
        currentState = CURRENT_STATE_NORMAL;
        updateViews();
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.reset();
            currentPlayer = null;
        }
    }

    /** There is no full screen to leave, so back is never taken here. */
    public static boolean backPress() {
        return false;
    }

    public static void setJcBuriedPoint(JCBuriedPoint buriedPoint) {
        // The hook is stored but never called in this stub, whereas the library reports player
        // events such as start and pause through it.
        jcBuriedPoint = buriedPoint;
    }
}
