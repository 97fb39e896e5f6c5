/*
 * Extracts each entry of a zip archive into a destination directory and reports the outcome as a
 * string: "success", "File does not exist" when the archive path is missing, or "fail" on any
 * exception. unZip walks the entries and asks entryFile for each target path, and entryFile
 * refuses any path that resolves outside the destination.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class Unzip {

	/**
	 * Synchronized on the class, so concurrent extractions run one at a time. descDir is joined to
	 * entry names by plain concatenation, so it needs a trailing separator.
	 */
	public static synchronized String unZip(String zipFilePath, String descDir,
			boolean deleteFile) {
		String result = "success";
		File zipFile = new File(zipFilePath);
		if (!zipFile.exists()) {
			result = "File does not exist";
		} else {
			try {
				ZipFile zip = new ZipFile(zipFile);

				Enumeration<?> entries = zip.entries();
				ZipEntry entry = null;
				File temp = null;
				while (entries.hasMoreElements()) {
					entry = (ZipEntry) entries.nextElement();
					if (entry.isDirectory()) {
						String name = entry.getName();
						if (name.length() - 1 <= 0)
							continue;
						// A directory entry such as "maps/" becomes "maps"; a one-character name
						// is skipped by the check above.
						name = name.substring(0, name.length() - 1);
						File fold = entryFile(descDir, name);
						fold.mkdirs();
					} else {
						temp = entryFile(descDir, entry.getName());
						temp.getParentFile().mkdirs();
						temp.createNewFile();
						InputStream in = zip.getInputStream(entry);
						FileOutputStream out = new FileOutputStream(temp);
						byte[] buf = new byte[512];
						int len;
						while ((len = in.read(buf, 0, 512)) != -1) {
							out.write(buf, 0, len);
						}
						in.close();
						out.close();
					}
				}

				zip.close();

				// deleteOnExit removes the archive only when the JVM exits, not here.
				if (deleteFile)
					zipFile.deleteOnExit();
			} catch (ZipException e) {
				result = "fail";
			} catch (IOException e) {
				result = "fail";
			} catch (Exception e) {
				result = "fail";
			}
		}
		return result;
	}

	private static File entryFile(String descDir, String name) throws IOException {
		File target = new File(descDir + name);
		String base = new File(descDir + "x").getAbsoluteFile().getParentFile()
				.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		String path = target.getCanonicalPath();
		// For descDir "/data/out/" and entry "../a", the canonical path is "/data/a", which lacks
		// the prefix "/data/out/", so the ZipException makes unZip return "fail".
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new ZipException("Entry outside target directory: " + name);
		}
		return target;
	}

}
