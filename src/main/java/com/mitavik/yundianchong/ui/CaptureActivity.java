/*
 * The camera's lifetime follows onResume and onPause. openCamera takes the camera and registers
 * this activity as the frame callback. The preview starts at whichever comes last, the camera
 * opening or the surface being created, and mHasSurface tracks the surface. Each frame goes
 * through decode with the reader set up in initData. The first hit closes the camera before the
 * activity finishes.
 */
package com.mitavik.yundianchong.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.util.LogUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: shows the camera preview and decodes QR codes from its frames; a decoded code is shown
 * in a toast and the scanner closes.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView svPreview;
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; it lets openCamera start the preview at
     * once when the activity resumes with a surface already present.
     */
    private boolean mHasSurface;
    private MultiFormatReader mReader;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_capture);
        initTitle("扫一扫");
        svPreview = (SurfaceView) findViewById(R.id.sv_preview);
        svPreview.getHolder().addCallback(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the formats to QR_CODE keeps MultiFormatReader from trying its other decoders
        // on every frame; UTF-8 is the character set used for the code's bytes.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader = new MultiFormatReader();
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    /**
     * Opens the camera and takes its frames; the preview starts once the surface is there.
     */
    private void openCamera() {
        // A second onResume without an onPause between them keeps the camera that is already open.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera and throws when the
            // camera can't be opened, so both cases end in the same null check below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            LogUtil.e("CaptureActivity open camera: " + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            showToast("无法打开相机");
            finish();
            return;
        }
        // Rotates only the on-screen preview, for portrait; the bytes passed to onPreviewFrame
        // keep the sensor's orientation.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        if (mHasSurface) {
            startPreview(svPreview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            LogUtil.e("CaptureActivity preview: " + e.getMessage());
            showToast("无法打开相机");
        }
    }

    private void closeCamera() {
        if (mCamera == null) {
            return;
        }
        // The callback is cleared before release, so onPreviewFrame is not called on a released
        // camera; setting mCamera to null also makes onPreviewFrame return early.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        // The other half of the start rule: if the camera opened before the surface existed, the
        // preview starts here.
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /**
     * Each NV21 frame is decoded until one holds a QR code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCamera == null || data == null) {
            return;
        }
        // The preview size is read for each frame. For example, a 640x480 NV21 preview gives
        // 460800 bytes: 307200 luminance bytes followed by the chroma bytes.
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            return;
        }
        // Closing the camera before finish stops further frames, so one code produces only one
        // toast.
        closeCamera();
        showToast("扫描结果：" + result.getText());
        finish();
    }

    /**
     * The Y plane of the frame is the luminance zxing reads; null when no code is found.
     */
    private Result decode(byte[] data, int width, int height) {
        // NV21 puts width*height luminance bytes first, so a 640x480 frame needs at least 307200
        // bytes; a shorter buffer or a size of zero or less counts as no code.
        if (width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            // decodeWithState uses the hints set in initData. No rotation is applied, so the code
            // is read in the frame's own orientation.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after success and failure alike, clearing the reader's per-decode state before
            // the next frame.
            mReader.reset();
        }
    }
}
