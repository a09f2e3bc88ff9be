// Stand-in for SVGAPlayer's SVGADrawable under flower's obfuscated package e.v.a.
package e.v.a;

public class SVGADrawable extends com.opensource.svgaplayer.SVGADrawable {
    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(videoItem);
    }
}
