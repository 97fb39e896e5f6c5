/*
 * Records user actions as Statistics objects in a serialized list on external storage, and starts
 * an upload once that list is long enough. The writeFile entry points hand the work to
 * ThreadPoolUtils, and the pool task calls writeFiles. writeFiles fills in a record through
 * bindStatistics. It then either writes a fresh one-record list, or reads the existing list
 * through a class-filtered stream, appends the record and rewrites the whole file. When the
 * rewritten list reaches 20 entries it calls UserActionLog.SendLog, which drains the same file.
 * writeContent is a separate path that appends text lines to a plain file and never triggers an
 * upload.
 */
package com.velvimex.socialdetection.basecomponents.utils.file;

import com.velvimex.socialdetection.basecomponents.utils.DateUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.TimeUtils;
import com.velvimex.socialdetection.businesscomponents.config.GlobalConfigHelper;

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

public class CheckFilePutUtils {

    private static final String TAG = "BuryPoint";
    /**
     * Placed between the statistics time and the statistics id when statisticsId is built.
     */
    private static final String SPIT = "##";

    /**
     * Resolving any class other than ArrayList or Statistics throws InvalidClassException, which
     * writeFiles catches and treats as an unreadable file.
     */
    private static ObjectInputStream openStatisticsInput(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!ArrayList.class.getName().equals(name) && !Statistics.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "Unexpected class in statistics file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * A null input gets a new Statistics with empty reffer, url and productLine, and "1" for
     * eventType and deploymentEnvironment. A caller's object keeps those fields. In both cases
     * statisticsId, userOpt and optTime are overwritten on that same object. For a stored time T
     * and id N, the id becomes "T##N".
     */
    private static Statistics bindStatistics(String user_opt, Statistics statisticsIn) {
        Statistics statistics = statisticsIn;
        if (statistics == null) {
            statistics = new Statistics();
            statistics.setReffer("");
            statistics.setUrl("");
            statistics.setProductLine("");
            statistics.setEventType("1");
            statistics.setDeploymentEnvironment("1");
        }
        statistics.setStatisticsId(GlobalConfigHelper.getInstance().getStatisticsTime()
                + SPIT
                + GlobalConfigHelper.getInstance().getStatisticsId());
        statistics.setUserOpt(user_opt);
        statistics.setOptTime(DateUtils.getCurrentDateTime());
        return statistics;
    }

    /**
     * Replaces the file's whole content with a one-element list; used when the file is empty or
     * its old list could not be read. saveStatisticsId runs only if the write got that far without
     * throwing.
     */
    private static void write(Statistics statistics, File file) {
        List<Statistics> list = new ArrayList<>();
        list.add(statistics);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(list);

            LogComUtil.i(TAG," -> statistics_write_to_file_statistics:" + statistics);

            fos.close();
            oos.close();
            GlobalConfigHelper.getInstance().saveStatisticsId();
        } catch (Exception e) {
            e.printStackTrace();
            LogComUtil.i(TAG," -> log_write_exception_e:" +e.toString());
        }
    }

