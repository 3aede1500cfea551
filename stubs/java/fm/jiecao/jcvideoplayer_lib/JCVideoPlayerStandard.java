// Stand-in for JieCaoVideoPlayer (fm.jiecao:jiecaovideoplayer): the player view with a cover
// image (thumbImageView), shown while the player is not playing.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.init(context);
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        thumbImageView.setVisibility(currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                ? View.VISIBLE : View.GONE);
    }
}
