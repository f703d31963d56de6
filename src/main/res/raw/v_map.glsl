// Tile layer: positions in tile units, lifted to the layer's z.
uniform mat4 uMVPMatrix;
uniform float uLayer;
attribute vec2 aPosition;
attribute vec2 aTexCoord;
varying vec2 vTexCoord;
varying vec2 vWorld;

void main() {
    vTexCoord = aTexCoord;
    vWorld = aPosition;
    gl_Position = uMVPMatrix * vec4(aPosition, uLayer, 1.0);
}
