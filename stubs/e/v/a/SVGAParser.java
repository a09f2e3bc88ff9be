// Stand-in for SVGAPlayer's SVGAParser under flower's obfuscated package e.v.a: a(name, completion)
// = decodeFromAssets; its ParseCompletion has a = onComplete, b = onError.
package e.v.a;

import android.content.Context;

public class SVGAParser {
    public interface ParseCompletion {
        void a(SVGAVideoEntity videoItem);

        void b();
    }

    private final com.opensource.svgaplayer.SVGAParser parser;

    public SVGAParser(Context context) {
        parser = new com.opensource.svgaplayer.SVGAParser(context);
    }

    public void a(String name, ParseCompletion completion) {
        parser.decodeFromAssets(name, new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                completion.a(new SVGAVideoEntity(videoItem));
            }

            @Override
            public void onError() {
                completion.b();
            }
        });
    }
}
