/*
 * Downloads one diagnostic software package over HTTP, writes it as a zip under a fixed
 * external-storage folder, and reports each stage to the caller's Handler as messages. The
 * constructor copies identifiers from the DiagSoftBaseInfoDTO, setDownloadAction must supply the
 * URL before run, and run posts the signed form request, streams the body to disk while checking
 * free space and the stop flags, then hands the finished zip to a SaveDataRunnable thread for
 * unzipping and licensing. The stop flag is static, so setStop on any task affects all of them.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.DiagUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能描述:下载软件任务
 */
@Instrumented
@NBSInstrumented
public class DownloadTask implements Runnable {
    /**
     * Both paths are built once from the external storage root when the class loads; zips go under
     * zipFile, and unzipPath is the root under which each serial number gets its own folder.
     */
    public static String sotrePath;// 存放下载的Zip 文件
    public static String unzipPath;
    private Context context;
    private static boolean isStop;
    private Handler handler;
    /**
     * Percentage threshold for the next progress message; starts at 0 and rises by 5 each time one
     * is sent.
     */
    private int currentStatus;
    private boolean isDownload;
    private String downloadAction;
    private String softId;
    private String softPackageID;
    private String versionDetailId;
    private String versionNo;

    private DiagSoftBaseInfoDTO dto;

    private String serialNo;

    static {
        sotrePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/renvenix" + File.separator
                + "golo_master_cn"
                + File.separator + "zipFile" + File.separator;
        unzipPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/renvenix" + File.separator + "golo_master_cn"
                + File.separator;
    }

    private String lanId;
    private static final String TAG = "DownloadTask";

    public DownloadTask(Context context, Handler handler, DiagSoftBaseInfoDTO diagSoftBaseInfoDTO, String serialNo) {
        this.isDownload = true;
        this.currentStatus = 0;
        this.context = context;
        this.softId = diagSoftBaseInfoDTO.getSoftId();
        this.softPackageID = diagSoftBaseInfoDTO.getSoftPackageId();
        this.handler = handler;
        this.versionDetailId = diagSoftBaseInfoDTO.getVersionDetailId();
        this.versionNo = diagSoftBaseInfoDTO.getVersionNo();
        this.lanId = diagSoftBaseInfoDTO.getLanId();
        this.dto = diagSoftBaseInfoDTO;
        this.serialNo = serialNo;
    }

    public String getFileId() {
        return this.softId;
    }


