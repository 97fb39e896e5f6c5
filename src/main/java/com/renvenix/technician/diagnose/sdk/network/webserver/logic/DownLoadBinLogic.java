/*
 * Checks, fetches and reads the version of a firmware package kept per device serial number,
 * running each job on a pooled worker thread and reporting back through fireEvent with one of
 * three event ids. getDownloadBinNetVersion asks a SOAP service for the newest package and hands a
 * filled DiagSoftBaseInfoDTO to listeners. downloadBinFile takes such a DTO, posts its version
 * detail id with a signed header, saves the zip and unzips it into the serial number folder.
 * readLoaclBinVersion reads the installed version from DOWNLOAD.ini. The static
 * DOWNLOAD_BIN_BASE_VERSION is shared by all instances and is overwritten by each local read.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.logic;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.logic.BaseLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.Unzip;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.SoftMaxVersion;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.ByteHexHelper;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.DbscarUpgradeUtil;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.DiagUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.MyAndroidHttpTransport;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.TechnicianConfig;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.ThreadPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2clone.serialization.SoapObject;
import org.ksoap2clone.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DownLoadBinLogic extends BaseLogic {

    /**
     * Event ids passed to fireEvent so listeners can tell which of the three background jobs a
     * result belongs to.
     */
    public static final int READ_LOCAL_DOWNLOADBIN_VERSION = 1;
    public static final int GET_DOWNLOADBIN_VERSION = 2;
    public static final int DOWNLOAD_BIN_VERSION = 3;
    /**
     * Static and mutable, so every instance sees the same value; it keeps "00.00" until a local
     * read finishes, then holds the parsed version or "0.0".
     */
    public static String DOWNLOAD_BIN_BASE_VERSION = "00.00";

    private static final String CONFIGURE = "/Configure/";
    private static final String DIAGNOSTIC = "DIAGNOSTIC";
    /**
     * Root folder on external storage, evaluated once at class load; every path below is built as
     * GEN_PATH, then the serial number, then subfolders.
     */
    private static final String GEN_PATH = Environment.getExternalStorageDirectory() + "/renvenix/golo_master_cn" + File.separator;

    public DownLoadBinLogic(Context context) {
        super(context);
    }

    /**
     * Reads the whole file in one read sized by available() and decodes it as UTF-8; on any
     * exception it logs and returns the empty string instead of failing.
     */
    private static String readFileSdcard(String path) {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(path);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * The dto must carry serial number, version and version detail id, as filled by
     * getDownloadBinNetVersion; the outcome always arrives as a DOWNLOAD_BIN_VERSION event.
     */
    public void downloadBinFile(final DiagSoftBaseInfoDTO dto) {
        ThreadPoolManager.getInstance(DownLoadBinLogic.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                String serialNo = dto.getSerialNo();
                String versionStr = dto.getVersionNo();
                String newVersionDetailId = dto.getVersionDetailId();
                String binPath = GEN_PATH + serialNo + File.separator + DIAGNOSTIC;
                // Extraction goes into the serial number folder, so the paths inside the archive
                // decide where files land.
                String unPath = GEN_PATH + serialNo + File.separator;
                try {
                    // The endpoint can be overridden through a system property; otherwise the
                    // built-in default is used.
                    String url = System.getProperty("diagnose.publicsoft.download.url", "https://dl.vendor.example/public/downloadPublicSoftWs.action");
                    URL httpUrl = new URL(url);
                    String connectionStr = ApplicationConfig.getUserId();
                    // The signature is the MD5 of serial number, version detail id and token
                    // concatenated in that order, sent with the user id in the "cc" header;
                    // changing the order or inputs changes the signature.
                    String signStr = MD5Util.getMD5Str(serialNo + newVersionDetailId + ApplicationConfig.getToken());
                    String post = "versionDetailId=" + newVersionDetailId;
                    HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
                    // Only the connect timeout is set here; reads from the stream are not bounded
                    // by this call.
                    conn.setConnectTimeout(20000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("cc", connectionStr);
                    conn.setRequestProperty("sign", signStr);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    // The form body holds only versionDetailId and is written and closed before
                    // getInputStream, which sends the request and waits for the reply.
                    OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());
                    os.write(post);
                    os.flush();
                    os.close();
                    InputStream is = conn.getInputStream();
                    // getContentLength returns -1 when the server sends no length, so both an
                    // unknown and a zero length go to the -9996 branch.
                    int total = conn.getContentLength();
                    if (total > 0) {
                        // 创建文件夹
                        int hasRead = 0;
                        byte[] buff = new byte[1024];
                        // binPath has no trailing separator, so mkdirs creates the DIAGNOSTIC
                        // folder itself.
                        File file = new File(binPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // Dots in the version become underscores, e.g. "1.02" gives
                        // "Download_X431iDiag_1_02.zip"; it is appended straight to binPath,
                        // giving serialNo/DIAGNOSTICDownload_X431iDiag_1_02.zip.
                        String fileName = "Download_X431iDiag_" + versionStr.replace(".", "_") + ".zip";
                        String zipFilePath = binPath + fileName;
                        // 加载写入对象
                        OutputStream os2 = new FileOutputStream(zipFilePath);
                        // Copies 1024-byte chunks until end of stream, counting bytes; unzip runs
                        // when the count equals the advertised length, so with total 2500 it runs
                        // after the third read (1024 + 1024 + 452).
                        while (true) {
                            int bufferLeng = is.read(buff);
                            if (bufferLeng == -1) {
                                break;
                            }
                            os2.write(buff, 0, bufferLeng);
                            hasRead += bufferLeng;
                            if (hasRead == total) {
                                // Only the string "success" counts as installed; these events
                                // carry a third Boolean element that the error events lack.
                                String result = Unzip.unZip(zipFilePath, unPath, false);
                                if (result.equals("success")) {
                                    fireEvent(DOWNLOAD_BIN_VERSION, new Object[]{String.valueOf(0), "安装完成", true});
                                } else {
                                    fireEvent(DOWNLOAD_BIN_VERSION, new Object[]{String.valueOf(5), "安装失败", false});
                                }
                            }
                        }
                        os2.close();
                    } else {
                        // Reached when the reply has zero or unknown length; no file is created.
                        fireEvent(DOWNLOAD_BIN_VERSION, new Object[]{String.valueOf(-9996), "没有downloadBin版本数据"});
                    }
                } catch (Exception e) {
                    // Any URL, I/O or unzip exception ends in a -9997 event carrying the exception
                    // message, which may be null.
                    fireEvent(DOWNLOAD_BIN_VERSION, new Object[]{String.valueOf(-9997), e.getMessage()});
                }
            }
        });
    }



    /**
     * Queries the newest package for the given serial number and emits GET_DOWNLOADBIN_VERSION
     * with status "0" and a DTO, or an error code and text.
     */
    public void getDownloadBinNetVersion(final String productSerialNo) {
        ThreadPoolManager.getInstance(DownLoadBinLogic.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                SoftMaxVersion newCy = new SoftMaxVersion();
                try {
                    Map<String,Object> params = new HashMap<>();
                    // Both language ids are fixed to the Chinese setting.
                    params.put("lanId", TechnicianConfig.chinese_Lan);
                    params.put("defaultLanId", TechnicianConfig.chinese_Lan);
                    params.put("serialNo", productSerialNo);
                    SoapObject request = new SoapObject("http://www.vendor.example", TechnicianConfig.GET_VELVIMEX_VERSION);
                    // 参数值依次拼接，用于生成签名头
                    StringBuffer signStr = new StringBuffer();
                    // The signature string is the values joined in HashMap iteration order, the
                    // same order the properties are added; a non-String value would fail the cast
                    // and end in the -9997 catch.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        request.addProperty(entry.getKey(), entry.getValue());
                        signStr.append((String) entry.getValue());
                    }
                    // The header built from the signature string travels with the request.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                    envelope.headerOut = DiagUtils.createHead(signStr.toString());
                    envelope.bodyOut = request;
                    envelope.setOutputSoapObject(request);
                    // The service address can be overridden through a system property.
                    String wsdl = System.getProperty("diagnose.publicsoft.url", "https://soft.vendor.example/services/x431PadPublicSoftService?wsdl");
                    MyAndroidHttpTransport trans = new MyAndroidHttpTransport(wsdl, 30000);
                    trans.call("", envelope);
                    Element[] headers = envelope.headerIn;
                    // Any incoming SOAP header is treated as an error report: only the last
                    // header's text is kept and sent with -9997, and the body is not read.
                    if (headers != null && headers.length > 0) {
                        String statusMsg = null;
                        for (Element header : headers) {
                            Element info = (Element) header.getChild(0);
                            statusMsg = info.getChild(0).toString();
                        }
                        fireEvent(GET_DOWNLOADBIN_VERSION, new Object[]{String.valueOf(-9997), statusMsg});
                    } else {
                        // When the response is null or has no "code", no event is fired at all.
                        Object res = envelope.getResponse();
                        if (res != null) {
                            SoapObject responseObject = (SoapObject) res;
                            if (responseObject.hasProperty("code")) {
                                // A non-numeric code throws NumberFormatException and ends in the
                                // generic -9997 event.
                                int code = Integer.valueOf(responseObject.getPropertyAsString("code"));
                                if (code == 0) {
                                    SoapObject x431List = (SoapObject) responseObject
                                            .getProperty("x431PadSoftList");
                                    SoapObject x431Info = null;
                                    DiagSoftBaseInfoDTO xy = new DiagSoftBaseInfoDTO();
                                    // Scans the whole list; only entries with package id
                                    // X431PROMINI_DOWNLOADBIN fill xy, the last match wins, and
                                    // with no match an unfilled DTO is still sent with status "0".
                                    for (int j = 0; j < x431List.getPropertyCount(); j++) {
                                        x431Info = (SoapObject) x431List.getProperty(j);
                                        String softPackageId = x431Info.getPropertyAsString("softPackageID");// 软件包ID
                                        if (softPackageId.equals("X431PROMINI_DOWNLOADBIN")) {
                                            xy.setSoftId(x431Info.getPropertyAsString("softId"));
                                            xy.setSoftName("接头固件修复");
                                            xy.setSoftPackageId(softPackageId);
                                            xy.setVersionDetailId(x431Info.getPropertyAsString("versionDetailId"));
                                            String versionName = x431Info.getPropertyAsString("versionNo");
                                            xy.setVersionNo(versionName);
                                            xy.setFileSize(x431Info.getPropertyAsString("fileSize"));
                                            xy.setLanId(x431Info.getPropertyAsString("lanId"));
                                            xy.setSoftUpdateTime(x431Info.getPropertyAsString("softUpdateTime"));
                                            xy.setServerCurrentTime(x431Info.getPropertyAsString("serverCurrentTime"));
                                            // An empty serial number leaves the DTO's serial
                                            // number unset, which downloadBinFile then uses in its
                                            // paths and signature.
                                            if (!TextUtils.isEmpty(productSerialNo)) {
                                                xy.setSerialNo(productSerialNo);
                                            }
                                            // The same fixed id and area id "2" are set on every
                                            // match.
                                            xy.setId(Long.parseLong("88888"));
                                            xy.setSoftApplicableAreaId(String.valueOf(2));
                                        }
                                    }
                                    fireEvent(GET_DOWNLOADBIN_VERSION, new Object[]{String.valueOf(0), xy});
                                } else {
                                    // 服务器返回code!=success
                                    fireEvent(GET_DOWNLOADBIN_VERSION, new Object[]{String.valueOf(-9996), "暂无数据"});
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Cast failures, transport errors and parsing errors all collapse into this
                    // one generic message.
                    fireEvent(GET_DOWNLOADBIN_VERSION, new Object[]{String.valueOf(-9997), "请求数据异常"});
                }
            }
        });
    }

    /**
     * Emits READ_LOCAL_DOWNLOADBIN_VERSION with only the version string, "0.0" meaning nothing
     * usable is installed.
     */
    public void readLoaclBinVersion(final String currentSerialNo) {
        ThreadPoolManager.getInstance(DownLoadBinLogic.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                String versionPath = GEN_PATH + currentSerialNo + File.separator + DIAGNOSTIC + CONFIGURE + "Download/";
                File versionDir = new File(versionPath);
                String versionNo;
                if (versionDir.exists()) {
                    // A failed integrity check is treated like a missing folder and yields "0.0".
                    boolean haveFile = DbscarUpgradeUtil.inspectIntegrity(versionPath);
                    if (haveFile) {
                        String versionInfoPath = versionPath + "DOWNLOAD.ini";
                        String info = readFileSdcard(versionInfoPath);
                        // Takes the text between the first and second "=", e.g. "Version= 10.12"
                        // gives " 10.12", which is passed through replaceBlank.
                        String[] strs = info.split("=");
                        versionNo = ByteHexHelper.replaceBlank(strs[1]);
                    } else {
                        versionNo = "0.0";
                    }
                } else {
                    versionNo = "0.0";
                }
                // The static is set before firing, so listeners that read the field see the new
                // value.
                DOWNLOAD_BIN_BASE_VERSION = versionNo;
                fireEvent(READ_LOCAL_DOWNLOADBIN_VERSION,new Object[]{DOWNLOAD_BIN_BASE_VERSION});
            }
        });
    }






}
