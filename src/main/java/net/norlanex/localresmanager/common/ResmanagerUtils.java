/*
 * Loads Android-style strings XML into maps the caller supplies, unpacks zip archives into a
 * directory and deletes directory trees. An XML stream is parsed once into a StringsElements; two
 * worker threads then fill the strings map and the string-array map from that shared result, and
 * the calling thread waits for both before returning. Every stored value is trimmed and then has
 * its Java escape sequences unescaped.
 */
package net.norlanex.localresmanager.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang3.StringEscapeUtils;

public class ResmanagerUtils {

	/**
	 * Copies only single strings from an already parsed StringsElements and ignores string arrays;
	 * a null entry list adds nothing, and a key already in the map gets its value replaced.
	 */
	public static void addStringsFromJSONFile(HashMap<String, CharSequence> stringsMap, StringsElements stringsElements){
		if(stringsElements.getStringEntries() != null){
			for (StringEntry string : stringsElements.getStringEntries()) {
				// Example: "  Line\\nTwo " is trimmed first, then unescapeJava turns the
				// backslash-n into a real newline.
				stringsMap.put(string.getKey(), StringEscapeUtils.unescapeJava(string.getValue().trim()));
			}
		}
	}

	/**
	 * Adds to the maps without clearing them, so keys already present stay unless the file
	 * overwrites them.
	 */
	public static void addStringsFromFile(HashMap<String, CharSequence> strings,
			HashMap<String, List<CharSequence>> stringArrays, File file) throws IOException {
		InputStream is = new FileInputStream(file);
		addStringsFromFile(strings, stringArrays, is);
		is.close();
	}

	private static void addStringsFromFile(HashMap<String, CharSequence> strings,
			HashMap<String, List<CharSequence>> stringArrays, InputStream is) {
		InputStream localIS = null;
		try {
			localIS = new BufferedInputStream(is);
			// Any parse failure arrives as a RuntimeException, which leaves this method after the
			// finally block closes the stream.
			final StringsElements stringsElements = SaxStringsParser.parseStrings(localIS);
			// Each worker writes to its own map and only reads the shared parse result, so the two
			// never touch the same map.
			Thread stringsThread = new Thread(new StringsRunnable(stringsElements, strings), "strThread");
			Thread stringArraysThread = new Thread(
					new StringArraysRunnable(stringsElements, stringArrays), "arrThread");
			stringsThread.start();
			stringArraysThread.start();
			boolean interrupted = false;
			// Joining again after an interrupt keeps this method from returning while a worker may
			// still be writing into a map.
			while (stringsThread.isAlive() || stringArraysThread.isAlive()) {
				try {
					stringsThread.join();
					stringArraysThread.join();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			if (interrupted) {
				// Restores the interrupt status only after both workers have finished.
				Thread.currentThread().interrupt();
			}
		} finally {
			// Closing the buffered wrapper also closes the caller's stream.
			if (localIS != null) {
				try {
					localIS.close();
				} catch (IOException e) {
					// do nothing
				}
			}
		}

	}

	/**
	 * Clears both maps first, so if parsing fails they are left empty rather than holding stale
	 * entries.
	 */
	public static void getStringsFromFile(HashMap<String, CharSequence> strings,
			HashMap<String, List<CharSequence>> stringArrays, InputStream is) throws IOException {
		strings.clear();
		stringArrays.clear();
		addStringsFromFile(strings, stringArrays, is);
	}

	/**
	 * Worker that puts each parsed string into the map; if a key appears twice, the later entry
	 * wins.
	 */
	private static class StringsRunnable implements Runnable {

		private final StringsElements stringsElements;
		private final HashMap<String, CharSequence> strings;

		public StringsRunnable(StringsElements stringsElements,
				HashMap<String, CharSequence> strings) {
			this.stringsElements = stringsElements;
			this.strings = strings;
		}

		@Override
		public void run() {
			for (StringEntry element : stringsElements.getStringEntries()) {
				strings.put(element.getKey(), StringEscapeUtils.unescapeJava(element.getValue()
						.trim()));
			}
		}

	}

	/**
	 * Worker that builds a new list for each array, keeping the items in file order.
	 */
	private static class StringArraysRunnable implements Runnable {

		private final StringsElements stringsElements;
		private final HashMap<String, List<CharSequence>> stringArrays;

		public StringArraysRunnable(StringsElements stringsElements,
				HashMap<String, List<CharSequence>> stringArrays) {
			this.stringsElements = stringsElements;
			this.stringArrays = stringArrays;
		}

		@Override
		public void run() {
			for (StringArrayEntry element : stringsElements.getStringArrayEntries()) {
				List<CharSequence> stringList = new ArrayList<CharSequence>();
				for (String string : element.getValues()) {
					stringList.add(StringEscapeUtils.unescapeJava(string.trim()));
				}
				stringArrays.put(element.getKey(), stringList);
			}
		}

	}

	/**
	 * Extracts the archive named zipname inside mFinalDir into that same directory, overwriting
	 * existing files. Returns true whenever it completes; any failure surfaces as an IOException
	 * instead.
	 */
	public static boolean unpackZip(File mFinalDir, String zipname) throws IOException {
		InputStream is = null;
		ZipInputStream zis = null;
		try {
			String filename;
			is = new FileInputStream(new File(mFinalDir, zipname));
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			FileOutputStream fos;
			byte[] buffer = new byte[1024];
			int count;
			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();
				if (ze.isDirectory()) {
					// Each entry path is checked before any directory or file is created.
					File fmd = resolveZipEntry(mFinalDir, filename);
					fmd.mkdirs();
					continue;
				}
				fos = new FileOutputStream(resolveZipEntry(mFinalDir, filename));
				try {
					// Copies the entry in 1024-byte chunks until read returns -1 at the end of the
					// entry.
					while ((count = zis.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}
				} finally {
					fos.close();
				}
				zis.closeEntry();
			}
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				// do nothing
			}
		}
		return true;
	}

	/**
	 * Compares canonical paths. With baseDir /data/assets, the entry "../x" resolves to /data/x,
	 * which lacks the prefix "/data/assets/", so an IOException is thrown.
	 */
	private static File resolveZipEntry(File baseDir, String entryName) throws IOException {
		File target = new File(baseDir, entryName);
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops a sibling such as /data/assets2 from passing the prefix
		// test.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Zip entry outside target directory: " + entryName);
		}
		return target;
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory; the delete
	 * results are ignored.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
			}
		}
		fileOrDirectory.delete();
	}

}