    /**
     * Writes a line of the form "now|action" ended by CRLF to a plain text file, not to the
     * serialized list. Errors are only logged, and the writer is closed in finally whether or not
     * the write succeeded.
     */
    public static void writeContent(String filePath, String userAction) {
        String strFilePath = filePath;
        //每次写入时，都换行写
        String strContent = userAction;
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strFilePath, true)));//true,是否进行追加
            fw.write(TimeUtils.getNow() + "|" + strContent + "\r\n");
            LogComUtil.i(TAG," -> writeContent: log_write_success");
        } catch (Exception e) {
            e.printStackTrace();
            LogComUtil.i(TAG," -> writeContent: log_write_failed");
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns at once; the record is built and stored later on a pool thread, with a null
     * Statistics so that bindStatistics creates the defaults.
     */
    public static void writeFile(final String user_opt) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //先把日志加入文件缓存，然后判断是否符合上传条件，是则上传，否则继续保存
                LogComUtil.i(TAG," -> writeFile single");

                writeFiles(user_opt, null);
            }
        });
    }

    /**
     * Overwrites the count file with the given list as it is, with no id handling, no
     * saveStatisticsId call and no upload check. UserActionLog uses it to put a failed batch back.
     */
    public static void writeFileList(List<Statistics> list) {
        try {
            FileOutputStream fos = new FileOutputStream(FileHelper.getCountFile());
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
            fos.close();
            oos.close();
            LogComUtil.i(TAG," -> statistics_write_to_fileList_success");
        } catch (Exception e) {
            e.printStackTrace();
            LogComUtil.i(TAG," -> log_write_to_fileList_exception_e:" + e.toString());
        }
    }

    /**
     * Queues a text-line append to the fast-action file, so these actions never count toward the
     * upload threshold.
     */
    public static void writeFileNoupload(final String user_opt) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                writeContent(user_opt);
            }
        });
    }

    /**
     * Static synchronized, so writeFiles calls from pool threads run one at a time and each
     * read-append-rewrite cycle finishes before the next one reads the file.
     */
    private static synchronized void writeFiles(String user_opt, Statistics statistics) {
        //处理需要用到的参数集合
        Statistics newStatisticsIn = bindStatistics(user_opt, statistics);

        List mFileList;

        // Null when external storage is not mounted or the file cannot be created; the record is
        // then dropped.
        File file = FileHelper.getCountFile();

        if(file==null)
            return;

        // An empty file has no serialization header to read, so a new list is written instead of
        // deserializing.
        if (file.length() == 0) {
            write(newStatisticsIn, file);
        } else {
            mFileList = null;

            try {
                FileInputStream fis = new FileInputStream(file);
                ObjectInputStream ois = openStatisticsInput(fis);
                mFileList = (List) ois.readObject();
                fis.close();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogComUtil.i(TAG," -> file_read_exception_e:" + e.toString());
            }

            //获取数据
            if (mFileList != null) {
                mFileList.add(newStatisticsIn);

                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);

                    oos.writeObject(mFileList);

                    LogComUtil.i(TAG," -> statistics_write_to_file:" + newStatisticsIn);

                    fos.close();
                    oos.close();
                    GlobalConfigHelper.getInstance().saveStatisticsId();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogComUtil.i(TAG," -> file_write_exception:"+ e.toString());
                }

                // The size is checked only after the rewrite, so the new record is already on disk
                // when SendLog reads the file. For example, 19 stored records plus this one give
                // 20 and start an upload, while 18 plus one wait. SendLog runs on this pool thread
                // while the class lock is still held.
                LogComUtil.i(TAG," -> list.size():"+ mFileList.size()
                        +" -> file_list:"+ mFileList);

                //达到一次上传条数
                if (mFileList.size() >= 20) {
                    LogComUtil.i(TAG," -> log_list.size_excess_20:"+mFileList.size());

                    //发送
                    UserActionLog.getInstance().SendLog();
                }
            } else {
                // Reached when the old content could not be read; the file is overwritten with
                // just the new record.
                write(newStatisticsIn, file);
            }
        }
    }

    /**
     * Reuses the caller's Statistics, so its reffer, url, productLine and type fields survive
     * while id, action and time are overwritten on that object.
     */
    public static void writeFile(final String user_opt, final Statistics statistics) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //先把日志加入文件缓存，然后判断是否符合上传条件，是则上传，否则继续保存
                LogComUtil.i(TAG," -> writeFile double");

                writeFiles(user_opt, statistics);
            }
        });
    }

    /**
     * The path is the analyse folder plus the fast-action file name, which is separate from the
     * serialized count file.
     */
    public static void writeContent(String user_opt) {
        writeContent(FileHelper.getCountRootPath() + FileHelper.COUNT_FILE_FASTACTION_NAME,user_opt);
    }

    // The screens record an action under these names too; each is writeFile(user_opt).
    public static void a(String user_opt) {
        writeFile(user_opt);
    }

    public static void put(String user_opt) {
        writeFile(user_opt);
    }

    public static void putEvent(String user_opt) {
        writeFile(user_opt);
    }

    public static void record(String user_opt) {
        writeFile(user_opt);
    }

    public static void recordEvent(String user_opt) {
        writeFile(user_opt);
    }

    public static void writeEvent(String user_opt) {
        writeFile(user_opt);
    }

    public static void writeLog(String user_opt) {
        writeFile(user_opt);
    }
}
