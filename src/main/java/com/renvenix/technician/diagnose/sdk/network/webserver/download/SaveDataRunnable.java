/*
 * Finishes a downloaded package on its own thread: it removes older version folders, unzips the
 * zip into the serial-number folder, writes a license file through MakeLicense and deletes the
 * zip. Progress goes to the same Handler DownloadTask uses, with message 3 at start, 4 when a
 * license is made and 5 on an unzip or license failure. When an area-specific path was given it is
 * tried first, with the plain path as fallback.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.ifoer.expedition.ndk.MakeLicense;

import java.io.File;
import java.io.FileFilter;

public class SaveDataRunnable extends Thread {
    private String versionPath;
    private String newVersionPath;
    private String zipPath;
    private String unzipPath;
    private String softId;
    private Handler handler;
    private int fileSize;
    private DiagSoftBaseInfoDTO dto;
    private Context context;
    private String versionNo;
    private String serialNo;

    public SaveDataRunnable(Context context, String path, String newPath, String zipPath, String unPath,
                            DiagSoftBaseInfoDTO diagSoftBaseInfoDTO, Handler handler, int fileLen, String versionNo, String serialNo) {
        this.versionPath = path;
        this.newVersionPath = newPath;
        this.zipPath = zipPath;
        this.unzipPath = unPath;
        this.dto = diagSoftBaseInfoDTO;
        this.context = context;
        this.softId = diagSoftBaseInfoDTO.getSoftId();
        this.fileSize = fileLen;
        this.handler = handler;
        this.versionNo = versionNo;
        this.serialNo = serialNo;
    }

    /**
     * Deletes children depth first before the directory itself, since File.delete fails on a
     * directory that is not empty.
     */
    private void deleteFileOrFolder(File targetFile) {
        if (targetFile == null || !targetFile.exists()) {
            return;
        }
        if (targetFile.isDirectory()) {
            File[] files = targetFile.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteFileOrFolder(files[i]);
                }
            }
        }
        targetFile.delete();
    }

    /**
     * 删除冗余的版本
     */
    private void deleteRedundantFolder() {
        // Paths that are null, the text "null" in any case, or empty are skipped.
        if (versionPath != null && !versionPath.equalsIgnoreCase("null")
                && !versionPath.equals("")) {
            listFolderAndDelRedundant(versionPath.substring(0,
                    versionPath.length()));
        }
        if (newVersionPath != null && !newVersionPath.equalsIgnoreCase("null")
                && !newVersionPath.equals("")) {
            listFolderAndDelRedundant(newVersionPath.substring(0,
                    newVersionPath.length()));
        }
    }

    private boolean isSucceedMakeLicense(String path) {
        // With path ".../VEHICLES/ABC/" and version 1.2 the license goes to
        // ".../VEHICLES/ABC/1.2/LICENSE.DAT".
        final String licensePath = path + versionNo + File.separator + "LICENSE.DAT";
        boolean isSuccess = false;
        isSuccess = new MakeLicense().autoMakeLicense(zipPath, licensePath);
        if (isSuccess) {
            // The stored local path drops the external storage root, so with root /sdcard the DTO
            // gets a path starting with /renvenix.
            String localPath = path.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
            dto.setLocalPath(localPath);
            handler.obtainMessage(4, fileSize, fileSize, softId).sendToTarget();
        } else {
            handler.obtainMessage(5, fileSize, fileSize, softId).sendToTarget();
        }
        return isSuccess;
    }

    /**
     * 列出根目录下所有子目录 并去掉较早的版本号
     *
     * @param fileOrFolder 待处理的根目录
     *                     <p/>
     */
    private void listFolderAndDelRedundant(String fileOrFolder) {
        File[] files = null;
        File fold = new File(fileOrFolder);
        if (fold.exists() && fold.isDirectory()) {
            files = fold.listFiles(mFileFilter);
        }
        // Walks the subfolders in listing order holding one candidate; when a later folder is
        // newer by lastModified, the candidate is deleted and replaced. For A, B, C modified at
        // times 1, 3, 2, A is deleted for B, and C, older than B, stays.
        if (files != null && files.length > 1) {
            File newFile = files[0];
            int count = 1;
            while (count < files.length) {
                if (newFile.lastModified() < files[count].lastModified()) {
                    deleteFileOrFolder(newFile);
                    newFile.delete();
                    newFile = files[count];
                }
                count++;
            }
        }
    }

    @Override
    public void run() {
        super.run();
        handler.obtainMessage(3, fileSize, fileSize, softId).sendToTarget();
        // 删除较早的版本文件
        deleteRedundantFolder();
        // Any result other than "success" sends message 5.
        String result = Unzip.unZip(zipPath, unzipPath, true);
        File file = new File(zipPath);
        if (result.equals("success")) {
            if (newVersionPath != null) {
                // If licensing under the area path fails, its message 5 is sent before the plain
                // path is tried, which then sends its own 4 or 5.
                if (!isSucceedMakeLicense(newVersionPath)) {
                    isSucceedMakeLicense(versionPath);
                }
            } else {
                isSucceedMakeLicense(versionPath);
            }

        } else {
            handler.obtainMessage(5, fileSize, fileSize, softId).sendToTarget();
        }
        // The zip is removed whether or not unzipping and licensing succeeded.
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Accepts only directories, so loose files in a package folder never count as versions.
     */
    private FileFilter mFileFilter = new FileFilter() {

        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
            }
            return false;
        }
    };
}
