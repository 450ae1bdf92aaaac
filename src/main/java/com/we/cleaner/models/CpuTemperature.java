package com.we.cleaner.models;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.we.cleaner.events.CpuTemperatureEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The CPU temperature in degrees Celsius: the device's thermal zones where it has them, else the
 * battery temperature.
 */
public class CpuTemperature {

    private static final CpuTemperature instance = new CpuTemperature();

    /** Where the kernel lists its thermal zones. */
    public static File thermalDir = new File("/sys/class/thermal");

    private Context context;

    public static CpuTemperature getInstance() {
        return instance;
    }

    /**
     * Takes a first reading off the main thread and posts it as a CpuTemperatureEvent.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CpuTemperatureEvent(getTemperature()));
            }
        }).start();
    }

    public float getTemperature() {
        float temperature = readThermalZones();
        if (temperature <= 0) {
            temperature = readBattery();
        }
        return temperature;
    }

    /** The hottest zone; zones report millidegrees or degrees. */
    private float readThermalZones() {
        float max = 0;
        File[] zones = thermalDir.listFiles();
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            try {
                BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")));
                String line = reader.readLine();
                reader.close();
                float value = Float.parseFloat(line.trim());
                if (value > 1000) {
                    value /= 1000;
                }
                max = Math.max(max, value);
            } catch (Exception e) {
                // unreadable zone
            }
        }
        return max;
    }

    /** The battery reports tenths of a degree. */
    private float readBattery() {
        if (context == null) {
            return 0;
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
