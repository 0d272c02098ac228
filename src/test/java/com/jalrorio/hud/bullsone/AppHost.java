package com.jalrorio.hud.bullsone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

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


/**
 * Joins the app's parts as Android does: each service that is bound is created and its binder
 * handed to whoever binds it; then the launcher activity starts.
 */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public NotificationService notificationService;
    public NaviService naviService;
    public MainService mainService;
    public ActivityController<MainActivity> controller;

    public <T extends Service> T serve(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    public AppHost startServices() {
        serve(TmapClientService.class);
        serve(OllehClientService.class);
        serve(TmapOldClientService.class);
        notificationService = serve(NotificationService.class);
        naviService = serve(NaviService.class);
        mainService = serve(MainService.class);
        return this;
    }

    public MainActivity launch() {
        startServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        return controller.get();
    }

    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }
}
