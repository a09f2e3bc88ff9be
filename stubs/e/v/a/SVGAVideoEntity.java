// Stand-in for SVGAPlayer's SVGAVideoEntity under flower's obfuscated package e.v.a.
package e.v.a;

public class SVGAVideoEntity extends com.opensource.svgaplayer.SVGAVideoEntity {
    SVGAVideoEntity(com.opensource.svgaplayer.SVGAVideoEntity parsed) {
        super(parsed);
    }
}
