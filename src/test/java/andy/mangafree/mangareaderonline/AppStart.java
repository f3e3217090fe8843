package andy.mangafree.mangareaderonline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: opens the app's launcher screen in its host, Robolectric, against
 * the stand-in site, prints what the grid shows and saves a picture of the screen. Not part of
 * the test run (its name matches no test pattern); run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainNet main = startMain(Robolectric.buildActivity(MainNet.class, launch).setup());
        main.dialog.dismiss();
        // Picasso hands its images over in batches after a delay: let the clock run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        GridView grid = main.findViewById(R.id.grid_truyen);
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            System.out.println(((TextView) cell.findViewById(R.id.textComic)).getText() + " | "
                    + ((TextView) cell.findViewById(R.id.text_chap)).getText());
        }
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }
}
