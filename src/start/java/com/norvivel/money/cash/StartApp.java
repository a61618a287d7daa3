/*
 * Runs under Robolectric with native graphics on a 360 by 640 dp screen. The profile from the
 * system properties is handed to the LoginManager before the login screen starts, and a click on
 * the login button then runs the app's own sign-in. The run polls for the activity that the login
 * screen starts and builds MainActivity from that intent. After each screen settles, it draws the
 * decor view into a bitmap and lists the visible texts depth first.
 */
package com.norvivel.money.cash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.earncash.LoginActivity;
import com.android.earncash.MainActivity;
import com.facebook.login.LoginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's run (start.sh), not a test: the app in its host, Robolectric, against the server
 * replacement. Signs in the profile given on the command line, saves a PNG of each screen in
 * target/screens/ and writes each screen's visible texts to target/screens/screens.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File out = new File("target/screens");

    @Test
    public void run() throws Exception {
        out.mkdirs();
        LoginManager.getInstance().putProfile(new JSONObject()
                .put("id", System.getProperty("start.fb_id"))
                .put("name", System.getProperty("start.name"))
                .put("email", System.getProperty("start.email")));
        try (PrintWriter texts = new PrintWriter(new File(out, "screens.txt"), "UTF-8")) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            settle(10);
            save(login, "login", texts);
            login.findViewById(R.id.btnLogin).performClick();
            Intent next = null;
            // Polls up to 250 rounds of at least 20 ms each, about five seconds, for the intent
            // LoginActivity starts once the server accepts the sign-in.
            for (int i = 0; i < 250 && next == null; i++) {
                settle(1);
                next = shadowOf(login).getNextStartedActivity();
            }
            // No intent means the sign-in never reached the home screen, so this note takes the
            // home screen's place in the text file.
            if (next == null) {
                texts.println("Sign-in did not reach the home screen: is the server replacement running?");
                return;
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // 100 rounds, about two seconds, give the home screen's network replies time to arrive
            // before the capture.
            settle(100);
            save(main, "home", texts);
        }
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            // The sleep lets background network threads post their replies, and idle then runs
            // everything queued on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void save(Activity activity, String name, PrintWriter texts) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the image size, and ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(out, name + ".png");
        try (OutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        texts.println("== " + name + " screen (" + png.getPath() + ")");
        printTexts(decor, texts);
    }

    private static void printTexts(View view, PrintWriter texts) {
        // A hidden view, or one wholly off screen, is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out. TextView subclasses such as Button are listed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
