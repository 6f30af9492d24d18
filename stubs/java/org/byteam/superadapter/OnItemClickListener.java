/* Stand-in for SuperAdapter (org.byteam.superadapter), written for this app: a tap on a row. */
package org.byteam.superadapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int viewType, int position);
}
