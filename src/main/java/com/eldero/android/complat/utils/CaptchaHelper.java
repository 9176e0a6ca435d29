package com.eldero.android.complat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/** Draws a random 4-character code into a PNG and checks entries against it. */
public class CaptchaHelper {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final CaptchaHelper INSTANCE = new CaptchaHelper();
    private final Random random = new Random();
    private String code;
    private File file;

    public static CaptchaHelper getInstance() {
        return INSTANCE;
    }

    /** A width or height of 0 (CaptchaModule's value for a missing one) takes the default 240 x 80. */
    public String generateCaptcha(int width, int height) {
        if (width <= 0 || height <= 0) {
            width = 240;
            height = 80;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Each character is picked independently, so repeats are allowed, giving 32^4 =
            // 1,048,576 possible codes.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text is 70% of the height, e.g. 56 px for the default 80 px.
        paint.setTextSize(height * 0.7f);
        for (int i = 0; i < 4; i++) {
            // Channels below 150 keep every character dark against the white background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Each character gets a quarter of the width and starts 0.2 of the way into it: for
            // width 240, x = 12, 72, 132 and 192. The baseline sits at 75% of the height, 60 px
            // for 80.
            canvas.drawText(code.substring(i, i + 1), width * (i + 0.2f) / 4, height * 0.75f, paint);
        }
        // A new name each time, so image caches do not show the old code; the old file goes.
        if (file != null) file.delete();
        file = new File(AppInitializer.getContext().getCacheDir(), "captcha_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public boolean verify(String input) {
        // Before any generation the code is null and every entry fails; a null input also fails.
        // The code is not cleared on success, so the same entry keeps passing until a new code is
        // made.
        return code != null && code.equalsIgnoreCase(input);
    }
}
