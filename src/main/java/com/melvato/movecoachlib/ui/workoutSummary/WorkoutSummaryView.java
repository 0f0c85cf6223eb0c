/*
 * A custom CoordinatorLayout that renders a finished workout's summary: distance, time, pace,
 * rating, notes, per-split rows and a swipeable pager holding a map, a photo, or both. After
 * inflation, onFinishInflate looks up every child view, sets fonts and attaches click handlers.
 * Those handlers forward to the bound presenter or to the host activity, so bind must run before
 * any tap. One of the three setup methods must run before getMap, showPhoto or the share button.
 * Each sets hasMap, hasPhoto, mapIndex and pictureIndex, builds a fresh pager adapter, and those
 * values then decide which fragment is reached and which share action runs. The context is cast to
 * AppCompatActivity throughout, and to WorkoutSummaryActivity for edit, camera and gallery.
 */
package com.melvato.movecoachlib.ui.workoutSummary;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.WorkoutEvent;
import com.melvato.movecoachlib.ui.base.BasePresenter;
import com.melvato.movecoachlib.ui.base.BaseView;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.StageFormatter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSummaryView extends CoordinatorLayout implements BaseView {
  private static final String TAG = WorkoutSummaryView.class.getSimpleName();

  /**
   * Set only through bind. The click handlers and dialogs call it, so it must be bound before the
   * user interacts.
   */
  private WorkoutSummaryPresenter presenter;

  /**
   * Rebuilt by each setup method. getMap, showPhoto and showDefaultPhoto read fragments back from
   * it by mapIndex or pictureIndex.
   */
  private WorkoutSummaryPagerAdapter adapter;

  // map fragment will be reused.
  private SupportMapFragment mapFragment;

  // picture fragment will not.
  private WorkoutSummaryPictureFragment workoutSummaryPictureFragment;

  // The map will always be at index 0.
  // The picture is either at index 1 (if a map is available) or 0 (if a map is not available).
  private int mapIndex = -1;
  /**
   * -1 means no fragment at that position; getMap checks mapIndex against -1 before touching the
   * adapter.
   */
  private int pictureIndex = -1;

  /**
   * Read by the share button to pick between a choice dialog and a direct share. showPhoto and
   * showDefaultPhoto also update hasPhoto after setup.
   */
  private boolean hasMap = false;
  private boolean hasPhoto = false;

  private LinearLayout events;
  private View eventsDivider;

  private TextView distance;
  private TextView distanceLabel;

  private TextView time;
  private TextView timeLabel;

  private TextView pace;
  private TextView paceLabel;

  private View ratingLabel;

  private TextView sadRating;
  private TextView mehRating;
  private TextView happyRating;

  private TextView notes;
  private TextView notesLabel;

  private View loading;
  private View loadingIcon;

  private ViewPager viewPager;

  private CirclePageIndicator cpi;
  private View cpiBackground;

  private ImageView photoButton,shareButton;
  private TextView editButton;
  private Toolbar toolbar;
  private TextView toolbarTitle, toolbarDoneText;


  public WorkoutSummaryView(Context context) {
    super(context);
  }

  public WorkoutSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WorkoutSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The cast means any presenter other than WorkoutSummaryPresenter fails here with
   * ClassCastException.
   */
  @Override
  public void bind(BasePresenter p) {
    this.presenter = (WorkoutSummaryPresenter) p;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // In the layout editor there is no activity or fragment manager, so all lookups and casts
    // below are skipped.
    if (isInEditMode()) {
      return;
    }

    distance = (TextView) findViewById(R.id.distance);
    distanceLabel = (TextView) findViewById(R.id.distance_label);

    time = (TextView) findViewById(R.id.time);
    timeLabel = (TextView) findViewById(R.id.time_label);

    pace = (TextView) findViewById(R.id.pace);
    paceLabel = (TextView) findViewById(R.id.pace_label);

    events = (LinearLayout) findViewById(R.id.event_list_container);
    eventsDivider = findViewById(R.id.event_list_divider);

    ratingLabel = findViewById(R.id.rating_label);

    sadRating = (TextView) findViewById(R.id.sad_rating);
    mehRating = (TextView) findViewById(R.id.meh_rating);
    happyRating = (TextView) findViewById(R.id.happy_rating);

    notes = (TextView) findViewById(R.id.notes);
    notesLabel = (TextView) findViewById(R.id.notes_label);

    loading = findViewById(R.id.loading);
    loadingIcon = findViewById(R.id.loading_icon);

    viewPager = (ViewPager) findViewById(R.id.view_pager);

    cpi = (CirclePageIndicator) findViewById(R.id.cpi);
    cpiBackground = findViewById(R.id.cpi_background);

    // Only asks the presenter; the presenter decides whether to call promptPhotoPicker back on
    // this view.
    photoButton = (ImageView) findViewById(R.id.photo_button);
    photoButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.promptPhotoPicker();
      }
    });

    shareButton = (ImageView) findViewById(R.id.share_button);
    shareButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Four cases from the two flags. With both a map and a photo the user picks from a list;
        // with only one of them that one is shared; with neither a text-only share runs. Every
        // branch shows the loading overlay first.
        if (hasMap && hasPhoto){

          AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());

          // List position is the `which` value below: 0 shares the map, 1 the photo, 2 both.
          final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                  getContext(),
                  R.layout.share_list_item,
                  new String[]{"Share Map", "Share Photo", "Share Both"}
          );

          builderSingle.setAdapter(
                  arrayAdapter,
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      switch (which){
                        case 0:
                          showLoading();
                          presenter.shareWorkout((AppCompatActivity) getContext());
                          break;
                        case 1:
                          showLoading();
                          presenter.sharePhoto((AppCompatActivity) getContext());
                          break;
                        case 2:
                          showLoading();
                          presenter.shareWorkoutAndPhoto((AppCompatActivity) getContext());
                          break;

                      }

                      dialog.dismiss();
                    }
                  });

          AlertDialog dialog = builderSingle.create();

          dialog.show();

          // 300 dp converted to pixels for this screen, e.g. 600 px at density 2.0. The width is
          // applied after show().
          int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
          dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else if (hasMap && !hasPhoto){
          showLoading();
          presenter.shareWorkout((AppCompatActivity) getContext());
        }
        else if (hasPhoto && !hasMap){
          showLoading();

          presenter.sharePhoto((AppCompatActivity) getContext());
        } else {
          showLoading();
          presenter.shareWithNoMapNoPhoto((AppCompatActivity) getContext());
        }
      }
    });

    // Edit is delegated to the activity, so this view only works inside WorkoutSummaryActivity.
    editButton = (TextView) findViewById(R.id.edit_button);
    editButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        WorkoutSummaryActivity activity = (WorkoutSummaryActivity) getContext();
        activity.startAddEditWorkout();
      }
    });

    // Installs the layout's toolbar as the action bar and hides the default title, since the
    // custom toolbarTitle TextView shows it instead.
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    ((AppCompatActivity) getContext()).setSupportActionBar(toolbar);
    ActionBar ab = ((AppCompatActivity) getContext()).getSupportActionBar();
    if (ab != null) {
      ab.setDisplayShowTitleEnabled(false);
    }
    toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
    toolbarDoneText = (TextView) toolbar.findViewById(R.id.toolbar_done_text);
    toolbarDoneText.setOnClickListener(doneButtonClickListener);

    // Numbers use semibold and labels bold. The rating faces and edit button use FONTAWESOME, so
    // their text is icon glyphs.
    FontManager.setTypeface(distance, FontManager.OPENSANS_SEMIBOLD);
    FontManager.setTypeface(distanceLabel, FontManager.OPENSANS_BOLD);

    FontManager.setTypeface(time, FontManager.OPENSANS_SEMIBOLD);
    FontManager.setTypeface(timeLabel, FontManager.OPENSANS_BOLD);

    FontManager.setTypeface(pace, FontManager.OPENSANS_SEMIBOLD);
    FontManager.setTypeface(paceLabel, FontManager.OPENSANS_BOLD);

    FontManager.setTypeface(ratingLabel, FontManager.OPENSANS_REGULAR);

    FontManager.setTypeface(notesLabel, FontManager.OPENSANS_REGULAR);
    FontManager.setTypeface(notes, FontManager.OPENSANS_SEMIBOLD);

    FontManager.setTypeface(editButton, FontManager.FONTAWESOME);

    FontManager.setTypeface(toolbarTitle, FontManager.OPENSANS_SEMIBOLD);
    FontManager.setTypeface(toolbarDoneText, FontManager.OPENSANS_BOLD);

    FontManager.setTypeface(sadRating, FontManager.FONTAWESOME);
    FontManager.setTypeface(mehRating, FontManager.FONTAWESOME);
    FontManager.setTypeface(happyRating, FontManager.FONTAWESOME);

    // Picks up fragments the fragment manager already holds, such as after activity recreation.
    // The setup methods then reuse mapFragment instead of creating a new one. If several match,
    // the last one in the list wins.
    if (((AppCompatActivity) getContext()).getSupportFragmentManager().getFragments() != null) {
      for (Fragment fragment : ((AppCompatActivity) getContext()).getSupportFragmentManager().getFragments()) {
        if(fragment instanceof WorkoutSummaryPictureFragment) {
          this.workoutSummaryPictureFragment = (WorkoutSummaryPictureFragment) fragment;
        }
        if (fragment instanceof SupportMapFragment) {
          this.mapFragment = (SupportMapFragment) fragment;
        }
      }
    }
  }

  /**
   * Public so the toolbar's done text and other callers share one listener; it closes the host
   * activity.
   */
  public OnClickListener doneButtonClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      ((AppCompatActivity) getContext()).finish();
    }
  };

  /**
   * hasPicture selects which string array supplies the list items. Handled positions are 0 camera,
   * 1 gallery and 2 remove; cancelling does nothing.
   */
  public void promptPhotoPicker(boolean hasPicture) {
    AlertDialog.Builder zoomDialogBuilder = new AlertDialog.Builder(getContext());
    zoomDialogBuilder.setTitle(R.string.edit_workout_photo_dialog_title)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
          }
        }).setItems(hasPicture ? R.array.workout_summary_photo_options : R.array.workout_summary_photo_options_no_delete,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The camera launches only if storage permission is already held. Otherwise a
            // permission request is started and this tap has no further effect.
            if (which == 0) {
              // Take photo
              if (isStoragePermissionGranted()) {
                ((WorkoutSummaryActivity) getContext()).launchCamera();
              }
            } else if (which == 1) {
              ((WorkoutSummaryActivity) getContext()).launchGallery();
            } else if (which == 2) {
              removePhoto();
            }
          }
        });
    // Dialog is shown at once; the choice is acted on in the click listener above.
    AlertDialog dialog = zoomDialogBuilder.create();
    dialog.show();
  }

  public void removePhoto(){
    presenter.onPictureRemovedSelected();
  }

  /**
   * On API 23 and above it returns true only if WRITE_EXTERNAL_STORAGE is granted. Otherwise it
   * asks the activity to request it with request code 1 and returns false without waiting for the
   * answer.
   */
  public boolean isStoragePermissionGranted() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED) {
        Log.v(TAG, "Permission is granted");
        return true;
      } else {

        Log.v(TAG, "Permission is revoked");
        ((AppCompatActivity) getContext()).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
      }
    }
    else { //permission is automatically granted on sdk<23 upon installation
      Log.v(TAG,"Permission is granted");
      return true;
    }
  }

  /**
   * The overlay is shown by share actions and hidden by showPhoto, showDefaultPhoto and the error
   * dialogs.
   */
  public void showLoading() {
    loading.setVisibility(VISIBLE);
  }

  public void hideLoading() {
    loading.setVisibility(GONE);
  }

  public void setShareButtonVisibility(boolean visible) {
    shareButton.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setEditButtonVisibility(boolean visible) {
    editButton.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * Map at position 0, picture at 1, so the page indicator stays visible. hasPhoto reflects
   * whether photoUrl is non-empty, while hasPicture separately controls the photo button and is
   * passed to the picture fragment.
   */
  public void setupMapAndPictureViews(ArrayList<Location> path, String photoUrl, boolean hasPicture) {
    this.hasMap = true;
    this.hasPhoto = !TextUtils.isEmpty(photoUrl);
    this.mapIndex = 0;
    this.pictureIndex = 1;

    photoButton.setVisibility(hasPicture ? VISIBLE : GONE);

    // Reuses a map fragment found in onFinishInflate or from an earlier setup. The picture
    // fragment below is always new.
    if (mapFragment == null) {
      mapFragment = new SupportMapFragment();
    }

    workoutSummaryPictureFragment = WorkoutSummaryPictureFragment.newInstance(Uri.parse(photoUrl), hasPicture);

    // A new adapter on each call, so positions always match the add order: map then picture.
    adapter = new WorkoutSummaryPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager());
    adapter.addFragment(mapFragment);
    adapter.addFragment(workoutSummaryPictureFragment);

    viewPager.setAdapter(adapter);
    cpi.setViewPager(viewPager);

    // The map needs the pager's real size to frame the path, which is known only after layout.
    final ViewTreeObserver observer = viewPager.getViewTreeObserver();
    if (observer.isAlive()) {
      observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removing itself on first callback makes the sizing and map setup run once per setup
          // call, not on every later layout pass.
          viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

          // Get map width and height.
          final int viewWidth = viewPager.getWidth();
          final int viewHeight = viewPager.getHeight();

          // Three async stages in order: layout done, then map object ready, then map tiles
          // loaded. The path is drawn only after the last.
          mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
              googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                  // The preview is static; all gestures are off so taps reach the click listener
                  // instead of panning.
                  googleMap.getUiSettings().setScrollGesturesEnabled(false);
                  googleMap.getUiSettings().setAllGesturesEnabled(false);

                  App.drawMapPath(googleMap, path, viewWidth, viewHeight);

                  // A tap anywhere stores the path in the WorkoutPath singleton, which passes it
                  // to the fullscreen map screen that is started next.
                  googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                      WorkoutPath.getInstance().setWorkoutPath(path);
                      FullscreenWorkoutMap.startActivity(getContext());
                    }
                  });
                }
              });
            }
          });
        }
      });
    }
  }

  /**
   * Same map flow as setupMapAndPictureViews, but the adapter gets a single page, pictureIndex is
   * -1 and the photo button is hidden.
   */
  public void setupMapViewWithoutPicture(ArrayList<Location> path) {
    this.hasMap = true;
    this.hasPhoto = false;
    this.mapIndex = 0;
    this.pictureIndex = -1;

    photoButton.setVisibility(GONE);

    if (mapFragment == null) {
      mapFragment = new SupportMapFragment();
    }

    adapter = new WorkoutSummaryPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager());
    adapter.addFragment(mapFragment);

    viewPager.setAdapter(adapter);
    cpi.setViewPager(viewPager);
    // With one page there is nothing to swipe, so the indicator and its backdrop are hidden.
    cpi.setVisibility(GONE);
    cpiBackground.setVisibility(GONE);

    final ViewTreeObserver observer = viewPager.getViewTreeObserver();
    if (observer.isAlive()) {
      observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

          // Get map width and height.
          final int viewWidth = viewPager.getWidth();
          final int viewHeight = viewPager.getHeight();

          mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
              googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                  googleMap.getUiSettings().setScrollGesturesEnabled(false);
                  googleMap.getUiSettings().setAllGesturesEnabled(false);

                  App.drawMapPath(googleMap, path, viewWidth, viewHeight);

                  googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                      WorkoutPath.getInstance().setWorkoutPath(path);
                      FullscreenWorkoutMap.startActivity(getContext());
                    }
                  });
                }
              });
            }
          });
        }
      });
    }
  }

  /**
   * The picture takes position 0 and mapIndex is -1, so getMap returns false afterwards and the
   * share button never offers the map.
   */
  public void setupPictureViewWithoutMap(String photoUrl, boolean hasPicture) {
    this.hasMap = false;
    this.hasPhoto = !TextUtils.isEmpty(photoUrl);
    this.mapIndex = -1;
    this.pictureIndex = 0;

    photoButton.setVisibility(hasPicture ? VISIBLE : GONE);

    workoutSummaryPictureFragment = WorkoutSummaryPictureFragment.newInstance(Uri.parse(photoUrl), hasPicture);

    adapter = new WorkoutSummaryPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager());
    adapter.addFragment(workoutSummaryPictureFragment);

    viewPager.setAdapter(adapter);
    cpi.setViewPager(viewPager);
    cpi.setVisibility(GONE);
    cpiBackground.setVisibility(GONE);
  }

  /**
   * Rows replace those of an earlier call (a refresh shows the splits again). An empty list adds
   * nothing.
   */
  public void showSplits(ArrayList<WorkoutEvent> splits) {
    // Clears rows from any earlier call before inflating one row per split.
    events.removeAllViews();
    for (int i = 0; i < splits.size(); i++) {
      View workoutEvent = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ppworkoutevent, events, false);
      WorkoutEvent event = splits.get(i);
      ((TextView) workoutEvent.findViewById(R.id.distance_text)).setText(StageFormatter.getTitle(event));
      ((TextView) workoutEvent.findViewById(R.id.pace_text)).setText(StageFormatter.getPace(event));
      FontManager.setTypeface(workoutEvent, FontManager.OPENSANS_SEMIBOLD);

      // Stays false for event types other than SplitEvent and IntervalEvent, so those rows keep
      // the default color.
      boolean isPaceIncorrect = false;
      if (event.type() == WorkoutEvent.EventType.SplitEvent) {

        Log.i(TAG, "Target Pace" + String.valueOf(event.targetPace()));
        // True when pace is within 10% of target. With target 300 and pace 320 the difference is
        // 20 and the bound is 30, so it is true. With pace 340 the difference is 40, so it is
        // false.
        isPaceIncorrect = (Math.abs(event.pace() - event.targetPace()) < (event.targetPace() * 0.1));
      } else if (event.type() == WorkoutEvent.EventType.IntervalEvent) {

        Log.i(TAG, "Target Pace" + String.valueOf(event.targetPace()));
        isPaceIncorrect = (Math.abs(event.pace() - event.targetPace()) < (event.targetPace()*.1));
      }

      if (isPaceIncorrect) {
        ((TextView) workoutEvent.findViewById(R.id.distance_text)).setTextColor(ContextCompat.getColor(getContext(),R.color.runcoach_green));
        ((TextView) workoutEvent.findViewById(R.id.pace_text)).setTextColor(ContextCompat.getColor(getContext(),R.color.runcoach_green));
      }

      // Hides the divider only under the last row. With 3 splits that is i == 2; INVISIBLE keeps
      // its space.
      if (i == splits.size() - 1) {
        workoutEvent.findViewById(R.id.horizontal_divider).setVisibility(INVISIBLE);
      }
      events.addView(workoutEvent);
    }
  }

  /**
   * Hides both the row container and the divider above it.
   */
  public void hideSplits() {
    events.setVisibility(GONE);
    eventsDivider.setVisibility(GONE);
  }

  public void setDistance(String distanceValue, String distanceUnit) {
    distance.setText(distanceValue);
    distanceLabel.setText(distanceUnit);
  }

  public void setTime(String timeValue) {
    time.setText(timeValue);
  }

  public void setPace(String paceValue, String paceUnit) {
    pace.setText(paceValue);
    paceLabel.setText(paceUnit);
  }

  /**
   * 0 leaves all three faces untouched. Any other value first greys all three, then highlights
   * one: 1.0 sad, 2.0 meh, anything else happy, e.g. 3.0 or 2.5.
   */
  public void setRating(double ratingValue) {
    if (ratingValue == 0) {
      return;
    }

    sadRating.setTextColor(Color.parseColor("#999999"));
    happyRating.setTextColor(Color.parseColor("#999999"));
    mehRating.setTextColor(Color.parseColor("#999999"));

    if (ratingValue == 1.0) {
      sadRating.setTextColor(getContext().getResources().getColor(R.color.summary_rating));
    } else if (ratingValue == 2.0) {
      mehRating.setTextColor(getContext().getResources().getColor(R.color.summary_rating));
    } else {
      happyRating.setTextColor(getContext().getResources().getColor(R.color.summary_rating));
    }
  }

  public void setNotes(String notesValue) {
    notes.setText(notesValue);
  }

  /**
   * Two fixed note colours, grey or dark; the presenter picks which.
   */
  public void setNotesColorGray(){
    notes.setTextColor(getResources().getColor(R.color.runcoach_mid_light_gray));
  }

  public void setNotesColorBlack(){
    notes.setTextColor(getResources().getColor(R.color.runcoach_dark_gray));
  }

  public void setTitle(String titleValue) {
    toolbarTitle.setText(titleValue);
  }

  /**
   * Returns false without calling the callback when no map page exists (mapIndex -1). Otherwise it
   * fetches the map fragment from the adapter and delivers the map asynchronously.
   */
  public boolean getMap(OnMapReadyCallback callback) {
    if (mapIndex == -1) {
      return false;
    }

    ((SupportMapFragment) adapter.instantiateItem(null, mapIndex)).getMapAsync(callback);
    return true;
  }

  /**
   * Hides loading, then puts the image into the fragment at pictureIndex and marks a photo as
   * present, so the next share tap can offer it.
   */
  public void showPhoto(Uri imageUri) {
    hideLoading();
    ((WorkoutSummaryPictureFragment) adapter.instantiateItem(null, pictureIndex)).setPhoto(imageUri);
    hasPhoto = true;
  }

  /**
   * Resets the picture fragment to its default image and clears hasPhoto, so sharing no longer
   * offers a photo.
   */
  public void showDefaultPhoto() {
    hideLoading();
    ((WorkoutSummaryPictureFragment) adapter.instantiateItem(null, pictureIndex)).setDefaultPhoto();
    hasPhoto = false;
  }

  public void showPhotoUploadError() {
    // Falls back to the default photo, which also hides loading and clears hasPhoto, before
    // showing the message.
    showDefaultPhoto();
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Error Uploading Image")
        .setMessage("Network error. Please try again later.")
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
          }
        })
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.create().show();
  }

  /**
   * Hides loading; the current photo and hasPhoto are left as they were.
   */
  public void showDeletePhotoError() {
    hideLoading();
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Error Deleting Image")
        .setMessage("Network error. Please try again later.")
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
          }
        })
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.create().show();
  }

  /**
   * Hides loading and only informs the user; the activity stays open.
   */
  public void showDeleteWorkoutError() {
    hideLoading();
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Error Deleting Activity")
        .setMessage("Network error. Please try again later.")
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
          }
        })
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.create().show();
  }

  /**
   * Saving passes the new rating and notes to the presenter together with the activity.
   */
  public void showEditDetailsDialog() {
    SummaryEditDialog dialog = new SummaryEditDialog(getContext());
    dialog.setCallback(new SummaryEditDialog.Callback() {
      @Override
      public void onSave(int rating, String notes) {
        presenter.onDetailsEdited(rating, notes, (AppCompatActivity) getContext());
      }
    });
    dialog.show();
    // Runs after show(); clearing these window flags lets the dialog's text field take focus and
    // bring up the soft keyboard.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  }

  /**
   * Hides loading and tells the user the save failed; no data on screen is changed.
   */
  public void showEditWorkoutError() {
    hideLoading();
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Error Saving Workout Information")
        .setMessage("Please try again later.")
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
          }
        })
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.create().show();
  }

  /**
   * Any error routed here simply closes the summary screen.
   */
  public void handleError() {
    ((AppCompatActivity) getContext()).finish();
  }

  /**
   * Closing the activity returns to whatever screen lies beneath it.
   */
  public void navigateToHomeScreen() {
    ((AppCompatActivity) getContext()).finish();
  }

  /**
   * Only the Delete button calls the presenter; Cancel and back-cancel just close the dialog.
   */
  public void promptDeleteWorkout() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Delete Activity?")
        .setMessage("Are you sure you want to delete this activity? This action cannot be undone.")
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
          }
        })
        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            presenter.deleteWorkout();
          }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * Holds a fixed list of fragment instances; getItem returns the stored instance rather than
   * building one, and positions follow the order of addFragment calls.
   */
  static class WorkoutSummaryPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public WorkoutSummaryPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }

    /**
     * Must be called before the adapter is set on the pager; the owning setup methods add every
     * fragment first.
     */
    public void addFragment(Fragment fragment) {
      mFragmentList.add(fragment);
    }
  }
}
