package com.melvato.movecoachlib.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.SafeJsonObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the activities that let the user change the profile photo: promptSetProfilePic asks
 * for a camera or gallery photo, which is scaled and uploaded, and the new photo's url is handed
 * to onSetProfilePicComplete.
 */
public abstract class ProfilePicActivity extends AppCompatActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final String STATE_TOKEN = "STATE_PROFILE_PIC_TOKEN";
    private static final String STATE_PHOTO_URI = "STATE_PROFILE_PIC_URI";

    /**
     * Kept across re-creation: the camera app may push this activity out of memory.
     */
    private String mToken;
    private Uri mPhotoUri;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Called on the main thread after a successful upload, with the new photo's url as the server
     * gave it (relative to the event base url), or "" if the answer held none.
     */
    protected abstract void onSetProfilePicComplete(String newProfilePicUrl);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mToken = savedInstanceState.getString(STATE_TOKEN);
            mPhotoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TOKEN, mToken);
        outState.putParcelable(STATE_PHOTO_URI, mPhotoUri);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Asks whether to take a photo or pick one from the gallery.
     * @param token the user token the upload is made for
     */
    public void promptSetProfilePic(String token) {
        mToken = token;
        new AlertDialog.Builder(this)
                .setItems(R.array.edit_profile_photo_dialog_options, (dialog, which) -> {
                    if (which == 0) {
                        // The camera writes the full-size photo into the cache file through the
                        // file provider.
                        File file = new File(getCacheDir(), "profile_pic_camera.jpg");
                        mPhotoUri = FileProvider.getUriForFile(this, ImageWorkerFragment.FILE_PROVIDER_AUTHORITY, file);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_PICK_PHOTO);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            uploadProfilePic(mPhotoUri);
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            uploadProfilePic(data.getData());
        }
    }

    /**
     * Scales the photo to a JPEG file and posts it as the multipart part "photo" to the old API,
     * with a progress dialog shown meanwhile.
     */
    private void uploadProfilePic(final Uri photo) {
        final ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.upload_photo_progress_dlg_message), true);
        final String token = mToken;
        subscriptions.add(Observable.fromCallable(() -> new File(ImageWorkerFragment.storeImage(
                ImageWorkerFragment.decodeSampledBitmap(photo), "profile_pic", Bitmap.CompressFormat.JPEG, 90, false).getPath()))
                .flatMap(file -> RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class)
                        .uploadProfilePicture(token, MultipartBody.Part.createFormData("photo", file.getName(),
                                RequestBody.create(MediaType.parse("image/jpeg"), file))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    progress.dismiss();
                    // Legacy envelope: {status, response: {picpath}}.
                    if (response.isSuccessful() && "success".equals(SafeJsonObject.getString(response.body(), "status"))) {
                        onSetProfilePicComplete(SafeJsonObject.getString(
                                SafeJsonObject.getJsonObject(response.body(), "response"), "picpath"));
                    } else {
                        App.displayResponseError(this, response.body());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    progress.dismiss();
                    App.displayResponseErrorString(this, null);
                }));
    }
}
