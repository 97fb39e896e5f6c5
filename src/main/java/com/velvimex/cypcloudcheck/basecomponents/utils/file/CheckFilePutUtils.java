/*
 * Records user actions as Statistics entries in a serialized list kept in the count file, and
 * appends timestamped text lines to a separate fast-action file. The public writeFile overloads
 * hand the work to ThreadPoolUtils. The synchronized writeFiles then fills in id, action and time
 * through bindStatistics, reads the stored list, appends the entry and rewrites the whole file.
 * write starts a fresh one-element list when the file is empty or unreadable. After an append
 * brings the list to 20 or more entries, UserActionLog is asked to send the log, and each
 * successful rewrite calls saveStatisticsId on the global config.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.file;

import android.util.Log;

import com.velvimex.cypcloudcheck.basecomponents.utils.DateUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.TimeUtils;
import com.velvimex.cypcloudcheck.businesscomponents.config.GlobalConfigHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 行为统计的写链路
 */
public class CheckFilePutUtils {

    private static final String TAG = "BuryPoint";
    /**
     * 分隔符##
     */
    private static final String SPIT = "##";

    /**
     * 行为统计写链路[用户行为 childOpt]
     * @param user_opt
     */
    public static void writeFile(final String user_opt) {
        // The body runs on a pool thread, so the caller returns before the file is touched.
        // Concurrent entries are ordered by the lock on writeFiles.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG," -> writeFile single");
                // Passing null makes bindStatistics build a default entry with empty referrer, url
                // and product line and both types set to "1".
                writeFiles(user_opt,null);
            }
        });
    }

    /**
     * 写链路
     * @param user_opt String格式内容
     */
    public static void writeFileNoupload(final String user_opt) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Only the plain-text fast-action file is written; no Statistics entry is built
                // and the 20-entry send check in writeFiles is never reached.
                writeContent(user_opt);
                // 不执行事件上传
            }
        });
    }

    /**
     * 行为统计写链路[用户openType 使用 Statistics]
     * @param user_opt
     * @param statistics
     */
    public static void writeFile(final String user_opt, final Statistics statistics) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG," -> writeFile double");
                // The caller's Statistics object is changed in place on the pool thread: its id,
                // action and time are overwritten by bindStatistics.
                writeFiles(user_opt,statistics);
            }
        });
    }

    /**
     * 赋值写文件
     * @param user_opt
     * @param statistics
     */
    private static synchronized void writeFiles(String user_opt,Statistics statistics) {
        // The whole read, append and rewrite cycle holds the class lock, so two pool threads
        // cannot read the same list and drop each other's entry when writing back.
        statistics = bindStatistics(user_opt,statistics);
        List<Statistics> fileList = null;
        // getCountFile creates the file if it is missing and gives null when storage is not
        // mounted or creation fails; the entry is then dropped.
        File file = FileHelper.getCountFile();
        if (file == null) {
            return;
        }
        // A newly created file has length zero, so it goes straight to write instead of
        // deserializing an empty stream.
        if (file.length() != 0) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                // The filtered stream accepts only ArrayList, Statistics and String; any other
                // class, or corrupt data, throws here and leaves fileList null.
                ObjectInputStream input = openStatisticsStream(inputStream);
                fileList = (List<Statistics>) input.readObject();
                inputStream.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG," -> file_read_exception_e:"+e.toString());
            }
            // When reading failed, fileList is null and the else branch overwrites the file with a
            // one-element list, so entries stored earlier are replaced.
            if (fileList != null) {
                fileList.add(statistics);
                try {
                    // FileOutputStream truncates the file, so the full list, old entries plus the
                    // new one, is written back on every call.
                    FileOutputStream outputStream = new FileOutputStream(file);
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
                    objectOutputStream.writeObject(fileList);
                    Log.i(TAG," -> statistics_write_to_file:" + statistics);
                    outputStream.close();
                    objectOutputStream.close();
                    // 保存统计唯一Id
                    GlobalConfigHelper.getInstance().saveStatisticsId();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG," -> file_write_exception:"+e.toString());
                }
                Log.i(TAG," -> list.size():" + fileList.size()+ " -> file_list:"+fileList);
                // The check uses the in-memory list, so it runs even if the rewrite above threw.
                // For example, 19 stored entries plus this one give 20 and trigger SendLog.
                if (fileList.size() >= 20) {
                    Log.i(TAG," -> log_list.size_excess_20:" + fileList.size());
                    UserActionLog.getInstance().SendLog();
                }
            } else {
                write(statistics, file);
            }

        } else {
            write(statistics, file);
        }
    }

    /**
     * 打开统计文件的对象输入流，只解析统计集合涉及的类型
     * @param in 文件输入流
     * @return 对象输入流
     */
    private static ObjectInputStream openStatisticsStream(InputStream in) throws IOException {
        // Anonymous subclass whose resolveClass is called for each class descriptor in the stream
        // before that class is loaded.
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // Only these three names pass, so a different List implementation in the file
                // makes the read fail. FileHelper reads the same file with the same filter, so
                // both lists must change together.
                if (!ArrayList.class.getName().equals(name)
                        && !Statistics.class.getName().equals(name)
                        && !String.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "Unexpected serialized class");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * 执行写文件操作[新建一个集合然后写文件]
     * @param statistics 封装写文件的统计实体
     * @param file 待写文件对象
     */
    private static void write(Statistics statistics, File file) {
        // 没有文件集合对象或者集合内容为空，新建list
        List<Statistics> vector = new ArrayList<>();
        // Whatever the file held before is replaced, since the list written holds only this entry.
        vector.add(statistics);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(vector);
            Log.i(TAG," -> statistics_write_to_file_statistics:" + statistics);
            outputStream.close();
            objectOutputStream.close();
            // 保存统计唯一Id
            GlobalConfigHelper.getInstance().saveStatisticsId();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG," -> log_write_exception_e:"+e.toString());
        }
    }

    /**
     * 将集合整体写入统计文件
     * @param vector 待写文件的集合对象
     */
    public static void writeFileList(List<Statistics> vector){
        try {
            // Replaces the stored list wholesale on the caller's thread, without the class lock
            // used by writeFiles. A null count file makes FileOutputStream throw, and the catch
            // only logs it.
            FileOutputStream outputStream = new FileOutputStream(FileHelper.getCountFile());
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(vector);
            outputStream.close();
            objectOutputStream.close();
            Log.i(TAG," -> statistics_write_to_fileList_success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG," -> log_write_to_fileList_exception_e:"+e.toString());
        }
    }

    /**
     * 封装文件写对象[唯一id, 操作类型, 操作时间]
     * @param user_opt 用户操作内容
     * @return
     */
    private static Statistics bindStatistics(String user_opt, Statistics statistics) {
        // Defaults are filled only for the single-argument writeFile path, so a caller-supplied
        // entry keeps its own referrer, url, product line and types.
        if (statistics == null) {
            statistics = new Statistics();
            statistics.setReffer("");
            statistics.setUrl("");
            statistics.setProductLine("");
            statistics.setEventType("1");
            statistics.setDeploymentEnvironment("1");
        }
        // The id joins the config's statistics time and id with "##"; for example, time T and id 7
        // give "T##7".
        statistics.setStatisticsId(GlobalConfigHelper.getInstance().getStatisticsTime() + SPIT + GlobalConfigHelper.getInstance().getStatisticsId());
        statistics.setUserOpt(user_opt);
        statistics.setOptTime(DateUtils.getCurrentDateTime());
        return statistics;
    }

    /**
     * 写入内容到指定的文件
     * @param fileName
     * @param content
     */
    public static void writeContent(String fileName,String content){
        BufferedWriter writer = null;
        try {
            // The true flag opens the file in append mode, so each call adds one line instead of
            // replacing the file.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
            // Each line is the current time, a pipe, the content and CRLF; content "scan" becomes
            // now|scan followed by CRLF.
            writer.write(TimeUtils.getNow() + "|" + content + "\r\n");
            Log.i(TAG," -> writeContent: log_write_success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG," -> writeContent: log_write_failed");
        }finally {
            // Closing the BufferedWriter flushes its buffer; without this, the line could stay
            // unwritten.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 快速写文件操作
     * @param content 内容格式 time|content\r\n
     */
    public static void writeContent(String content){
        // The target file sits in the analyse folder next to the serialized count file but is
        // separate from it, so these lines never count toward the send threshold.
        CheckFilePutUtils.writeContent(FileHelper.getCountRootPath() + FileHelper.COUNT_FILE_FASTACTION_NAME,content);
    }
}
