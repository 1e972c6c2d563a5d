/*
 * Shows the device's images grouped by folder, as a list of folders and a grid of the chosen
 * folder's photos. Tapping a folder refills the grid. Tapping a photo either starts the system
 * crop or compresses the photo at once. A crop's result comes back through onActivityResult into
 * CropHelper.handleResult, which then calls the CropHandler callbacks here. Both paths end in
 * onCompressed, which returns the result and finishes, while failures only show a toast and leave
 * the picker open. mCropParams must exist before any photo is picked, because both paths read it.
 */
package com.mitavik.yundianchong.ui.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.ImgFolderAdapter;
import com.mitavik.yundianchong.adapter.PhotoAdapter;
import com.mitavik.yundianchong.application.Config;
import com.mitavik.yundianchong.entity.other.ImgFolderEntity;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.image.CropHandler;
import com.mitavik.yundianchong.util.image.CropHelper;
import com.mitavik.yundianchong.util.image.CropParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片: lists the folders holding images and the photos of the chosen one. A picked photo
 * (cropped first when "isCrop" and "systemCrop" are set) is compressed into Config.PIC_PATH and
 * returned as "compressPath" and "originalPath". Back returns nothing.
 */
public class UIChoicePhoto extends MySwipeBackActivity implements CropHandler, AdapterView.OnItemClickListener {

    /**
     * The open picker, null when none is open.
     */
    private static UIChoicePhoto instance;

    private ListView lvFolder;
    private GridView gvPhoto;

    private List<ImgFolderEntity> mFolders;
    /**
     * Paths of the grid's photos in the order shown; onItemClick maps a grid position to a path by
     * its index in this list.
     */
    private List<String> mPhotos;
    private ImgFolderAdapter mFolderAdapter;
    private PhotoAdapter mPhotoAdapter;

    /**
     * Both must be true for the system crop to run; if either is false, the photo goes straight to
     * compression.
     */
    private boolean isCrop;
    private boolean systemCrop;
    private CropParams mCropParams;
    /**
     * The photo picked from the grid.
     */
    private String mOriginalPath;

    public static UIChoicePhoto getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getInstance() already returns this page while the base
        // class is being created.
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so a newer picker created before this
        // one is destroyed stays registered.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ui_choice_photo);
        initTitle("选择图片");
        lvFolder = (ListView) findViewById(R.id.lv_folder);
        gvPhoto = (GridView) findViewById(R.id.gv_photo);
        lvFolder.setOnItemClickListener(this);
        gvPhoto.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras both flags keep their default false, and photos are compressed
            // without cropping.
            isCrop = extras.getBoolean("isCrop", false);
            systemCrop = extras.getBoolean("systemCrop", false);
        }
        // Created before any pick, because compression reads its sizes and quality even when no
        // crop runs.
        mCropParams = new CropParams(this);

        mFolders = loadFolders();
        mPhotos = new ArrayList<>();
        mFolderAdapter = new ImgFolderAdapter(mFolders);
        mFolderAdapter.setContext(this);
        lvFolder.setAdapter(mFolderAdapter);
        mPhotoAdapter = new PhotoAdapter(mPhotos);
        mPhotoAdapter.setContext(this);
        gvPhoto.setAdapter(mPhotoAdapter);

        if (mFolders.isEmpty()) {
            showToast("暂无图片");
        } else {
            // The first folder is shown until another is chosen.
            showFolder(0);
        }
    }

    /**
     * Reads the DATA column of the media store's external images and groups the existing files
     * by their folder; folders are sorted by name.
     */
    private List<ImgFolderEntity> loadFolders() {
        // Keyed by the folder's absolute path, so the photos of one folder gather in one entry;
        // insertion order follows the cursor.
        Map<String, ImgFolderEntity> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor or a missing column gives -1, which skips the loop and yields an empty
            // list.
            int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (column >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                File dir = file.getParentFile();
                // Skips rows whose file has no parent or is no longer present on disk as a regular
                // file.
                if (dir == null || !file.isFile()) {
                    continue;
                }
                ImgFolderEntity folder = folders.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new ImgFolderEntity();
                    folder.setName(dir.getName());
                    folder.setDir(dir.getAbsolutePath());
                    folders.put(dir.getAbsolutePath(), folder);
                }
                folder.getImages().add(file.getAbsolutePath());
                folder.setSize(folder.getImages().size());
            }
        } catch (RuntimeException e) {
            // A failing query, such as one refused for missing storage permission, is only logged;
            // folders gathered before the failure are still returned.
            LogUtil.e("UIChoicePhoto query images: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<ImgFolderEntity> list = new ArrayList<>(folders.values());
        // Sorts by folder name, ignoring case; the sort is stable, so two folders with the same
        // name keep the cursor's order.
        Collections.sort(list, new Comparator<ImgFolderEntity>() {
            @Override
            public int compare(ImgFolderEntity o1, ImgFolderEntity o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        return list;
    }

    private void showFolder(int position) {
        // A copy of the folder's paths becomes the grid's list, which onItemClick indexes by
        // position.
        mPhotos = new ArrayList<>(mFolders.get(position).getImages());
        mPhotoAdapter.addAllData(mPhotos);
        // Returns the grid to its first photo, since the previous folder may have been scrolled.
        gvPhoto.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both views, told apart by the parent that was clicked.
        if (parent == lvFolder) {
            showFolder(position);
        } else if (parent == gvPhoto) {
            choicePhoto(mPhotos.get(position));
        }
    }

    /**
     * With "isCrop" and "systemCrop" the system crop runs first, else the photo is compressed now.
     */
    private void choicePhoto(String path) {
        // Kept for onCompressed, which may run later, after the crop returns; it holds the grid
        // photo, not the cropped file.
        mOriginalPath = path;
        if (isCrop && systemCrop) {
            mCropParams.refreshUri();
            // The crop's outcome arrives in onActivityResult, and nothing is returned to the
            // caller until then.
            handleIntent(CropHelper.buildCropIntent(mCropParams, Uri.fromFile(new File(path))), CropHelper.REQUEST_CROP);
            return;
        }
        // Runs on the main thread during the click; a null result, such as one from an unreadable
        // image, shows a toast and keeps the picker open.
        File compressed = CropHelper.compress(mCropParams, path);
        if (compressed == null) {
            onFailed("图片压缩失败");
        } else {
            onCompressed(Uri.fromFile(compressed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on; handleResult ignores request codes other than REQUEST_CROP.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Only logs; handleResult calls onCompressed or onFailed right after this.
        LogUtil.e("onPhotoCropped>" + uri);
    }

    /**
     * Returns the compressed file and the picked photo to the caller and closes.
     */
    @Override
    public void onCompressed(Uri uri) {
        Intent intent = new Intent();
        // The Uri's path is a file path, since CropHelper hands over file Uris.
        intent.putExtra("compressPath", uri.getPath());
        intent.putExtra("originalPath", mOriginalPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The crop was cancelled: the picker stays open for another choice.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFailed(String message) {
        // Only a toast, so the picker stays open and another photo can be chosen.
        showToast(message);
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            onFailed("无法裁剪图片");
        }
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    /**
     * Deletes the compressed images in Config.PIC_PATH. Static, so that a call through
     * getInstance() also works once the picker has closed.
     */
    public static void clearFolder() {
        // listFiles gives null when the folder is missing or unreadable. Subfolders are left in
        // place, and files returned earlier as compressPath are deleted too.
        File[] files = new File(Config.PIC_PATH).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
