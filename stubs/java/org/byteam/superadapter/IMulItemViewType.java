/* Stand-in for SuperAdapter (org.byteam.superadapter), written for this app: a row's view type and layout. */
package org.byteam.superadapter;

public interface IMulItemViewType<T> {
    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int viewType);
}
