/*
 * Callback that reports a fling as either the top or bottom constant.
 */
package uk.co.senab.photoview.gestures;

/**
 * 滑动监听器
 * 
 */
public interface OnFlingListener {

	/**
	 * 当处于图片顶端的时候
	 */
	public int ACTION_TOP = 1;

	/**
	 * 当处于图片底端的时候
	 */
	public int ACTION_BOTTOM = 2;

	public void onFling(int action);
}
