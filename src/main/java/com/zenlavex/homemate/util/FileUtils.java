/*
 * Helpers that read and write files under the external storage root, report its free space, hash
 * files with MD5 and turn files into content Uris. Paths are built by joining getSDPath(), which
 * ends in a separator, with a relative directory and a file name. As a result, createFileInSDCard,
 * isFileExist, readFromSD and getFilePath all resolve the same location for the same arguments.
 * write2SD and write2SDFromInput check the mount state and free space, then create the directory
 * with creatSDDir before creating the file. readFile does its work on the shared thread pool and
 * hands the bytes to an OnReadListener.
 */
package com.zenlavex.homemate.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtils {

    private final static String TAG = "FileUtils";

    /**
     * Mount state is read once when the class is initialised. write2SD, write2SDFromInput and
     * getSDAvailableSize test this cached value, while getSDPath queries the state anew on each
     * call.
     */
    private static String SDStateString = Environment.getExternalStorageState();

    /**
     * 在SD卡上创建文件
     *
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File createFileInSDCard(String path, String fileName) throws IOException {
        // The parent directory is not created here, so callers such as write2SD run creatSDDir
        // first. createNewFile leaves an existing file in place and its boolean result is ignored,
        // so the same File is returned either way.
        File file = new File(getSDPath() + path + File.separator + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 获取SD卡可用空间 单位byte
     *
     * @return
     */
    public static long getSDAvailableSize() {
        if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(pathFile.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            // Free bytes are available blocks times block size. For example, 1,000 blocks of 4,096
            // bytes give 4,096,000; both operands are long, so the product is computed in long.
            return availableBlocks * blockSize;
        }
        // Unmounted storage reports 0, which makes the size checks in both write methods fail.
        return 0;
    }

    /**
     * 获取sd卡的根路径
     *
     * @return
     */
    public static String getSDPath() {
        File sdDir;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            // The trailing separator lets callers append a relative directory directly.
            return sdDir.getAbsolutePath() + File.separator;
        }
        // Null signals that external storage is not mounted.
        return null;
    }

    /***
     * 在SD卡上创建目录
     *
     * @param dirName
     * @return
     */
    public static File creatSDDir(String dirName) {
        File dir;
        String path = getSDPath();
        // With storage unmounted the method returns null and creates nothing.
        if (path != null) {
            dir = new File(getSDPath() + dirName + File.separator);
        } else {
            dir = null;
        }
        if (dir != null && !dir.exists()) {
            // mkdirs also creates any missing parent directories; its result is not checked.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 在SD卡上保存文件
     *
     * @param path     存低路径
     * @param fileName 文件名字
     * @param filecontent 文件内容转成byte[]格式
     * @return
     */
    public static boolean write2SD(String path, String fileName, byte[] filecontent) {
        if (filecontent == null) return false;
        BufferedOutputStream output = null;
        boolean isSuccess = false;
        try {
            if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
                // Content must be strictly smaller than the free space; for example, 500 bytes
                // need at least 501 free. Otherwise nothing is written and false is returned.
                if (filecontent.length < getSDAvailableSize()) {
                    creatSDDir(path);
                    File file = createFileInSDCard(path, fileName);
                    // FileOutputStream truncates an existing file, so a previous file with the
                    // same name is overwritten.
                    output = new BufferedOutputStream(new FileOutputStream(file));
                    output.write(filecontent);// 把内容放在这个file中
                    output.flush();
                    // Success is only set after both write and flush finish, so any IOException
                    // leaves the result false.
                    isSuccess = true;
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    // A failure while closing is logged but does not change the returned result.
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return isSuccess;
    }

    /**
     * 输入流保存到指定sd卡文件，避免InputStream.available() = 0的情况
     * @param path     存低路径
     * @param fileName 文件名字
     * @param input 输入流
     * @return 保存的文件，可能为null
     */
    public File write2SDFromInput(String path, String fileName, InputStream input){
        BufferedOutputStream output = null;
        File file = null;
        try {
            // available() only gates the space check. The copy loop below reads until end of
            // stream, so a stream that reports 0 is still copied in full.
            int available = input.available();
            if (SDStateString.equals(Environment.MEDIA_MOUNTED)){
                if (available < getSDAvailableSize()){
                    creatSDDir(path);
                    // The file is assigned before the copy. If the copy then throws, the partial
                    // file is deleted and null is returned. The input stream is left open
                    // for the caller to close.
                    file = createFileInSDCard(path, fileName);
                    output = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    output.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
                file = null;
            }
        }finally {
            if (output != null){
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
        // Null when storage is unmounted, when the reported size is not below the free space, or
        // when the copy failed.
        return file;
    }

    /**
     * 判断是否存在创建保存的文件
     *
     * @param path
     * @param fileName
     * @return
     */
    public boolean isFileExist(String path, String fileName) {
        // Uses the same path layout as createFileInSDCard, so it answers for the file that method
        // would create.
        File file = new File(getSDPath() + path + File.separator + fileName);
        return file.exists();
    }

    /**
     * 根据路径和文件来读取文件
     *
     * @param path
     * @param fileName
     * @return
     */
    public static byte[] readFromSD(String path, String fileName) {
        BufferedInputStream stream = null;
        try {
            File file = new File(getSDPath() + path + File.separator + fileName);
            if (!file.exists()) {
                MyLogger.commLog().d("readFromSD() - 文件不存在");
                // Null is returned both for a missing file and, further down, for any read error.
                return null;
            }

            stream = new BufferedInputStream(new FileInputStream(file));
            // The buffer length comes from available(), and a single read call fills it.
            byte[] data = new byte[stream.available()];
            stream.read(data);
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } catch (IOException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
        return null;
    }

    /**
     * 使用MappedByteBuffer方式读取大文件
     *
     * @param filename
     * @param onReadListener
     */
    public static void readFile(final String filename, final OnReadListener onReadListener) {
        // The work runs on a ZenlavexThreadPool worker, so the method returns at once and
        // onComplete is called on that worker thread, not the caller's.
        Runnable readRun = new Runnable() {
            @SuppressWarnings("resource")
            public void run() {
                byte[] data = null;
                FileChannel channel = null;
                try {
                    channel = new RandomAccessFile(filename, "r").getChannel();
                    MyLogger.hlog().i("[readFile]: filesize-->" + channel.size() + ",filename-->" + filename);
                    // The whole file is mapped read-only, and load() asks for it to be brought
                    // into memory before it is copied into a heap array.
                    MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()).load();
                    // The channel size is cast to int to give the array length.
                    data = new byte[(int) channel.size()];
                    if (byteBuffer.remaining() > 0) {
                        byteBuffer.get(data, 0, byteBuffer.remaining());
                    }
                } catch (IOException e1) {
                    MyLogger.hlog().e(e1);
                } finally {
                    try {
                        if (channel != null) {
                            channel.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                // The listener is called even when opening or mapping failed, in which case it
                // receives null.
                if (onReadListener != null) {
                    onReadListener.onComplete(data);
                }
            }
        };
        ZenlavexThreadPool.getInstance().submitTask(readRun);
    }

    /**
     * 获取文件的全路径
     *
     * @return
     */
    public static String getFilePath(String filePath, String fileName) {
        // Builds the same path that createFileInSDCard and readFromSD use for these arguments.
        return getSDPath() + filePath + File.separator + fileName;
    }

    /**
     * 大文件读取的回调接口
     */
    public interface OnReadListener {
        /**
         * 文件读取回调
         *
         * @param data
         */
        void onComplete(byte[] data);
    }

    /**
     * 获取文件的MD5
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        // Directories and missing paths give null here; any failure during hashing also gives null
        // below.
        if (!file.isFile()) {
            return null;
        }
        String tag = "getFileMD5()";
        MyLogger.kLog().d("file is " + file);
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        // Each startTime is paired with a logConsumingTime for the same tag, so the hashing and
        // the hex conversion are timed separately.
        TimeConsumingHelper.startTime(tag + "-MD5");
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is hashed in 1 KB chunks, so memory use does not depend on file size.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            TimeConsumingHelper.logConsumingTime(tag + "-MD5");
        }
        TimeConsumingHelper.startTime(tag + "-toHexStr");

        StringBuilder builder = new StringBuilder();
        byte[] bytes = digest.digest();
        // The byte is widened to int with its sign, hence the 0xff mask. Each byte becomes two
        // lowercase hex digits, high nibble first: byte -1 masks to 255 and gives "ff", and byte
        // 10 gives "0a". A 16-byte MD5 thus yields 32 characters.
        for (int i : bytes) {
            int v = i & 0xff;
            builder.append(Integer.toHexString((v >> 4) & 0xf));
            builder.append(Integer.toHexString(v & 0xf));
        }
        TimeConsumingHelper.logConsumingTime(tag + "-toHexStr");
        return builder.toString();
    }

    /**
     * @param context 上下文
     * @param imgFile 图片文件
     *
     * @return 文件对应的图片
     */
    public static Uri getImageContentUri(Context context, File imgFile) {
        String filePath = imgFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            // Looks up the MediaStore image row whose _data column equals the file's absolute
            // path.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, "_data=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                MyLogger.kLog().w("Could not found the file " + imgFile);
                // A file that is not yet indexed is inserted with only its path, and the Uri
                // returned by insert is used.
                if (imgFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } finally {
            // The cursor is handed to DBHelper.closeCursor on every path, including the returns
            // inside the try block.
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

}
