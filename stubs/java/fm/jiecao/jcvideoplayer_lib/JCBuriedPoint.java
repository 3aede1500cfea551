// Stand-in for JieCaoVideoPlayer (fm.jiecao:jiecaovideoplayer): the player event hook.
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPoint {
    void onEvent(int type, String url, int screen, Object... objects);
}
