// Stand-in for the Zoomy library's double-tap callback (com.ablanco.zoomy, not served by the
// registry).
package com.ablanco.zoomy;

import android.view.View;

public interface DoubleTapListener {
    void onDoubleTap(View v);
}
