/*
 * Single-input stage that runs a fragment shader, by default a plain copy of its input, and acts
 * as a node in a graph of stages. A stage with children draws its input into its own render
 * target, then has every child draw from that target's texture using vertically flipped
 * coordinates; a stage without children draws straight to the currently bound framebuffer. Init,
 * size changes and destroy are passed down to children. A stage with children needs a size change
 * before it draws, because that is when its target is created.
 */
package com.seltatia.filters.gpu;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.seltatia.filters.gpu.util.GlCalls;
import com.seltatia.filters.gpu.util.RenderTarget;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class ChainedFilter extends GPUImageFilter implements RenderStage {
  // Full-screen quad vertices

  static final float[] quadVertices = {
    -1.0f, -1.0f,
    1.0f, -1.0f,
    -1.0f, 1.0f,
    1.0f, 1.0f
  };

  /**
   * Normal coordinates mirrored vertically, built once and handed to every child in place of the
   * caller's texture coordinates.
   */
  private final FloatBuffer flippedTextureBuffer;
  private List<RenderStage> children = new ArrayList<>();
  private RenderTarget framebuffer;

  public ChainedFilter() {
    this(
      // language=GLSL
      "varying highp vec2 textureCoordinate;\n" +
        " \n" +
        "uniform sampler2D inputImageTexture;\n" +
        " \n" +
        "void main()\n" +
        "{\n" +
        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
        "}");
  }

  /**
   * Any fragment shader given here is paired with a vertex shader that passes positions through
   * unchanged and forwards the first two texture coordinate components.
   */
  public ChainedFilter(String fragmentShader) {
    // language=GLSL
    super(
      "attribute vec4 position;\n" +
        "attribute vec4 inputTextureCoordinate;\n" +
        " \n" +
        "varying vec2 textureCoordinate;\n" +
        " \n" +
        "void main()\n" +
        "{\n" +
        "    gl_Position = position;\n" +
        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
        "}",
      fragmentShader
    );

    float[] textureCords = TextureRotationUtil
      .getRotation(Rotation.NORMAL, false, true);
    flippedTextureBuffer = ByteBuffer.allocateDirect(textureCords.length * 4)
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer();
    flippedTextureBuffer.put(textureCords).position(0);
  }

  @Override
  public void onInit() {
    super.onInit();

    // Children are initialized after this program; the check skips a stage already initialized
    // through another parent.
    for (RenderStage child : children) {
      if (!child.isInitialized()) {
        child.init();
      }
    }
  }

  @Override
  public void onOutputSizeChanged(int width, int height) {
    super.onOutputSizeChanged(width, height);
    // A new render target on every resize; the previous one is released first.
    if (framebuffer != null) {
      framebuffer.release();
    }
    framebuffer = RenderTarget.create(width, height);
    for (RenderStage child : children) {
      child.onOutputSizeChanged(width, height);
    }
  }

  public void addChild(RenderStage child) {
    children.add(child);
  }

  /**
   * Shaders that declare a vec2 named size receive the output size in pixels, and a shader without
   * that uniform is left alone; the location is looked up on every call. For example, 720 by 1280
   * gives size = (720, 1280).
   */
  protected void updateSizeUniform(final int width, final int height) {
    PointF size = new PointF(width, height);
    int uniform = GlCalls.getUniformLocation(getProgram(),
      "size");

    if (uniform != -1) {
      setPoint(uniform, size);
    }
  }

  @Override
  public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
    if (children.size() > 0) {
      framebuffer.bind();
      // draw the input texture into this filter's framebuffer
      GlCalls.clearColor(0, 0, 0, 0);
      drawGeometry(textureId, vertexBuffer, textureBuffer);
      framebuffer.unbind();
      // Each child gets this frame's target texture and the caller's vertex buffer, so a child
      // with several parents draws once for each parent that reaches it.
      for (RenderStage child : children) {
        // children read this frame's output with flipped texture coordinates
        child.onDraw(
          framebuffer.getTextureId(),
          vertexBuffer,
          flippedTextureBuffer
        );
      }
    } else {
      drawGeometry(textureId, vertexBuffer, textureBuffer);
    }
  }

  private void drawGeometry(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
    GlCalls.useProgram(mGLProgId);
    // Pending tasks, such as values queued through setPoint or setFloat, run here with this
    // program current.
    runPendingOnDrawTasks();

    if (!isInitialized()) {
      Log.e("PrismaFilter", "filter is not initialized");
      return;
    }

    vertexBuffer.position(0);
    GlCalls.vertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GlCalls.enableVertexAttribArray(mGLAttribPosition);
    textureBuffer.position(0);

    if (mGLAttribTextureCoordinate != -1) {
      GlCalls.vertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
      GlCalls.enableVertexAttribArray(mGLAttribTextureCoordinate);
    }

    if (textureId != OpenGlUtils.NO_TEXTURE) {
      GlCalls.activeTexture(GLES20.GL_TEXTURE0);
      GlCalls.bindTexture(GLES20.GL_TEXTURE_2D, textureId);
      GlCalls.uniform1i(mGLUniformTexture, 0);
    }

    // Hook for subclasses to set extra uniforms after the textures are bound and before the draw.
    onDrawArraysPre();

    GlCalls.drawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GlCalls.disableVertexAttribArray(mGLAttribPosition);

    if (mGLAttribTextureCoordinate != -1) {
      GlCalls.disableVertexAttribArray(mGLAttribTextureCoordinate);
    }

    GlCalls.bindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // framebuffer is still null if no size change came first.
    if (framebuffer != null) {
      framebuffer.release();
    }

    // Children are destroyed as well, so a child shared by several parents has destroy called once
    // per parent.
    for (RenderStage child : children) {
      child.destroy();
    }
  }

}
