/*
 * Splash screen that gates app start on four runtime permissions: placing calls, camera, reading
 * contacts and reading external storage. If checkPermission finds all of them granted at create
 * time, runApp schedules LoginActivity after a fixed delay. Otherwise requestPermission asks for
 * them, and onRequestPermissionsResult calls runApp only when every result is granted. On denial a
 * toast is shown and the splash stays open with no further step.
 */
package com.seltarel.crmpro;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Splash extends AppCompatActivity {

    ImageView image;
    TextView logo;
    TextView slogan;
    /**
     * Delay before leaving the splash, in milliseconds, as passed to Handler.postDelayed.
     */
    private static int SPLASH = 3000;
    /**
     * Request code that ties the permission request to its result callback.
     */
    public static final int RequestPermissionCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        if (checkPermission()) {
            Toast.makeText(Splash.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
            runApp();
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        // The array order here (call, camera, contacts, storage) is the order in which the result
        // handler reads grantResults by index 0 to 3.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array, as Android returns when the request is interrupted, does
                // nothing and leaves the splash open.
                if (grantResults.length > 0) {
                    boolean CallPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ContactsPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean ExternalStoragePermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;

                    if (CallPermission && CameraPermission && ContactsPermission && ExternalStoragePermission) {
                        Toast.makeText(Splash.this, "Permission Granted", Toast.LENGTH_LONG).show();
                        runApp();
                    } else {
                        Toast.makeText(Splash.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    private boolean checkPermission() {
        int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                CAMERA);
        int contactResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_CONTACTS);
        int storageResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);
        int phoneResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                CALL_PHONE);

        // All four must be granted; a single denied permission sends onCreate down the request
        // path instead of starting the app.
        return cameraResult == PackageManager.PERMISSION_GRANTED &&
                contactResult == PackageManager.PERMISSION_GRANTED &&
                storageResult == PackageManager.PERMISSION_GRANTED &&
                phoneResult == PackageManager.PERMISSION_GRANTED;
    }

    private void runApp() {
        // The Handler is created on the main thread in onCreate, so the Runnable runs there after
        // SPLASH ms. finish then drops the splash so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(Splash.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        }, SPLASH);
    }
}
