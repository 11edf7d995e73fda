/*
 * Reads text live through the back camera with the Google Play services Vision TextRecognizer and
 * hands it to MainActivity. The recognizer delivers each frame's detections to
 * TextDetectionProcessor. The processor posts a runnable that writes the joined text into
 * textView. The camera starts only once the preview surface exists and camera permission is
 * granted. If permission has to be requested, the start happens later in
 * onRequestPermissionsResult. The capture button stores the current textView contents under
 * "textFromCamera", sets "cameraStringState" to "with", and opens MainActivity, which can read
 * both values.
 */
package com.zallenia.arithai;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;

    public class ImageToTextActivity extends AppCompatActivity {
        private SharedPreferences text;
        private SharedPreferences cameraStringState;
        ImageView btn_back;
        ImageView btn_capture;
        SurfaceView cameraView;
        TextView textView;
        CameraSource cameraSource;
        /**
         * This request code links the permission request in surfaceCreated to the matching case in
         * onRequestPermissionsResult; other codes are ignored.
         */
        final int RequestCameraPermissionID = 1001;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case RequestCameraPermissionID: {
                    // An empty result means the request was cancelled
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // This case is reached only after surfaceCreated asked for permission.
                        // That callback exists only when cameraSource was built, so cameraSource
                        // is non-null here.
                        if (ContextCompat.checkSelfPermission(ImageToTextActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        try {
                            cameraSource.start(cameraView.getHolder());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            ADRTLogCatReader.onContext(this, "com.aide.ui");
            super.onCreate(savedInstanceState);

            setContentView(R.layout.image_to_test);

            text = getSharedPreferences("textFromCamera", MODE_PRIVATE);
            cameraStringState = getSharedPreferences("cameraStringState", MODE_PRIVATE);

            cameraView = (SurfaceView) findViewById(R.id.surface_view);
            textView = (TextView) findViewById(R.id.text_view);
            btn_capture = (ImageView) findViewById(R.id.btn_capture);
            btn_back = (ImageView) findViewById(R.id.btn_back);

            btn_back.setOnClickListener(new BackClickListener());
            btn_capture.setOnClickListener(new CaptureClickListener());

            TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
            // When the recognizer is not operational, no camera source or surface callback is
            // created. The preview then stays blank, and capture saves whatever textView already
            // holds.
            if (!textRecognizer.isOperational()) {
                Log.w("MainActivity", "Detector dependencies are not yet available");
            } else {
                // Back camera, with 1280x1024 requested as the preview size. The 2 fps request
                // limits how often frames reach the recognizer, and autofocus keeps printed text
                // readable.
                cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer)
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .setRequestedPreviewSize(1280, 1024)
                        .setRequestedFps(2.0f)
                        .setAutoFocusEnabled(true)
                        .build();

                cameraView.getHolder().addCallback(new CameraSurfaceCallback());

                textRecognizer.setProcessor(new TextDetectionProcessor());
            }
        }

        class BackClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ImageToTextActivity.this, MainActivity.class));
            }
        }

        class CaptureClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so both values are stored before MainActivity
                // starts and reads them.
                text.edit().putString("textFromCamera", textView.getText().toString()).commit();
                cameraStringState.edit().putString("cameraStringState", "with").commit();
                startActivity(new Intent(ImageToTextActivity.this, MainActivity.class));
            }
        }

        class CameraSurfaceCallback implements SurfaceHolder.Callback {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Without permission the camera is not started here; the permission result
                    // callback starts it after the user grants access.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ImageToTextActivity.this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionID);
                        return;
                    }

                    cameraSource.start(cameraView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the camera when the preview surface goes away; it restarts the next time
                // surfaceCreated fires.
                cameraSource.stop();
            }
        }

        class TextDetectionProcessor implements Detector.Processor<TextBlock> {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                final SparseArray<TextBlock> items = detections.getDetectedItems();
                // Frames with no detected text are skipped, so textView keeps the last non-empty
                // result instead of being cleared.
                if (items.size() != 0) {
                    // Detections arrive off the UI thread, so the update is posted to textView to
                    // run on the thread that owns the view.
                    textView.post(new DisplayTextRunnable(items));
                }
            }

            class DisplayTextRunnable implements Runnable {
                private final SparseArray items;

                DisplayTextRunnable(final SparseArray items) {
                    this.items = items;
                }

                @Override
                public void run() {
                    // Block values are joined in SparseArray index order with no separator. For
                    // example, blocks "2+3" and "=5" give "2+3=5".
                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < items.size(); i++) {
                        TextBlock block = (TextBlock) items.valueAt(i);
                        result.append(block.getValue());
                    }

                    textView.setText(result.toString());
                }
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            // super.onBackPressed finishes this activity, and MainActivity is then started
            // explicitly.
            startActivity(new Intent(ImageToTextActivity.this, MainActivity.class));
        }
    }
