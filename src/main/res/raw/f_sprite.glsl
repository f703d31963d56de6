// The tint multiplies the texel, so white glyphs and the white cell take the vertex colour.
precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
varying vec4 vColor;

void main() {
    gl_FragColor = texture2D(uTexture, vTexCoord) * vColor;
}
