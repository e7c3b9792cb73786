/*
 * Computes 3×3 Sobel gradients of the input and writes per pixel, over all three colour channels,
 * the squared horizontal gradient to red, the squared vertical gradient to green, and their dot
 * product mapped as 0.5(1+x) to blue.
 */
package com.seltatia.filters.gpu;

public class SobelEdgeFilter extends ChainedFilter {
  public SobelEdgeFilter() {
    // The neighbour offset d is one texel, taken from the size uniform: a 640 by 480 output gives
    // d = (1/640, 1/480). A zero dot product lands at 0.5 in blue, and the blur passes downstream
    // map blue back with z*2-1.
    super(
      // language=GLSL
      " precision highp float;\n" +
        " \n" +
        " precision highp int;\n" +
        " \n" +
        " varying highp vec2 textureCoordinate;\n" +
        " \n" +
        " uniform sampler2D inputImageTexture;\n" +
        " uniform highp vec2 size;\n" +
        " \n" +
        " void main (void) {\n" +
        "     highp vec2 uv = textureCoordinate;\n" +
        "     highp vec2 d = 1.0 / size;\n" +
        "     highp vec4 u = (\n" +
        "                     -1.0 * texture2D(inputImageTexture, uv + vec2(-d.x, -d.y)) +\n" +
        "                     -2.0 * texture2D(inputImageTexture, uv + vec2(-d.x, 0.0)) +\n" +
        "                     -1.0 * texture2D(inputImageTexture, uv + vec2(-d.x, d.y)) +\n" +
        "                     +1.0 * texture2D(inputImageTexture, uv + vec2( d.x, -d.y)) +\n" +
        "                     +2.0 * texture2D(inputImageTexture, uv + vec2( d.x, 0.0)) +\n" +
        "                     +1.0 * texture2D(inputImageTexture, uv + vec2( d.x, d.y)) ) ;\n" +
        "     highp vec4 v = (\n" +
        "                     -1.0 * texture2D(inputImageTexture, uv + vec2(-d.x, -d.y)) +\n" +
        "                     -2.0 * texture2D(inputImageTexture, uv + vec2( 0.0, -d.y)) +\n" +
        "                     -1.0 * texture2D(inputImageTexture, uv + vec2( d.x, -d.y)) +\n" +
        "                     +1.0 * texture2D(inputImageTexture, uv + vec2(-d.x, d.y)) +\n" +
        "                     +2.0 * texture2D(inputImageTexture, uv + vec2( 0.0, d.y)) +\n" +
        "                     +1.0 * texture2D(inputImageTexture, uv + vec2( d.x, d.y)) ) ;\n" +
        "     \n" +
        "    gl_FragColor = vec4((dot(u.rgb, u.rgb)), (dot(v.xyz, v.rgb)), 0.5*(1.0+dot(u.rgb, " +
        "v.rgb)), 1.0);\n" +
        " }"
    );
  }

  /**
   * Runs after the base resize, so the size uniform matches the new target.
   */
  @Override public void onOutputSizeChanged(final int width, final int height) {
    super.onOutputSizeChanged(width, height);
    updateSizeUniform(width, height);
  }
}
