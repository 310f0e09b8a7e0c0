/*
 * Static helpers over java.io.File that check paths, read a file's size and move a file, plus one
 * that gives the external storage root as an absolute path.
 */
package ir.welvitia;

import android.os.Environment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static long getFileLength(String path) {
		File file = new File(path);
		// A missing path or a directory gives 0 rather than an error.
		return file.isFile() ? file.length() : 0;
	}

	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public static boolean isFile(String path) {
		return new File(path).isFile();
	}

	/** Moves the file, making the destination's folders when they are missing. */
	public static void moveFile(String sourcePath, String destPath) throws IOException {
		File dest = new File(destPath);
		// A bare file name has no parent, so there is no folder to make.
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		// A file already at the destination is overwritten.
		Files.move(new File(sourcePath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
