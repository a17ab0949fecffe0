/*
 * Reads and writes one Java-serialised object per file under a given directory. Failure is
 * reported by null or false after printing the stack trace, instead of by throwing.
 */
package com.garvonor.homestay.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象文件读写
 */
public class FileUtil {

    /**
     * 读取对象，文件不存在或读取失败返回null
     */
    public static Object getObjectFromFile(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        // A missing file returns null without logging, and other failures return null after a
        // trace, so callers cannot tell the two cases apart.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally runs after the return value is taken, on success and on failure
            // alike.
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存对象(需实现Serializable)
     */
    public static boolean saveObjectToFile(String dirPath, String fileName, Object object) {
        ObjectOutputStream out = null;
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. If the directory cannot be made, the stream
                // constructor below throws and false is returned.
                dir.mkdirs();
            }
            // An existing file with the same name is overwritten.
            out = new ObjectOutputStream(new FileOutputStream(new File(dirPath, fileName)));
            out.writeObject(object);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String dirPath, String fileName) {
        try {
            File file = new File(dirPath, fileName);
            // Returns false both when there was no file and when the delete failed.
            return file.exists() && file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
