/*
 * On process start, keeps a static reference to this Application, then builds a c_2 option set and
 * an e_2 configuration and passes the configuration to p5.d_2.f().g().
 */
package com.raltarel.parent.app;

import android.app.Application;
import android.graphics.Bitmap;

import p5.c_2;
import p5.e_2;

import q5.d_2;

public class RaltarelApplication extends Application {
	private static RaltarelApplication m_Instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set first in onCreate, before the configuration is built.
		m_Instance = this;
		// Create global configuration and initialize the image loader with this configuration
		c_2 options = new c_2.b_2()
				 .y(d_2.EXACTLY)
		          .v(false)
		          .w(false)
		          .t(Bitmap.Config.RGB_565)
		          .u();
		e_2 config = new e_2.b_2(getApplicationContext())
		          .u(options)
		          .x(5)
		          .w(new o5.c_2())
		          .t();
		p5.d_2.f().g(config);
	}
}
