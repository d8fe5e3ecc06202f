/*
 * Draws the launched activity's whole window into an off-screen bitmap, writes it as a PNG and
 * prints its absolute path.
 */
package com.norranix.app.clothingsize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts ClothingSize as Android's launcher would and saves its screen as target/clothingsize.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        ClothingSize activity = Robolectric.buildActivity(ClothingSize.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup(); NATIVE graphics mode makes draw()
        // paint real pixels into the ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/clothingsize.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. The target directory must
            // already exist, or FileOutputStream throws FileNotFoundException.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
