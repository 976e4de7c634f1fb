/*
 * Smoke run that builds the settings screen and the preview lock, renders each laid-out view tree
 * into a bitmap, writes it as a PNG and prints the texts on screen. It asserts nothing; it passes
 * unless building, drawing or writing throws. Native graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.app.free.studio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.settings.LockScreenSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric: the launcher settings list, then the lock window as the preview
 * row shows it. Saves a PNG of each under target/ and prints their texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// setup takes the activity through create to visible, so the decor view has a size to draw
		// at.
		LockScreenSettings settings = Robolectric.buildActivity(LockScreenSettings.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show("settings", settings.getWindow().getDecorView());

		Intent preview = new Intent(RuntimeEnvironment.getApplication(), KeyguardService.class).putExtra("extra_preview", true);
		// Built directly with flags 0 and start id 1, without the binding that
		// Screens.startKeyguard registers.
		KeyguardService service = Robolectric.buildService(KeyguardService.class, preview).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		show("lockscreen", service.getLockWindow().getLockView().getRootView());
	}

	private static void show(String name, View view) throws Exception {
		// The bitmap takes the view's laid-out size; a width or height of 0 would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and target must already exist or the
		// stream fails to open.
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + name + " (target/" + name + ".png)");
		printTexts(view);
	}

	private static void printTexts(View view) {
		// Only shown TextViews with a visible area and some text are printed. A TextView's own
		// children are never searched, and hidden groups are still walked, but their texts fail
		// isShown.
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
