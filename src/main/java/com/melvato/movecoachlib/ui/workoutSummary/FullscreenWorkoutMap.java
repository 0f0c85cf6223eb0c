package com.melvato.movecoachlib.ui.workoutSummary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;

/**
 * Shows the WorkoutPath on a full screen map. Unlike the summary's preview, its gestures stay on
 * so the user can move around the route.
 */
public class FullscreenWorkoutMap extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = FullscreenWorkoutMap.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_map);

        // A recreated activity already holds its map fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Once the map has loaded it is laid out, so its size can frame the path.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                View map = findViewById(R.id.map);
                App.drawMapPath(googleMap, WorkoutPath.getInstance().getWorkoutPath(), map.getWidth(), map.getHeight());
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FullscreenWorkoutMap.class);
        context.startActivity(intent);
    }
}
