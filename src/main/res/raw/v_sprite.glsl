// Sprites, particles, HUD, menus and text: textured quads with a per-vertex tint.
uniform mat4 uMVPMatrix;
attribute vec3 aPosition;
attribute vec2 aTexCoord;
attribute vec4 aColor;
varying vec2 vTexCoord;
varying vec4 vColor;

void main() {
    vTexCoord = aTexCoord;
    vColor = aColor;
    gl_Position = uMVPMatrix * vec4(aPosition, 1.0);
}
