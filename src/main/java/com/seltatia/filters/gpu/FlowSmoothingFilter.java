/*
 * Smooths a single-channel value along curved streamlines of a direction field stored in the same
 * texture. The x channel holds the value and yz holds a direction remapped to [-1,1]. The shader
 * walks forward from each pixel, re-reading the direction at every step, then walks backward the
 * same way. It averages x with weights exp(-step / (3*sigmaR^2)), passes the average through
 * smoothstep(0, 0.8) and writes it as gray.
 */
package com.seltatia.filters.gpu;

import android.opengl.GLES20;

public class FlowSmoothingFilter extends ChainedFilter {

    private final float sigmaR;
    private int sigmaRLocation;

    /**
     * Each walk steps while the step count is below 2*sigmaR. For sigmaR 3 that is 5 steps per
     * direction, so 10 samples plus the center. An average of 0.4 maps to 0.5 after smoothstep.
     */
    public FlowSmoothingFilter(float sigmaR) {
        super("precision highp float;\n \n precision highp int;\n \n uniform sampler2D inputImageTexture;\n \n uniform highp float sigmaR;\n \n uniform vec2 size;\n \n void main (void) {\n     vec2 uv = gl_FragCoord.xy / size;\n     float twoSigma2=3.0*sigmaR*sigmaR;\n     vec2 t = texture2D(inputImageTexture, uv ).yz;\n     vec2 vdire = vec2( t.x*2.0-1.0 , t.y*2.0-1.0 );\n     vec2 pointer = vec2( vdire.x , vdire.y );\n     float acumulo = texture2D( inputImageTexture, uv ).x;\n     float norma = 1.0;\n     float avance = 1.0;\n     float limit = 2.0 * sigmaR ;\n     \n     while ( avance < limit) {\n         float ker = exp( ( -( (avance))) / twoSigma2);\n         acumulo +=ker * texture2D(inputImageTexture, uv + pointer/size).x;\n         norma += ker;\n         vec2 tt = texture2D(inputImageTexture, uv + pointer/size).yz;\n         vdire = vec2(tt.x*2.0-1.0 , tt.y*2.0-1.0 );\n         pointer += vdire ; avance ++;\n     }\n     \n     vdire = vec2( -(t.x*2.0-1.0) , -(t.y*2.0-1.0) );\n     pointer = vec2( vdire.x , vdire.y );\n     avance = 1.0;\n     \n     while ( avance < limit ) {\n         float ker = exp( ( -( (avance))) / twoSigma2);\n         acumulo +=ker * texture2D(inputImageTexture, uv + pointer/size).x;\n         norma +=ker;\n         vec2 tt = texture2D(inputImageTexture, uv + pointer/size).yz;\n         vdire = vec2( -(tt.x*2.0-1.0) , -(tt.y*2.0-1.0 ));\n         pointer += vdire ; avance ++;\n     }\n     \n     float finale=smoothstep(0.0, 0.8, acumulo/norma);\n     gl_FragColor = vec4(finale,finale,finale, 1.0);\n }");
        this.sigmaR = sigmaR;
    }

    /**
     * The uniform location is valid only after the program is linked in super.onInit().
     */
    @Override
    public void onInit() {
        super.onInit();
        sigmaRLocation = GLES20.glGetUniformLocation(getProgram(), "sigmaR");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The size uniform is updated through the ChainedFilter helper after the superclass has
        // handled the resize.
        super.onOutputSizeChanged(width, height);
        updateSizeUniform(width, height);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(sigmaRLocation, sigmaR);
    }
}
