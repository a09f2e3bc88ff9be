// Stand-in for SimplifySpan's NetTextView: the TextView that shows the spans built by SimplifySpanBuild.
package cn.iwgang.simplifyspan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NetTextView extends TextView {

    public NetTextView(Context context) {
        super(context);
    }

    public NetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
