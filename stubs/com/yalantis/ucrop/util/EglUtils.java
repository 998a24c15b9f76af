// Stand-in for the uCrop library (com.github.yalantis:ucrop 2.2.x, not served by any registry here): the GPU's largest
// texture side, read through a throwaway EGL context.
package com.yalantis.ucrop.util;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

public final class EglUtils {
    private EglUtils() {
    }

    /** GL_MAX_TEXTURE_SIZE, or 0 when no EGL context can be made. */
    public static int getMaxTextureSize() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if (display == null || display == EGL14.EGL_NO_DISPLAY) return 0;
            int[] version = new int[2];
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) return 0;
            int[] attributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            int[] size = new int[1];
            if (EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) {
                EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                        new int[]{EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE}, 0);
                EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                        new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                if (surface != null && context != null && EGL14.eglMakeCurrent(display, surface, surface, context)) {
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                }
                if (context != null) EGL14.eglDestroyContext(display, context);
                if (surface != null) EGL14.eglDestroySurface(display, surface);
            }
            EGL14.eglTerminate(display);
            return size[0];
        } catch (Throwable t) {
            return 0;
        }
    }
}
