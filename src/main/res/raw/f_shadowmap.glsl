// Layer shadow: a dark, half transparent copy of the tile's shape.
precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;

void main() {
    float alpha = texture2D(uTexture, vTexCoord).a;
    gl_FragColor = vec4(0.0, 0.0, 0.0, alpha * 0.5);
}
