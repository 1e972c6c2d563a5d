/*
 * Lists the user's cars with pull-to-refresh, loading them through UserApi.myCarList and showing
 * them with MyCarListAdapter. initView binds the views, hooks up refreshing and attaches an
 * adapter over an empty list. initData then shows a loading view and fetches. A pull, a
 * NotifyEvent of 9 and a tap on the network-error view all run the fetch again, and each success
 * replaces both the list and the adapter. Swipe rows kept in MyCarListHolder's static list are
 * closed on a drag and again in onDestroy, which also unregisters from EventBus.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.MyCarListAdapter;
import com.mitavik.yundianchong.entity.response.user.MyCarListResponse;
import com.mitavik.yundianchong.event.BaseEvent;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.holder.MyCarListHolder;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.widget.PullToLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的爱车
public class UIMyCarList extends MySwipeBackActivity implements View.OnTouchListener {
    @Bind(R.id.lv_content)
    PullToLoadMoreListView lvContent;
    @Bind(R.id.fl_main)
    FrameLayout flMain;
    @Bind(R.id.ptr_main)
    PtrFrameLayout ptrMain;

    Bundle bundle;
    /**
     * Each successful fetch replaces this reference with the response list. clear() in refresh and
     * onEvent therefore empties whatever list the current adapter holds, which blanks the view
     * before the new data arrives.
     */
    private List<MyCarListResponse.ResultObjectBean> mDatas = new ArrayList();
    private MyCarListAdapter carListAdapter;

    private boolean noMove = false;
    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_car);
        ButterKnife.bind(this);
        // ic_add_car is the title's right icon, and its tap reaches onClick as img_right.
        initTitle("我的爱车", R.drawable.ic_add_car);
        addRefresh(ptrMain, lvContent);
        lvContent.setOnTouchListener(this);
        carListAdapter = new MyCarListAdapter(this.mDatas);
        carListAdapter.setContext(UIMyCarList.this);
        lvContent.setAdapter(carListAdapter);

        EventBus.getDefault().register(this);
    }



    /**
     * Opens UICarAuth with no bundle, unlike the add button, which passes state "正常添加".
     */
    public void intentAuht() {
        startActivity(this,UICarAuth.class);
    }
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        this.mDatas.clear();
        carListAdapter.notifyDataSetChanged();
        getMyCarList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        addLodingView();
        getMyCarList();
    }

    private void getMyCarList() {
        UserApi.myCarList().subscribe(new MySubscriber<MyCarListResponse>() {
            @Override
            protected void error(int errorCode) {
                // Both outcomes stop the pull-to-refresh indicator first. On error, the error view
                // shows the empty-list message together with the given errorCode.
                ptrMain.refreshComplete();
                addErrorView(errorCode,R.drawable.ic_verify_empty,"您还没有添加车辆");
            }

            @Override
            protected void onSuccess(MyCarListResponse myCarListResponse) {
                ptrMain.refreshComplete();
                // A new adapter is built on each success instead of notifying the old one, so the
                // returned list is shown exactly as it came back.
                mDatas = myCarListResponse.getResultObject();
                carListAdapter = new MyCarListAdapter(mDatas);
                carListAdapter.setContext(UIMyCarList.this);
                lvContent.setAdapter(carListAdapter);
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_right://添加
                bundle = new Bundle();
                bundle.putString("state", "正常添加");
                startActivity(this, UICarAuth.class,bundle);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent temp = ((NotifyEvent) event);
            if (temp.getValue() == 9) {//刷新车辆列表
                this.mDatas.clear();
                carListAdapter.notifyDataSetChanged();
                getMyCarList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyCarListHolder.closeAllSwipView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On a drag, if any swipe row is open, all of them are closed and true is returned to
        // consume the move, so the list does not scroll while closing. Otherwise, and for all
        // other actions, false lets the list handle the touch.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_MOVE:
                if (MyCarListHolder.swipViews.size()>0){
                    noMove = true;
                    MyCarListHolder.closeAllSwipView();
                }else {
                    noMove =false;
                }
                return noMove;

        }
        return false;
    }

    /**
     * Starts the refresh indicator and also calls getMyCarList directly.
     */
    public void refreshList(){
        ptrMain.autoRefresh();
        getMyCarList();
    }

    /**
     * Lets other code stop the refresh indicator.
     */
    public void complete(){
        ptrMain.refreshComplete();
    }



    @Override
    public void onNetErrorClick() {
        super.onNetErrorClick();
        // A retry from the error view shows the loading view again before fetching.
        addLodingView();
        getMyCarList();
    }
}
