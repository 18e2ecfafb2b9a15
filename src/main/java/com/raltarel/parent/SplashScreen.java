/*
 * Shows the splash layout for five seconds, then opens MainActivity if the session records a
 * logged-in user and the login screen otherwise.
 */
package com.raltarel.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import session.SessionManager;

public class SplashScreen extends Activity {

    private ConstraintLayout splashLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashLayout = findViewById(R.id.cl_splash_screen);

        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The wait runs on its own thread so the UI thread stays free to draw the
                    // splash.
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the route is still taken if the sleep is interrupted; finish
                    // then keeps the splash out of the back stack.
                    if (SessionManager.getInstance(SplashScreen.this).isLoggedIn()) {
                        startActivity(new Intent(SplashScreen.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(SplashScreen.this, ActivityLogin.class));
                    }
                    finish();
                }
            }
        };

        timerThread.start();
    }
}
