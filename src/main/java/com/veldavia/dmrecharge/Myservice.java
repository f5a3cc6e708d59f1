/*
 * Service that can be started but not bound: onBind returns null, so a client that binds gets no
 * binder.
 */
package com.veldavia.dmrecharge;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that Splash starts when it is not running yet.
 */
public class Myservice extends Service {

	// Android creates the service through this one
	public Myservice() {
	}

	public Myservice(Context applicationContext) {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
