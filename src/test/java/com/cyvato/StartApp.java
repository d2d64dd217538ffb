/*
 * Builds MainActivity after pointing AppConfig at the local service. It draws the laid-out decor
 * view into an ARGB_8888 bitmap of the same size and writes it as a lossless PNG.
 */
package com.cyvato;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanveza.code.AppConfig;
import com.sun.net.httpserver.HttpServer;

import dailynews.GKDailyService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The README's start, not a test: runs the GKDailyService stand-in, points AppConfig at it, starts
// MainActivity under Robolectric and saves what it shows as target/main-screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer service = GKDailyService.start();
		AppConfig.domain = "http://localhost";
		AppConfig.port = String.valueOf(service.getAddress().getPort());
		View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
		// The bitmap gets real pixels only because the class runs in NATIVE graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream does not create
		// directories, so target must already exist.
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen: " + png.getAbsolutePath());
		service.stop(0);
	}
}
