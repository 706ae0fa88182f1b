/*
 * The start: signs in through the stand-in, with the stand-in server running, opens the screen for
 * the service given by -Dservice (8 if none) as the rest of the app would, prints what it shows
 * and saves a picture of it to target/screen-<service>.png.
 */
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.rallerel.dhaka.easyflexibd.DatabaseHelper;
import net.rallerel.dhaka.easyflexibd.NewRequestFlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.RequestServer;
import standin.SignIn;

/**
 * Native graphics make Canvas drawing produce real pixels in the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RequestServer server = new RequestServer();
        // Sign-in runs first so the preferences, with the server address, and the service tables
        // exist before anything reads them.
        SignIn.signIn(app, server.url());
        // Falls back to 8 also when the property is not a valid number.
        int service = Integer.getInteger("service", 8);
        String name = null;
        // The row whose second column equals the service names it; a later match overwrites an
        // earlier one, and with none the name extra is null.
        Cursor services = new DatabaseHelper(app).getServices();
        while (services.moveToNext()) if (services.getInt(1) == service) name = services.getString(0);
        Intent intent = new Intent(app, NewRequestFlActivity.class).putExtra("KEY_serviceId", service)
                .putExtra("KEY_serviceName", name).putExtra("KEY_userKey", SignIn.USER_KEY);
        // setup() runs create, start and resume and makes the window visible, so the decor view is
        // laid out with a real size.
        View screen = Robolectric.buildActivity(NewRequestFlActivity.class, intent).setup().get().getWindow().getDecorView();
        print(screen);
        // Prints null when no toast was shown.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + service + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * Prints each visible TextView, Buttons included, depth first; a view that is not VISIBLE
     * hides its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
