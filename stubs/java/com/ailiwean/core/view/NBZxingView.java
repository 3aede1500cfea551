// Stand-in for NBZxing-Scan (com.ailiwean.core): the scan view. There is no camera here, so the
// preview stays empty and nothing is scanned from it; the floor layout, the torch view and the
// scan bar are set up as the owner's lifecycle resumes, and a code in a picked image is decoded
// with ZXing (com.google.zxing:core) off the main thread and handed to resultBackFile on it ("" when
// none is found).
package com.ailiwean.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ailiwean.core.zxing.ScanTypeConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class NBZxingView extends FrameLayout {
    private ScanLightViewCallBack lightView;
    private ScanBarCallBack scanBarView;
    private boolean cameraProscribed;

    public NBZxingView(Context context) {
        super(context);
        init();
    }

    public NBZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NBZxingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int floorView = provideFloorView();
        if (floorView != 0) {
            LayoutInflater.from(getContext()).inflate(floorView, this, true);
        }
    }

    public abstract ScanTypeConfig getScanType();

    /** A code read by the camera; there is no camera here, so it never comes. */
    public abstract void resultBack(String result);

    /** The text of the code in a picked image, or "" when there is none. */
    protected abstract void resultBackFile(String result);

    public abstract ScanLightViewCallBack provideLightView();

    public abstract ScanBarCallBack provideScanBarView();

    /** The layout put over the preview, or 0 for none. */
    public abstract int provideFloorView();

    /** Follows the owner: the scanning views start on resume and stop on pause. */
    public void synchLifeStart(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    cameraStart();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    if (scanBarView != null) {
                        scanBarView.stopScanAnimator();
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    private void cameraStart() {
        if (lightView == null) {
            lightView = provideLightView();
        }
        if (scanBarView == null) {
            scanBarView = provideScanBarView();
        }
        if (lightView != null) {
            lightView.cameraStartLaterInit();
        }
        if (scanBarView != null) {
            scanBarView.cameraStartLaterInit();
            scanBarView.startScanAnimator();
        }
    }

    /** Holds the camera back, e.g. while a picked image is decoded. */
    protected void proscribeCamera() {
        cameraProscribed = true;
    }

    protected void unProscibeCamera() {
        cameraProscribed = false;
    }

    /**
     * Decodes the code in bitmap on a worker thread and hands its text (or "") to resultBackFile
     * on the main thread.
     */
    protected void parseBitmap(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(bitmap);
                post(new Runnable() {
                    @Override
                    public void run() {
                        unProscibeCamera();
                        resultBackFile(text == null ? "" : text);
                    }
                });
            }
        }, "NBZxing-parse").start();
    }

    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getScanType().getFormats());
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
