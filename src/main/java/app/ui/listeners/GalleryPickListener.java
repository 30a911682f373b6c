/*
 * Handles a tap on the Profile screen's gallery control, using two request codes held on Profile.
 * PERMISSION_GALLERY tags the storage permission prompt. PICK_IMAGE tags the image picker, whose
 * chosen image comes back through Profile's activity result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenleren.mindi.Profile;

public class GalleryPickListener implements View.OnClickListener {
    public final Profile profile;

    @Override
    public void onClick(View v) {
        // On API 23 and above this only requests READ_EXTERNAL_STORAGE, also after a denial (when a
        // rationale is due). The picker is launched here only below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission1 = ContextCompat.checkSelfPermission(profile, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission1 != PackageManager.PERMISSION_GRANTED) {
                // ActivityCompat delivers the user's answer to Profile's permission callback under
                // PERMISSION_GALLERY.
                ActivityCompat.requestPermissions(profile, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        profile.PERMISSION_GALLERY);
            } else
                ActivityCompat.requestPermissions(profile, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        profile.PERMISSION_GALLERY);
        } else {
            Intent intent1 = new Intent(Intent.ACTION_PICK);
            intent1.setType("image/*");
            // Below API 23 this is the only path that opens the picker, because the storage
            // permission is granted at install on those levels.
            profile.startActivityForResult(intent1, profile.PICK_IMAGE);
        }
    }

    public GalleryPickListener(Profile profile) {
        this.profile = profile;
    }
}
