/*
 * Full-screen portrait splash that applies one asset font to the text views of its layout and
 * posts a message to SplashHandler after 3000 ms.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrorio.hud.bullsone.R;

public class SplashIntro extends FragmentActivity{
    private static String fontPath = "fonts/NanumBarunGothic.ttf.mp3";
    /**
     * Static, so the typeface is loaded from assets only once and reused by later splash screens.
     */
    private static Typeface font = null;

    private void loadFont(){
        if(font == null) {
            font = Typeface.createFromAsset(getAssets(), fontPath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   // Ful screen mode

        loadFont();
        // loadFont runs first because the overridden setContentView reads font.
        setContentView(R.layout.activity_splash);
        new SplashHandler(this).sendEmptyMessageDelayed(0,3000);
    }

    @Override
    public void setContentView(int layoutId){
        // Only direct children of the root layout get the font; TextViews inside nested groups
        // keep their default typeface.
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(this).inflate(layoutId, null);
        int childCount = viewGroup.getChildCount();
        for(int i=0; i<childCount; i++){
            View view = viewGroup.getChildAt(i);
            if(view instanceof TextView){
                ((TextView)view).setTypeface(font);
            }
        }
        super.setContentView(viewGroup);
    }
}
