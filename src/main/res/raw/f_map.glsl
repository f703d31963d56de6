// Tile layer: the atlas texel, lit brightest around the player (uPlayer.xy) and dimmed with distance.
precision mediump float;
uniform sampler2D uTexture;
uniform vec4 uPlayer;
varying vec2 vTexCoord;
varying vec2 vWorld;

void main() {
    vec4 texel = texture2D(uTexture, vTexCoord);
    float light = clamp(1.3 - distance(vWorld, uPlayer.xy) / 12.0, 0.5, 1.0);
    gl_FragColor = vec4(texel.rgb * light, texel.a);
}