    @Override
    public void run() {
        String param = "serialNo=" + this.serialNo + "&versionDetailId=" + versionDetailId;
        String userId = ApplicationConfig.getUserId();
        String token = ApplicationConfig.getToken();

        // The sign header is the MD5 of serialNo, versionDetailId and token joined in that order.
        String md5 = MD5Util.getMD5Str(this.serialNo + versionDetailId + token);

        OutputStream out = null;
        InputStream is = null;
        try {
            HttpURLConnection HttpConn = (HttpURLConnection) NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(new URL(downloadAction).openConnection()));
            HttpConn.setConnectTimeout(20 * 1000);//设置连接超时时间
            HttpConn.setRequestMethod("POST");//设置请求方式
            HttpConn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            HttpConn.setRequestProperty("Charset", "UTF-8");
            HttpConn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            HttpConn.setRequestProperty("cc", userId);
            HttpConn.setRequestProperty("sign", md5);
            HttpConn.setDoInput(true);// 从服务器获取数据
            HttpConn.setDoOutput(true);// 向服务器写入数据
            OutputStreamWriter osw = new OutputStreamWriter(HttpConn.getOutputStream());
            osw.write(param);
            osw.flush();
            osw.close();

            is = HttpConn.getInputStream();
            int fileLen = HttpConn.getContentLength();
            L.e("tester", "下载任务中的软件长度是........." + fileLen);
            // An unknown or zero length (getContentLength gives -1 when unknown) ends the task
            // with message 0 and the soft id, the same message sent for any exception below.
            if (fileLen <= 0) {
                Message message = handler.obtainMessage(0, softId);
                message.sendToTarget();
                return;
            }
            handler.obtainMessage(7, fileLen, 0, dto.getSoftName()).sendToTarget();
            int len = 0;
            int pcLen = 0;
            File pcFile = new File(sotrePath);
            if (!pcFile.exists()) {
                pcFile.mkdirs();
            }
            // lanId "1001" selects EN; every other value, including "1002", selects CN.
            String region;
            if (!lanId.equals("1002")) {
                if (lanId.equals("1001")) {
                    region = "EN";
                } else {
                    region = "CN";
                }
            } else {
                region = "CN";
            }

            // Package ABC, version 1.2.3 and region EN give ABC_1_2_3_EN.zip, with dots in the
            // version turned into underscores.
            String filename = this.softPackageID + "_" + this.versionNo.replace(".", "_") + "_" + region + ".zip";
            // Ids or versions containing path parts that resolve outside the zip folder or the
            // serial-number folder abort through the catch with message 0.
            if (!isInsideFolder(sotrePath, sotrePath + filename)) {
                throw new IOException("Invalid file name: " + filename);
            }
            String versionFolder = unzipPath + serialNo + "/DIAGNOSTIC/VEHICLES/";
            if (!isInsideFolder(versionFolder, versionFolder + softPackageID + File.separator + versionNo)
                    || !isInsideFolder(unzipPath, unzipPath + serialNo + File.separator)) {
                throw new IOException("Invalid soft package: " + softPackageID);
            }
            L.e("tester", "本文件存储目录：" + sotrePath + filename);
            out = new FileOutputStream(sotrePath + filename);
            handler.obtainMessage(9).sendToTarget();
            byte[] buf = new byte[1024];
            // The flags are tested only after read returns, so after a stop or low-space condition
            // one more chunk is read but not written.
            while ((len = is.read(buf)) != -1 && isDownload && !isStop) {
                out.write(buf, 0, len);
                pcLen += len;  //汇总长度
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                /**
                 * 当剩余空间不足soft下载文件大小的时候 暂停下载
                 */
                int leftDownloadSize = fileLen - pcLen;
                // The free-size value is scaled by 1024 times 1024 and compared with the bytes
                // still to come plus 1024; when short, message 8 carries the progress so far and
                // the loop ends at its next check.
                if (DiagUtils.getSDFreeSize() * 1024L * 1024L < leftDownloadSize + 1024) {
                    handler.obtainMessage(8, pcLen, fileLen, softId).sendToTarget();
                    isDownload = false;
                    continue;
                }
                // With fileLen 100000 the first 1024-byte chunk (1.0 percent) passes threshold 0
                // and raises it to 5, and 5120 bytes (5.1 percent) raises it to 10; since it rises
                // only 5 per chunk, it can lag the real percentage.
                float today = ((float) pcLen / (float) fileLen) * 100;
                if (today >= currentStatus) {
                    handler.obtainMessage(1, pcLen, fileLen, softId).sendToTarget();
                    currentStatus += 5;
                }
                // Completion needs the byte count to equal the advertised length exactly; the next
                // read returns -1 and the finally block closes the file.
                if (pcLen == fileLen) {
                    handler.obtainMessage(2, pcLen, fileLen, softId).sendToTarget();
                    String area = null;
                    // Ids that are RESET followed only by letters use a RESET folder; otherwise
                    // area ids 1 to 4 pick EUROPE, CHINA, USA or ASIA, and any other id leaves
                    // area null so only the plain path is used.
                    if (softPackageID.matches("RESET[A-Za-z]*")) {
                        area = "RESET";
                    } else if (dto.getSoftApplicableAreaId() != null) {
                        if (dto.getSoftApplicableAreaId().equalsIgnoreCase("1")) {
                            area = "EUROPE";
                        }
                        if (dto.getSoftApplicableAreaId().equalsIgnoreCase("2")) {
                            area = "CHINA";
                        }
                        if (dto.getSoftApplicableAreaId().equalsIgnoreCase("3")) {
                            area = "USA";
                        }
                        if (dto.getSoftApplicableAreaId().equalsIgnoreCase("4")) {
                            area = "ASIA";
                        }

                    }
                    String path = unzipPath + serialNo + "/DIAGNOSTIC/VEHICLES/" + softPackageID + File.separator;
                    String newPath = null;
                    if (area != null) {
                        newPath = unzipPath + serialNo + "/DIAGNOSTIC/VEHICLES/" + area + File.separator + softPackageID + File.separator;
                    }
                    String zipPath = sotrePath + filename;
                    String unPath = unzipPath + serialNo + File.separator;
                    // Unzipping and licensing run on their own thread, so this download thread
                    // does not wait for them.
                    final SaveDataRunnable runnable = new SaveDataRunnable(context, path, newPath, zipPath, unPath, dto, handler, fileLen, versionNo, serialNo);
                    runnable.start();
                }
            }
        } catch (Exception e) {
            handler.obtainMessage(0, softId).sendToTarget();
            e.printStackTrace();
        } finally {
            //不管成功还是失败
            try {
                if (out != null)
                    out.close();
                if (is != null)
                    is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    private static boolean isInsideFolder(String folder, String path) throws IOException {
        // Canonical paths resolve ".." and links, and the trailing separator keeps a sibling such
        // as zipFileX from passing as inside zipFile; the equality test rejects the folder itself.
        String base = new File(folder).getCanonicalPath() + File.separator;
        String target = new File(path).getCanonicalPath() + File.separator;
        return target.startsWith(base) && !target.equals(base);
    }

    public void setDownloadAction(String downloadAction) {
        this.downloadAction = downloadAction;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
