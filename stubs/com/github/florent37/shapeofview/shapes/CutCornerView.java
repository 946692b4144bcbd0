// Stand-in for ShapeOfView's CutCornerView (com.github.florent37.shapeofview.shapes): a plain
// FrameLayout; its children are not clipped to a cut-corner shape.
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CutCornerView extends FrameLayout {
    public CutCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
