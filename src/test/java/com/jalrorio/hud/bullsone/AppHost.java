/*
 * Stands up the app's services and main activity inside Robolectric. Each service is created, and
 * the binder from its onBind is registered with the shadow application, so later bindService calls
 * for that component receive it. startServices must run before anything that binds; launch builds
 * on it, then waits for the activity's startup AsyncTasks. prefs writes preferences under the
 * app's key prefix, and settle and idle advance background and main-thread work.
 */
package com.jalrorio.hud.bullsone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.jalrorio.api.hudbluetooth.bluetooth.HudPeer;
import com.jalrorio.api.naviservice.NaviService;
import com.jalrorio.api.naviservice.olleh.OllehClientService;
import com.jalrorio.api.naviservice.tmap.FuncEDC.TmapClientService;
import com.jalrorio.api.naviservice.tmapOld.TmapOldClientService;
import com.jalrorio.api.notification.NotificationService;
import com.jalrorio.hud.bullsone.service.MainService;
import com.jalrorio.hud.bullsone.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Joins the app's parts as Android does: each service that is bound is created and its binder
 * handed to whoever binds it; then the launcher activity starts.
 */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * These stay null until startServices fills them.
     */
    public NotificationService notificationService;
    public NaviService naviService;
    public MainService mainService;
    public TmapClientService tmapClient;
    public OllehClientService ollehClient;
    public TmapOldClientService tmapOldClient;
    public ActivityController<MainActivity> controller;

    public <T extends Service> T serve(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        // onBind is called once, with a plain intent, so every bind to this component receives
        // that one binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    public AppHost startServices() {
        // Each service is created and registered before the next is created, so a later service
        // that binds an earlier one during onCreate finds its binder.
        tmapClient = serve(TmapClientService.class);
        ollehClient = serve(OllehClientService.class);
        tmapOldClient = serve(TmapOldClientService.class);
        notificationService = serve(NotificationService.class);
        naviService = serve(NaviService.class);
        mainService = serve(MainService.class);
        return this;
    }

    public MainActivity launch() {
        startServices();
        // setup runs create, start, resume and visible; one second of looper time follows, then
        // settle waits for the AsyncTasks started on resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        settle();
        return controller.get();
    }

    /** Waits until every AsyncTask started so far (the version check on resume) has delivered its result. */
    public static void settle() {
        AtomicBoolean reached = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
        // task queued before it. await drives the main looper until then, and the final idle
        // delivers results posted by the last task.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> reached.set(true));
        HudPeer.await(reached::get);
        ShadowLooper.idleMainLooper();
    }

    /** Sets saved preferences (keys without the app-label prefix) before the app loads them. */
    public AppHost prefs(Object... keysAndValues) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // Pairs are read in order. Booleans and Integers keep their type and anything else is cast
        // to String, so an odd count or another type throws. For example,
        // ("PREFE_isAutoStartNavi", false) stores false under "BullsOne
        // HUD_PREFE_isAutoStartNavi".
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = "BullsOne HUD_" + keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else editor.putString(key, (String) value);
        }
        // commit writes synchronously, so services started right after this read the new values.
        editor.commit();
        return this;
    }

    public static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls
        // due.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }
}
