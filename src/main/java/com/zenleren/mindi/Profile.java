/*
 * Shows the player's profile screen and lets them change their picture, name and avatar. onCreate
 * fills the views once from PreferenceManager and the shared AdManager instance. Clicks go through
 * onClick, which opens either the picture-source dialog or the name-and-avatar dialog.
 * onRequestPermissionsResult answers the gallery and camera permission codes by starting a pick or
 * capture activity. Its result comes back to onActivityResult, which shows the image and saves a
 * file path under USER_PICTURE. AvatarAdapter draws the avatar row from the avatarSelected and
 * avatarNames arrays that the edit dialog shares with it.
 */
package com.zenleren.mindi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AdManager;
import app.core.BaseActivity;
import app.core.SoundManager;
import app.image.ImageLoader;
import app.ui.listeners.CameraCaptureListener;
import app.ui.listeners.EmptyProfileClickListener;
import app.ui.listeners.GalleryPickListener;
import app.ui.listeners.NameSaveClickListener;
import app.ui.listeners.ProfileCloseClick;
import app.ui.listeners.ProfileTouchBlocker;
import app.ui.listeners.AvatarSelectListener;

import com.zenleren.custom.CoustomTextView;
import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * onClick tells buttons apart by comparing the clicked view with the fields below by identity, so
 * each field must hold the exact view the listener was set on.
 */
public class Profile extends BaseActivity implements View.OnClickListener{
    public SoundManager clickfeedback;
    public Animation animscale;
    public Activity activity;
    /**
     * A single shared instance, so avatarSelected flags written here are the same ones
     * AvatarAdapter reads when it binds.
     */
    public AdManager gameData = AdManager.getInstance();

    public CircularImageView profilePic;
    public Dialog proDialog, avatarDialog;
    public AvatarAdapter avatarAdapter;

    public AppCompatImageView closeButton, updateButton, editButton;
    public CoustomTextView nameText, levelText;
    public AppCompatTextView chipButton, playText, wonText;
    public AppCompatSeekBar levelSeekBar;
    /**
     * Two permission request codes and two activity request codes. onRequestPermissionsResult maps
     * PERMISSION_GALLERY to PICK_IMAGE and PERMISSION_CAMERA to CAPTURE_IMAGE, and
     * onActivityResult branches on the last two, so all four must stay distinct.
     */
    public int PERMISSION_GALLERY = 100, PICK_IMAGE = 101, CAPTURE_IMAGE = 102, PERMISSION_CAMERA = 103;


    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        // Kept for animateClick's sound call and for finishWithTransition on close.
        activity = Profile.this;

        clickfeedback = new SoundManager(getApplicationContext());
        animscale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        levelSeekBar = findViewById(R.id.seekBar1);
        levelSeekBar.setOnTouchListener(new ProfileTouchBlocker(this));
        // Progress comes from the saved complevel_progress value and is 0 when that key was never
        // written.
        levelSeekBar.setProgress(PreferenceManager.preferences.getInt("complevel_progress", 0));

        levelText = findViewById(R.id.txtlevel);
        // For a saved level of 7 this yields "Level: 7".
        String level = new StringBuilder("Level: ").append(PreferenceManager.getCompLevel()).toString();
        levelText.setText(level + "");

        chipButton = findViewById(R.id.chipbtn);
        chipButton.setOnClickListener(this);
        chipButton.setText(gameData.formatNumber(PreferenceManager.getChips()));

        nameText = findViewById(R.id.name);
        closeButton = findViewById(R.id.btnclose);
        profilePic = findViewById(R.id.profilepic);
        updateButton = findViewById(R.id.btn_update);
        editButton = findViewById(R.id.btnedit);
        editButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        playText = findViewById(R.id.txtplay);
        wonText = findViewById(R.id.txtwon);

        // Appending to a StringBuilder turns the int counts into text, so setText takes a
        // CharSequence rather than treating the number as a resource id. A null user name would
        // show as the word null.
        wonText.setText(new StringBuilder("").append(PreferenceManager.getGameWon()).toString());
        playText.setText(new StringBuilder("").append(PreferenceManager.getGamePlayed()).toString());
        nameText.setText(new StringBuilder("").append(PreferenceManager.getUserName()).toString());
        // The stored robo index selects a drawable name from avatarNames. The index must be
        // within that array.
        profilePic.setImageResource(getDrawableIdByName(gameData.avatarNames[PreferenceManager.getRoboIndex()]));


        closeButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            /*requestCode == PICK_IMAGE        get the requestCode from the startactivityfor result
            resultCode == RESULT_OK          result is ok by user
             */
            if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
                try {
                    // A null data intent throws here and lands in the outer catch.
                    Uri Uri = data.getData();
                    Bitmap bitmap;
                    // try-with-resources closes the stream even if decoding fails. decodeStream
                    // returns null for data it cannot decode, and the image view is then set to no
                    // bitmap.
                    try (InputStream stream = getContentResolver().openInputStream(Uri)) {
                        bitmap = BitmapFactory.decodeStream(stream);
                    }
                    profilePic.setImageBitmap(bitmap);
                    Uri selectedFile = data.getData(); // The URI with the location of the file

                    // The lookup may return "Not found", and that text is what gets saved as the
                    // picture path.
                    String uri = getFilePathFromUri(getApplicationContext(), selectedFile);

                    // commit writes the preference synchronously before the method goes on.
                    PreferenceManager.editor.putString("USER_PICTURE", uri).commit();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
                // Save the captured bitmap to the media store and look up its file path
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");

                // Without an output location, the camera intent returns only a small bitmap in the
                // data extra. That bitmap is what gets shown and saved.
                profilePic.setImageBitmap(imageBitmap);

                Context inContext = getApplicationContext();
                Bitmap inImage = imageBitmap;

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


                // insertImage adds the bitmap to the media store and returns the new row's URI as
                // text, or null on failure. Parsing null throws, and the outer catch then skips
                // saving the path.
                Uri selectedFile = Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null));
                String selectedImagePath = "";

                if (getContentResolver() != null) {
                    // Reads the DATA column of the new row to turn its content URI into a file
                    // path.
                    Cursor cursor = getContentResolver().query(selectedFile, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        selectedImagePath = cursor.getString(idx);
                        cursor.close();
                    }
                }

                File fileSelected = new File(selectedImagePath);
                String filePath = fileSelected.toString();

                PreferenceManager.editor.putString("USER_PICTURE", filePath).commit();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries only the _data column and returns its value from the first row. It returns "Not
     * found" when the cursor is null, has no rows, or holds a null value. A provider without that
     * column makes getColumnIndexOrThrow throw IllegalArgumentException to the caller. In
     * onActivityResult, the outer catch handles that, not the FileNotFoundException catch.
     */
    public static String getFilePathFromUri(Context context, Uri contentUri) {

        String filePath = null;
        String column = "_data";
        String[] projection = {column};

        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        return filePath == null ? "Not found" : filePath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent;
        int resultRequestCode;
        if (requestCode == PERMISSION_GALLERY) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            resultRequestCode = PICK_IMAGE;
        } else if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            resultRequestCode = CAPTURE_IMAGE;
        } else {
            return;
        }
        // Both granted branches share this launch. Its request code decides which branch of
        // onActivityResult handles the result.
        startActivityForResult(intent, resultRequestCode);
    }

    @Override
    public void onClick(View view) {
        if (view == updateButton) {
            animateClick(updateButton);
            // A new dialog is built on every click, and the field is replaced by it.
            avatarDialog = new Dialog(this);
            avatarDialog.setContentView(R.layout.profile_dialog);
            avatarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Button btn_avatar = avatarDialog.findViewById(R.id.btn_avatar);
            Button btn_gallery = avatarDialog.findViewById(R.id.btn_gallery);
            Button btn_camera = avatarDialog.findViewById(R.id.btn_camera);




            btn_avatar.setOnClickListener(new EmptyProfileClickListener(this));
            btn_gallery.setOnClickListener(new GalleryPickListener(this));
            btn_camera.setOnClickListener(new CameraCaptureListener(this));


            // Checking isFinishing keeps the dialog from being shown over an activity that is
            // already going away.
            if (avatarDialog != null && !avatarDialog.isShowing() && !isFinishing()) {
                avatarDialog.show();
            }

        } else if (view == closeButton) {
            animateClick(closeButton);
            finishWithTransition(activity);
        } else if (view == editButton) {
            animateClick(editButton);
            try {
                proDialog = new Dialog(this);
                proDialog.setContentView(R.layout.pro_dialog);
                proDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Back presses and outside touches do not close this dialog; only its own buttons
                // can.
                proDialog.setCancelable(false);

                // This local closeButton hides the field of the same name. The onClick check
                // against closeButton compares with the screen's close button, never this dialog
                // one.
                AppCompatImageView closeButton = proDialog.findViewById(R.id.btnclose);
                AppCompatEditText edname = proDialog.findViewById(R.id.editname);
                AppCompatTextView btn_save = proDialog.findViewById(R.id.btn_save);

                RecyclerView rec  = proDialog.findViewById(R.id.rec);

                avatarAdapter = new AvatarAdapter();

                // Orientation 0 is horizontal, not reversed, so the avatars scroll sideways.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, 0, false);
                rec.setLayoutManager(mLayoutManager);
                // The current avatar is flagged before the adapter is attached, so the first
                // layout binds it as an owned row. The stored index must be within avatarSelected.
                gameData.avatarSelected[PreferenceManager.getRoboIndex()] = true;
                edname.setText(PreferenceManager.getUserName()+"");
                rec.setAdapter(avatarAdapter);


                closeButton.setOnClickListener(new ProfileCloseClick(this, closeButton));
                // The save listener gets the edit field so it can read the typed name when
                // clicked.
                btn_save.setOnClickListener(new NameSaveClickListener(this, btn_save, edname));

                if (proDialog != null && !proDialog.isShowing() && !isFinishing()) {
                    proDialog.show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (view == chipButton) {
            animateClick(chipButton);

        }
    }

    /**
     * Depends on animscale and clickfeedback from onCreate, so it must not run before onCreate.
     */
    public final void animateClick(View v) {
        v.startAnimation(animscale);
        clickfeedback.playButtonClick(activity);
    }

    /**
     * Resolves a drawable by name in this app's package. getIdentifier returns 0 when no drawable
     * has that name, and a null name is looked up as the text null.
     */
    public final int getDrawableIdByName(String name) {
        return getResources().getIdentifier("" + name, "drawable", getPackageName());
    }

    /**
     * Lists 20 robo avatars. Each one is shown as owned or selectable, depending on
     * gameData.avatarSelected.
     */
    public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Gives code that holds the adapter a way back to the enclosing activity.
         */
        public Profile profile = Profile.this;
        private final int TYPE_AVATAR_SELECT = 1;
        private final int TYPE_AVATAR_OWNED = 2;


        @Override
        public int getItemViewType(int position) {
            // The view type and onBindViewHolder both branch on avatarSelected[position], and the
            // bind step casts the holder on that same test. The two must keep using the same test,
            // or the cast fails.
            if (gameData.avatarSelected[position]){
                return TYPE_AVATAR_OWNED;
            } else if (!gameData.avatarSelected[position]){
                return TYPE_AVATAR_SELECT;
            }
            return TYPE_AVATAR_OWNED;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            RecyclerView.ViewHolder holder = null;
            switch (viewType) {

                case TYPE_AVATAR_SELECT:
                    View view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.adapter_profile_update, viewGroup, false);
                    holder = new AvatarSelectViewHolder(view);
                    break;

                case TYPE_AVATAR_OWNED:
                    view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.adapter_profile_update_2, viewGroup, false);
                     holder = new AvatarOwnedViewHolder(view);

                    break;
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            // A fixed count of 20 means avatarSelected and avatarNames must each hold at least
            // 20 entries, or binding throws an index error.
            return 20;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (gameData.avatarSelected[position]){
                AvatarOwnedViewHolder holder1 = (AvatarOwnedViewHolder) holder;
                ImageLoader.with(getApplicationContext())
                        .load(getDrawableIdByName(gameData.avatarNames[position]))
                        .into(holder1.picture);
            } else if (!gameData.avatarSelected[position]){

                AvatarSelectViewHolder holder2 = (AvatarSelectViewHolder) holder;
                ImageLoader.with(getApplicationContext())
                        .load(getDrawableIdByName(gameData.avatarNames[position]))
                        .into(holder2.picture);

                holder2.picture.setOnClickListener(new AvatarSelectListener(holder2, position));

            }
        }


        /**
         * Holder for avatars not yet selected. The listener set on it in onBindViewHolder receives
         * this holder, and the holder exposes the enclosing adapter through its adapter field.
         */
        public class AvatarSelectViewHolder extends RecyclerView.ViewHolder {
            public AvatarAdapter adapter = AvatarAdapter.this;
            public AppCompatImageView picture;
            public AvatarSelectViewHolder(View pp) {
                super(pp);
                AppCompatImageView imageView = pp.findViewById(R.id.bk);

                picture = pp.findViewById(R.id.pp);

            }
        }

        /**
         * Holder for the owned or current avatar. Its picture gets no click listener, so tapping
         * it does nothing.
         */
        public class AvatarOwnedViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView picture;
            public AvatarOwnedViewHolder(View pp) {
                super(pp);
                AppCompatImageView imageView = pp.findViewById(R.id.bk);

                picture = pp.findViewById(R.id.pp);

            }
        }
    }

}
