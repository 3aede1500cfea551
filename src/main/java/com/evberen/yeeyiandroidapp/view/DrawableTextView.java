/*
 * A text view whose compound drawables on all four sides share one pixel width, height and
 * padding, read from custom XML attributes in the constructor or set in code. The overridden
 * setCompoundDrawables applies the stored size and padding whenever drawables are assigned, so the
 * size must be stored before the drawables are set.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.yeeyiandroidapp.R;

public class DrawableTextView extends AppCompatTextView {
	private Drawable drawableLeft = null;
	private Drawable drawableRight = null;
	private Drawable drawableTop = null;
	private Drawable drawableBottom = null;
	private int drawableWidth;
	private int drawableHeight;
	private int drawablePadding;

	public DrawableTextView(Context context) {
		this(context, null);
	}

	public DrawableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DrawableTextView(Context context, AttributeSet attrs, int defaultStyle){
		super(context, attrs, defaultStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.DrawableTextView);
		int count = typedArray.getIndexCount();
		// Each index from getIndex is matched against fixed numbers, so the cases hold only while
		// the styleable keeps its attributes in this order; missing sizes default to 0 pixels.
		for(int i = 0 ;i < count ; i++){
			int index = typedArray.getIndex(i);
			switch(index){
				case 0 :
					drawableBottom = typedArray.getDrawable(index);
					break;
				case 1 :
					drawableHeight = typedArray.getDimensionPixelSize(index, 0);
					break;
				case 2 :
					drawableLeft = typedArray.getDrawable(index);
					break;
				case 3 :
					drawablePadding = typedArray.getDimensionPixelSize(index, 0);
					break;
				case 4 :
					drawableRight = typedArray.getDrawable(index);
					break;
				case 5 :
					drawableTop = typedArray.getDrawable(index);
					break;
				case 6 :
					drawableWidth = typedArray.getDimensionPixelSize(index, 0);
					break;
			}
		}
		// Goes through the override below, which sizes each drawable with the width and height
		// just read.
		this.setCompoundDrawables(drawableLeft ,drawableTop ,drawableRight ,drawableBottom);
	}

	/**
	 * Only stores the values; drawables already set keep their bounds until setCompoundDrawables
	 * is called again.
	 */
	public void setDrawableSize(int width ,int height ,int padding){
		drawableWidth = width;
		drawableHeight = height;
		drawablePadding = padding;
	}

	/**
	 * Each non-null drawable is bounded from the origin to the stored size, so width 24 and height
	 * 24 give (0,0,24,24); with no size set the bounds are 0 by 0.
	 */
	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		if (left !=null){
			left.setBounds(0,0,drawableWidth,drawableHeight);
		}
		if (right !=null){
			right.setBounds(0,0,drawableWidth,drawableHeight);
		}
		if (top !=null){
			top.setBounds(0,0,drawableWidth,drawableHeight);
		}
		if (bottom!=null){
			bottom.setBounds(0,0,drawableWidth,drawableHeight);
		}
		super.setCompoundDrawables(left, top, right, bottom);
		setCompoundDrawablePadding(drawablePadding);
	}
}
