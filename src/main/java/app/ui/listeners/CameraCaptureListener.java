/*
 * Handles a tap on the Profile screen's camera control. From API 23 it checks the CAMERA
 * permission. If the permission is missing, it asks for it with request code PERMISSION_CAMERA and
 * stops there. Otherwise, or below API 23, it starts the image-capture intent with request code
 * CAPTURE_IMAGE, so the photo comes back through Profile's activity result.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.zenleren.mindi.Profile;

public class CameraCaptureListener implements View.OnClickListener {
    public final Profile profile;

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (profile.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                profile.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        profile.PERMISSION_CAMERA);
                // Nothing here starts the capture after the user answers the prompt.
                return;
            } else {
                profile.startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), profile.CAPTURE_IMAGE);
            }
        } else {
            profile.startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), profile.CAPTURE_IMAGE);
        }
    }

    public CameraCaptureListener(Profile profile) {
        this.profile = profile;
    }
}
