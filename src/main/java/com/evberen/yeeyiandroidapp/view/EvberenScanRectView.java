/*
 * Draws a scan frame sized to its canvas. A translucent dark strip 4dp wide runs along all four
 * edges, with a 1dp white line along the strips' inner edge. Blue corner brackets 20dp long and
 * 4dp thick are drawn last, so they sit on top. All sizes go through SystemUtils.dip2px, and
 * nothing is painted inside the strips, so the centre stays clear.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evberen.yeeyiandroidapp.utils.SystemUtils;

/**
 * 扫描二维码区域，绘制二维码扫描框
 */

public class EvberenScanRectView extends View {

    public EvberenScanRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EvberenScanRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int screenW = canvas.getWidth();
        int screenH = canvas.getHeight();
        //扫描边框宽度
        int scanBorderWidth = SystemUtils.dip2px(4);
        Paint paint = new Paint();
        //取出周边区域 f:以左上角为原点X正方向，Y正方向 left top right bottom
        paint.setColor(Color.parseColor("#5f000000"));
        // The top and bottom strips span the full width and the right strip the full height; the
        // left strip runs from below the top strip to the bottom edge.
        canvas.drawRect(0,0,screenW,scanBorderWidth,paint);
        canvas.drawRect(screenW-scanBorderWidth,0,screenW,screenH,paint);
        canvas.drawRect(0,screenH-scanBorderWidth,screenW,screenH,paint);
        canvas.drawRect(0,scanBorderWidth,scanBorderWidth,screenH,paint);

        //绘制边框 即距离撑空白边框的1dp x、y左顶点确定，宽度确定，右侧线与底侧线根据宽度增加1
        int scanBorderLineWidth = SystemUtils.dip2px(1);
        paint.setColor(Color.parseColor("#ffffff"));
        // Each white line lies in the last 1dp of a strip. For example, at 1dp to 1px and a 200px
        // width, the top line is the rectangle (3,3,197,4).
        canvas.drawRect(scanBorderWidth-scanBorderLineWidth,scanBorderWidth-scanBorderLineWidth,screenW-scanBorderWidth+scanBorderLineWidth,scanBorderWidth,paint);//上线
        canvas.drawRect(screenW-scanBorderWidth,scanBorderWidth-scanBorderLineWidth,screenW-scanBorderWidth+scanBorderLineWidth,screenH-scanBorderWidth+scanBorderLineWidth,paint);//右线
        canvas.drawRect(scanBorderWidth-scanBorderLineWidth,screenH-scanBorderWidth,screenW-scanBorderWidth,screenH-scanBorderWidth+scanBorderLineWidth,paint);//下线
        canvas.drawRect(scanBorderWidth-scanBorderLineWidth,scanBorderWidth-scanBorderLineWidth,scanBorderWidth,screenH-scanBorderWidth+scanBorderLineWidth,paint);//左线

        //线宽
        int lineStroMeasure = SystemUtils.dip2px(4);
        //线长
        int lineMeasure = SystemUtils.dip2px(20);
        paint.setColor(Color.parseColor("#22A4E4"));
        // Each corner takes two rectangles, one horizontal and one vertical, that share the corner
        // point.
        canvas.drawRect(0, 0, lineMeasure, lineStroMeasure, paint);//上边
        canvas.drawRect(screenW - lineMeasure, 0, screenW, lineStroMeasure, paint);
        canvas.drawRect(screenW - lineStroMeasure, 0, screenW, lineMeasure, paint);//右
        canvas.drawRect(screenW - lineStroMeasure, screenH - lineMeasure, screenW, screenH, paint);
        canvas.drawRect(screenW - lineMeasure, screenH - lineStroMeasure, screenW, screenH, paint);//下
        canvas.drawRect(0, screenH - lineStroMeasure, lineMeasure, screenH, paint);
        canvas.drawRect(0, screenH - lineMeasure, lineStroMeasure, screenH, paint);//左（竖）
        canvas.drawRect(0, 0, lineStroMeasure, lineMeasure, paint);
    }
}
