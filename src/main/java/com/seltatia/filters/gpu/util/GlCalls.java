package com.seltatia.filters.gpu.util;

import android.opengl.GLES20;

import java.nio.Buffer;

/**
 * Static shorthands for the GLES20 calls the filter chain draws with; each runs on the thread
 * whose GL context is current.
 */
public final class GlCalls {

  private GlCalls() {
  }

  public static void useProgram(int program) {
    // Program 0 leaves no program in use.
    GLES20.glUseProgram(program);
  }

  /**
   * Returns -1 when the linked program has no active uniform of that name.
   */
  public static int getUniformLocation(int program, String name) {
    return GLES20.glGetUniformLocation(program, name);
  }

  public static void vertexAttribPointer(int index, int size, int type, boolean normalized, int stride,
                                         Buffer buffer) {
    // The buffer is read at draw time, so it must stay alive and unchanged until drawArrays.
    GLES20.glVertexAttribPointer(index, size, type, normalized, stride, buffer);
  }

  public static void enableVertexAttribArray(int index) {
    GLES20.glEnableVertexAttribArray(index);
  }

  public static void disableVertexAttribArray(int index) {
    GLES20.glDisableVertexAttribArray(index);
  }

  public static void activeTexture(int textureUnit) {
    // Takes GL_TEXTURE0 plus the unit number; uniform1i takes the bare number, so unit 1 is
    // GL_TEXTURE0 + 1 here but 1 there.
    GLES20.glActiveTexture(textureUnit);
  }

  public static void bindTexture(int target, int textureId) {
    GLES20.glBindTexture(target, textureId);
  }

  public static void uniform1i(int location, int value) {
    // Sets the uniform of the program in use, so call useProgram first; a location of -1 is
    // ignored.
    GLES20.glUniform1i(location, value);
  }

  public static void drawArrays(int mode, int first, int count) {
    GLES20.glDrawArrays(mode, first, count);
  }

  /**
   * Clears the colour buffer of the bound framebuffer to the given colour; depth is left as is.
   */
  public static void clearColor(float red, float green, float blue, float alpha) {
    GLES20.glClearColor(red, green, blue, alpha);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
  }
}
