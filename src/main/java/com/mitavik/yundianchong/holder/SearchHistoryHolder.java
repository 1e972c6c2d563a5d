/*
 * Shows one past search term with a delete icon. refreshView writes the term and sets a click
 * listener on the icon. A click posts a NotifyEvent carrying this row's position on the default
 * EventBus, and the holder itself removes nothing.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryHolder extends BaseHolder<String> {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    private List<String> allData;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_search_history);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        String data = getData();
        tvName.setText(data);
        allData = getAllData();
        // A new listener replaces the old one on every refresh, so a reused holder never keeps a
        // listener from earlier data.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotifyEvent event = new NotifyEvent();
                // The event is marked with the value 6, and subscribers to NotifyEvent tell events
                // apart by this value.
                event.setValue(6);
                // getPosition is read when the icon is clicked, not when the listener is created,
                // so the event carries the holder's position at that moment.
                event.setObject(getPosition());
                EventBus.getDefault().post(event);
            }
        });
    }
}
