/*
 * Stand-in for the Android device that hosts the app: the host's part of a run here. It starts the
 * stand-in recharge server, points the app at it through dmrecharge.url, launches the app's launcher
 * activity under Robolectric and saves a screenshot of that first screen as target/launch.png.
 * Run (README): mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void launch() throws Exception {
		RechargeServer server = new RechargeServer("stubs/seed.txt").start(0);
		System.setProperty("dmrecharge.url", server.url());
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launched " + first.getName() + " against " + server.url() + "; screenshot target/launch.png");
		server.stop();
	}
}
