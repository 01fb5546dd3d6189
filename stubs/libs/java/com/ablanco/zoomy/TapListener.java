// Stand-in for the Zoomy library's tap callback (com.ablanco.zoomy, not served by the registry).
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
