/*
 * Two-step picker for a vehicle brand and model. Brands arrive from CarApi.getAllBrand and fill
 * lvCar. Tapping a brand records its position, fills lvCarDetail with that brand's models and
 * swaps the two lists, and the back arrow swaps them back. Tapping a model hands the brand name
 * and model id to the host activity through closeDraw. The shared carDatas, modelDatas and
 * brandPosition link these steps, so a model tap depends on an earlier brand tap having filled
 * modelDatas.
 */
package com.mitavik.yundianchong.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.CarListAdapter;
import com.mitavik.yundianchong.adapter.CarListModelAdapter;
import com.mitavik.yundianchong.entity.response.CarListResponse;
import com.mitavik.yundianchong.entity.response.user.CarBrandListResponse;
import com.mitavik.yundianchong.http.imp.CarApi;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.ui.user.UICarAuth;
import com.mitavik.yundianchong.util.LogUtil;

import java.util.List;

/**
 * 车辆选择
 */

public class CarListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    
    @Bind(R.id.lv_car)
    ListView lvCar;
    @Bind(R.id.lv_car_detail)
    ListView lvCarDetail;
    @Bind(R.id.img_action_left)
    ImageView imgActionLeft;
    @Bind(R.id.txt_action_title)
    TextView txtActionTitle;
    
    private List<CarListResponse.ResultBean> carsDetails;

    private CarListAdapter carDetailAdapter;
    private CarListModelAdapter carListModelAdapter;
    private List<CarBrandListResponse.ResultObjectBean.ModelsBean> modelDatas;
    private List<CarListResponse.ResultBean> cars;
    private CarListAdapter carListAdapter;
    private List<CarBrandListResponse.ResultObjectBean> carDatas;
    private UICarAuth uiCarAuth;
    // position of the brand whose models are currently shown
    private int brandPosition;

    
    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_car_list);
    }
    @Override
    protected void initView(View view)
    {
        ButterKnife.bind(this, view);
        // The host activity must be a UICarAuth, or this cast throws ClassCastException; the
        // reference is later used to deliver the chosen model.
        uiCarAuth = (UICarAuth) getActivity();
    }
    
    @Override
    protected void initData(Bundle savedInstanceState)
    {
        getCarList();
        // Both lists share this listener; onItemClick tells them apart by comparing the parent
        // with each field.
        lvCar.setOnItemClickListener(this);
        lvCarDetail.setOnItemClickListener(this);
        txtActionTitle.setText("选择品牌");

        imgActionLeft.setVisibility(View.GONE);
        // The fragment itself receives the arrow click, which is handled in onClick.
        imgActionLeft.setOnClickListener(this);
    }
    
    private void getCarList()
    {
        addSubscription(CarApi.getAllBrand().subscribe(new MySubscriber<CarBrandListResponse>() {
            // A failure is ignored, which leaves the brand list empty.
            @Override
            protected void error(int errorCode) {

            }
        
            @Override
            protected void onSuccess(CarBrandListResponse response) {
                // Keeps the brand list that getCarDetail and the model branch index by position.
                carDatas = response.getResultObject();
                carListAdapter = new CarListAdapter(carDatas);
                lvCar.setAdapter(carListAdapter);
            }
        }));
    }
    
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the four bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
     
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        LogUtil.e("onItemClick"+(parent == lvCarDetail));
        if (parent == lvCar)
        {
            txtActionTitle.setText("选择型号");

            imgActionLeft.setVisibility(View.VISIBLE);
            imgActionLeft.setOnClickListener(this);
            
            lvCarDetail.setVisibility(View.VISIBLE);
            lvCar.setVisibility(View.GONE);
            getCarDetail(position);
        } else
        {
            LogUtil.e("关闭");
            // Any click not from lvCar is treated as a model click. position indexes modelDatas,
            // and brandPosition picks the brand name. Example: tapping brand 2 and then model 0
            // sends carDatas.get(2).getName() with modelDatas.get(0).getId().
            String modelId = modelDatas.get(position).getId();
            uiCarAuth.closeDraw(carDatas.get(brandPosition).getName(), modelId);

        }
    }
    
    private void getCarDetail(int position)
    {
        // Saved here because the later model click receives only the model's position.
        brandPosition = position;
        CarBrandListResponse.ResultObjectBean resultObjectBean = carDatas.get(position);
        modelDatas = resultObjectBean.getModels();

        carListModelAdapter = new CarListModelAdapter(modelDatas);
        lvCarDetail.setAdapter(carListModelAdapter);
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the back arrow is handled. lvCarDetail keeps its adapter, so opening another brand
        // replaces it in getCarDetail.
        if (v.getId() == R.id.img_action_left)
        {
            lvCar.setVisibility(View.VISIBLE);
            lvCarDetail.setVisibility(View.GONE);
            imgActionLeft.setVisibility(View.GONE);
            txtActionTitle.setText("选择品牌");
        }
    }
}
