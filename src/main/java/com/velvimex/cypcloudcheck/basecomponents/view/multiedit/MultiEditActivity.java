/*
 * Hosts the multi-photo edit flow. It takes the ImageItem list from the intent extra "list", keys
 * each item by index in imagelistEdit, and shows one PhotoEditFragment per item in a pager whose
 * swiping is turned off. Pages move only through the MultiEditObserver callbacks the fragments
 * call, and those callbacks also write edited items back into the map. When the last page reports
 * its next step, the selected images' file paths are posted as an RxBusCameraEvent and the
 * activity finishes.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.cameras.RxBusCameraEvent;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiEditActivity  extends BaseActivity implements MultiEditObserver{
    /**
     * Intent items in their original order; the final publish reads isSelected and filePath from
     * these objects.
     */
    public ArrayList<ImageItem> imageItemList;
    @BindView(R.id.fill_rl)
    RelativeLayout fill_rl;
    @BindView(R.id.vp_garage)
    CustomViewPager vpGarage;
    List<CameraBean> mCameraBeanLists = new ArrayList<>();
    /**
     * Maps each page index to the latest item for that page. The adapter reads its size and
     * entries, so it must be filled before the adapter is set.
     */
    HashMap<Integer,ImageItem>imagelistEdit;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    @Override
    protected void init() {
        setToolBarVisible(false);
        imagelistEdit=new HashMap<>();
        // A missing extra leaves this null, and the loop below then throws.
        imageItemList= (ArrayList<ImageItem>) getIntent().getSerializableExtra("list");
        for (int i=0;i<imageItemList.size();i++){
            imagelistEdit.put(i,imageItemList.get(i));
        }
        myFragmentPagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpGarage.setAdapter(myFragmentPagerAdapter);
        vpGarage.setCurrentItem(0);
        // 禁止viewpager的滚动
        vpGarage.setScanScroll(false);
    }

    @Override
    protected void statuEdit() {
        // Resizes fill_rl to full width and to the height returned by the inherited calculheight.
        RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                calculheight());
        fill_rl.setLayoutParams(lp);
    }



    @Override
    protected int bindLayoutID() {
        return R.layout.multiphotoedit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void OnsendNextStep(int nextPosition, int position,ImageItem imageItem) {
          // Pages forward first, then records the item for the page being left.
          vpGarage.setCurrentItem(nextPosition);
          imagelistEdit.put(position,imageItem);

          // Example with three photos: done on page 2 gives 2 == 3 - 1. Every selected item then
          // becomes a CameraBean carrying its filePath, the list is posted as event 31005 with
          // false, and the activity closes.
          if(position==imageItemList.size()-1){
              for (int i=0;i<imageItemList.size();i++){
                  if(imageItemList.get(i).isSelected){
                      CameraBean cb=new CameraBean();
                      cb.setPhotoLocalPath(imageItemList.get(i).filePath);
                      mCameraBeanLists.add(cb);
                  }
              }
              RxBusCameraEvent busCameraEvent=new RxBusCameraEvent(31005,mCameraBeanLists,false);
              RxBus2.get().post(busCameraEvent);
              finish();
          }
    }

    @Override
    public void OnsendLastStep(int nextPosition, int position,ImageItem imageItem) {
        // Moves back and passes EventBus a type 114 JsMyBackEvent for the target page. That page's
        // fragment reloads its image in onEvent when the position matches its own.
        vpGarage.setCurrentItem(nextPosition);
        EventBus.a().d( new JsMyBackEvent(114,nextPosition));

    }

    @Override
    public void Onselect(boolean isSelect, int position,ImageItem imageItem) {
        // Keeps the map entry for this page pointing at the edited item; the flag itself is not
        // stored here.
        imagelistEdit.put(position,imageItem);

    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen while portrait-locked switches the requested orientation to
        // landscape.
        if(getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Builds a new PhotoEditFragment for each requested page. A state pager adapter can drop
     * fragments for pages out of view and ask for them again, so per-page input comes only from
     * the arguments and the map.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //每个Item是什么Fragment
        @Override
        public Fragment getItem(int position) {
            PhotoEditFragment cameraBaseFragment = new PhotoEditFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("position",position);
            // total is the map size, which equals the intent list size because the map is keyed 0
            // to n-1.
            bundle.putInt("total",imagelistEdit.size());
            bundle.putSerializable("item",imagelistEdit.get(position));

            cameraBaseFragment.setArguments(bundle);
            return cameraBaseFragment;
        }



        //一共几个Item
        @Override
        public int getCount() {
            return imagelistEdit.size();
        }

        }
}
