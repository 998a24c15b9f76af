package image.colorfilter;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * Number, colour and geometry helpers of the canvas items. Progress values run 0..100 with 50 as
 * the neutral middle.
 */
public class GeometryUtils {

    /**
     * Maps a 0..100 progress onto min..max, so 50 is the middle (0 for a symmetric range).
     */
    public static int mapProgress(int progress, float min, float max) {
        return Math.round(min + (max - min) * progress / 100.0f);
    }

    /**
     * Scales the colour's HSV saturation and value by progress / 50 (50 keeps the colour).
     */
    public static int adjustColor(int color, int satProgress, int brightProgress) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.max(0f, Math.min(1f, hsv[1] * satProgress / 50.0f));
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] * brightProgress / 50.0f));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The largest size with the source's aspect ratio that fits a w x h box: {width, height}.
     */
    public static int[] fitSize(int w, int h, int srcW, int srcH) {
        float scale = Math.min((float) w / srcW, (float) h / srcH);
        return new int[]{Math.max(1, Math.round(srcW * scale)), Math.max(1, Math.round(srcH * scale))};
    }

    /**
     * The four corners of rect (left-top, right-top, right-bottom, left-bottom) rotated by angle
     * degrees around cx, cy.
     */
    public static PointF[] getRotatedCorners(int angle, float cx, float cy, RectF rect) {
        float[][] corners = {{rect.left, rect.top}, {rect.right, rect.top}, {rect.right, rect.bottom}, {rect.left, rect.bottom}};
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        PointF[] points = new PointF[4];
        for (int i = 0; i < 4; i++) {
            float dx = corners[i][0] - cx;
            float dy = corners[i][1] - cy;
            points[i] = new PointF(cx + dx * cos - dy * sin, cy + dx * sin + dy * cos);
        }
        return points;
    }

    /**
     * Even-odd ray test.
     */
    public static boolean isPointInPolygon(PointF point, PointF[] polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            PointF a = polygon[i];
            PointF b = polygon[j];
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * GL_MAX_TEXTURE_SIZE from a throwaway EGL context, or 0 where there is no GL.
     */
    public static int getMaxTextureSize() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
            if (count[0] == 0) {
                return 0;
            }
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            return size[0];
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * position darkens (0, black) or lightens (100, white) the colour, mix scales its saturation;
     * 50 and 50 keep it.
     */
    public static int mixColor(int color, int position, int mix) {
        int mixed = adjustColor(color, mix, 50);
        float t = (position - 50) / 50.0f;
        int target = t < 0 ? Color.BLACK : Color.WHITE;
        float k = Math.abs(t);
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(mixed) + (Color.red(target) - Color.red(mixed)) * k),
                Math.round(Color.green(mixed) + (Color.green(target) - Color.green(mixed)) * k),
                Math.round(Color.blue(mixed) + (Color.blue(target) - Color.blue(mixed)) * k));
    }
}
