/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause, so it is held only while the screen is in front. The surface callback starts the
 * preview once the SurfaceView exists. Every preview frame goes through onPreviewFrame, and the
 * first frame that decodes sets the result and finishes the activity.
 */
package com.cynoria.timex.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Shows the camera preview and decodes its frames until one holds a QR code, then returns the
 * code's text as the EXTRA_QRCODE extra.
 */
public class SimpleScannerActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String EXTRA_QRCODE = "qrcode";
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceView preview;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() opens the first back-facing camera; onPause releases the same object.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview can only be attached once the surface exists; an IOException here leaves
            // the preview stopped.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Preview frames are NV21, whose first width*height bytes are the luminance.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Example: at 640x480 the source reads the first 307200 bytes, the whole frame with no
        // crop; false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_QRCODE, text));
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // Resets the reader after every attempt so that state from one frame does not carry
            // into the next.
            reader.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Callbacks are removed before release so that no frame arrives for a released camera.
        preview.getHolder().removeCallback(this);
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
