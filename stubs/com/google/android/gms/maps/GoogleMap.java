// Stand-in for Google Maps' GoogleMap: draws no tiles, but keeps the lines the app adds so they can
// be read back. It is loaded as soon as it is ready; a tap on the map's view is a tap at the camera
// target.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraUpdate mCamera = CameraUpdateFactory.newLatLng(new LatLng(0, 0));
    private OnMapClickListener mClickListener;
    View mView;

    public void addPolyline(PolylineOptions polyline) {
        mPolylines.add(polyline);
    }

    public List<PolylineOptions> getPolylines() {
        return mPolylines;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mHandler.post(callback::onMapLoaded);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    void click() {
        if (mClickListener != null) {
            mClickListener.onMapClick(mCamera.target);
        }
    }

    /**
     * Answers with a picture of the map's view, at least 1 x 1 pixels.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        int width = mView == null ? 0 : mView.getWidth();
        int height = mView == null ? 0 : mView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (mView != null) {
            mView.draw(new Canvas(bitmap));
        }
        mHandler.post(() -> callback.onSnapshotReady(bitmap));
    }
}
