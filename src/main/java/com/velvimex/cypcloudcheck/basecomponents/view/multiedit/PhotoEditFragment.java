/*
 * Shows one photo of the multi-photo edit flow in a CropView, lets the user rotate, crop and tick
 * it, and reports each step to the hosting MultiEditActivity through MultiEditObserver. init reads
 * position, total and the ImageItem from the arguments. It sets the observer before setToolState
 * and setNextButton, because setNextButton casts it to MultiEditActivity to read every item's
 * selection. reCover loads the image, first downsampling any file over 5 MiB and switching the
 * item to a new path. It runs again on resume and on a matching type 114 JsMyBackEvent. Pressing
 * done saves the crop through BitmapUtil and asks the activity to advance only if the expected
 * file then exists.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.basecomponents.view.cropview.CropView;
import com.ypy.eventbus.EventBus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;

import net.bither.util.NativeUtil;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class PhotoEditFragment extends Fragment  implements MultiPhotoChangeListener {
    View view;
    /**
     * Zero-based page index and page count, both set from the arguments in init.
     */
    int position=0;
    int total=0;
    /**
     * The item this page edits. Toggling selection and saving a crop change it in place, and this
     * same object is passed to the activity.
     */
    ImageItem item;
    MultiEditObserver observer;
    /**
     * Passed as the second argument to CropView.initialize in reCover; nothing here changes it.
     */
    private int cameraPosition=  1;


    Unbinder rootUnbinder;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater);
        rootUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Inflates with a null parent, so layout params from the pager container are not applied to
     * the root. Missing int arguments read as 0, and a missing item makes the next lines throw.
     * rotate_image_path keeps the path as it was before reCover may replace imagePath with a
     * compressed copy.
     */
    private void init(LayoutInflater inflater) {
            view = inflater.inflate(R.layout.app_activity_multiedit_pic
                    , null);
        unbinder = ButterKnife.bind(this,view);
        position=getArguments().getInt("position");
        total=getArguments().getInt("total");
        item= (ImageItem) getArguments().getSerializable("item");
        item.rotate_image_path=item.imagePath;
        // Must come before setNextButton, which casts observer to MultiEditActivity; a host that
        // does not implement MultiEditObserver fails this cast.
        setObserver((MultiEditObserver) getActivity());
        EventBus.a().a(this);
        reCover();
        setToolState();
        setNextButton();
        setListener();
    }

    private void setToolState() {
        // Integer addition runs before the string joins, so position 0 of 3 reads 1/3.
        String totals=position+1 +"/"+total;
        tvTitle.setText(totals);
        // With a single photo there is no other page, so the cancel label is cleared and the
        // right-hand popup is hidden.
        if(total==1){
            cancelBtn.setText("");
            llRightPop.setVisibility(View.GONE);
        }else{
            llRightPop.setVisibility(View.VISIBLE);
        }
        if (item.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
    }

    /**
     * Reloads the image only for a type 114 event whose position is this page; the activity's
     * OnsendLastStep builds such an event for the page it moves back to.
     */
    public void onEvent(JsMyBackEvent event) {
        if(event.EventType==114&&event.position==position){
            reCover();
        }
    }

    private void setNextButton() {
        // Only the last page shows the finish label. Its button is enabled only when at least one
        // item in the activity's imagelistEdit is selected; for example, it turns disabled after
        // the user unticks all three of three photos. Other pages get the next label, and their
        // enabled state is not touched here.
        if(position==total-1){
            doneBtn.setText("                      完成");
            boolean hasSelect=false;
            for (ImageItem imageItem :((MultiEditActivity)observer).imagelistEdit.values()){
                if(imageItem.isSelected){
                    hasSelect=true;
                }

            }
            if(hasSelect){
                doneBtn.setTextColor(getResources().getColor(R.color.color_538eeb));
                doneBtn.setEnabled(true);
            }else{
                doneBtn.setTextColor(getResources().getColor(R.color.gray_808080));
                doneBtn.setEnabled(false);
            }

        }else{
            doneBtn.setText("下一张");
        }


    }


    private void setListener() {
        photoEditRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setRotateBitmap();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the next index; the activity treats position total-1 as the end and
                // finishes there.
                sendNextStep(position+1,position,item);

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLastStep(position-1,position,item);
            }
        });
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first so that select reports the new state.
                changeSelectchange();
                select(item.isSelected,item);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                observer.onBack();
            }
        });

    }

    /**
     * Flips the item's selection and swaps the tick icon to match, using the same two icons
     * setToolState picks on load.
     */
    private void changeSelectchange() {
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }

    }

    public void setObserver(MultiEditObserver observer) {
        this.observer = observer;

    }

    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.btnlay)
    LinearLayout btnlay;
    @BindView(R.id.photo_edit_rotate)
    LinearLayout photoEditRotate;
    @BindView(R.id.done_btn)
    TextView doneBtn;
    @BindView(R.id.ll_my_progress_bar)
    RelativeLayout llMyProgressBar;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.header_layout_top_child)
    RelativeLayout headerLayoutTopChild;
    @BindView(R.id.commom_gray_header_right_tv)
    TextView commomGrayHeaderRightTv;
    @BindView(R.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right_pop)
    LinearLayout llRightPop;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.crop_view)
    CropView cropView;
    @BindView(R.id.crop_rela)
    RelativeLayout cropRela;
    @BindView(R.id.my_progressBar)
    ProgressBar myProgressBar;



    @Override
    public void onResume() {
        super.onResume();
        reCover();



    }


    /**
     * Called from init, onResume and onEvent, so it can run several times for one page.
     */
    public void  reCover() {
        File file=new File(item.imagePath);//图片大于5M时先压缩
        // 5 * 1024 * 1024 = 5,242,880 bytes, and a missing file has length 0 and skips this
        // branch. A larger file is decoded at reduced size by adjustImage and handed to NativeUtil
        // with a new random .jpg path under velvimex/images on external storage. Both imagePath
        // and filePath then point at that path, so a later call repeats this only if the new file
        // is also over the limit.
        if(file.length()>1024*1024*5){
            String uuid = UUID.randomUUID().toString();
            String filename= uuid + ".jpg";
            String imagePath = Environment.getExternalStorageDirectory()
                    .getAbsoluteFile() + File.separator + "velvimex/"
                    + "images/" + filename;
            Bitmap originalBitmap = adjustImage(file.getAbsolutePath());
            NativeUtil.c(originalBitmap, imagePath);
            item.imagePath=imagePath;
            item.filePath=imagePath;
        }
        // Loads the current imagePath, which may be the new copy, into the crop view with a 16:12
        // aspect.
        cropView.of(Uri.fromFile(new File(item.imagePath)))
                .withAspect(16, 12)
                .initialize(getActivity(),cameraPosition,false);



    }

    /**
     * Reads only the bounds first, then picks inSampleSize by dividing the longer side by the
     * screen size on the same axis, using integer division. A 4000x3000 image on a 1080x1920
     * screen gives 4000/1080 = 3, and a 3000x4000 image gives 4000/1920 = 2. Square images use the
     * height branch, and sides no larger than the screen keep a factor of 1.
     */
    private Bitmap adjustImage(String file) {
        // 加载图片成Bitmap
        BitmapFactory.Options opts1 = new BitmapFactory.Options();
        opts1.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts1);
        int originalWidth, originalHeight;
        originalWidth = opts1.outWidth;
        originalHeight = opts1.outHeight;
        // 获取屏幕宽高
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // These follow the current orientation, so the same image can get a different factor in
        // landscape.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        opts1.inSampleSize = 1;
        if (originalWidth > originalHeight) {

            if (originalWidth > screenWidth) {
                opts1.inSampleSize = originalWidth / screenWidth;
            }

        } else {
            if (originalHeight > screenHeight) {
                opts1.inSampleSize = originalHeight / screenHeight;
            }
        }
        // The second decode returns real pixels, using the chosen factor.
        opts1.inJustDecodeBounds = false;


        return BitmapFactory.decodeFile(file, opts1);

    }

    // 通过反射清空子FragmentManager
    @Override
    public void onDetach() {
        super.onDetach();
        // Failure to find or set the field is rethrown unchecked, so a Fragment class without a
        // mChildFragmentManager field makes every detach crash.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.a().c(this);
        // After this the bound view fields are null; setBottomEnable checks for that because crop
        // results can still arrive.
        unbinder.unbind();

    }

    /**
     * Runs crop-and-save as a single-value source, with the buttons disabled and a progress
     * overlay shown from subscription until a result or error arrives.
     */
    @Override
    public void sendNextStep(final int nextPosition, final int position,final ImageItem imageItem) {
       Flowable.a(new FlowableOnSubscribe<String>() {
           @Override
           public void subscribe(FlowableEmitter<String> e) throws Exception {
               Bitmap RotateBitmap=cropView.getOutput();
               String filename = UUID.randomUUID().toString() + ".jpg";
               // A null crop output completes without a value: the buttons come back, but the page
               // does not advance.
               if(RotateBitmap==null){
                   e.onComplete();
               }else{
                   try {
                       BitmapUtil bitmapUtil = new BitmapUtil();
                       bitmapUtil.saveBitmapToVelvimex(getActivity(), filename, RotateBitmap);
                       String filePath = Environment.getExternalStorageDirectory()
                               .getAbsoluteFile() + File.separator + "velvimex/"
                               + "images/" + filename;
                       imageItem.filePath=filePath;
                       // The path is rebuilt here to match where saveBitmapToVelvimex writes; it
                       // counts as saved only if that file exists.
                       if(new File(filePath).exists()){
                           // The bitmap is recycled only after the file is found, and only if it
                           // is not recycled already. The path is then emitted as the single
                           // value.
                           if (!RotateBitmap.isRecycled()) {
                               RotateBitmap.recycle();
                           }
                           Log.i("cropview","recycle:   RotateBitmap");
                           e.onNext(filePath);
                       }else{
                           e.onError(new Throwable());
                       }
                   }catch (Exception e1){
                       // Any exception while saving becomes an error, shown as the crop-failed
                       // toast.
                       e.onError(new Throwable());
                   }

               }


           }
       }, BackpressureStrategy.ERROR)  .b(Schedulers.b()).a(AndroidSchedulers.a()).subscribe(new Subscriber<String>() {
                       @Override
                       public void onSubscribe(Subscription s) {
                           setBottomEnable(false);
                           // Requesting one matches the single value the source emits; with
                           // BackpressureStrategy.ERROR, an emission beyond the requested count is
                           // signalled as an error.
                           s.request(1);
                       }

                       @Override
                       public void onNext(String filepath) {
                           // Only a successful save moves on: the activity receives the next page
                           // index and the edited item.
                           observer.OnsendNextStep(nextPosition,position,imageItem);
                           setBottomEnable(true);
                       }

                       @Override
                       public void onError(Throwable t) {
                           ToastHelper.getInstance().showToast("剪裁失败");
                           setBottomEnable(true);
                       }

                       @Override
                       public void onComplete() {
                           setBottomEnable(true);
                       }
                   });

    }

    private void setBottomEnable(boolean canCli) {
        // Results can arrive after onDestroyView has unbound the views, so any null field ends the
        // call quietly.
        if(doneBtn==null||cancelBtn==null||llMyProgressBar==null){
            return;
        }
        if(canCli){
            doneBtn.setClickable(true);
            cancelBtn.setClickable(true);
            llMyProgressBar.setVisibility(View.GONE);
        }else{
            // Done and cancel ignore taps while the crop is being saved, and the overlay covers
            // the wait.
            llMyProgressBar.setVisibility(View.VISIBLE);
            doneBtn.setClickable(false);
            cancelBtn.setClickable(false);
        }
    }

    @Override
    public void sendLastStep(int nextPosition, int position,ImageItem imageItem) {
        // Only forwards; the activity both moves the pager back and asks that page to reload.
        observer.OnsendLastStep(nextPosition,position,imageItem);
    }

    @Override
    public void select(boolean isSelect,ImageItem imageItem) {
        // Records the change in the activity's map and posts a type 114 event carrying the item.
        // It then refreshes the done button, which on the last page depends on whether any item is
        // still selected.
        observer.Onselect(isSelect,position,imageItem);
        JsMyBackEvent backEvent=new JsMyBackEvent(114,imageItem);
        EventBus.a().d(backEvent);
        setNextButton();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("cropview","ondestory:       ");
        if(cropView!=null){
            cropView=null;
        }
    }
}
