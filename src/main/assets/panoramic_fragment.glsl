precision mediump float;
uniform sampler2D yuvTexSampler;
varying vec2 vTexCoord;
void main() {
    gl_FragColor = texture2D(yuvTexSampler, vTexCoord);
}
