/*
 * Blurs its input vertically with a Gaussian of the given sigma, sampling by fragment position
 * over the size uniform, then turns the blurred channels into an angle encoded in green, blue and
 * alpha.
 */
package com.seltatia.filters.gpu;

import android.opengl.GLES20;

public class OrientationBlurFilter extends ChainedFilter {
  private final float sigma;

  /**
   * Sigma 2.04 gives 2σ = 4.08, so there are taps at offsets 1 to 4 on each side. Blue is mapped
   * back from [0,1] to [-1,1] before atan. Phi ends up in [π/2, 3π/2], so green lies in [0.25,
   * 0.75].
   */
  public OrientationBlurFilter(final float sigma) {
    // language=GLSL
    super(
      "precision highp float;\n" +
      " \n" +
      " precision highp int;\n" +
      " \n" +
      " uniform sampler2D inputImageTexture;\n" +
      " \n" +
      " uniform highp vec2 size;\n" +
      " \n" +
      " uniform highp float sigma;\n" +
      " \n" +
      " void main (void) {\n" +
      "     vec2 uv = gl_FragCoord.xy / size;\n" +
      "     highp float twoSigma2 = 2.0 *sigma*sigma;\n" +
      "     highp float halfWidth = 2.0*sigma;\n" +
      "     highp vec3 acum = texture2D(inputImageTexture, uv ).rgb;\n" +
      "     float norm = 1.0;\n" +
      "     for ( float i = 1.0; i <= halfWidth; i++ ) {\n" +
      "         float kern = exp( -(i*i)/ twoSigma2 );\n" +
      "         vec3 loca = texture2D(inputImageTexture, uv + vec2(0.0,i) / size).rgb+texture2D(inputImageTexture, uv + vec2(0.0,-i) / size).rgb;\n" +
      "         norm += 2.0*kern; acum += kern * loca;\n" +
      "     }\n" +
      "     \n" +
      "     acum= acum/norm;\n" +
      "     float g = (acum.z*2.0-1.0) ;\n" +
      "     float phi=3.14159265358979323846264338327950288+ 0.5 * atan(-2.0 * g, acum.y - acum.x);\n" +
      "     gl_FragColor =vec4( 0.0,phi/(3.14159265358979323846264338327950288*2.0),(cos(phi)+1.0)*0.5 , (sin(phi)+1.0)*0.5);\n" +
      " }"
    );
    this.sigma = sigma;
  }

  @Override
  public void onInit() {
    super.onInit();
    setFloat(GLES20.glGetUniformLocation(getProgram(), "sigma"), this.sigma);
  }

  @Override public void onOutputSizeChanged(final int width, final int height) {
    super.onOutputSizeChanged(width, height);
    updateSizeUniform(width, height);
  }
}
