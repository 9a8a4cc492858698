/*
 * Writes app log lines to a timestamped text file in the HomeMate directory, on external storage
 * when mounted and in internal files otherwise. start must run first: its pool task resolves the
 * directory, prunes old files and opens the first file. saveLog drops any line submitted while no
 * stream is open. After each write the file size is checked, and past 15 MiB a new file is opened.
 * The stream, current file and path are shared by tasks on ZenlavexThreadPool's log queue, and
 * writes and rotation hold LOG_LOCK.
 */
package com.zenlavex.homemate.common.lib.log;

import android.content.Context;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 在sd卡中产生系统log文件的帮助类
 * 
 */
public class LogcatHelper {
	
	public static String DIRECTORY_NAME = FileTool.FILANAME ;
	private static LogcatHelper INSTANCE;
	/**
	 * Set by getDir; it is null until init or getDir has run, and createDirs depends on it.
	 */
	private static String PATH_LOGCAT;
	/**
	 * Runs from year through millisecond, so names made in different milliseconds differ.
	 */
	private static final String fileFormat = "yyyyMMddHHmmss.SSS";
	private volatile File mCurLogFile;
	private volatile String mCurLogFileName;
	private Context mContext;
    public static final int RELEASE_LOG_FILE_COUNT = 5;
    //Make it less or equal 15m.
    private static final int MEMORY_LOG_FILE_MAX_SIZE = 10 * 1024 * 1024 + 5 * 1024 * 1024;
    private FileOutputStream out = null;
    private static final String LOG_LOCK = "logLock";

    private LogcatHelper(Context context) {
		mContext = context;
	}

	/**
	 * The first caller's context is kept, and contexts passed later are ignored.
	 */
	public static LogcatHelper getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new LogcatHelper(context);
		}
		return INSTANCE;
	}
    public static String getDateEN() {
        String date;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            date = dateFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            return "";
        }
        return date;
    }
	public static String getFileNameTime() {
		String date;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(fileFormat);
			date = dateFormat.format(new Date(System.currentTimeMillis()));
		} catch (Exception e) {
			return "";
		}
		return date;
	}
	public void init(Context context) {
		getDir(context);
		File file = createDirs();
		if (file.isDirectory()){
			// Pruning runs before setStream opens the next file, so the listing does not yet
			// include it.
			FileTool.deleteOldFiles(file.listFiles());
		}
	}

	private File createDirs() {
		File file = new File(PATH_LOGCAT);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
	
	public String getDir(Context context) {
		if (FileTool.isSDCardMounted()) {
			PATH_LOGCAT = FileTool.getSDCardBaseDir() + File.separator + DIRECTORY_NAME;
		} else {
			PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_NAME;
		}
		return PATH_LOGCAT;
	}

    public void saveLog(final String log) {
        ZenlavexThreadPool.getInstance().submitLogTask(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    try {
                        synchronized (LOG_LOCK) {
                            // Each entry ends with a newline; getBytes uses the default charset.
                            out.write((log + "\n").getBytes());
                            //Check log file max size.if it's too big,write it into new file.
                            if (isLogTooBig(mCurLogFile)) {
                                // Resolving the directory again also prunes old files at each
                                // rotation.
                                init(mContext);
                                setStream(PATH_LOGCAT);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
	public void start() {
		ZenlavexThreadPool.getInstance().submitLogTask(new Runnable() {
            @Override
            public void run() {
                init(mContext);
                setStream(PATH_LOGCAT);
            }
        });
	}

	public void setStream(String path) {
		// create file
		String fileName = mCurLogFileName ="HomeMate_" + LogcatHelper.getFileNameTime() + ".txt";
		try {
		    File newFile = new File(path,fileName);
			// The new stream opens before the old one closes. If opening fails, the old stream and
			// mCurLogFile stay in use, while mCurLogFileName already names the new file.
			FileOutputStream newOut = new FileOutputStream(newFile);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mCurLogFile = newFile;
			out = newOut;
		} catch (FileNotFoundException e) {
            e.printStackTrace();
        }
	}
	
	public void stop() {
        ZenlavexThreadPool.getInstance().submitLogTask(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
	}

    /**
     * Check whether Log file is too big..
     * @param curFile The current log file.
     * @return true if it's too big.
     */
    private boolean isLogTooBig(File curFile) {
        // A null file counts as not too big.
        return curFile != null && curFile.length() >= MEMORY_LOG_FILE_MAX_SIZE;
    }
}
