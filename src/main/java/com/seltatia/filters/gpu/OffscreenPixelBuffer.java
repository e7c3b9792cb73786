/*
 * Creates an offscreen EGL pbuffer of a fixed size with an OpenGL ES 2 context and makes it
 * current on the constructing thread, so a GLSurfaceView renderer can draw without a visible
 * surface. setRenderer runs the renderer's surface callbacks on that thread. readPixels copies the
 * frame back as RGBA ints, and toBitmap turns those into an ARGB_8888 bitmap, optionally flipped.
 * release draws two frames, then tears down the context, the surface and the display.
 */
package com.seltatia.filters.gpu;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class OffscreenPixelBuffer {
  GLSurfaceView.Renderer renderer;
  EGL10 egl;
  EGLDisplay display;
  EGLContext context;
  EGLSurface surface;
  EGLConfig config;
  EGLConfig[] configs;
  int width;
  int height;
  GL10 gl;
  /**
   * Name of the thread that made the context current; setRenderer compares the calling thread
   * against it.
   */
  String threadName;

  public OffscreenPixelBuffer(int width, int height) {
    this.width = width;
    this.height = height;

    int[] version = new int[2];
    int[] attribList = {
      EGL14.EGL_WIDTH, this.width,
      EGL14.EGL_HEIGHT, this.height,
      EGL14.EGL_NONE
    };

    egl = (EGL10) EGLContext.getEGL();
    display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    egl.eglInitialize(display, version);

    config = chooseConfig();

    int[] contextAttribs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};

    context =
        egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);

    // The pbuffer has the same width and height that readPixels and toBitmap use to size their
    // arrays.
    surface = egl.eglCreatePbufferSurface(display, config, attribList);
    egl.eglMakeCurrent(display, surface, surface, context);

    gl = (GL10) context.getGL();

    threadName = Thread.currentThread().getName();
  }

  private EGLConfig chooseConfig() {
    int[] attribList = {
      EGL10.EGL_DEPTH_SIZE, 0,
      EGL10.EGL_STENCIL_SIZE, 0,
      EGL10.EGL_RED_SIZE, 8,
      EGL10.EGL_GREEN_SIZE, 8,
      EGL10.EGL_BLUE_SIZE, 8,
      EGL10.EGL_ALPHA_SIZE, 8,
      EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
      EGL10.EGL_NONE
    };

    int[] numConfig = new int[1];
    // The first call only counts matching configs; the second fills an array of that size, and the
    // first match is used. With no match, indexing the empty array throws.
    egl.eglChooseConfig(display, attribList, null, 0, numConfig);
    int configSize = numConfig[0];
    configs = new EGLConfig[configSize];
    egl.eglChooseConfig(display, attribList, configs, configSize, numConfig);
    return configs[0];
  }

  public Bitmap toBitmap(IntBuffer buff, boolean flip) {
    int[] pixArray = new int[this.width * this.height];

    // array() needs a heap-backed buffer, which is what readPixels returns.
    int[] conv = buff.array();
    Bitmap eglbitmap = Bitmap.createBitmap(this.width, this.height,
        Bitmap.Config.ARGB_8888);

    if (flip) {
      for (int y = 0; y < this.height; y++) {
        for (int x = 0; x < this.width; x++) {
          int index_src = (y * this.width) + x;
          // Row y moves to row height-1-y, turning GL's bottom-up rows top-down: with height 4,
          // row 0 becomes row 3 and row 3 becomes row 0.
          int index_conv = ((this.height - y - 1) * this.width) + x;
          pixArray[index_conv] = conv[index_src];
        }
      }
      buff = IntBuffer.wrap(pixArray);
    }

    eglbitmap.copyPixelsFromBuffer(buff);
    return eglbitmap;
  }

  public void release() {
    // release the context
    renderer.onDrawFrame(gl);
    renderer.onDrawFrame(gl);
    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
        EGL10.EGL_NO_CONTEXT);
    egl.eglDestroySurface(display, surface);
    egl.eglDestroyContext(display, context);
    egl.eglTerminate(display);
  }

  public void setRenderer(GLSurfaceView.Renderer renderer) {
    this.renderer = renderer;

    // Does this thread own the OpenGL context?
    if (!Thread.currentThread().getName().equals(threadName)) {
      Log.e("PixelBuffer",
          "setRenderer: This thread does not own the OpenGL context.");
      return;
    }

    // Call the renderer initialization routines
    this.renderer.onSurfaceCreated(gl, config);
    this.renderer.onSurfaceChanged(gl, width, height);

  }

  public IntBuffer readPixels() {
    // One int per pixel holds the four RGBA bytes that GL writes.
    IntBuffer ib = IntBuffer.allocate(this.width * this.height);
    gl.glReadPixels(0, 0, this.width, this.height, GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE, ib);

    return ib;
  }

}
