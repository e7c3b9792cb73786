/*
 * Two-input filter that runs its shader over a full-screen quad, sampling the incoming texture on
 * unit 0 and a second texture on unit 3, and can pass its result on to child stages. The second
 * texture comes from a bitmap that has been set; with no bitmap, the first texture delivered is
 * taken as the second input and that frame is not drawn. With children, each frame is drawn into
 * an owned render target, recreated on every size change, and each child then draws from that
 * target's texture. Init and size changes reach the children after this filter has handled them.
 */
package com.seltatia.filters.gpu;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.seltatia.filters.gpu.util.GlCalls;
import com.seltatia.filters.gpu.util.RenderTarget;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class BitmapChainFilter extends GPUImageTwoInputFilter implements RenderStage {

  /**
   * Clip-space corners in triangle-strip order, so four vertices cover the whole viewport.
   */
  static final float[] quadVertices = {
    -1.0f, -1.0f,
    1.0f, -1.0f,
    -1.0f, 1.0f,
    1.0f, 1.0f
  };
  /**
   * Direct, native-order buffer with four bytes per float, as GL vertex pointers need; the
   * constructor fills it.
   */
  private final FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4)
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer();
  /**
   * Unrotated coordinates, used for the second input's attribute and as the texture coordinates
   * handed to children.
   */
  private final FloatBuffer textureCoordBuffer;
  private final FloatBuffer flippedTextureBuffer;

  private List<RenderStage> children = new ArrayList<RenderStage>();
  private RenderTarget framebuffer;

  /**
   * Set once a bitmap is supplied; onDraw then never captures an incoming texture as the second
   * input.
   */
  private boolean bitmapSet = false;

  public BitmapChainFilter(String fragmentShader) {
    super(fragmentShader);

    vertexBuffer.put(quadVertices).position(0);

    textureCoordBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    textureCoordBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

    float[] flippedTexCoords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
    flippedTextureBuffer = ByteBuffer.allocateDirect(flippedTexCoords.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    flippedTextureBuffer.put(flippedTexCoords).position(0);

    this.setRotation(Rotation.NORMAL, false, true);
  }

  private void releaseFramebuffer() {
    if (framebuffer != null) {
      framebuffer.release();
    }
  }

  @Override
  public void onInit() {
    super.onInit();
    // A child that is already initialized, for instance one reached through another parent, is
    // skipped so that init runs once.
    for (RenderStage child : children) {
      if (!child.isInitialized()) {
        child.init();
      }
    }
  }

  @Override
  public void onOutputSizeChanged(int width, int height) {
    super.onOutputSizeChanged(width, height);
    // The old target is released before a new one of the new size is made, and children get the
    // same size so their targets match this one.
    releaseFramebuffer();
    framebuffer = RenderTarget.create(width, height);
    for (RenderStage child : children) {
      child.onOutputSizeChanged(width, height);
    }
  }

  protected void drawGeometry(final int textureId,
                              FloatBuffer cubeBuffer,
                              FloatBuffer textureCoordsBuffer) {
    GlCalls.useProgram(mGLProgId);
    // Queued tasks, such as uniform updates or the bitmap upload, run with this program current,
    // even before the initialization check.
    runPendingOnDrawTasks();

    if (!isInitialized()) {
      Log.e("jdoe", "filter is not initialized");
      return;
    }

    cubeBuffer.position(0);
    GlCalls.vertexAttribPointer(mGLAttribPosition, 2,
        GLES20.GL_FLOAT, false, 0, cubeBuffer);
    GlCalls.enableVertexAttribArray(mGLAttribPosition);

    if (mGLAttribTextureCoordinate != -1) {
      textureCoordsBuffer.position(0);
      GlCalls.vertexAttribPointer(mGLAttribTextureCoordinate, 2,
          GLES20.GL_FLOAT, false, 0, textureCoordsBuffer);
      GlCalls.enableVertexAttribArray(mGLAttribTextureCoordinate);
    }

    if (textureId != OpenGlUtils.NO_TEXTURE) {
      GlCalls.activeTexture(GLES20.GL_TEXTURE0);
      GlCalls.bindTexture(GLES20.GL_TEXTURE_2D, textureId);
      GlCalls.uniform1i(mGLUniformTexture, 0);
    }

    // The second input is sampled with this filter's own unrotated coordinates, not the caller's.
    if (mFilterSecondTextureCoordinateAttribute != -1) {
      textureCoordBuffer.position(0);
      GlCalls.vertexAttribPointer(mFilterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
      GlCalls.enableVertexAttribArray(mFilterSecondTextureCoordinateAttribute);
    }

    // Unit 3 keeps the second texture apart from the first on unit 0, and the sampler uniform is
    // set to that unit number.
    GlCalls.activeTexture(GLES20.GL_TEXTURE3);
    GlCalls.bindTexture(GLES20.GL_TEXTURE_2D, this.mFilterSourceTexture2);
    GlCalls.uniform1i(this.mFilterInputTextureUniform2, 3);
    GlCalls.drawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GlCalls.disableVertexAttribArray(mGLAttribPosition);
    if (mGLAttribTextureCoordinate != -1) {
      GlCalls.disableVertexAttribArray(mGLAttribTextureCoordinate);
    }
    GlCalls.bindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  @Override
  public void setBitmap(Bitmap bitmap) {
    bitmapSet = true;
    super.setBitmap(bitmap);
  }

  public void addChild(RenderStage child) {
    children.add(child);
  }

  @Override
  public void onDraw(final int textureId, FloatBuffer cubeBuffer,
                     FloatBuffer textureCubeBuffer) {
    // without a bitmap, the first incoming texture becomes the second input
    if (mFilterSourceTexture2 == OpenGlUtils.NO_TEXTURE && !bitmapSet) {
      // For example, with no bitmap, a first call with texture 5 stores 5 and draws nothing; the
      // next call draws its own texture against texture 5.
      mFilterSourceTexture2 = textureId;
      return;
    }
    if (children.size() > 0) {
      framebuffer.bind();
      // Clearing to transparent black keeps the previous frame's pixels out of the target before
      // this frame is drawn.
      GLES20.glClearColor(0, 0, 0, 0);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

      drawGeometry(textureId, cubeBuffer, textureCubeBuffer);
      framebuffer.unbind();
      // Every child reads the same target texture through the stored full-screen quad rather than
      // the caller's buffers.
      for (RenderStage child : children) {
        child.onDraw(
            framebuffer.getTextureId(),
            vertexBuffer,
            textureCoordBuffer
        );
      }
    } else {
      // Without children, the result goes to whatever framebuffer the caller has bound.
      drawGeometry(textureId, cubeBuffer, textureCubeBuffer);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseFramebuffer();
  }

  /**
   * Null before the first size change.
   */
  public RenderTarget getFramebuffer() {
    return framebuffer;
  }
}
