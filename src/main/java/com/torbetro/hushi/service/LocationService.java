/*
 * Started as a one-shot service, it reads the network provider's last known position, saves
 * latitude and longitude as strings, and stops itself.
 */
package com.torbetro.hushi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.torbetro.hushi.util.SPUtil;

/**
 * 定位: keeps the device's last known position (SP "latitude", "longitude") when it is allowed.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only the network provider's cached fix is read; no new fix is requested, so on a
            // device with none cached nothing is saved.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                SPUtil.saveString(this, "latitude", String.valueOf(location.getLatitude()));
                SPUtil.saveString(this, "longitude", String.valueOf(location.getLongitude()));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The service stops after one pass; START_NOT_STICKY means the system won't restart it if
        // it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
