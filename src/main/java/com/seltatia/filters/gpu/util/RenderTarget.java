package com.seltatia.filters.gpu.util;

import android.opengl.GLES20;

/**
 * An offscreen framebuffer with an RGBA texture of a fixed size as its colour attachment; a filter
 * draws into it while it is bound and the next filters sample the texture.
 */
public final class RenderTarget {
  private final int framebuffer;
  private final int texture;

  private RenderTarget(int framebuffer, int texture) {
    this.framebuffer = framebuffer;
    this.texture = texture;
  }

  /**
   * Needs a current GL context; the framebuffer is left unbound.
   */
  public static RenderTarget create(int width, int height) {
    int[] framebuffers = new int[1];
    int[] textures = new int[1];
    GLES20.glGenFramebuffers(1, framebuffers, 0);
    GLES20.glGenTextures(1, textures, 0);

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
    // Null data only allocates storage; the contents are undefined until drawn or cleared.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    // No mipmaps are made, so the min filter must not use a mipmap mode or the texture is
    // incomplete.
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    // GLES 2.0 needs clamp to edge for sizes that are not a power of two.
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, textures[0], 0);

    // Binds 0, not whatever was bound before the call.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    return new RenderTarget(framebuffers[0], textures[0]);
  }

  /**
   * Later draws go into this target until unbind.
   */
  public void bind() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
  }

  /**
   * Draws go to the default framebuffer again.
   */
  public void unbind() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * The id the next filters sample this target's output by: the texture attached to the
   * framebuffer, which holds what was drawn into it.
   */
  public int getTextureId() {
    return texture;
  }

  public void release() {
    // Needs the same GL context current; the ids are invalid afterwards.
    GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
  }
}
