// Layer shadow: the layer's quads moved uLength tile units along the light direction uAngle.
uniform mat4 uMVPMatrix;
uniform float uAngle;
uniform float uLength;
attribute vec2 aPosition;
attribute vec2 aTexCoord;
varying vec2 vTexCoord;

void main() {
    vTexCoord = aTexCoord;
    vec2 offset = vec2(cos(uAngle), sin(uAngle)) * uLength;
    gl_Position = uMVPMatrix * vec4(aPosition + offset, 0.0, 1.0);
}
