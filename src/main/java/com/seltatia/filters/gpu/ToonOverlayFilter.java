/*
 * Computes the same streamline-smoothed line value as the flow smoothing shader, from the x and yz
 * channels of its input. It then uses that value to darken the color image from the second
 * texture. With a = 1 - smoothstep(0, 0.8, average), red is scaled by 1 - a^3 and green and blue
 * by 1 - a^2. Solid lines (a of 1) go black, and an a of 0 leaves the color unchanged.
 */
package com.seltatia.filters.gpu;

import android.graphics.PointF;

import com.seltatia.filters.gpu.util.GlCalls;

public class ToonOverlayFilter extends BitmapChainFilter {

  /**
   * Sets the walk length: each direction keeps stepping while the count stays below 2*sigmaR.
   */
  private final float sigmaR;
  private int sigmaRLocation;

  /**
   * Example: an average of 0.4 gives a smoothstep of 0.5, so a is 0.5. Red then keeps 0.875 of its
   * value and green and blue keep 0.75, leaving red brighter on partial lines.
   */
  public ToonOverlayFilter(float sigmaR) {
    super(
        "precision highp float;\n \n precision highp int;\n \n uniform sampler2D inputImageTexture;\n \n uniform sampler2D inputImageTexture2;\n \n uniform float sigmaR ;\n \n uniform vec2 size;\n \n void main (void) {\n     vec2 uv = gl_FragCoord.xy / size;\n     float twoSigma2=3.0*sigmaR*sigmaR;\n     vec2 t = texture2D(inputImageTexture, uv ).yz;\n     vec2 vdire = vec2( t.x*2.0-1.0 , t.y*2.0-1.0 ) ;\n     vec2 pointer = vec2( vdire.x , vdire.y ) ;\n     float acumulo = texture2D( inputImageTexture, uv ).x;\n     float norma = 1.0 ;\n     float avance = 1.0;\n     float limit = 2.0 * sigmaR ;\n     \n     while ( avance < limit) {\n         float ker = exp( ( -( (avance))) / twoSigma2) ;\n         acumulo +=ker * texture2D(inputImageTexture, uv + pointer/size).x;\n         norma +=ker ;\n         vec2 tt = texture2D(inputImageTexture, uv + pointer/size).yz;\n         vdire = vec2(tt.x*2.0-1.0 , tt.y*2.0-1.0 ) ;\n         pointer += vdire ; avance ++;\n     }\n     \n     vdire = vec2( -(t.x*2.0-1.0) , -(t.y*2.0-1.0) ) ;\n     pointer = vec2( vdire.x , vdire.y ) ;\n     avance = 1.0;\n     \n     while ( avance < limit ) {\n         float ker = exp( ( -( (avance))) / twoSigma2) ;\n         acumulo +=ker * texture2D(inputImageTexture, uv + pointer/size).x;\n         norma +=ker;\n         vec2 tt = texture2D(inputImageTexture, uv + pointer/size).yz;\n         vdire = vec2( -(tt.x*2.0-1.0) , -(tt.y*2.0-1.0 )) ;\n         pointer += vdire ; avance ++;\n     }\n     \n     float finale=smoothstep(0.0, 0.8, acumulo/norma);\n     vec3 original = texture2D(inputImageTexture2, uv).xyz;\n     highp float overlayeralfa =1.0- finale ;\n     original=vec3(original.x* (1.0-overlayeralfa*overlayeralfa*overlayeralfa),original.y* (1.0-overlayeralfa*overlayeralfa),original.z* (1.0-overlayeralfa*overlayeralfa));\n     gl_FragColor = vec4(original , 1.0);\n }");
    this.sigmaR = sigmaR;
  }

  @Override
  public void onInit() {
    super.onInit();
    sigmaRLocation = GlCalls.getUniformLocation(getProgram(), "sigmaR");
  }

  @Override
  public void onOutputSizeChanged(int width, int height) {
    setPoint(GlCalls.getUniformLocation(getProgram(), "size"), new PointF(width, height));
    super.onOutputSizeChanged(width, height);
  }

  @Override
  public void onInitialized() {
    super.onInitialized();
    setFloat(sigmaRLocation, sigmaR);
  }
}
