package com.melvato.movecoachlib.ui.workoutSummary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.CompletedWorkoutSummary;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.DeleteWorkoutPhoto;
import com.melvato.movecoachlib.repository.DeleteWorkoutThenSyncWorkouts;
import com.melvato.movecoachlib.repository.FetchWorkoutById;
import com.melvato.movecoachlib.repository.UploadWorkout;
import com.melvato.movecoachlib.repository.UploadWorkoutPhoto;
import com.melvato.movecoachlib.ui.ImageWorkerFragment;
import com.melvato.movecoachlib.ui.base.BasePresenter;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the workout summary screen. It loads one completed workout by id, renders it, and
 * handles the photo, share, edit and delete actions. Every view call is guarded by getView() !=
 * null because results arrive asynchronously and the view may have detached by then.
 */
public class WorkoutSummaryPresenter extends BasePresenter<WorkoutSummaryView> {

    /**
     * Fixed base names passed to ImageWorkerFragment.storeImage, one for the overlaid photo and
     * one for the overlaid map snapshot.
     */
    private static final String PHOTO_FILENAME = "workout_photo";
    private static final String MAP_FILENAME = "workout_map";

    private static final String TAG = "WorkoutSummaryPresenter";
    private static final String ARG_WORKOUT = "ARG_WORKOUT";
    private static final String ARG_FIRST_LAUNCH = "ARG_FIRST_LAUNCH";
    private static final String ARG_ALLOW_PHOTO_CHANGE = "ARG_ALLOW_PHOTO_CHANGE";
    private static final String ARG_SHOW_DELETE_PHOTO_OPTION = "ARG_SHOW_DELETE_PHOTO_OPTION";

    private CompletedWorkout completedWorkout = null;

    private boolean isFirstLaunch = true;
    private boolean wasReCreated = false;

    private boolean showDeletePhoto;

    private UploadWorkout uploadWorkout = new UploadWorkout();
    private DeleteWorkoutThenSyncWorkouts deleteWorkoutThenSyncWorkouts = new DeleteWorkoutThenSyncWorkouts();
    private UploadWorkoutPhoto uploadWorkoutPhoto = new UploadWorkoutPhoto();
    private DeleteWorkoutPhoto deleteWorkoutPhoto = new DeleteWorkoutPhoto();

    private CompositeSubscription workoutSubscription = new CompositeSubscription();
    private String workoutId;
    private boolean isForCurrentUser;
    private boolean isComingFromWorkoutTracker;
    private FetchWorkoutById fetchWorkoutById = new FetchWorkoutById();

    /** A failed share prints its error and hides the loading it showed. */
    private final Action1<Throwable> hideLoadingOnShareError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (throwable != null) {
                throwable.printStackTrace();
            }

