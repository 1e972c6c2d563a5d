/*
 * Lets the user search charging stations by keyword and keeps a recent-search list. The list is
 * stored as JSON through UserPre, loaded into lvContent when the screen opens and rewritten
 * whenever a search is saved or an entry is deleted. A query from the Go button, the keyboard's
 * search action or a tapped history entry opens UIAroundStake with a first-page request. The
 * activity registers with EventBus in initView and unregisters in onDestroy, and a NotifyEvent
 * with value 6 removes a history entry by position.
 */
package com.mitavik.yundianchong.ui.stake;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.SearchHistoryAdapter;
import com.mitavik.yundianchong.adapter.StakeListAdapter;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UpdateVoiceList;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.other.SerachHistoryEntity;
import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 搜索页面
 */
public class UISearch extends MySwipeBackActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_search)
    ImageView imgSearch;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.lin_search)
    LinearLayout linSearch;
    @Bind(R.id.img_speech)
    ImageView imgSpeech;
    @Bind(R.id.rel_search)
    RelativeLayout relSearch;
    @Bind(R.id.tv_go)
    TextView tvGo;
    @Bind(R.id.headR)
    RelativeLayout headR;
    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.tv_no_search)
    TextView tvNoSearch;
    private String searchContent;
    private List<AllStakeResponse.ResultObjectBean> mDatas;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Shared by the adapter, item clicks and deletions; saveSearchHistory replaces it with a
     * freshly parsed list, so positions refer to the latest saved order.
     */
    List<String> history;
    private StakeListAdapter stakeListAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_search);
        ButterKnife.bind(this);
        editSearch.setOnEditorActionListener(this);
        lvContent.setOnItemClickListener(this);
        initSearchHistory();
        EventBus.getDefault().register(this);
        UIUtils.openInputService(editSearch);
    }

    private void initSearchHistory() {
        String searchHistory = UserPre.getSearchHistory();
        // When parsing yields null, as with nothing saved yet, an empty list is used and the
        // no-history text shows.
        SerachHistoryEntity entity = new Gson().fromJson(searchHistory, SerachHistoryEntity.class);
        if (entity != null) {
            history = entity.getHistory();
        } else {
            history = new ArrayList<>();
        }
        //显示无历史记录
        addNoSearch(history);
        searchHistoryAdapter = new SearchHistoryAdapter(history);
        lvContent.setAdapter(searchHistoryAdapter);
    }

    private void addNoSearch(List<String> list) {
        if (list.size() > 0) {
            tvNoSearch.setVisibility(View.GONE);
        } else {
            tvNoSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    @OnClick({R.id.img_back, R.id.tv_go, R.id.img_speech})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_go:
                // The query is trimmed here but not on the keyboard path; an empty query is still
                // searched and saved.
                searchContent = editSearch.getText().toString().trim();
                search(searchContent);
                //保存搜索历史
                saveSearchHistory(searchContent);
                break;
            case R.id.img_speech:
                UpdateVoiceList.getInstance(this).initParams();
                break;
        }
    }

    //搜搜
    private void search(String searchContent) {
        SearchStakeRequest request = new SearchStakeRequest();
        // The request asks for the first page of Common.PAGE_SIZE results; the keyword doubles as
        // the next screen's title.
        request.setFirst(0);
        request.setCount(Common.PAGE_SIZE);
        request.setKeyword(searchContent);
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", request);
        bundle.putString("title", searchContent);
        bundle.putString("in_type", "type_search_around");
        startActivity(this, UIAroundStake.class, bundle);
    }

    /**
     * Fires on the Enter key (IME_NULL) or on the search action, once: a key's press, not its
     * release. Returning false leaves the editor's default handling in place.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if ((i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH) && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            saveSearchHistory(textView.getText().toString());
            search(textView.getText().toString());
        }
        return false;
    }

    private void saveSearchHistory(String string) {
        SerachHistoryEntity entity;
        String searchHistory = UserPre.getSearchHistory();
        // History is re-read from storage rather than taken from the field, so the saved copy
        // decides what the list holds.
        entity = new Gson().fromJson(searchHistory, SerachHistoryEntity.class);
        if (entity != null) {
            history = entity.getHistory();
        } else {
            history = new ArrayList<>();
            entity = new SerachHistoryEntity();
        }
        //判断是否存在搜索历史中
        if (history.contains(string)) {
            // A repeated query is removed and reinserted at the front rather than duplicated.
            history.remove(string);
            history.add(0, string);
        } else {
            // The cap drops index 10 only once the list already has more than ten entries: with 10
            // the new query makes 11, with 11 the eleventh goes and the new one makes 11 again, so
            // at most 11 are kept.
            if (history.size() > 10) {
                history.remove(10);
                history.add(0, string);
            } else {
                history.add(0, string);
            }
        }
        searchHistoryAdapter.addAllData(history);
        addNoSearch(history);
        entity.setHistory(history);
        UserPre.saveSearchHistory(new Gson().toJson(entity));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the tapped query from history, so the adapter must list it in the same order; the
        // query is searched but not moved to the front.
        String content = history.get(i);
        search(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyEvent event) {
        switch (event.getValue()) {
            //删除历史
            case 6:
                // Unboxing to int makes history.remove take an index rather than look for an equal
                // object.
                int position = (Integer) event.getObject();
                history.remove(position);
                searchHistoryAdapter.addAllData(history);
                // A fresh entity carrying only the list is saved, replacing the stored JSON.
                SerachHistoryEntity entity = new SerachHistoryEntity();
                entity.setHistory(history);
                UserPre.saveSearchHistory(new Gson().toJson(entity));
                addNoSearch(history);
                break;
        }
    }
}
