/*
 * Blurs an image along a straight line set by a per-pixel direction read from a second texture.
 * The shader takes the direction from that texture's z and w channels, remapped to [-1,1], and
 * steps forward and backward in equal increments. Each pair of samples is weighted by exp(-i /
 * (3*sigmaR^2)) and the sum is normalised by the total weight.
 */
package com.seltatia.filters.gpu;

import android.graphics.PointF;

import com.seltatia.filters.gpu.util.GlCalls;

public class FlowBlurFilter extends BitmapChainFilter {

    private final float sigmaR;
    private int sigmaRLocation;

    /**
     * The loop runs from i 1 while i < 2*sigmaR. So sigmaR 2 takes steps 1..3, giving six samples
     * plus the center. A sigmaR of 0.5 or less adds no samples and returns the input color.
     */
    public FlowBlurFilter(float sigmaR) {
        super("precision highp float;\n \n precision highp int;\n \n uniform sampler2D inputImageTexture;\n \n uniform sampler2D inputImageTexture2;\n \n uniform float sigmaR;\n \n uniform vec2 size;\n \n void main (void) {\n     vec2 uv = gl_FragCoord.xy / size;\n     float twoSigma2=3.0*sigmaR*sigmaR;\n     vec3 t = texture2D(inputImageTexture2, uv).yzw;\n     float oldalfa= 2.0*3.14159265358979323846264338327950288*t.x;\n     vec2 vdire = vec2( t.y*2.0-1.0 , t.z*2.0-1.0 ) ;\n     vec2 pointer = vec2( vdire.x , vdire.y ) ;\n     vec3 acumulo = texture2D( inputImageTexture, uv ).xyz;\n     vec3 norma = vec3(1.0,1.0,1.0) ;\n     vec2 vdireBack = vec2( -(t.y*2.0-1.0) , -(t.z*2.0-1.0) ) ;\n     vec2 pointerRBack = vec2( vdireBack.x , vdireBack.y ) ;\n     float limit = 2.0 * sigmaR ;\n     \n     for (float i=1.0;i < limit;i++) {\n         float ker = exp( - i / twoSigma2) ;\n         acumulo +=ker * (texture2D(inputImageTexture, uv + pointer/size).xyz + texture2D(inputImageTexture, uv + pointerRBack/size).xyz);\n         norma +=2.0*ker ;\n         pointer += vdire ;\n         pointerRBack += vdireBack ;\n     }\n     \n     gl_FragColor = vec4( acumulo/norma, 1.0);\n }");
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