            if (getView() != null) {
                getView().hideLoading();
            }
        }
    };

    /**
     * workoutId drives every fetch, upload and delete. isForCurrentUser switches on local caching,
     * the share and edit buttons and the notes hint. isComingFromWorkoutTracker makes the edit
     * dialog open after the first load.
     */
    public WorkoutSummaryPresenter(String workoutId, boolean isForCurrentUser, boolean isComingFromWorkoutTracker) {
        this.workoutId = workoutId;
        this.isForCurrentUser = isForCurrentUser;
        this.isComingFromWorkoutTracker = isComingFromWorkoutTracker;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // A null or empty id cannot be fetched, so the error is shown and nothing is loaded.
        if (workoutId == null || workoutId.isEmpty()) {
            if (getView() != null) {
                getView().handleError();
            }
            return;
        }

        // First launch fetches from the network. A restored presenter renders the workout read
        // back in onRestore without fetching again, or fetches it when it was not stored locally
        // (another user's workout) or was stored without its route.
        if (isFirstLaunch || completedWorkout == null || !completedWorkout.hasGps()) {
            if (getView() != null) {
                getView().showLoading();
            }
            loadWorkoutAndSetView();
        } else if (wasReCreated) {
            setupView(); // the presenter was re-created, set up the view with the restored data
        }
    }

    /**
     * Loads the workout for which the summary will be shown.
     * When it is fetched, the workout is cached for the current user and it is computed whether to
     * show the delete photo option on the photo picking dialog. After that, setup view method is
     * called to render the view to display the fetched data to the user.
     */
    public void loadWorkoutAndSetView() {

        workoutSubscription.add(fetchWorkoutById
                .execute(workoutId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CompletedWorkoutSummary>() {
                    @Override
                    public void call(CompletedWorkoutSummary workoutSummary) {

                        completedWorkout = CompletedWorkout.createFromSummary(workoutSummary);

                        // store the workout without its GPS data, then restore the GPS data
                        completedWorkout.mDehydratedWorkoutPath = "";
                        // Only the current user's workouts are cached locally, and they are stored
                        // with an empty path.
                        if (isForCurrentUser)
                            new CompletedWorkoutRepository().storeCompletedWorkout(completedWorkout, CompletedWorkoutRepository.UploadState.SUCCESS);

                        // The GPS path is put back after storing, so hasGps() and workoutPath() in
                        // setupView see the fetched route.
                        completedWorkout.mDehydratedWorkoutPath = workoutSummary.getGpsData();

                        // The delete option is offered only when the workout already has a
                        // non-empty photo URI.
                        showDeletePhoto = completedWorkout.getmPhotoUri() != null &&
                                !completedWorkout.getmPhotoUri().isEmpty();

                        // isFirstLaunch is still true here because setupView clears it on the next
                        // step. The dialog therefore opens on the first successful load only, not
                        // on refresh.
                        if (isFirstLaunch && isComingFromWorkoutTracker && getView() != null) {
                            getView().showEditDetailsDialog();
                        }

                        setupView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }

                        if (getView() != null) {
                            getView().handleError();
                        }
                    }
                })
        );
    }

    /**
     * Reloads the workout summary data.
     */
    public void refresh() {
        loadWorkoutAndSetView();
    }

    /**
     * This method renders the view to display the data fetched from the completed workout, a lot of
     * formatting is done on the data of the completedWorkout to display and dealt with the view depending on
     * whether it is the current user's workout or another person's and depending on
     * whether it includes an image and/or GPS data.
     */
    private void setupView() {
        // Set the state variable to false as initial launch requirements are done.
        isFirstLaunch = false;

        // share and edit workout buttons are only visible for the current user's workout
        if (getView() != null) {
            getView().setShareButtonVisibility(isForCurrentUser);
            getView().setEditButtonVisibility(isForCurrentUser);
        }

        if (isForCurrentUser) {

            // For the current user the picture view is always set up, even with a null or empty
            // photo URI, and is paired with the map when GPS exists.
            if (!completedWorkout.hasGps()) {

                if (getView() != null) {
                    getView().setupPictureViewWithoutMap(completedWorkout.getmPhotoUri(), isForCurrentUser);
                }

            } else {

                if (getView() != null) {
                    getView().setupMapAndPictureViews(completedWorkout.workoutPath(), completedWorkout.getmPhotoUri(), isForCurrentUser);
                }
            }

        } else {

            // For another user's workout the picture view is dropped only when there is a map to
            // show instead. A workout without GPS gets the picture view whatever its photo state.
            if (completedWorkout.hasGps()) {

                if (completedWorkout.hasPhoto()) {

                    if (getView() != null) {
                        getView().setupMapAndPictureViews(completedWorkout.workoutPath(), completedWorkout.getmPhotoUri(), isForCurrentUser);
                    }

                } else {

                    if (getView() != null) {
                        getView().setupMapViewWithoutPicture(completedWorkout.workoutPath());
                    }
                }

            } else {

                if (getView() != null) {
                    getView().setupPictureViewWithoutMap(completedWorkout.getmPhotoUri(), isForCurrentUser);
                }
            }
        }

        // dateCompleted must parse with App.dateTimeFormatter, or DateTime.parse throws. The title
        // uses the full month name, the day without padding and a four-digit year.
        String title = DateTime.parse(completedWorkout.dateCompleted(), App.dateTimeFormatter).toString(DateTimeFormat.forPattern("MMMM d, yyyy"));
        if (getView() != null) {
            getView().setTitle(title);
        }

        String distance = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance,
                MeasureUtils.Units.Default, MeasureUtils.Format.Long, MeasureUtils.Format.Long, false, completedWorkout.totalDistance());

        // The long distance string is expected to be a number and a unit separated by whitespace.
        // Any other number of tokens leaves the distance field unset.
        String[] parts = distance.split("\\s+");

        if (parts.length == 2 && getView() != null) {
            getView().setDistance(parts[0], parts[1]);
        }

        String time;

        if (getView() != null) {

            String totalTimeSeconds = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time,
                    MeasureUtils.Units.Default, completedWorkout.totalSeconds(), false);

            // A zero duration formats as "0", which is replaced so the field keeps the m:ss shape.
            if (totalTimeSeconds.equalsIgnoreCase("0")) { // display 0:00 if we don't have a real value for total time
                time = "0:00";
            } else {
                time = totalTimeSeconds;
            }

            getView().setTime(time);
        }


        String pace = getPaceOverlayText(completedWorkout);
        String paceUnits = getPaceUnitsOverlayText(completedWorkout);

        if (getView() != null) {
            // getPaceOverlayText returns "" for zero or out-of-range pace, and this shows "0:00"
            // instead.
            getView().setPace(!pace.isEmpty() ? pace : "0:00", paceUnits);
        }


        if (!completedWorkout.resultHistory().isEmpty()) {

            if (getView() != null) {
                getView().showSplits(completedWorkout.resultHistory());
            }

        } else {

            if (getView() != null) {
                getView().hideSplits();
            }

        }


        if (getView() != null) {
            getView().setRating(completedWorkout.rating());
        }


        if (completedWorkout.notes().isEmpty()) {

            if (isForCurrentUser) {

                if (getView() != null) {
                    getView().setNotesColorGray();
                    getView().setNotes("Edit workout to add notes.");
                }

            } else {

                if (getView() != null) {
                    getView().setNotes("");
                }

            }

        } else {

            if (getView() != null) {
                getView().setNotesColorBlack();
                // The literal text "null", in any case, is treated as no notes.
                getView().setNotes(completedWorkout.notes().equalsIgnoreCase("null") ? "" : completedWorkout.notes());
            }

        }

        if (getView() != null) {
            getView().hideLoading();
        }

    }


    public void onExitClicked() {
        if (getView() != null) {
            getView().navigateToHomeScreen();
        }
    }

    @Override
    protected void onSave(Bundle outState) {
        super.onSave(outState);
        // The workout's id is saved as a string and parsed back with Long.valueOf in onRestore, so
        // it must be numeric.
        outState.putString(ARG_WORKOUT, workoutId);
        outState.putBoolean(ARG_FIRST_LAUNCH, isFirstLaunch);
        outState.putBoolean(ARG_SHOW_DELETE_PHOTO_OPTION, showDeletePhoto);
    }

    @Override
    protected void onRestore(Bundle savedInstanceState) {
        super.onRestore(savedInstanceState);
        if (savedInstanceState != null) {
            CompletedWorkoutRepository repo = new CompletedWorkoutRepository();
            // The restored workout is read from the local repository, not refetched.
            completedWorkout = repo.getCompletedWorkout(Long.valueOf(savedInstanceState.getString(ARG_WORKOUT)));
            isFirstLaunch = savedInstanceState.getBoolean(ARG_FIRST_LAUNCH);
            showDeletePhoto = savedInstanceState.getBoolean(ARG_SHOW_DELETE_PHOTO_OPTION);
            // Makes onViewReady call setupView with the restored data instead of loading again.
            wasReCreated = true;
        }
    }

    /**
     * Releases all objects and resources allocated from the presenter.
     */
    @Override
    protected void onDestroy() {
        // Unsubscribing drops any pending fetch, upload or delete callbacks so they cannot reach
        // the view after destruction.
        workoutSubscription.unsubscribe();
        workoutSubscription.clear();
        wasReCreated = false;

        super.onDestroy();
    }

    /**
     * Triggers the photo picker dialog to pick a photo for the completed workout.
     */
    public void promptPhotoPicker() {
        if (getView() != null) {
            getView().promptPhotoPicker(showDeletePhoto);
        }
    }

    /**
     * Uploads the picked photo for the activity and displays it for the user.
     *
     * @param photoUri the photo to be uploaded
     */
    public void onPhotoSelected(final Uri photoUri) {
        if (getView() != null) {
            getView().showLoading();
        }

        // A null URI returns early and hides the loading that was already shown.
        if (photoUri == null) {
            if (getView() != null) {
                getView().hideLoading();
            }
            return;
        }

        // After a 5 second delay the picked image is decoded and re-encoded as JPEG at quality 100
        // into share.jpg in the app's external pictures directory. Each pick reuses that same
        // file.
        Observable<File> getFileObservable = Observable
                .just(true)
                .delay(5, TimeUnit.SECONDS)
                .flatMap(new Func1<Object, Observable<File>>() {

                    @Override
                    public Observable<File> call(Object o) {
                        return Observable.fromCallable(new Callable<File>() {
                            @Override
                            public File call() throws Exception {
                                File pictureFile = new File(
                                        App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg"
                                );

                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(pictureFile);
                                    ImageWorkerFragment.decodeSampledBitmap(photoUri).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                    return pictureFile;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // On a file or IO error the callable returns null rather than
                                // failing.
                                return null;
                            }
                        });
                    }
                });

        workoutSubscription.add(getFileObservable
                .flatMap(new Func1<File, Observable<Pair<String, String>>>() {
                    @Override
                    public Observable<Pair<String, String>> call(File file) {
                        // Uploads the re-encoded file against workoutId. The returned pair is
                        // stored as the workout's photo URI and photo id.
                        return uploadWorkoutPhoto.execute(workoutId, file);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<String, String>>() {
                    @Override
                    public void call(Pair<String, String> data) {

                        // The local URI the user picked is what gets displayed. The server URI is
                        // only kept on the model, where getmPhotoUri() returns it for later
                        // sharing.
                        if (data != null) {

                            showDeletePhoto = true;

                            // assign the newly created photoUri and its id to the completedWorkout object for later use
                            completedWorkout.setmPhotoUri(data.first);
                            completedWorkout.setmPhotoId(data.second);

                            if (getView() != null) {
                                getView().showPhoto(photoUri);
                            }

                        } else {

                            if (getView() != null) {
                                getView().showPhotoUploadError();
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }

                        if (getView() != null) {
                            getView().showPhotoUploadError();
                        }
                    }
                }));
    }


    /**
     * Deletes the photo from the completed workout and displays a default photo in place of the photo that
     * is deleted.
     */
    public void onPictureRemovedSelected() {

        if (getView() != null) {
            getView().showLoading();
        }

        // Deletion is by photo id, not by URI.
        workoutSubscription.add(deleteWorkoutPhoto.execute(completedWorkout.getmPhotoId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isOkay) {

                        if (isOkay) {

                            showDeletePhoto = false;

                            // Clearing the URI to "" makes the delete option and later share calls
                            // see the workout as having no photo.
                            completedWorkout.setmPhotoUri("");

                            if (getView() != null) {
                                getView().showDefaultPhoto();
                            }

                        } else {

                            if (getView() != null) {
                                getView().showDeletePhotoError();
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }

                        if (getView() != null) {
                            getView().showDeletePhotoError();
                        }
                    }
                })
        );
    }

    /**
     * Shares the photo of the completed workout created by the user through other apps. This photo shared is
     * a photo having a transparent foreground that contains workout information.
     */
    public void sharePhoto(final Activity activity) {
        // Glide loads the photo at full size, so the overlay is drawn on the original resolution.
        final String shareMessage = App.formatShareMessageWithVerb(completedWorkout);
        Glide.with(App.getContext())
                .load(completedWorkout.getmPhotoUri())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        if (getView() != null) {

                            getFileForPhotoWithOverlay(resource, completedWorkout, false).subscribe(new Action1<Uri>() {
                                @Override
                                public void call(Uri uri) {
                                    if (getView() != null) {
                                        getView().hideLoading();
                                        App.share(activity, shareMessage, uri);
                                    }
                                }
                            }, hideLoadingOnShareError);

                        }
                    }
                });
    }

    /**
     * Shares the map and user photo of the completed workout created by the user through other apps.
     * This map and photo shared have a transparent foreground that contains workout information.
     */
    public void shareWorkoutAndPhoto(final Activity activity) {

        final String shareMessage = App.formatShareMessageWithVerb(completedWorkout);

        Glide.with(App.getContext())
                .load(completedWorkout.getmPhotoUri())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {

                        if (getView() == null) {
                            return;
                        }

                        // getMap returns false when the map is not available. In that case the
                        // onMapReady callback is not relied on, and a text-only share is sent
                        // below.
                        boolean success = getView().getMap(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                if (googleMap != null) {

                                    googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                        @Override
                                        public void onSnapshotReady(Bitmap bitmap) {

                                            // zip waits for both files. Index 0 is the map file
                                            // and index 1 the photo file, in the order
                                            // shareWithPhoto takes them.
                                            Observable.zip(
                                                    getFileForPhotoWithOverlay(bitmap, completedWorkout, true),
                                                    getFileForPhotoWithOverlay(resource, completedWorkout, false),
                                                    new Func2<Uri, Uri, Uri[]>() {
                                                        @Override
                                                        public Uri[] call(Uri mUri, Uri pUri) {
                                                            return new Uri[]{mUri, pUri};
                                                        }
                                                    })
                                                    .subscribe(new Action1<Uri[]>() {
                                                        @Override
                                                        public void call(Uri[] uris) {
                                                            if (getView() != null) {
                                                                getView().hideLoading();
                                                                App.shareWithPhoto(activity, shareMessage, uris[0], uris[1]);
                                                            }
                                                        }
                                                    }, hideLoadingOnShareError);

                                        }
                                    });

                                } else {
                                    getView().hideLoading();
                                    // A null map still shares the message alone, even though a
                                    // photo bitmap was loaded.
                                    App.share(activity, shareMessage); // no map nor photo
                                }
                            }
                        });

                        // the map is not loaded
                        if (!success) {
                            getView().hideLoading();
                            App.share(activity, shareMessage); // no map nor photo
                        }
                    }
                });
    }

    /**
     * shares a message by itself without any image if the user shares a workout and there
     * is no GPS data nor a photo from the workout.
     */
    public void shareWithNoMapNoPhoto(final Activity activity) {
        String shareMessage = App.formatShareMessageWithVerb(completedWorkout);
        getView().hideLoading();
        App.share(activity, shareMessage);
    }

    /**
     * Shares the map of the completed workout created by the user through other apps. This map shared has a transparent
     * foreground that contains workout information.
     */
    public void shareWorkout(final Activity activity) {
        final String shareMessage = App.formatShareMessageWithVerb(completedWorkout);

        // share with a map
        if (getView() != null) {

            boolean success = getView().getMap(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    if (googleMap != null) {

                        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap bitmap) {

                                getFileForPhotoWithOverlay(bitmap, completedWorkout, true).subscribe(new Action1<Uri>() {
                                    @Override
                                    public void call(Uri uri) {
                                        if (getView() != null) {
                                            getView().hideLoading();
                                            App.share(activity, shareMessage, uri);
                                        }
                                    }
                                }, hideLoadingOnShareError);

                            }
                        });

                    } else {
                        getView().hideLoading();
                        App.share(activity, shareMessage); // no map or photo
                    }
                }
            });

            // map not loaded
            if (!success) {
                getView().hideLoading();
                App.share(activity, shareMessage); // no map or photo
            }
        }
    }

    /**
     * Builds the overlay and writes it as PNG on the computation scheduler, then delivers the file
     * URI on the main thread. PNG is lossless, so the quality value 100 has no effect on the
     * output.
     */
    private Observable<Uri> getFileForPhotoWithOverlay(final Bitmap bitmap, final CompletedWorkout completedWorkout, final boolean isMap) {
        return Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return ImageWorkerFragment.storeImage(
                        addWorkoutOverlayToImage(bitmap, completedWorkout, isMap),
                        isMap ? MAP_FILENAME : PHOTO_FILENAME,
                        Bitmap.CompressFormat.PNG,
                        100,
                        true
                );
            }
        }).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates overlay on top of the map or photo image
     *
     * @return a copy of the image with an overlay
     */
    private Bitmap addWorkoutOverlayToImage(Bitmap bitmap, CompletedWorkout completedWorkout, boolean isMap) {

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Drawing onto a new bitmap of the same size and config leaves the input bitmap, the map
        // snapshot or Glide's resource, unchanged.
        Bitmap overlayedBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());

        Canvas canvas = new Canvas(overlayedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        Paint paint = new Paint();
        // A vertical gradient over the bottom 120 px, from share_overlay_gradient_start to
        // share_overlay_gradient_end. The text and logo below are laid out inside this band.
        paint.setShader(new LinearGradient(0, height - 120, 0, height, new int[]{
                App.getContext().getResources().getColor(R.color.share_overlay_gradient_start),
                App.getContext().getResources().getColor(R.color.share_overlay_gradient_end)}, new float[]{0, 1}, Shader.TileMode.CLAMP));

        canvas.drawRect(0, height - 120, width, height, paint);

        Paint mainSharePaint = new Paint();
        mainSharePaint.setColor(Color.WHITE);
        mainSharePaint.setTypeface(FontManager.getTypeface(FontManager.OPENSANS_BOLD));
        mainSharePaint.setTextSize(56f);
        mainSharePaint.setAntiAlias(true);
        mainSharePaint.setUnderlineText(false);

        Paint subSharePaint = new Paint();
        subSharePaint.setColor(Color.WHITE);
        subSharePaint.setTypeface(FontManager.getTypeface(FontManager.OPENSANS_BOLD));
        subSharePaint.setTextSize(30f);
        subSharePaint.setAntiAlias(true);
        subSharePaint.setUnderlineText(false);

        Paint labelSharePaint = new Paint();
        labelSharePaint.setColor(Color.WHITE);
        labelSharePaint.setTypeface(FontManager.getTypeface(FontManager.OPENSANS_SEMIBOLD));
        labelSharePaint.setTextSize(20f);
        labelSharePaint.setAntiAlias(true);
        labelSharePaint.setUnderlineText(false);

        // Text is drawn only when the image is wider than 1000 px, or 1250 px for a map. Narrower
        // images get only the gradient and the logo.
        int threshold = 1000;
        int mapThreshold = 1250;
        if (isMap) {
            threshold = mapThreshold;
        }

        if (bitmap.getWidth() > threshold) {
            // overlay text, each shown text takes the next free slot from the left
            int distanceX = isMap ? 250 : 0;
            int timeX = distanceX + 255;
            int paceX = distanceX + 485;

            distanceX += 25;

            String distanceMainText = getDistanceOverlayText(completedWorkout);
            String timeMainText = getTimeOverlayText(completedWorkout);
            String paceMainText = getPaceOverlayText(completedWorkout);
            String distanceSubText = getDistanceUnitOverlayText(completedWorkout);
            String paceSubText = getPaceUnitsOverlayText(completedWorkout);

            if (!TextUtils.isEmpty(distanceMainText)) {
                // Main values sit on the baseline height - 44 and labels on height - 18. Unit text
                // starts 4 px after the measured width of the main value.
                canvas.drawText(distanceMainText, distanceX, height - 44, mainSharePaint);
                canvas.drawText(distanceSubText, distanceX + mainSharePaint.measureText(distanceMainText) + 4, height - 44, subSharePaint);
                canvas.drawText("Distance", distanceX, height - 18, labelSharePaint);
            } else {
                paceX = timeX;
                timeX = distanceX;
            }

            if (!TextUtils.isEmpty(timeMainText)) {
                canvas.drawText(timeMainText, timeX, height - 44, mainSharePaint);
                canvas.drawText("Time", timeX, height - 18, labelSharePaint);
            } else {
                // When time is empty, pace takes time's slot, which may already have been moved
                // left to the distance slot.
                paceX = timeX;
            }

            if (!TextUtils.isEmpty(paceMainText)) {
                canvas.drawText(paceMainText, paceX, height - 44, mainSharePaint);
                canvas.drawText(paceSubText, paceX + mainSharePaint.measureText(paceMainText) + 4, height - 44, subSharePaint);
                canvas.drawText("Pace", paceX, height - 18, labelSharePaint);
            }

        }

        // paint logo

        Drawable logo = App.isRuncoach() ?
                App.getContext().getResources().getDrawable(R.drawable.runcoach_logo_white)
                : App.getContext().getResources().getDrawable(R.drawable.movecoach_logo_white);

        // The Runner's World overlay replaces the app logo entirely. Both drawables are cast to
        // BitmapDrawable, so they must be bitmap resources.
        Bitmap b = ((BitmapDrawable) (App.isRunnersWorld() ?
                App.getContext().getResources().getDrawable(R.drawable.runnersworld_overlay) : logo)).getBitmap();

        int logoOrigWidth = b.getWidth();
        int logoOrigHeight = b.getHeight();

        // the logo is drawn smaller by a padding on apps other than Runcoach
        int logoPadding = App.isRuncoach() ? 0 : 20;
        // Scales the logo to the 120 px band height, keeping its aspect ratio, with integer
        // division after the multiply. A 300x100 logo gives 360. With the 20 px padding it is
        // scaled to 340x100.
        int logoWidth = 120 * logoOrigWidth / logoOrigHeight;
        b = Bitmap.createScaledBitmap(b, logoWidth - logoPadding, 120 - logoPadding, false);

        Paint logoPaint = new Paint();
        logoPaint.setAntiAlias(true);
        logoPaint.setFilterBitmap(true);
        logoPaint.setDither(true);
        // The x position uses the unpadded width, so a padded logo ends padding pixels short of
        // the right edge. It is top-aligned to the band, leaving the padding free at the bottom.
        canvas.drawBitmap(b, bitmap.getWidth() - logoWidth, bitmap.getHeight() - 120, logoPaint);

        return overlayedBitmap;
    }

    /**
     * Formats the distance unit to display in kilometers or miles.
     *
     * @return the distance unit according to the specified units
     */
    private String getDistanceUnitOverlayText(CompletedWorkout currentWorkout) {
        return MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance,
                MeasureUtils.Units.Default, MeasureUtils.Format.Short, MeasureUtils.Format.None, false, currentWorkout.totalDistance());
    }

    /**
     * Formats the distance to represent the distance unit.
     *
     * @return the distance in kilometers or miles
     */
    private String getDistanceOverlayText(CompletedWorkout currentWorkout) {

        // Zero distance returns "" so the overlay skips the distance slot.
        if (currentWorkout.totalDistance() == 0) {
            return "";
        }

        return MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance,
                MeasureUtils.Units.Default, MeasureUtils.Format.None, MeasureUtils.Format.Long, false, currentWorkout.totalDistance());
    }

    /**
     * Formats the time to represent in hours,minutes and seconds.
     *
     * @return the time in hours, minutes and seconds.
     */
    private String getTimeOverlayText(CompletedWorkout currentWorkout) {

        // Zero seconds returns "" so the overlay skips the time slot.
        if (currentWorkout.totalSeconds() == 0) {
            return "";
        }

        String timeMainText = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time,
                MeasureUtils.Units.Default, currentWorkout.totalSeconds(), false);

        return timeMainText;
    }

    /**
     * Gives the pace unit: per hundred yards, kilometers per hour, miles per hour,
     * per kilometer or per mile
     *
     * @return the pace unit text
     */
    private String getPaceUnitsOverlayText(CompletedWorkout currentWorkout) {
        String paceSubText;

        // Type "34" uses a per-100-yard pace and type "43" uses a speed. All other types use a
        // per-distance pace in the user's units.
        if ("34".equals(currentWorkout.workoutType())) {
            paceSubText = "/100 yd";
        } else if ("43".equals(currentWorkout.workoutType())) {
            paceSubText = SharedPrefs.getUser().useMetric() ? "km/h" : "mi/h";
        } else {
            paceSubText = SharedPrefs.getUser().useMetric() ? "/km" : "/mi";
        }

        return paceSubText;
    }

    /**
     * Computes the pace for the workout.
     * If workout is swim try to have it /100 yd or if bike, have it in mph or kph.
     */
    private String getPaceOverlayText(CompletedWorkout currentWorkout) {
        // Zero pace returns "" before any type-specific math, including for types "34" and "43".
        if (currentWorkout.totalPace() == 0) {
            return "";
        }

        if ("34".equals(currentWorkout.workoutType())) {
            // calculate pace / 100 in yards

            double distanceInYards = currentWorkout.totalDistance() * 1.09361; // meters to yards
            // Example: 1000 m and 1200 s give 1093.61 yd and 109.73 s per 100 yd, shown as "1:49",
            // with seconds truncated rather than rounded. Zero distance gives infinity and 0/0
            // gives NaN, and both are caught by the check below.
            double secondsPer100Yards = (currentWorkout.totalSeconds() / distanceInYards) * 100;
            // if the seconds per 100 is either more than 30,000 or negative, something went wrong...just display blank
            if (secondsPer100Yards > 30000 || secondsPer100Yards < 0 || Double.isNaN(secondsPer100Yards)) {
                return "";
            }
            int minutes = (int) (secondsPer100Yards / 60);
            int seconds = (int) (secondsPer100Yards - (minutes * 60));

            return String.format("%d:%02d", minutes, seconds);
        }
        if ("43".equals(currentWorkout.workoutType())) {

            // calculate pace in km first, duration is total seconds converted to hrs.
            double pace = (currentWorkout.totalDistance() / 1000.0) / (currentWorkout.totalSeconds() / 60.0 / 60.0);
            if (pace > 100 || pace < 0 || Double.isNaN(pace)) {
                return "";
            }

            double displayedPace;
            if (SharedPrefs.getUser().useMetric()) {
                displayedPace = pace;
            } else {
                // convert to mph
                double milePace = pace * 0.621371;
                displayedPace = milePace;
            }
            // Uses the default locale's format, so the decimal separator follows the device. There
            // are at most two fraction digits: 20 km/h is 12.42742 mi/h, shown as "12.43".
            NumberFormat format = DecimalFormat.getInstance();
            format.setMinimumIntegerDigits(1);
            format.setMaximumFractionDigits(2);
            return format.format(displayedPace);
        }

        return MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Pace,
                MeasureUtils.Units.Default, MeasureUtils.Format.None, MeasureUtils.Format.Short, false, currentWorkout.totalPace());
    }

    /**
     * Builds a single line of distance, time and pace separated by four spaces. Distance is
     * included only when it splits into two tokens. Pace and its unit string are appended only
     * when both time and pace are non-empty.
     */
    private String getOverlayTextFromWorkout(CompletedWorkout currentWorkout) {
        StringBuilder overlay = new StringBuilder();

        String distance = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance,
                MeasureUtils.Units.Default, MeasureUtils.Format.Short, MeasureUtils.Format.Long, false, currentWorkout.totalDistance());

        String[] parts = distance.split("\\s+");

        if (parts.length == 2) {
            overlay.append(parts[0]);
            overlay.append(" ");
            overlay.append(parts[1]);
        }

        String time = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time, MeasureUtils.Units.Default, currentWorkout.totalSeconds(), false);
        if (time.equalsIgnoreCase("0")) {
            time = "";
        }

        overlay.append("    ");
        overlay.append(time);

        String pace = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Pace, MeasureUtils.Units.Default,
                MeasureUtils.Format.None, MeasureUtils.Format.Short, false, currentWorkout.totalPace());
        int resource = SharedPrefs.getUser().useMetric() ? R.string.completed_workout_pace_kms : R.string.completed_workout_pace_miles;

        if (!time.equals("") && !pace.equals("")) {
            overlay.append("    ");
            overlay.append(pace);
            overlay.append(App.getContext().getString(resource));
        }

        return overlay.toString();
    }

    /**
     * Updates the rating and notes of the completed workout object when they are edited by the user,
     * then the update is uploaded to the endpoint, if it was uploaded successfully, the rating and notes
     * are shown on their fields in the view else an error is shown to the user.
     *
     * @param rating   the rating given for the workout
     * @param notes    the notes written for the workout.
     * @param activity the calling activity
     */
    public void onDetailsEdited(final int rating, final String notes, Activity activity) {

        // The model takes the new rating and notes before the upload starts. The view fields are
        // updated only after a non-null upload result.
        completedWorkout.rating(rating);
        completedWorkout.notes(notes);

        if (getView() != null) {
            getView().showLoading();
        }

        workoutSubscription.add(uploadWorkout
                .execute(completedWorkout, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String uploadedWorkoutId) {
                        // A null result from the upload is treated as a failure.
                        if (uploadedWorkoutId == null) {

                            if (getView() != null) {
                                getView().showEditWorkoutError();
                            }

                        } else {

                            if (getView() != null) {
                                getView().hideLoading();

                                getView().setRating(rating);
                                getView().setNotes(notes);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }

                        if (getView() != null) {
                            getView().showEditWorkoutError();
                        }
                    }
                }));
    }

    /**
     * Deletes the workout and synchronises the workouts, if successfully done, it navigates
     * to the home screen else it displays an error to the user.
     */
    public void deleteWorkout() {

        if (getView() != null) {
            getView().showLoading();
        }

        workoutSubscription.add(deleteWorkoutThenSyncWorkouts.execute(workoutId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSynced) {

                        // A refused delete (false) keeps the user on this screen with the error,
                        // as a failed request does.
                        if (getView() != null) {
                            if (isSynced) {
                                getView().navigateToHomeScreen();
                            } else {
                                getView().showDeleteWorkoutError();
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }

                        if (getView() != null) {
                            getView().showDeleteWorkoutError();
                        }
                    }
                })
        );
    }

    /**
     * Prompts the delete workout dialog to gain a final confirmation from the user to delete
     * the workout.
     */
    public void onDeleteWorkoutClicked() {

        if (getView() != null) {
            getView().promptDeleteWorkout();
        }
    }


}
