/*
 * Base for the app's screens: keeps the window in immersive mode and wraps starting, going back
 * and finishing in slide animations. onCreate stores the SDK level that onWindowFocusChanged
 * checks later, so the visibility value 5894 is applied only on API 19 and up.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beactgame.mindioffline.R;

public abstract class BaseActivity extends AppCompatActivity {
    public boolean transitionsEnabled = true;
    public int sdkVersion;

    /**
     * Finishes this activity but sets the slide-back pair on the activity passed in. It does this
     * always, unlike onBackPressed, which checks transitionsEnabled.
     */
    public void finishWithTransition(Activity activity) {
        finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_base, null);
        sdkVersion = Build.VERSION.SDK_INT;
        // Below API 19 neither the flags nor the listener are installed.
        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            // Re-apply immersive mode whenever the system bars come back
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            });
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Starts cls from the given activity. If no such activity can be found, the exception is
     * printed and no transition is set. transitionsEnabled is read from this object, not from the
     * activity passed in.
     */
    public void startActivityWithTransition(Activity activity, Class<?> cls) {
        try {
            activity.startActivity(new Intent(activity, cls));
            if (transitionsEnabled) {
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        // The default Back; the slide-back is set after it and only when transitionsEnabled.
        super.onBackPressed();
        if (transitionsEnabled) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
