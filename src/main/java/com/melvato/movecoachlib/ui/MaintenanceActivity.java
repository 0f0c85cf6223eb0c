package com.melvato.movecoachlib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvato.movecoachlib.R;

/**
 * Tells the user the service is down for maintenance. Shown when the server's event data says
 * "offline".
 */
public class MaintenanceActivity extends AppCompatActivity {

    public static void startActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, MaintenanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_maintenance);
    }
}
