attribute vec4 vPosition;
attribute vec2 aTextureCoord;
uniform mat4 uTextureMatrix;
varying vec2 vTexCoord;
void main() {
    gl_Position = uTextureMatrix * vPosition;
    vTexCoord = aTextureCoord;
}
