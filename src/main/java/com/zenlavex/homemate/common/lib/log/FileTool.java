/*
 * Handles files for the log directory. It checks external storage, prunes old log files and
 * database copies, copies an app database next to the logs, and creates, writes and reads small
 * text files. deleteOldFiles sorts a directory listing newest first and removes matching files
 * beyond the ten newest. copyDB2SDCard copies on an AsyncTask and reports the result with a toast.
 * makeFilePath, writeTxtToFile and readFile join the directory and the name with no separator, so
 * the directory string must end with one.
 */
package com.zenlavex.homemate.common.lib.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件操作工具类
 *
 */
public class FileTool {
    /**
     * This prefix is shared by log files, database copies and the log directory name, and
     * deleteOldFiles removes only files whose names start with it.
     */
    public static final String FILANAME = "HomeMate";
    /**
     * The number of newest files that are kept.
     */
    private static final int MAX_LOG_COUNT = 10;
    /**
     * 判断SD卡是否挂载
     *
     * @return false:没有SD卡
     */
    public static boolean isSDCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡基本目录
     *
     * @return null:SD卡没有挂载
     */
    public static String getSDCardBaseDir() {
        if (isSDCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * 删除就log文件
     *
     */
    public static void deleteOldFiles(File[] listFiles) {
        // With ten or fewer entries there is nothing to delete.
        if (listFiles == null || listFiles.length <= MAX_LOG_COUNT) {
            return;
        }
        sortFiles(listFiles);
        int length = listFiles.length;
        MyLogger.commLog().d("fileName count : " + length);
        try {
            boolean isDeleted;
            // After the newest-first sort, indices from 10 up hold the older files, so with 13
            // entries indices 10, 11 and 12 are checked. Files that fail the name test still take
            // places among the ten kept.
            for (int i = MAX_LOG_COUNT; i < length; i++) {
                File file = listFiles[i];
                String fileName = file.getName();
                // A name qualifies only if it begins with the prefix and contains ".txt" or ".db"
                // anywhere in it. So "HomeMate_x.db" qualifies, but "logs_HomeMate.txt" does not.
                boolean isLogFile = !TextUtils.isEmpty(fileName) && fileName.indexOf(FILANAME) == 0 && (fileName.contains(".txt") || fileName.contains(".db"));
                if (isLogFile) {
                    isDeleted = file.delete();
                    MyLogger.kLog().w("Delete log file " + file + ",isDeleted:" + isDeleted);
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    private static void sortFiles(File[] files) {
        if (files != null && files.length > 0) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    try {
                        // A later modification time sorts first: if lhs is older, the difference
                        // is negative, and returning 1 places lhs after rhs.
                        long result = lhs.lastModified() - rhs.lastModified();
                        if (result < 0) {
                            return 1;
                        } else if (result == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                    return -1;
                }
            });
        }
    }

    public static void copyDB2SDCard(final Context context, final String DB_NAME) {
        AsyncTask<Void, Void, Integer> copyAsyncTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // Fixed path to the app's databases folder under /data/data.
                String filePath = "/data/data/" + context.getPackageName() + "/databases/" + DB_NAME;
                File olddb = new File(filePath);// 源数据库
                String destPath;
                // This is the same choice as LogcatHelper.getDir, so the copy lands in the log
                // directory: on external storage when mounted, otherwise in internal files.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LogcatHelper.DIRECTORY_NAME;
                } else {
                    destPath = context.getFilesDir().getAbsolutePath() + File.separator + LogcatHelper.DIRECTORY_NAME;
                }
                // The copy gets the prefix and a timestamp, so deleteOldFiles can later prune it
                // along with the logs. The directory is not created here; if it is missing, the
                // output stream fails and the task returns 1.
                File copyDB = new File(destPath, FileTool.FILANAME + "_" + LogcatHelper.getFileNameTime() + "_" + DB_NAME);
                if (olddb.exists()) {
                    FileInputStream fi = null;
                    FileOutputStream fo = null;
                    try {
                        fo = new FileOutputStream(copyDB);
                        FileChannel newc = fo.getChannel();
                        fi = new FileInputStream(olddb);
                        FileChannel in = fi.getChannel();//得到对应的文件通道
                        // transferTo copies bytes from offset 0 up to the source file's length.
                        in.transferTo(0, olddb.length(), newc);//连接两个通道，并且从in通道读取，然后写入newc通道
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                        // 1 tells onPostExecute the copy failed; 0 means it succeeded.
                        return 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                        return 1;
                    } finally {
                        if (fo != null) {
                            try {
                                fo.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyLogger.commLog().e(e);
                            }
                        }
                        if (fi != null) {
                            try {
                                fi.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyLogger.commLog().e(e);
                            }
                        }
                    }
                    return 0;
                }
                // The source database does not exist.
                return 1;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // Runs on the UI thread after doInBackground, which lets it show the toast.
                if (integer == 0) {
                    Toast.makeText(context, "已保存到HomeMate目录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        copyAsyncTask.execute();
    }


    /**
     * 创建跟目录
     */
    public static File makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last level, so the parent must already exist. The File is
                // returned even when mkdir fails, so null comes only from an exception.
                file.mkdir();
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        return file;
    }

    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        if (makeRootDirectory(filePath) == null) {
            MyLogger.kLog().e("创建目录失败.filePath:" + filePath);
            return null;
        }
        try {
            // The name is appended with no separator in between.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void writeTxtToFile(String strcontent, String filePath, String fileName) {
        // The returned File is ignored, and the file is checked and created again below.
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        FileOutputStream outputStream = null;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                MyLogger.kLog().d("Create the file:" + strFilePath);
                file.createNewFile();
            }
            // Opening without append truncates the file, so each call replaces its content.
            outputStream = new FileOutputStream(file);
            outputStream.write(strcontent.getBytes());
            MyLogger.kLog().i("Write phone unique id success.filePath：" + filePath + ",fileName:" + fileName + ",content:" + strcontent);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readFile(String filePath, String fileName) {
        String strFilePath = filePath + fileName;
        File file = new File(strFilePath);
        String content = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            // Lines are joined without line breaks, so "a\nb" reads back as "ab".
            StringBuffer sb = new StringBuffer();
            // On a read error the last line read is returned
            while ((content = br.readLine()) != null) {
                sb.append(content);
            }
            content = sb.toString();
        } catch (Exception e) {
            // If the file cannot be opened, content is still null and null is returned.
            MyLogger.kLog().e(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }
        return content;
    }
}
