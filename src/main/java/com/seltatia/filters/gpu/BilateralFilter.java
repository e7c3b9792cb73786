/*
 * GPU smoothing that blurs an image along a direction field and then across it, while keeping
 * edges. The shader reads a direction from the zw channels of a second texture and remaps it from
 * [0,1] to [-1,1]. Pass 0 samples along the perpendicular of that vector and pass 1 along the
 * vector itself. Each sample is weighted by a spatial Gaussian on distance (sigma_d) times a range
 * Gaussian on color difference (sigma_r), so colors unlike the center count for little. onDraw
 * repeats the pair of passes `passes` times, alternating between two temporary targets.
 */
package com.seltatia.filters.gpu;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.seltatia.filters.gpu.util.GlCalls;
import com.seltatia.filters.gpu.util.RenderTarget;

import java.nio.FloatBuffer;

public class BilateralFilter extends BitmapChainFilter {

  /**
   * Range sigma: the shader divides the squared color difference by 2*sigmaR^2, so larger values
   * let more dissimilar colors blend.
   */
  private final float sigmaR;
  private int sigmaRLocation;

  /**
   * Spatial sigma, which also sets the half width of the sample line at 2*sigmaD steps per side.
   * For example, sigmaD 3 gives d = 1..6, which is 12 neighbours plus the center.
   */
  private final float sigmaD;
  private int sigmaDLocation;

  /**
   * Number of pass 0 and pass 1 pairs that onDraw performs. With 0 the loop body never runs and
   * nothing is drawn into this filter's framebuffer.
   */
  private final int passes;
  private int passLocation;

  public BilateralFilter(float sigmaR, float sigmaD, int passes) {
    super(
        "precision highp float;\n \n precision highp int;\n \n uniform sampler2D inputImageTexture;\n \n uniform sampler2D inputImageTexture2;\n \n uniform highp int pass;\n \n uniform highp float sigma_d;\n \n uniform highp float sigma_r;\n \n uniform highp vec2 size;\n \n void main (void) {\n     if(pass==0){\n         float twoSigmaD2 = 2.0 * sigma_d * sigma_d;\n         float twoSigmaR2 = 2.0 * sigma_r * sigma_r;\n         vec2 uv = gl_FragCoord.xy / size;\n         vec2 t = texture2D(inputImageTexture2, uv).zw;\n         t=vec2( t.x*2.0-1.0,t.y*2.0-1.0 );\n         vec2 dir = vec2(t.y, -t.x) ;\n         float ds = 1.0 ;\n         dir /= size;\n         vec3 center = texture2D(inputImageTexture, uv).rgb;\n         vec3 sum = center;\n         float norm = 1.0;\n         float halfWidth = 2.0 * sigma_d;\n         \n         for ( float d = ds; d <= halfWidth; d += ds) {\n             vec3 c0 = texture2D(inputImageTexture, uv + d * dir).rgb;\n             vec3 c1 = texture2D(inputImageTexture, uv - d * dir).rgb;\n             float e0 = length(c0 - center);\n             float e1 = length(c1 - center);\n             float kerneld = exp( - d *d / twoSigmaD2 );\n             float kernele0 = exp( - e0 *e0 / twoSigmaR2 );\n             float kernele1 = exp( - e1 *e1 / twoSigmaR2 );\n             norm += kerneld * kernele0;\n             norm += kerneld * kernele1;\n             sum += kerneld * kernele0 * c0;\n             sum += kerneld * kernele1 * c1;\n         }\n         \n         sum /= norm;\n         \n         gl_FragColor = vec4(sum, 1.0);\n     } else {\n         float twoSigmaD2 = 2.0 * sigma_d * sigma_d;\n         float twoSigmaR2 = 2.0 * sigma_r * sigma_r;\n         vec2 uv = gl_FragCoord.xy / size;\n         vec2 t = texture2D(inputImageTexture2, uv).zw;\n         t=vec2(t.x*2.0-1.0,t.y*2.0-1.0 );\n         vec2 dir = t;\n         float ds = 1.0 ;\n         dir /= size;\n         vec3 center = texture2D(inputImageTexture, uv).rgb;\n         vec3 sum = center;\n         float norm = 1.0;\n         float halfWidth = 2.0 * sigma_d;\n         \n         for (float d = ds; d <= halfWidth; d += ds) {\n             vec3 c0 = texture2D(inputImageTexture, uv + d * dir).rgb;\n             vec3 c1 = texture2D(inputImageTexture, uv - d * dir).rgb;\n             float e0 = length(c0 - center);\n             float e1 = length(c1 - center);\n             float kerneld = exp( - d *d / twoSigmaD2 );\n             float kernele0 = exp( - e0 *e0 / twoSigmaR2 );\n             float kernele1 = exp( - e1 *e1 / twoSigmaR2 );\n             norm += kerneld * kernele0;\n             norm += kerneld * kernele1;\n             sum += kerneld * kernele0 * c0;\n             sum += kerneld * kernele1 * c1;\n         }\n         \n         sum /= norm; gl_FragColor = vec4(sum, 1.0); \n     }\n }");
    this.sigmaR = sigmaR;
    this.sigmaD = sigmaD;
    this.passes = passes;
  }

  @Override
  public void onInit() {
    super.onInit();
    // These lookups need the program linked in super.onInit(). The values themselves are uploaded
    // later, in onInitialized.
    sigmaRLocation = GLES20.glGetUniformLocation(getProgram(), "sigma_r");
    sigmaDLocation = GLES20.glGetUniformLocation(getProgram(), "sigma_d");
    passLocation = GLES20.glGetUniformLocation(getProgram(), "pass");
  }

  @Override
  public void onOutputSizeChanged(int width, int height) {
    // The shader divides gl_FragCoord and the direction by size to get texture coordinates and
    // steps. The uniform is set before the superclass records the new size.
    setPoint(GlCalls.getUniformLocation(getProgram(), "size"), new PointF(width, height));
    super.onOutputSizeChanged(width, height);
  }

  // Each iteration draws the shader with pass 0 and then pass 1; the last
  // iteration's second draw goes to this filter's own framebuffer.
  @Override
  public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    RenderTarget target1 = RenderTarget.create(mOutputWidth, mOutputHeight);
    RenderTarget target2 = RenderTarget.create(mOutputWidth, mOutputHeight);
    int prevTextureId;
    // Trace for passes 2. In i 0, pass 0 draws the input into target1 and pass 1 draws target1
    // into target2. In i 1, pass 0 draws target2 into target1 and pass 1 draws target1 into the
    // framebuffer.
    for (int i = 0; i < passes; i++) {
      target1.bind();
      // The first iteration reads the filter's input texture. Each later one reads the previous
      // iteration's pass 1 result from target2.
      prevTextureId = i == 0 ? textureId : target2.getTextureId();
      setInteger(passLocation, 0);
      super.onDraw(prevTextureId, cubeBuffer, textureBuffer);

      if (i == passes - 1) {
        getFramebuffer().bind();
      } else {
        target2.bind();
      }
      setInteger(passLocation, 1);
      // Pass 1 reads the pass 0 output held in target1.
      super.onDraw(target1.getTextureId(), cubeBuffer, textureBuffer);
    }
    target1.release();
    target2.release();
  }

  @Override
  public void onInitialized() {
    super.onInitialized();
    // The two sigmas are uploaded once here, while pass is set before every draw in onDraw.
    setFloat(sigmaRLocation, sigmaR);
    setFloat(sigmaDLocation, sigmaD);
  }
}
