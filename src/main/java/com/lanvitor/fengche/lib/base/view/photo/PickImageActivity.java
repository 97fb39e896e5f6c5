/*
 * Lets the user pick images from device storage. A background thread queries MediaStore for JPEG
 * and PNG images, newest first, and groups them by parent folder into ImageFloder entries. It
 * posts these to mHandler, which fills and shows the album grid. Tapping an album switches to the
 * photo grid, which lists that folder's .jpg, .png and .jpeg files through PhotoAdapter. The
 * number of selections is capped by maxQty, which is the launching intent's limit minus
 * currentIndex. Confirm returns the selected paths under "pickList", while an empty selection or
 * the back action returns RESULT_CANCELED.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.AlbumAdapter;
import com.lanvitor.fengche.lib.base.adapter.PhotoAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public class PickImageActivity extends FCBaseActivity {
    /**
     * Summed by the scanning thread over every folder it counts, so it is written off the main
     * thread.
     */
    public int totalImageCount = 0;
    /**
     * Default only; onCreate always overwrites it from the intent extras.
     */
    private int maxQty = 30;
    private int limit = 21;

    private ArrayList<String> selectedPhotoPath = new ArrayList<>();//选中的图片
    private AlbumAdapter mAlbumAdapter;
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView albumRecyclerView;
    private GridView gridView;
    /**
     * First folder the scan could list, which holds the most recently modified image;
     * showPhotoView later replaces it with whichever folder it opens.
     */
    private File mImgDir;
    private List<String> mImgs;
    private TextView tvConfirm;
    /**
     * Image count of the folder first stored in mImgDir.
     */
    private int mPicsSize;
    private PhotoAdapter photoAdapter;
    /**
     * Zero means there is no tips layout, which makes selectPhotoChanged show the count as
     * selected/maxQty.
     */
    private int tipsLayoutId = 0;
    private List<ImageFloder> mImageFloders = new ArrayList<>();
    /**
     * Folders already seen during the scan, so each folder yields at most one ImageFloder; cleared
     * to null once the scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<>();

    private static final int ALBUM_SHOW = 0;
    private static final int PHOTO_SHOW = 1;

    /**
     * Created with the no-argument constructor, so it handles messages on the thread that built
     * the activity. ALBUM_SHOW appends the worker's list to mImageFloders, the same list object
     * AlbumAdapter holds, so a notify is enough to redraw.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALBUM_SHOW: {
                    mImageFloders.addAll((List<ImageFloder>) msg.obj);
                    mAlbumAdapter.notifyDataSetChanged();
                    showAlbumView();
                    break;
                }
                case PHOTO_SHOW: {
                    showPhotoView(getMaxAlbum());
                    break;
                }
            }
        }
    };

    private void assignViews() {
        gridView = findViewById(R.id.grid_view);
        tvConfirm = findViewById(R.id.carlib_tv_confirm);
        albumRecyclerView = findViewById(R.id.album_recycler_view);
    }

    private void setListeners() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvConfirm();

            }
        });
    }

    private void finishActivity() {
        Toast.makeText(this, "保存中", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pickList", selectedPhotoPath);
        if (selectedPhotoPath.size() == 1) {
            String path = selectedPhotoPath.get(0);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);

        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        mTitleSubmit.setText("选择相册");
        setContentView(R.layout.baselib_activity_album);
        assignViews();
        setListeners();
        // The launching intent must carry extras, and a missing key reads as 0. For example, limit
        // 9 and currentIndex 3 give maxQty 6.
        limit = getIntent().getExtras().getInt("limit");
        int currentSize = getIntent().getExtras().getInt("currentIndex");
        maxQty = limit - currentSize;
        // Albums are laid out in two vertical columns.
        mGridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        albumRecyclerView.setLayoutManager(mGridLayoutManager);
        photoAdapter = new PhotoAdapter(this);
        mAlbumAdapter = new AlbumAdapter(this, mImageFloders);
        gridView.setAdapter(photoAdapter);
        albumRecyclerView.setAdapter(mAlbumAdapter);

        mAlbumAdapter.setOnItemclickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onclick(ImageFloder floder) {
                showPhotoView(floder);
            }
        });

        // Deselecting is always allowed and relabels the button with the count minus one.
        // Selecting is allowed only while the count is below maxQty. For example, with maxQty 6
        // and six already chosen, the seventh is rejected, and the toast shows limit rather than
        // maxQty.
        photoAdapter.setSelectedChangedCallback(new PhotoAdapter.SelectedChangedCallback() {
            @Override
            public boolean beforeDeselect(List<String> currentSelectedList, String path) {
                selectPhotoChanged(currentSelectedList.size() - 1);
                return true;
            }

            @Override
            public boolean beforeSelect(List<String> currentSelectedList, String path) {
                if (currentSelectedList.size() < maxQty) {
                    selectPhotoChanged(currentSelectedList.size() + 1);
                    return true;
                } else {
                    Toast.makeText(PickImageActivity.this, String.format("最多上传%d张，请返回", limit), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        });

        getImages();
    }

    private boolean hasPickTips() {
        return tipsLayoutId != 0;
    }

    /**
     * The second branch always runs here because tipsLayoutId stays 0, so it overrides the first.
     * For example, 2 selected with maxQty 6 gives "确定(2/6)".
     */
    private void selectPhotoChanged(int selected) {
        if (selected > 0) {
            tvConfirm.setText("确定(" + selected + ")");
        } else {
            tvConfirm.setText("确定");
        }
        if (!hasPickTips()) {
            tvConfirm.setText("确定(" + selected + "/" + maxQty + ")");
        }
    }

    private void tvConfirm() {
        // The selection is rebuilt from the adapter on each confirm, so repeated taps do not
        // accumulate paths.
        selectedPhotoPath.clear();
        selectedPhotoPath.addAll(photoAdapter.getSelectedPath());
        if (selectedPhotoPath == null || selectedPhotoPath.size() == 0) {
            Toast.makeText(this, "您未选择图片!", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        finishActivity();
    }


    /**
     * 在后台线程中扫描外部存储的图片，按所在文件夹整理成相册列表
     */
    private void getImages() {
        //判断内存卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Returns without starting the scan, so the album list stays empty.
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        //耗时操作（遍历存储卡），开启线程进行查找操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sorting by DATE_MODIFIED descending makes the first folder reached the one
                // holding the newest image, which is what mImgDir ends up pointing to.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                String firstImage = null;
                final List<ImageFloder> floders = new ArrayList<>();

                if (mCursor != null) {
                    //查找结果转换
                    while (mCursor.moveToNext()) {
                        //获取图片路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Rows without a file path cannot be grouped by folder, so they are
                        // skipped.
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        if (firstImage == null) firstImage = path;
                        //获取图片所属文件夹
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        //利用HashSet去重，根据地址判断重复
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            // A folder is recorded before it is counted, so a folder whose listing
                            // later fails is not retried for its other images.
                            mDirPaths.add(dirPath);
                        }

                        //ImageFloder实体封装，为相册列表页面，提供数据填充
                        ImageFloder imageFloder = new ImageFloder();
                        // Also derives the folder name from the path.
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                        //获取每个相册图片数量
                        String[] picArray = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                String lowend = filename.toLowerCase();
                                if (lowend.endsWith(".jpg") || lowend.endsWith(".png")
                                        || lowend.endsWith(".jpeg")) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        // File.list returns null when the folder cannot be read; that folder is
                        // left out of the album list.
                        if (picArray == null) {
                            continue;
                        }
                        int picSize = picArray.length;
                        // The count comes from file names on disk, not from MediaStore rows, so
                        // .jpeg files and extensions in any letter case are included.
                        totalImageCount += picSize;
                        imageFloder.setCount(picSize);
                        floders.add(imageFloder);

                        // Only the first folder actually added sets mImgDir and mPicsSize.
                        if (mImgDir == null) {
                            mPicsSize = picSize;
                            mImgDir = parentFile;
                        }
                    }

                    mCursor.close();
                }
                //置空
                mDirPaths = null;
                // Carries the worker's local list to the handler, so the UI is updated on the
                // handler's thread.
                Message mMessage = Message.obtain();
                mMessage.what = ALBUM_SHOW;
                mMessage.obj = floders;

                mHandler.sendMessage(mMessage);

            }
        }).start();
    }


    /**
     * If the scan found no folder, a toast is shown and an empty ImageFloder is returned, whose
     * null dir makes showPhotoView skip loading photos. Otherwise the entry is built from mImgDir
     * and mPicsSize using an unfiltered listing.
     */
    private ImageFloder getMaxAlbum() {
        if (mImgDir == null) {
            Toast.makeText(this, "没找到照片", Toast.LENGTH_SHORT).show();
            return new ImageFloder();
        }

        mImgs = Arrays.asList(mImgDir.list());
        String firstImage = mImgDir.getAbsolutePath() + mImgs.get(0);
        ImageFloder floder = new ImageFloder();
        floder.setCount(mPicsSize);
        floder.setDir(mImgDir.getAbsolutePath());
        floder.setFirstImagePath(firstImage);
        return floder;
    }

    /**
     * Album mode hides the photo grid, the confirm button and the title's submit button.
     */
    private void showAlbumView() {
        albumRecyclerView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);

        mTitleSubmit.setVisibility(View.GONE);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitle.setText("请选择相册");
    }

    /**
     * The title is the text after the last "/" of the name. Because setDir keeps the leading
     * slash, "/sdcard/DCIM/Camera" gives the name "/Camera" and the title "Camera". The button
     * text is reset to "确认" whatever the current selection count.
     */
    private void showPhotoView(ImageFloder picFloder) {
        albumRecyclerView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);

        mTitleSubmit.setVisibility(View.VISIBLE);
        tvConfirm.setText("确认");
        String title = picFloder.getName() == null ? "" : picFloder.getName();
        mTitle.setText(title.substring(title.lastIndexOf("/") + 1));
        //传入图片文件名列表和所在目录路径，Adapter中加载到imageview中
        if (picFloder.getDir() != null) {
            mImgDir = new File(picFloder.getDir());
            // If the folder has vanished since the scan, the views are already switched, but the
            // grid keeps its previous data.
            if (!mImgDir.exists()) {
                return;
            }
            mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    String lowend = filename.toLowerCase();
                    if (lowend.endsWith(".jpg") || lowend.endsWith(".png")
                            || lowend.endsWith(".jpeg")) {
                        return true;
                    }
                    return false;
                }
            }));
            // The adapter receives bare file names plus the folder path to resolve them against.
            photoAdapter.addDatasAndSet(mImgs, mImgDir.getAbsolutePath());
        }
    }

    @Override
    public void back() {
        // Leaving through the title back control always reports a cancel with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void submit() {
        // The title's submit button returns from the photo grid to the album list.
        showAlbumView();
    }

    @Override
    public void onBackPressed() {
        // Drops a pending ALBUM_SHOW so it is not handled after the user leaves with the back key.
        mHandler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    /**
     * Inner class holding one album: its folder path, display name, the first image found for it
     * and its image count.
     */
    public class ImageFloder {
        /**
         * 图片的文件夹路径
         */
        private String dir;

        /**
         * 第一张图片的路径
         */
        private String firstImagePath;

        /**
         * 文件夹的名称
         */
        private String name;

        /**
         * 图片的数量
         */
        private int count;


        public ImageFloder() {
        }


        public int getCount() {
            return count;
        }

        public String getDir() {
            return dir;
        }


        public String getFirstImagePath() {
            return firstImagePath;
        }

        public String getName() {
            return name;
        }


        public void setCount(int count) {
            this.count = count;
        }

        /**
         * dir must not be null. The name is the substring from the last "/" inclusive, so
         * "/sdcard/Pictures" gives "/Pictures".
         */
        public void setDir(String dir) {
            this.dir = dir;
            int lastIndexOf = this.dir.lastIndexOf("/");
            this.name = this.dir.substring(lastIndexOf);
        }

        public void setFirstImagePath(String firstImagePath) {
            this.firstImagePath = firstImagePath;
        }

    }

}
