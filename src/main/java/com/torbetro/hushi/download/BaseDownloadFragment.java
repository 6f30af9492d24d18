/*
 * Lists the DataSet download records that a subclass's shows accepts, with each row showing the
 * title and the stateOf text, and passes row taps to onTap. initViewsAndEvents builds the adapter
 * over infos, registers for DownloadService.ACTION broadcasts and binds the service. Every
 * broadcast and every onResume calls refresh, which rebuilds infos in place. binder is non-null
 * only while the service is connected, so subclasses must check it before use. onDestroyView
 * undoes the register and the bind as a pair.
 */
package com.torbetro.hushi.download;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.DownloadInfo;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.util.DataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the downloads: the DataSet records it shows, kept fresh by the download service's
 * broadcasts.
 */
public abstract class BaseDownloadFragment extends BaseFragmentByCZ {
    protected ListView listview;
    protected DownloadService.DownloadBinder binder;
    /**
     * This is the adapter's own backing list, and refresh clears and refills this same instance.
     * Replacing it would leave the adapter on the old list, and row taps index into it by
     * position.
     */
    protected final List<DownloadInfo> infos = new ArrayList<>();
    private ArrayAdapter<DownloadInfo> adapter;

    /**
     * Every broadcast from the service triggers a full reload from DataSet, whatever its title or
     * status, instead of patching one row.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    /**
     * binder stays null until the bind completes, and becomes null again if the service connection
     * is lost.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    protected abstract boolean shows(DownloadInfo info);

    protected abstract String stateOf(DownloadInfo info);

    protected abstract void onTap(DownloadInfo info);

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_download_list;
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        listview = (ListView) contentView.findViewById(R.id.listview);
        listview.setEmptyView(contentView.findViewById(R.id.tv_empty));
        // simple_list_item_2 is used with text1 as the field the base adapter fills from toString.
        // getView then overwrites both text1 and text2.
        adapter = new ArrayAdapter<DownloadInfo>(mContext, android.R.layout.simple_list_item_2, android.R.id.text1, infos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(stateOf(getItem(position)));
                return row;
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTap(infos.get(position));
            }
        });
        // The receiver and the connection are set up once per view and released in onDestroyView.
        // They are set up after the adapter exists, because refresh touches the adapter.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadService.ACTION));
        mContext.bindService(new Intent(mContext, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so the adapter exists here. This gives the first fill
        // and also picks up any DataSet changes made while the page was away.
        refresh();
    }

    protected void refresh() {
        // The whole DataSet list is refiltered in its own order. For example, with three records
        // of which one is FINISH, the downloaded page shows 1 row and the downloading page shows
        // 2.
        infos.clear();
        for (DownloadInfo info : DataSet.getDownloadInfos()) {
            if (shows(info)) {
                infos.add(info);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // This must pair with the register and bind done in initViewsAndEvents. Unregistering a
        // receiver that was never registered throws, so this relies on initViewsAndEvents having
        // run for this view.
        mContext.unregisterReceiver(receiver);
        mContext.unbindService(connection);
        super.onDestroyView();
    }

    @Override
    protected void onLazyLoad() {
    }
}
